/*
 * Shows a single-choice list of devices with checkboxes for ModifyDeviceMsgRateActivity. checkPos
 * remembers which row is checked. A tap unchecks that row, checks the tapped one, redraws the list
 * and passes the chosen device name to the activity. setDate replaces the list and finds the first
 * item already checked.
 */
package gps.sft.com.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.car.gpsFragDrawer.GpsChildInfo;
import gps.sft.com.ui.activity.fragGps.ModifyDeviceMsgRateActivity;

import java.util.List;

public class ModifyDevceRataAdapter extends RecyclerView.Adapter<ModifyDevceRataAdapter.VH> {
    private List<GpsChildInfo> data;
    private Context context;
    /**
     * Starts at 0 and is only searched for in setDate, so a list passed to the constructor is
     * taken to have its selection at index 0.
     */
    private int checkPos=0;
    public ModifyDevceRataAdapter(List<GpsChildInfo> data,Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate( R.layout.item_modifydevicerate,parent,false);
        VH vh=new VH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        final String deviceName = data.get(position).getDeviceName();
        boolean check = data.get(position).isCheck();
        holder.deviceNameTv.setText(deviceName);
        holder.cb.setChecked(check);
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old selection is cleared through checkPos rather than by scanning the list.
                // For example, with row 2 checked, tapping row 5 unchecks 2, checks 5 and sets
                // checkPos to 5.
                data.get(checkPos).setCheck(false);
                data.get(position).setCheck(true);
                checkPos = position;
                // A full redraw is needed because the previously checked row may be off screen or
                // in another holder.
                notifyDataSetChanged();
                ((ModifyDeviceMsgRateActivity)context).updateDeviceName(deviceName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setDate(List<GpsChildInfo> data) {
        this.data = data;
        // If no item is checked, checkPos falls back to 0, so the first tap then unchecks row 0
        // before checking the new row.
        checkPos = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isCheck()) {
                checkPos = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public static class VH extends RecyclerView.ViewHolder{
        public TextView deviceNameTv;
        public CheckBox cb;
        public VH(View itemView) {
            super(itemView);
            deviceNameTv = (TextView) itemView.findViewById(R.id.item_modifydevicerate_devicename);
            cb = (CheckBox) itemView.findViewById(R.id.item_modifydevicerate_cb);
        }
    }
}
