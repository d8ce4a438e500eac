/*
 * Binds AboutActivity's five @BindView fields to views looked up by id under a root view, failing
 * if a view is missing or has the wrong type, and clears those fields again in unbind.
 */
package gps.sft.com.ui.activity.fragMore;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gps.sft.com.gpsyjx.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no root given, the activity's decor view is used, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the field name is used in the error message.
    target.switch_showlicense = Utils.findRequiredViewAsType(source, R.id.switch_showlicense, "field 'switch_showlicense'", Switch.class);
    target.version_introduce = Utils.findRequiredViewAsType(source, R.id.act_about_rlv_version_introduce, "field 'version_introduce'", RelativeLayout.class);
    target.introduce_iv = Utils.findRequiredViewAsType(source, R.id.introduce_iv, "field 'introduce_iv'", ImageView.class);
    target.useragree = Utils.findRequiredViewAsType(source, R.id.useragree, "field 'useragree'", TextView.class);
    target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switch_showlicense = null;
    target.version_introduce = null;
    target.introduce_iv = null;
    target.useragree = null;
    target.privacy = null;
  }
}
