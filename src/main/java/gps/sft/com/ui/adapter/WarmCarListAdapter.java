/*
 * Shows a RecyclerView list of alert entries, each pairing vehicle details with alert details from
 * one WarmCarListInfo. onBindViewHolder fills a row from the item at its position. The alert code
 * is turned into readable text through WarmCodeConstants. A tap on a row's search view hands that
 * row's vehicle id to the registered InfoItemClickListener.
 */
package gps.sft.com.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import gps.sft.com.constant.WarmCodeConstants;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.AlarmInfoPojo;
import gps.sft.com.pojo.VehicleInfoPojo;
import gps.sft.com.pojo.warm.WarmCarListInfo;

import java.util.List;

/**
 * 预警信息车辆信息列表适配器
 */
public class WarmCarListAdapter extends RecyclerView.Adapter<WarmCarListAdapter.VH> {
    private Context context;
    private List<WarmCarListInfo> datas;
    private InfoItemClickListener infoItemClickListener;
    private Dialog dialog;

    public WarmCarListAdapter(Context context, List<WarmCarListInfo> data) {
        this.context = context;
        datas = data;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_warmcar_rlv, parent, false);
        VH holder = new VH(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        //车辆信息
        VehicleInfoPojo vh = datas.get(position).getVehicleInfo();
        //预警信息
        AlarmInfoPojo aiPojo = datas.get(position).getAlarmInfoDTO();
        // Vehicle info may be absent; in that case customer, owner and plate views are not set at
        // all during this bind.
        if (vh != null) {
            //客户名称
            String cusotmer = vh.getClientName();
            //车主姓名
            String carOwnerName = vh.getOwnerName();
            //车牌
            String license = vh.getLicensePlate();
            //设置值
            holder.carOwnerNameTv.setText(carOwnerName);
            holder.cusotmerTv.setText(cusotmer);
            holder.licenseTv.setText(license);
        }
        //开始时间
        String startTime = aiPojo.getAlarmStartTime();
        //预警内容码
        int warmContentCode = aiPojo.getAlarmType();
        holder.warmTimeTv.setText(startTime);
        // The numeric alert type is mapped to display text here rather than shown as a number.
        String warmInfoContent = WarmCodeConstants.getWarmContentByCode(warmContentCode);
        holder.warmContentTv.setText(warmInfoContent);
        holder.rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The listener reads the list again at the bound position when tapped. It passes
        // getVehicleId(), not the plate, and only when both a listener and vehicle info exist.
        holder.serachWarmInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoItemClickListener!=null && datas.get(position).getVehicleInfo()!=null){
                    infoItemClickListener.onInfoItemClickListener(datas.get(position).getVehicleInfo().getVehicleId());
                }
            }
        });

    }


    /**
     * Caches the row's child views once per inflated row so binding avoids repeated findViewById
     * lookups.
     */
    public static class VH extends RecyclerView.ViewHolder {
        //车牌,所属客户,预警时间,车主姓名,预警类型
        private TextView licenseTv, cusotmerTv, warmTimeTv, carOwnerNameTv, warmContentTv, serachWarmInfoTv;
        private LinearLayout rootview;

        public VH(View itemView) {
            super(itemView);
            licenseTv = itemView.findViewById(R.id.item_warmcar_carlicense);
            cusotmerTv = itemView.findViewById(R.id.item_warmcar_company);
            carOwnerNameTv = itemView.findViewById(R.id.item_warmcar_carOwnerName);
            rootview = itemView.findViewById(R.id.rootview);
            serachWarmInfoTv = itemView.findViewById(R.id.item_warmcar_searchinfo);
            warmContentTv = itemView.findViewById(R.id.item_warmcar_warmcontent);
            warmTimeTv = itemView.findViewById(R.id.item_warmcar_starttime);
        }
    }

    /**
     * May be set at any time; taps before this is called do nothing.
     */
    public void setOnInfoItemClickListener(InfoItemClickListener infoItemClickListener) {
        this.infoItemClickListener = infoItemClickListener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * The String argument carries the vehicle id supplied by the search-view click in
     * onBindViewHolder.
     */
    public interface InfoItemClickListener {
        void onInfoItemClickListener(String licenseplate);
    }
}
