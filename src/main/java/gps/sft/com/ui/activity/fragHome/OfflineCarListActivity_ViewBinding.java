/*
 * Attaches the views of the OfflineCarListActivity layout to that activity's fields and sends
 * clicks on five of those views to the single target.OnClick method. The two-argument constructor
 * does all the lookups under the given root view, and each clickable view is also kept here.
 * unbind is meant to run once: it nulls every bound field on the target, removes each click
 * listener and drops the kept views, and a second call throws because target is already null.
 */
package gps.sft.com.ui.activity.fragHome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import gps.sft.com.gpsyjx.R;

public class OfflineCarListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value is how unbind tells that the bindings were already cleared.
   */
  private OfflineCarListActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners; the last one, for
   * off3day_custom_rlv, has no field on the target and is reachable only through this class.
   */
  private View view2131297173;

  private View view2131297161;

  private View view2131297162;

  private View view2131297169;

  private View view2131297164;

  public OfflineCarListActivity_ViewBinding(OfflineCarListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public OfflineCarListActivity_ViewBinding(final OfflineCarListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class; the quoted text only names the field in that error message.
    target.off3dayCustomTv = Utils.findRequiredViewAsType(source, R.id.off3day_custom_tv, "field 'off3dayCustomTv'", TextView.class);
    target.off3dayDevicetypeTv = Utils.findRequiredViewAsType(source, R.id.off3day_devicetype_tv, "field 'off3dayDevicetypeTv'", TextView.class);
    target.off3dayDevicecodeTv = Utils.findRequiredViewAsType(source, R.id.off3day_devicecode_et, "field 'off3dayDevicecodeTv'", EditText.class);
    // The view is fetched once and then cast, so the same instance is both stored in the field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.off3day_time_tv, "field 'off3dayTimeTv' and method 'OnClick'");
    target.off3dayTimeTv = Utils.castView(view, R.id.off3day_time_tv, "field 'off3dayTimeTv'", TextView.class);
    view2131297173 = view;
    // The debouncing listener ignores further clicks arriving in quick succession, so one tap
    // starts only one OnClick even if the user double-taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.offlineRecylerView = Utils.findRequiredViewAsType(source, R.id.act_warmcarlist_rlv, "field 'offlineRecylerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.off3day_clear, "field 'off3dayClear' and method 'OnClick'");
    target.off3dayClear = Utils.castView(view, R.id.off3day_clear, "field 'off3dayClear'", TextView.class);
    view2131297161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.off3day_commit, "field 'off3dayCommit' and method 'OnClick'");
    target.off3dayCommit = Utils.castView(view, R.id.off3day_commit, "field 'off3dayCommit'", TextView.class);
    view2131297162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.off3day_devicetype_rlv, "field 'off3day_devicetype_rlv' and method 'OnClick'");
    target.off3day_devicetype_rlv = Utils.castView(view, R.id.off3day_devicetype_rlv, "field 'off3day_devicetype_rlv'", RelativeLayout.class);
    view2131297169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.heardview = Utils.findRequiredViewAsType(source, R.id.ll_activity_base_activity_with_title_title, "field 'heardview'", LinearLayout.class);
    // This view is bound for its click only; no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.off3day_custom_rlv, "method 'OnClick'");
    view2131297164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OfflineCarListActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled
    // listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.off3dayCustomTv = null;
    target.off3dayDevicetypeTv = null;
    target.off3dayDevicecodeTv = null;
    target.off3dayTimeTv = null;
    target.refreshLayout = null;
    target.offlineRecylerView = null;
    target.emptyView = null;
    target.off3dayClear = null;
    target.off3dayCommit = null;
    target.off3day_devicetype_rlv = null;
    target.heardview = null;

    // Clearing each listener matters because the anonymous listeners hold the target, so a view
    // that outlives the activity would otherwise keep it reachable.
    view2131297173.setOnClickListener(null);
    view2131297173 = null;
    view2131297161.setOnClickListener(null);
    view2131297161 = null;
    view2131297162.setOnClickListener(null);
    view2131297162 = null;
    view2131297169.setOnClickListener(null);
    view2131297169 = null;
    view2131297164.setOnClickListener(null);
    view2131297164 = null;
  }
}
