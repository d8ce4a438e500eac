/*
 * Lists stock devices, each row showing the device name and a type label built by
 * ResponseConvertUtil.deviceTypeCodeToStr from the device type code. Row taps go to an optional
 * listener set with setItemOnClick. Until a listener is set, taps do nothing.
 */
package gps.sft.com.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.StockListInfo;
import gps.sft.com.util.ResponseConvertUtil;

import java.util.List;

public class GpsMachineRecylerAdapter extends RecyclerView.Adapter<GpsMachineRecylerAdapter.VH> {
    private List<StockListInfo> mDatas;   //数据源

    /**
     * Public, so callers can also assign it directly instead of calling setItemOnClick.
     */
    public OnRecyclerViewItemClickListener itemOnClickListener;

    private Context context;

    public GpsMachineRecylerAdapter(List<StockListInfo> datas, Context context) {
        this.mDatas = datas;
        this.context=context;
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_machinegps_recyler, parent, false);
        VH holder = new VH(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // The last row hides its divider and every other row shows it again, since holders are
        // reused.
        if (mDatas.size() - 1 == position) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        StockListInfo stockListInfo = mDatas.get(position);
        holder.machineId_tv.setText(stockListInfo.getDeviceName());
        String type = ResponseConvertUtil.deviceTypeCodeToStr(stockListInfo.getDeviceType());
        holder.machineType_tv.setText(type);
        // The listener gets the position captured when the row was bound, which the caller can use
        // as an index into its own list.
        holder.rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemOnClickListener != null) {
                    itemOnClickListener.OnClick(position);
                }
            }
        });
    }

    public void setItemOnClick(OnRecyclerViewItemClickListener listener) {
        this.itemOnClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public TextView machineId_tv;
        public TextView machineType_tv;
        public TextView machineStatus_tv;
        private ImageView status_iv;
        private RelativeLayout rootview;
        private View line;

        public VH(View v) {
            super(v);
            machineId_tv = (TextView) v.findViewById(R.id.item_machine_rcyler_mahineid);
            machineType_tv = (TextView) v.findViewById(R.id.item_machine_rcyler_mahinetype);
            machineStatus_tv = (TextView) v.findViewById(R.id.item_machine_rcyler_mahinetstatus);
            status_iv = (ImageView) v.findViewById(R.id.status_iv);
            rootview = (RelativeLayout) v.findViewById(R.id.rootview);
            line = v.findViewById(R.id.item_machine_rcyler_line);
        }
    }

    /**
     * Callback for row taps. OnClick receives the bound position of the tapped row.
     */
    public interface OnRecyclerViewItemClickListener {
        public void OnClick(int position);
    }
}
