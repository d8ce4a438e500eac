/*
 * Binds WarmInfoActivity's title_right_iv and warm_date_tv from the layout and sends clicks on the
 * title icon to OnCick through a debouncing listener. unbind clears those fields and the listener,
 * and a second call throws IllegalStateException.
 */
package gps.sft.com.ui.activity.fragHome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gps.sft.com.gpsyjx.R;

public class WarmInfoActivity_ViewBinding implements Unbinder {
  private WarmInfoActivity target;

  private View view2131297360;

  @UiThread
  public WarmInfoActivity_ViewBinding(WarmInfoActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarmInfoActivity_ViewBinding(final WarmInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing; the view is kept so unbind can remove its
    // click listener.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'title_right_iv' and method 'OnCick'");
    target.title_right_iv = Utils.castView(view, R.id.title_right, "field 'title_right_iv'", ImageView.class);
    view2131297360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCick(p0);
      }
    });
    target.warm_date_tv = Utils.findRequiredViewAsType(source, R.id.warm_date_tv, "field 'warm_date_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarmInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_right_iv = null;
    target.warm_date_tv = null;

    view2131297360.setOnClickListener(null);
    view2131297360 = null;
  }
}
