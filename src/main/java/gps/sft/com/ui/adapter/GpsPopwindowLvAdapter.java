/*
 * Adapts a list of CustomerListInfo to a ListView, showing each customer's clientName in a row
 * made by DatePopwindowLvAdapter.textRow. The list is held by reference, so changes to it show
 * only after notifyDataSetChanged.
 */
package gps.sft.com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gps.sft.com.pojo.client.CustomerListInfo;

import java.util.List;

/**
 * One customer name per row of the customer drop-down list.
 */
public class GpsPopwindowLvAdapter extends BaseAdapter {

    private final List<CustomerListInfo> datas;
    private final Context context;

    public GpsPopwindowLvAdapter(List<CustomerListInfo> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole CustomerListInfo, so a click handler can read its id and not only the
        // name.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView == null ? DatePopwindowLvAdapter.textRow(context) : (TextView) convertView;
        // Unlike the date adapter, this one sets no centre gravity, so names keep the TextView's
        // default start alignment.
        tv.setText(datas.get(position).getClientName());
        return tv;
    }
}
