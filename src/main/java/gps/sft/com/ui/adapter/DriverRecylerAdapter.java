/*
 * Shows drivers, each row with the driver's name, phone number and licence value. A tap on a row
 * opens the hosting DriverListActivity's popwindow for that driver, but only while the
 * application-wide qxlist contains "222". The context must be that activity, because the click
 * handler casts it.
 */
package gps.sft.com.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gps.sft.com.GPSApplication;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.driver.DriverListInfo;
import gps.sft.com.ui.activity.fragMore.driver.DriverListActivity;

import java.util.List;

public class DriverRecylerAdapter extends RecyclerView.Adapter<DriverRecylerAdapter.VH> {
    private List<DriverListInfo> mDatas;   //数据源

    private Context context;

    public DriverRecylerAdapter(List<DriverListInfo> datas, Context context) {
        this.mDatas = datas;
        this.context=context;
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_driver_recyler, parent, false);
        VH holder = new VH(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The last row hides its divider and every other row shows it, which resets recycled
        // holders.
        if(mDatas.size()-1==position){
            holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }
        final DriverListInfo driverListInfo = mDatas.get(position);
        holder.driver_name_tv.setText(driverListInfo.getName());
        holder.driver_tel_tv.setText(driverListInfo.getPhone());
        String drivingLicense=driverListInfo.getDrivingLicense();
        // A licence value of "10" is shown as "other"; any other value is shown unchanged.
        if ("10".equals(drivingLicense)) drivingLicense = "其它";
        holder.driver_licence_tv.setText(drivingLicense);

        holder.rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission check runs at tap time, not at bind time, so changes to qxlist
                // after binding still take effect.
                if (GPSApplication.qxlist.contains("222")) {
                    ((DriverListActivity) context).popwindow(driverListInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public TextView driver_name_tv;//司机名字
        public TextView driver_tel_tv;//司机电话
        public TextView driver_licence_tv;//司机资质
        private View line;
        public RelativeLayout rootview;

        public VH(View v) {
            super(v);
            driver_name_tv = (TextView) v.findViewById(R.id.item_driver_rcyler_name);
            driver_tel_tv = (TextView) v.findViewById(R.id.item_driver_rcyler_phone);
            driver_licence_tv = (TextView) v.findViewById(R.id.item_driver_rcyler_licence);
            line = v.findViewById(R.id.item_machine_rcyler_line);
            rootview = (RelativeLayout) v.findViewById(R.id.item_driver_rootview);
        }


    }

}
