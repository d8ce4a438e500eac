/*
 * Connects WelcomeActivity's countdown label and background image fields to views in its layout
 * through ButterKnife, then clears them again on unbind. The one-argument constructor searches the
 * activity's decor view, and unbind may only be called once.
 */
package gps.sft.com.ui.activity.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gps.sft.com.gpsyjx.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is absent or of another type, so both ids must exist
    // in the layout.
    target.logintimedown_tv = Utils.findRequiredViewAsType(source, R.id.logintimedown_tv, "field 'logintimedown_tv'", TextView.class);
    target.bg= Utils.findRequiredViewAsType(source,R.id.wel_bg,"field 'bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.logintimedown_tv = null;
    target.bg=null;
  }
}
