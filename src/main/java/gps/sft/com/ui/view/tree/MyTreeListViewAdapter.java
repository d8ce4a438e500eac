/*
 * Concrete tree adapter that draws each visible node as a single TextView. The base class builds
 * the tree, handles taps and, after this view is returned, replaces its left padding with the
 * level indent.
 */
package gps.sft.com.ui.view.tree;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Tree rows as one line of text: an expand mark for nodes with children, then the label.
 */
public class MyTreeListViewAdapter<T> extends TreeListViewAdapter<T> {

    public MyTreeListViewAdapter(ListView tree, Context context, List<T> datas, int defaultExpandLevel,
                                 boolean isHide) throws IllegalAccessException {
        super(tree, context, datas, defaultExpandLevel, isHide);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        // A recycled row is reused as it is; only a new one gets padding, text size and colour set
        // here.
        if (tv == null) {
            tv = new TextView(mContext);
            // 10 dp converted to pixels, e.g. 30 px at density 3.
            int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(Color.parseColor("#333333"));
        }
        // Leaves get no mark. The mark follows the expand flag, which the base class flips on a
        // tap before it refreshes the list, so the redrawn row already shows the new state.
        String mark = node.isLeaf() ? "" : (node.isExpand() ? "▼ " : "▶ ");
        tv.setText(mark + node.getName());
        return tv;
    }
}
