/*
 * Turns sorted customer entries into list rows that show each entry's value, and forwards a tapped
 * row's entry to one registered listener. The entry list is held by the base adapter as mDataList,
 * which onBindViewHolder reads by position.
 */
package gps.sft.com.ui.view.customerchoose.tuacy.azlist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.view.customerchoose.tuacy.azlist.azlist.AZBaseAdapter;
import gps.sft.com.ui.view.customerchoose.tuacy.azlist.azlist.AZItemEntity;

import java.util.List;

public class ItemAdapter extends AZBaseAdapter<String, ItemAdapter.ItemHolder> {

    public ItemClickListener itemClick;

    public ItemAdapter(List<AZItemEntity<String>> dataList) {
        super(dataList);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // The click listener captures the entry bound at this moment, so a recycled holder reports
        // whichever entry it was last bound to; taps are ignored while no listener is set.
        final AZItemEntity<String> item = mDataList.get(position);
        holder.mTextName.setText(item.getValue());
        holder.mTextName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.onClick(item);
                }
            }
        });
    }


    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnItemClick(ItemClickListener clickListener) {
        this.itemClick = clickListener;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView mTextName;

        ItemHolder(View itemView) {
            super(itemView);
            mTextName = itemView.findViewById(R.id.text_item_name);
        }

    }

    public interface ItemClickListener {
        void onClick(AZItemEntity<String> item);
    }
}
