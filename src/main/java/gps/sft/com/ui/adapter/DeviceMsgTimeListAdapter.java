/*
 * Lists device message records. Each row shows the plate, the device name, the creation time, the
 * content and a status label. setDate swaps in a new list and redraws every row.
 */
package gps.sft.com.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.DeviceBackTimePojo;

import java.util.List;

public class DeviceMsgTimeListAdapter extends RecyclerView.Adapter<DeviceMsgTimeListAdapter.VH> {

    private List<DeviceBackTimePojo> data;
    private Context context;

    public DeviceMsgTimeListAdapter(List<DeviceBackTimePojo> data, Context context){
        this.data=data;
        this.context=context;
    }
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_devicemsgtimelist, parent, false);
        VH holder = new VH(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        DeviceBackTimePojo info=data.get(position);
        String deviceName=info.getDeviceName();
        String license=info.getLicensePlate();
        String content=info.getContent();
        int status=info.getStatus();
        String time=info.getCreateTime();

        holder.license.setText(license);
        holder.deviceName.setText(deviceName);
        holder.time.setText(time);
        holder.content.setText(content);
        // Status codes map to labels: 1 in process, 2 handled and 3 cancelled. Any other value,
        // such as 0, is labelled abnormal data.
        if(status==1){
            holder.status.setText("受理中");
        }else if(status==2){
            holder.status.setText("已处理");
        }else if(status==3){
            holder.status.setText("已取消");
        }else{
            holder.status.setText("异常数据");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    /**
     * Replaces the held reference, so the list passed in becomes the adapter's data.
     * notifyDataSetChanged then rebinds all visible rows.
     */
    public void setDate(List<DeviceBackTimePojo> date) {
           this.data=date;
           notifyDataSetChanged();
    }
    public static class VH extends RecyclerView.ViewHolder {
        public TextView status;
        public TextView license;
        public TextView deviceName;
        public TextView time;
        public TextView content;
        public VH(View v) {
            super(v);
            status = (TextView) v.findViewById(R.id.item_devicemsgtimelist_status);
            license = (TextView) v.findViewById(R.id.item_devicemsgtimelist_license);
            deviceName= (TextView) v.findViewById(R.id.item_devicemsgtimelist_devicename);
            time = (TextView) v.findViewById(R.id.item_devicemsgtimelist_time);
            content = (TextView) v.findViewById(R.id.item_devicemsgtimelist_content);

        }
    }
}
