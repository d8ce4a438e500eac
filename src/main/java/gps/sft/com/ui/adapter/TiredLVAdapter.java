/*
 * Lists fatigue alerts in a ListView with recycled rows. Each row shows the address (or a loading
 * placeholder when it is empty or null), the alert time, and, for fatigue types "1" to "4", a
 * matching icon and level label.
 */
package gps.sft.com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.tired.TiredInfo;

import java.util.List;

public class TiredLVAdapter extends BaseAdapter {
    private List<TiredInfo> tiredInfos;
    private Context context;
    private LayoutInflater inflater;
    private TextView tv;

    public TiredLVAdapter(Context context, List<TiredInfo> tiredInfos) {
        this.context = context;
        this.tiredInfos = tiredInfos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tiredInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return tiredInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are simply the row positions.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View view2;
        // A row is inflated once and its views are cached in the tag; a passed-in view is reused
        // along with its holder.
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the list applies default layout parameters instead of
            // those on the layout's root.
            view2 = inflater.inflate(R.layout.item_activity_tired, null);
            viewHolder.warm_rank = (TextView) view2.findViewById(R.id.tv_item_act_warm_rank);
            viewHolder.warm_address = (TextView) view2.findViewById(R.id.tv_item_act_warm_address);
            viewHolder.warm_time = (TextView) view2.findViewById(R.id.tv_item_act_warm_time);
            viewHolder.warm_pic = (ImageView) view2.findViewById(R.id.warm_pic);
            view2.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            view2 = view;
        }
        TiredInfo tiredInfo = tiredInfos.get(position);
        String fatigueType = tiredInfo.getFatigueType();
        String address = tiredInfo.getAddress();
        // Empty and null addresses both get the placeholder: equals called on the literal returns
        // false for null, and the null test then catches it.
        if ("".equals(address) || address == null) {
            address = "正在获取...";
        }
        viewHolder.warm_address.setText(address);
        String time = tiredInfo.getTime();
        viewHolder.warm_time.setText(time);
        // A switch on a String throws NullPointerException when fatigueType is null; any value
        // other than "1" to "4" sets neither icon nor label, so a recycled row keeps the previous
        // entry's ones.
        switch (fatigueType) {
            case "1":
                //a
                viewHolder.warm_pic.setImageResource(R.mipmap.warm_a);
                viewHolder.warm_rank.setText("普通预警");
                break;
            case "2":
                //b
                viewHolder.warm_pic.setImageResource(R.mipmap.warm_b);
                viewHolder.warm_rank.setText("低危预警");
                break;
            case "3":
                //c
                viewHolder.warm_pic.setImageResource(R.mipmap.warm_c);
                viewHolder.warm_rank.setText("中危预警");
                break;
            case "4":
                //d
                viewHolder.warm_pic.setImageResource(R.mipmap.warm_d);
                viewHolder.warm_rank.setText("高危预警");
                break;
        }
        return view2;
    }

    class ViewHolder {
        TextView warm_rank;
        TextView warm_address;
        TextView warm_time;
        ImageView warm_pic;
    }
}
