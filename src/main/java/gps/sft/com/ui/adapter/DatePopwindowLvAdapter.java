/*
 * Adapts a String array to a ListView, one centred text row per entry. getView reuses the recycled
 * row the list hands back and otherwise builds one through textRow; GpsPopwindowLvAdapter shares
 * textRow, so both drop-downs have the same row style.
 */
package gps.sft.com.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One year or month per row of the calendar's drop-down lists.
 */
public class DatePopwindowLvAdapter extends BaseAdapter {

    /**
     * The array is held by reference, not copied, and a null array makes getCount throw.
     */
    private final String[] datas;
    private final Context context;

    public DatePopwindowLvAdapter(String[] datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.length;
    }

    @Override
    public Object getItem(int position) {
        return datas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every recycled view came from textRow; a view of another type would
        // throw ClassCastException.
        TextView tv = convertView == null ? textRow(context) : (TextView) convertView;
        tv.setGravity(Gravity.CENTER);
        tv.setText(datas[position]);
        return tv;
    }

    /** A plain list row: dark 14sp text with padding. */
    static TextView textRow(Context context) {
        TextView tv = new TextView(context);
        // Converts 10dp to pixels. At density 2.0 the padding is 20 px; at 2.625 it is 26.25,
        // which the int cast cuts to 26.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.parseColor("#333333"));
        return tv;
    }
}
