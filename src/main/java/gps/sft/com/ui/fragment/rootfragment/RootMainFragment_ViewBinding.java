/*
 * Connects RootMainFragment to its layout. The constructor looks up each required view in source
 * by id, stores it in the fragment's fields and attaches debouncing click listeners to the three
 * tab containers, which forward to target.onClick. unbind undoes this: it clears the fields and
 * listeners and drops the target, so a second call throws.
 */
package gps.sft.com.ui.fragment.rootfragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gps.sft.com.gpsyjx.R;

public class RootMainFragment_ViewBinding implements Unbinder {
  private RootMainFragment target;

  /**
   * Kept so that unbind can remove the listeners even though only the GPS container is also stored
   * on the fragment.
   */
  private View rlvGpsView;
  private View rlvHomeView;
  private View rlvMoreView;

  public RootMainFragment_ViewBinding(final RootMainFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has the wrong type; the
    // quoted text names the field in that error.
    target.btn_activity_main_home = Utils.findRequiredViewAsType(source, R.id.btn_activity_main_home, "field 'btn_activity_main_home'", Button.class);
    target.btn_activity_main_gps = Utils.findRequiredViewAsType(source, R.id.btn_activity_main_gps, "field 'btn_activity_main_gps'", Button.class);
    target.btn_activity_main_more = Utils.findRequiredViewAsType(source, R.id.btn_activity_main_more, "field 'btn_activity_main_more'", Button.class);
    target.tv_activity_main_home = Utils.findRequiredViewAsType(source, R.id.tv_activity_main_home, "field 'tv_activity_main_home'", TextView.class);
    target.tv_activity_main_gps = Utils.findRequiredViewAsType(source, R.id.tv_activity_main_gps, "field 'tv_activity_main_gps'", TextView.class);
    target.tv_activity_main_more = Utils.findRequiredViewAsType(source, R.id.tv_activity_main_more, "field 'tv_activity_main_more'", TextView.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.tv_activity_main_title = Utils.findRequiredViewAsType(source, R.id.tv_activity_main_title, "field 'tv_activity_main_title'", TextView.class);
    // The GPS container is both stored as a fragment field and given a listener, because
    // initPermissionList hides it; the home and more containers only get listeners.
    view = Utils.findRequiredView(source, R.id.rlv_activity_main_gps, "field 'rlv_activity_main_gps' and method 'onClick'");
    target.rlv_activity_main_gps = Utils.castView(view, R.id.rlv_activity_main_gps, "field 'rlv_activity_main_gps'", RelativeLayout.class);
    rlvGpsView = view;
    // The debouncing listener ignores further clicks until a posted reset runs, so a fast double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlv_activity_main_home, "method 'onClick'");
    rlvHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlv_activity_main_more, "method 'onClick'");
    rlvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RootMainFragment target = this.target;
    // The first unbind sets target to null, so a second call fails here and touches no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_activity_main_home = null;
    target.btn_activity_main_gps = null;
    target.btn_activity_main_more = null;
    target.tv_activity_main_home = null;
    target.tv_activity_main_gps = null;
    target.tv_activity_main_more = null;
    target.ll_title = null;
    target.tv_activity_main_title = null;
    target.rlv_activity_main_gps = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // forwarding callbacks.
    rlvGpsView.setOnClickListener(null);
    rlvGpsView = null;
    rlvHomeView.setOnClickListener(null);
    rlvHomeView = null;
    rlvMoreView.setOnClickListener(null);
    rlvMoreView = null;
  }
}
