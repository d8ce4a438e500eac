/*
 * Binds the clipping screen's back button and clip view to the activity's fields. It also sends
 * clicks on the back, cancel and OK views to the activity's onClick. Each view that gets a
 * listener is kept in a field here so that unbind can detach its listener.
 */
package gps.sft.com.ui.activity.fragMore;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.view.headclip.ClipViewLayout;

public class HeadSettingActivity_ViewBinding implements Unbinder {
  private HeadSettingActivity target;

  private View ivBackView;
  private View tvCancelView;
  private View tvOkView;

  public HeadSettingActivity_ViewBinding(HeadSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HeadSettingActivity_ViewBinding(final HeadSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cvlRect = Utils.findRequiredViewAsType(source, R.id.cvl_rect, "field 'cvlRect'", ClipViewLayout.class);
    // tv_cancel has no field on the activity; only its listener is set, and the view is kept here
    // just for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HeadSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.cvlRect = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through the anonymous listeners.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
