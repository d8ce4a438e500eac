/*
 * Connects an AllcarFragment to the views of its layout and later disconnects it. The constructor
 * looks up each required view under the source view, stores it in the fragment's matching field,
 * and routes clicks on seven of those views to the fragment's OnClick(View). Each clickable view
 * is also kept in a private field of this class, so that unbind() can remove its listener. After
 * unbind() the fragment's view fields are null. A second call to unbind() throws.
 */
package gps.sft.com.ui.fragment.gpsleftfragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gps.sft.com.gpsyjx.R;

public class AllcarFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind(); a null value means the bindings are already
     * released.
     */
    private AllcarFragment target;

    /**
     * Each of these holds one view that got a click listener. They are kept only so unbind() can
     * remove that listener again.
     */
    private View view7f090185;
    private View view7f09017c;
    private View view7f09018d;
    private View view7f090216;
    private View view7f090092;
    private View view7f090206;
    private View view7f09010c;

    public AllcarFragment_ViewBinding(final AllcarFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing under source, and castView fails if the view
        // is not a Button. The quoted text names the field and method, so that error message
        // points at the binding that broke.
        view = Utils.findRequiredView(source, R.id.gps_fragment_all_but, "field 'all_but' and method 'OnClick'");
        target.all_but = Utils.castView(view, R.id.gps_fragment_all_but, "field 'all_but'", Button.class);
        view7f090185 = view;
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled, so a fast double tap reaches OnClick once.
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
        // These views are only stored in the fragment, with no click listener. Each is still
        // required and checked against its type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.elv = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'elv'", ExpandableListView.class);
        target.device_type_lin = Utils.findRequiredViewAsType(source, R.id.deviceTypeChoose_lin, "field 'device_type_lin'", LinearLayout.class);
        target.choosecompany_rootview = Utils.findRequiredViewAsType(source, R.id.gps_drawlayout_left_choosecompany_rv, "field 'choosecompany_rootview'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.gps_drawlayout_left_choosecompany, "field 'choosecompany_tv' and method 'OnClick'");
        target.choosecompany_tv = Utils.castView(view, R.id.gps_drawlayout_left_choosecompany, "field 'choosecompany_tv'", TextView.class);
        view7f090216 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.list, "field 'list_tv' and method 'OnClick'");
        target.list_tv = Utils.castView(view, R.id.list, "field 'list_tv'", TextView.class);
        view7f090092 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.drawlayout_search_et = Utils.findRequiredViewAsType(source, R.id.drawlayout_search_et, "field 'drawlayout_search_et'", EditText.class);
        // The view with id xiala is never stored in the fragment. It only forwards its clicks to
        // OnClick, so the local field is its only reference.
        view = Utils.findRequiredView(source, R.id.xiala, "method 'OnClick'");
        view7f090206 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.drawlayout_search_iv, "method 'OnClick'");
        view7f09010c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AllcarFragment target = this.target;
        // Clearing target before the fields are nulled means a repeated call hits this check
        // instead of running the nulling again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to views of a layout that may no
        // longer be shown.
        target.all_but = null;
        target.onLine_but = null;
        target.unOnLine_but = null;
        target.refreshLayout = null;
        target.elv = null;
        target.device_type_lin = null;
        target.choosecompany_rootview = null;
        target.choosecompany_tv = null;
        target.list_tv = null;
        target.drawlayout_search_et = null;

        // Removing each listener breaks the link from the view back to the fragment through the
        // anonymous listener. The field is then nulled as well.
        view7f090185.setOnClickListener(null);
        view7f090185 = null;
        view7f09017c.setOnClickListener(null);
        view7f09017c = null;
        view7f09018d.setOnClickListener(null);
        view7f09018d = null;
        view7f090216.setOnClickListener(null);
        view7f090216 = null;
        view7f090092.setOnClickListener(null);
        view7f090092 = null;
        view7f090206.setOnClickListener(null);
        view7f090206 = null;
        view7f09010c.setOnClickListener(null);
        view7f09010c = null;
    }
}
