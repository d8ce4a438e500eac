/*
 * Feeds a RecyclerView with alert records, each showing time, content and address. A blank or null
 * address is replaced by a placeholder. The divider view is hidden on the final row only.
 */
package gps.sft.com.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.warm.WarmInfoInfo;

import java.util.List;

/**
 * description:预警信息
 */
public class WarmInfoLVAdapter extends RecyclerView.Adapter<WarmInfoLVAdapter.ViewHolder>{

    private LayoutInflater inflater;
    private List<WarmInfoInfo> warmInfoInfos;

    public WarmInfoLVAdapter(Context context, List<WarmInfoInfo> warmInfoInfos){
        this.warmInfoInfos = warmInfoInfos;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the row's XML layout params are not applied from a
        // parent.
        View view = inflater.inflate(R.layout.item_activity_warminfoinfo, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WarmInfoInfo warmInfoInfo = warmInfoInfos.get(position);
        String address = warmInfoInfo.getAddress();
        // Checking "".equals first keeps a null address from throwing. Both empty and null show
        // the placeholder.
        if ("".equals(address) || address == null){
            address = "正在获取...";
        }
        //最后一项不显示分隔线
        if (position == warmInfoInfos.size() - 1){
            // Both branches are needed because a holder recycled from the last row would otherwise
            // keep its divider hidden.
            holder.lin_view.setVisibility(View.GONE);
        } else {
            holder.lin_view.setVisibility(View.VISIBLE);
        }
        holder.warm_location_tv.setText(address);
        String timestamp = warmInfoInfo.getTimestamp();
        holder.warm_time_tv.setText(timestamp);
        String warningContent = warmInfoInfo.getWarningContent();
        holder.warm_introduce_tv.setText(warningContent);
    }

    @Override
    public int getItemCount() {
        return warmInfoInfos.size();
    }

    /**
     * Holds the three text views and the divider, looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView warm_time_tv;
        TextView warm_introduce_tv;
        TextView warm_location_tv;
        View lin_view;

        public ViewHolder(View itemView) {
            super(itemView);
            warm_time_tv = itemView.findViewById(R.id.warm_time_tv);
            warm_introduce_tv = itemView.findViewById(R.id.warm_introduce_tv);
            warm_location_tv = itemView.findViewById(R.id.warm_location_tv);
            lin_view = itemView.findViewById(R.id.line);
        }
    }
}
