/*
 * Shows a device list in a RecyclerView, one row per MachineInfo with its device name, its type
 * text from ResponseConvertUtil, and a bind or unbind button. A device counts as unbound when its
 * vehicleId is null, "null" or "0", which gives a blue "move and bind" button; any other value
 * gives a red "unbind" button. A tap on the button is sent to the hosting MyMachineActivity along
 * with the item and its position, so the adapter must be created with that activity as its
 * context.
 */
package gps.sft.com.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.machine.MachineInfo;
import gps.sft.com.ui.activity.fragMore.machine.MyMachineActivity;
import gps.sft.com.util.ResponseConvertUtil;

import java.util.List;

public class MachineRecylerAdapter  extends RecyclerView.Adapter<MachineRecylerAdapter.VH>{
    private List<MachineInfo> mDatas;
    private Context context;

    public MachineRecylerAdapter(List<MachineInfo> mDatas, Context conte){
        this.mDatas=mDatas;
        context=conte;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // The divider is hidden only on the last row. The else branch is needed because a recycled
        // last-row holder would otherwise keep its divider hidden.
        if ((mDatas.size() - 1) == position) {
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }
        final MachineInfo machineInfo = mDatas.get(position);

        holder.machineid_tv.setText(machineInfo.getDeviceName());

        //动态获取设备类型
        String deviceTypeStr = ResponseConvertUtil.newdeviceTypeCodeToStr(machineInfo.getDeviceType());

        holder.flownumber_tv.setText(deviceTypeStr);
        //动态获取绑定状态
        final String vehicleId = mDatas.get(position).getVehicleId();
        // The literal string "null" is treated like a real null, as is "0". For example, a
        // vehicleId of "0" shows the blue bind button.
        if (vehicleId == null || "null".equals(vehicleId) || "0".equals(vehicleId)) {
            holder.bind_tv.setText("移动并绑定");
            holder.bind_tv.setBackgroundResource(R.drawable.shape_blue_frame);
            // getColor(int) on Resources reads the colour from the app's resources for the current
            // theme-less lookup.
            holder.bind_tv.setTextColor(context.getResources().getColor(R.color.blut_text));
        }else {
            holder.bind_tv.setText("解     绑");
            holder.bind_tv.setBackgroundResource(R.drawable.shape_red_frame);
            holder.bind_tv.setTextColor(context.getResources().getColor(R.color.red));
        }
        // The click handler checks the vehicleId captured at bind time again, so it always matches
        // the button style that was shown. Casting the context to MyMachineActivity throws if the
        // adapter is hosted elsewhere.
        holder.bind_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //根据绑定状态进行点击响应
                if (vehicleId == null || "null".equals(vehicleId) || "0".equals(vehicleId)) {
                    ((MyMachineActivity)context).onBindClick(machineInfo,position);
                } else {
                    ((MyMachineActivity)context).OnUnBindClick(machineInfo,position);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.item_machine_recyler ,parent ,false) ;
        VH holder = new VH(view) ;
        return holder;
    }
    public static class VH extends RecyclerView.ViewHolder{
        public TextView machineid_tv,flownumber_tv,bind_tv;
        private View line;
        private ImageView status_iv;
        public VH(View itemView) {
            super(itemView);
            machineid_tv = itemView.findViewById(R.id.item_machine_rcyler_mahineid);
            flownumber_tv = itemView.findViewById(R.id.item_machine_rcyler_flownumber);
            bind_tv = itemView.findViewById(R.id.item_machine_rcyler_bind);
            line = itemView.findViewById(R.id.item_machine_rcyler_line);
            status_iv = itemView.findViewById(R.id.status_iv);
        }
    }
}
