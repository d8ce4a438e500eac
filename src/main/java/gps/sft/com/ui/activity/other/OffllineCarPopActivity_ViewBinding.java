/*
 * Assigns the carTotal1 TextView to OffllineCarPopActivity and sends clicks on lookInfo and
 * closeIv to its OnClick through debouncing listeners. unbind clears the field and detaches both
 * listeners, and it can run only once.
 */
package gps.sft.com.ui.activity.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gps.sft.com.gpsyjx.R;

public class OffllineCarPopActivity_ViewBinding implements Unbinder {
  private OffllineCarPopActivity target;

  /**
   * These views have no field in the activity, so these references are what unbind uses to remove
   * their listeners.
   */
  private View lookInfoView;
  private View closeIvView;

  public OffllineCarPopActivity_ViewBinding(OffllineCarPopActivity target) {
    // Searches the decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OffllineCarPopActivity_ViewBinding(final OffllineCarPopActivity target, View source) {
    this.target = target;

    View view;
    target.carTotal1 = Utils.findRequiredViewAsType(source, R.id.carTotal1, "field 'carTotal1'", TextView.class);
    // A missing id here throws an exception naming OnClick. Both views call the same method, which
    // tells them apart by id.
    view = Utils.findRequiredView(source, R.id.lookInfo, "method 'OnClick'");
    lookInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeIv, "method 'OnClick'");
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OffllineCarPopActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carTotal1 = null;

    // Listeners are detached so the views no longer call into the released activity.
    lookInfoView.setOnClickListener(null);
    lookInfoView = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
