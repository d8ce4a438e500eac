/*
 * Connects a StockFragment to the views of its layout and later disconnects it. The constructor
 * looks up each required view, stores ten of them in the fragment's fields, and routes clicks on
 * seven views to StockFragment.OnClick(View). Those seven clickable views are also kept here, so
 * that unbind() can remove their listeners. StockFragment relies on its fields being set before
 * initDate runs. After unbind() those fields are null and a second unbind() throws.
 */
package gps.sft.com.ui.fragment.gpsleftfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gps.sft.com.gpsyjx.R;

public class StockFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind(); a null value means the bindings are already
     * released.
     */
    private StockFragment target;

    /**
     * Each field keeps one view that got a click listener. They exist only so unbind() can remove
     * those listeners.
     */
    private View view7f090185;
    private View view7f09017c;
    private View view7f09018d;
    private View view7f0901a3;
    private View view7f090216;
    private View view7f09010c;
    private View view7f090206;

    public StockFragment_ViewBinding(final StockFragment target, View source) {
        this.target = target;

        View view;
        // Fails if the alldevicenum view is missing or is not a TextView. The quoted text names
        // the field in that error message.
        target.alldevicenum_tv = Utils.findRequiredViewAsType(source, R.id.alldevicenum, "field 'alldevicenum_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.gps_fragment_all_but, "field 'all_but' and method 'OnClick'");
        target.all_but = Utils.castView(view, R.id.gps_fragment_all_but, "field 'all_but'", Button.class);
        view7f090185 = view;
        // Debouncing drops a click that arrives while an earlier one is still being handled. A
        // double tap on a status button therefore starts a single refreshCarList.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.gps_fragment_online_but, "field 'onLine_but' and method 'OnClick'");
        target.onLine_but = Utils.castView(view, R.id.gps_fragment_online_but, "field 'onLine_but'", Button.class);
        view7f09017c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.gps_fragment_unonLine_but, "field 'unOnLine_but' and method 'OnClick'");
        target.unOnLine_but = Utils.castView(view, R.id.gps_fragment_unonLine_but, "field 'unOnLine_but'", Button.class);
        view7f09018d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The unActive button is bound here, so StockFragment.onlyChangeStatus can toggle all four
        // status buttons.
        view = Utils.findRequiredView(source, R.id.gps_fragment_unactive_but, "field 'unActive_but' and method 'OnClick'");
        target.unActive_but = Utils.castView(view, R.id.gps_fragment_unactive_but, "field 'unActive_but'", Button.class);
        view7f0901a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.gps_drawlayout_left_choosecompany, "field 'choosecompany_tv' and method 'OnClick'");
        target.choosecompany_tv = Utils.castView(view, R.id.gps_drawlayout_left_choosecompany, "field 'choosecompany_tv'", TextView.class);
        view7f090216 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.drawlayout_search_et = Utils.findRequiredViewAsType(source, R.id.drawlayout_search_et, "field 'drawlayout_search_et'", EditText.class);
        // The search icon is both stored as searchIv and wired to OnClick. In OnClick it is the
        // only view that reads the keyword from the text box.
        view = Utils.findRequiredView(source, R.id.drawlayout_search_iv, "field 'searchIv' and method 'OnClick'");
        target.searchIv = Utils.castView(view, R.id.drawlayout_search_iv, "field 'searchIv'", ImageView.class);
        view7f09010c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // These two views are only stored, with no click listener. Refresh and load-more listeners
        // are attached later by StockFragment.setListener.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        // The view with id xiala is not stored in the fragment. It only forwards clicks to
        // OnClick, which opens the company chooser.
        view = Utils.findRequiredView(source, R.id.xiala, "method 'OnClick'");
        view7f090206 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        StockFragment target = this.target;
        // Clearing target first means a repeated call fails here instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to views of a layout that may have been torn down.
        target.alldevicenum_tv = null;
        target.all_but = null;
        target.onLine_but = null;
        target.unOnLine_but = null;
        target.unActive_but = null;
        target.choosecompany_tv = null;
        target.drawlayout_search_et = null;
        target.searchIv = null;
        target.refreshLayout = null;
        target.recyclerView = null;

        // Removing each listener breaks the link from the view back to the fragment through the
        // anonymous listener. The field is then nulled too.
        view7f090185.setOnClickListener(null);
        view7f090185 = null;
        view7f09017c.setOnClickListener(null);
        view7f09017c = null;
        view7f09018d.setOnClickListener(null);
        view7f09018d = null;
        view7f0901a3.setOnClickListener(null);
        view7f0901a3 = null;
        view7f090216.setOnClickListener(null);
        view7f090216 = null;
        view7f09010c.setOnClickListener(null);
        view7f09010c = null;
        view7f090206.setOnClickListener(null);
        view7f090206 = null;
    }
}
