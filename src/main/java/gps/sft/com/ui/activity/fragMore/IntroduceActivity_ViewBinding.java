/*
 * Assigns the version screen's three text views from the layout and clears them on unbind; unbind
 * throws if it is called a second time.
 */
package gps.sft.com.ui.activity.fragMore;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gps.sft.com.gpsyjx.R;

public class IntroduceActivity_ViewBinding implements Unbinder {
  private IntroduceActivity target;

  /**
   * Uses the window's decor view as the root for the view lookups.
   */
  public IntroduceActivity_ViewBinding(IntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntroduceActivity_ViewBinding(IntroduceActivity target, View source) {
    this.target = target;

    // The versiondate field is bound to the view with id versioncode, so any change to that id in
    // the layout must be matched here.
    target.versiondate = Utils.findRequiredViewAsType(source, R.id.versioncode, "field 'versiondate'", TextView.class);
    target.versiontime = Utils.findRequiredViewAsType(source, R.id.versiontime, "field 'versiontime'", TextView.class);
    target.versioncontent = Utils.findRequiredViewAsType(source, R.id.versioncontent, "field 'versioncontent'", TextView.class);
  }

  @Override
  public void unbind() {
    IntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versiondate = null;
    target.versiontime = null;
    target.versioncontent = null;
  }
}
