/*
 * Looks up five text views and one button under a root view of a ServiceRestartActivity and stores
 * the text views in its fields. Clicks on the button are sent to the activity's OnClick method.
 * unbind clears the fields and the listener, and it may run only once.
 */
package gps.sft.com.ui.activity.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gps.sft.com.gpsyjx.R;

public class ServiceRestartActivity_ViewBinding implements Unbinder {
  private ServiceRestartActivity target;

  private View knowButView;

  /**
   * Uses the window's decor view as the root for every lookup, so the activity's layout must
   * already be set or the lookups below throw.
   */
  public ServiceRestartActivity_ViewBinding(ServiceRestartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceRestartActivity_ViewBinding(final ServiceRestartActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error message.
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.line4, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.line5, "field 'endTimeTv'", TextView.class);
    target.lin3msg = Utils.findRequiredViewAsType(source, com.pilot.common.R.id.line3, "field 'lin3msg'", TextView.class);
    target.lin31msg = Utils.findRequiredViewAsType(source, R.id.line31, "field 'lin31msg'", TextView.class);
    target.lin32msg = Utils.findRequiredViewAsType(source, R.id.line32, "field 'lin32msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.know_but, "method 'OnClick'");
    // Kept only so unbind can detach the listener from this view later.
    knowButView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceRestartActivity target = this.target;
    // target is cleared first, so a second unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTimeTv = null;
    target.endTimeTv = null;
    target.lin3msg = null;
    target.lin31msg = null;
    target.lin32msg = null;

    // Dropping the listener releases the anonymous class's reference to the activity.
    knowButView.setOnClickListener(null);
    knowButView = null;
  }
}
