/*
 * Finds the four answer TextViews in a root view and assigns them to OfflineIntroduceActivity's
 * fields. unbind sets the same fields back to null and can run only once.
 */
package gps.sft.com.ui.activity.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gps.sft.com.gpsyjx.R;

public class OfflineIntroduceActivity_ViewBinding implements Unbinder {
  private OfflineIntroduceActivity target;

  public OfflineIntroduceActivity_ViewBinding(OfflineIntroduceActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OfflineIntroduceActivity_ViewBinding(OfflineIntroduceActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not a
    // TextView.
    target.answer1 = Utils.findRequiredViewAsType(source, R.id.answer1, "field 'answer1'", TextView.class);
    target.answer2 = Utils.findRequiredViewAsType(source, R.id.answer2, "field 'answer2'", TextView.class);
    target.answer3 = Utils.findRequiredViewAsType(source, R.id.answer3, "field 'answer3'", TextView.class);
    target.answer4 = Utils.findRequiredViewAsType(source, R.id.answer4, "field 'answer4'", TextView.class);
  }

  @Override
  public void unbind() {
    OfflineIntroduceActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answer1 = null;
    target.answer2 = null;
    target.answer3 = null;
    target.answer4 = null;
  }
}
