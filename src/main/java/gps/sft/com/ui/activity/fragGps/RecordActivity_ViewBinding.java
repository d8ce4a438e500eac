/*
 * Wires three buttons of RecordActivity's layout into the activity's fields and sends every click
 * on them to the activity's single onClick(View), which tells them apart by the view passed in.
 * The views are looked up under the source view, so the layout must already be set before
 * construction; a missing id makes Utils.findRequiredView throw with the quoted field description.
 * Each clicked view is also kept here so unbind() can detach its listener.
 */
package gps.sft.com.ui.activity.fragGps;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gps.sft.com.gpsyjx.R;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  private View view2131296282;

  private View view2131296284;

  private View view2131296285;

  public RecordActivity_ViewBinding(RecordActivity target) {
    // The one-argument form searches the window's decor view, the root of the content the activity
    // has set.
    this(target, target.getWindow().getDecorView());
  }

  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.act_about_rlv_carmsg, "field 'act_about_rlv_carmsg' and method 'onClick'");
    target.act_about_rlv_carmsg = Utils.castView(view, R.id.act_about_rlv_carmsg, "field 'act_about_rlv_carmsg'", Button.class);
    view2131296282 = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_about_rlv_loanmsg, "field 'act_about_rlv_loanmsg' and method 'onClick'");
    target.act_about_rlv_loanmsg = Utils.castView(view, R.id.act_about_rlv_loanmsg, "field 'act_about_rlv_loanmsg'", Button.class);
    view2131296284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_about_rlv_machinemsg, "field 'act_about_rlv_machinemsg' and method 'onClick'");
    target.act_about_rlv_machinemsg = Utils.castView(view, R.id.act_about_rlv_machinemsg, "field 'act_about_rlv_machinemsg'", Button.class);
    view2131296285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Only one unbind is allowed; a second call finds target null and throws.
    RecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.act_about_rlv_carmsg = null;
    target.act_about_rlv_loanmsg = null;
    target.act_about_rlv_machinemsg = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    view2131296282.setOnClickListener(null);
    view2131296282 = null;
    view2131296284.setOnClickListener(null);
    view2131296284 = null;
    view2131296285.setOnClickListener(null);
    view2131296285 = null;
  }
}
