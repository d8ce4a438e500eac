/*
 * Connects MoreFragment's layout views to its fields and routes clicks on eight views to its
 * single onClick, then undoes all of that in unbind. The constructor looks up each view by id in
 * the given root, casts it to the field's type and attaches a debouncing click listener. The last
 * clickable view gets a listener but no field. unbind clears the fragment's fields and listeners
 * and can succeed only once.
 */
package gps.sft.com.ui.fragment.rootfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gps.sft.com.gpsyjx.R;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where setting it to null marks the binding as cleared.
   */
  private MoreFragment target;

  /**
   * The click views are kept so that unbind can detach their listeners.
   */
  private View actAboutImgClickView;
  private View logoutClickView;
  private View zxtjClickView;
  private View aboutClickView;
  private View machineClickView;
  private View driverClickView;
  private View caraddClickView;
  private View hzsqlistClickView;

  /**
   * findRequiredView throws when an id is missing from source, and the description string is used
   * in that error message. Each field is assigned before its listener is attached.
   */
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.act_about_img, "field 'actAboutImg' and method 'onClick'");
    target.actAboutImg = Utils.castView(view, R.id.act_about_img, "field 'actAboutImg'", ImageView.class);
    actAboutImgClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks and forwards the clicked view, so the
    // fragment can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragment_more_logout, "field 'tv_fragment_more_logout' and method 'onClick'");
    target.tv_fragment_more_logout = Utils.castView(view, R.id.tv_fragment_more_logout, "field 'tv_fragment_more_logout'", TextView.class);
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_more_Rel_zxtj, "field 'lin_zxtj' and method 'onClick'");
    target.lin_zxtj = Utils.castView(view, R.id.fragment_more_Rel_zxtj, "field 'lin_zxtj'", RelativeLayout.class);
    zxtjClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_more_Rel_about, "field 'rl_about' and method 'onClick'");
    target.rl_about = Utils.castView(view, R.id.fragment_more_Rel_about, "field 'rl_about'", RelativeLayout.class);
    aboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_more_Rel_machine, "field 'rl_mymachine' and method 'onClick'");
    target.rl_mymachine = Utils.castView(view, R.id.fragment_more_Rel_machine, "field 'rl_mymachine'", RelativeLayout.class);
    machineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_more_Rel_driver, "field 'rl_driverlist' and method 'onClick'");
    target.rl_driverlist = Utils.castView(view, R.id.fragment_more_Rel_driver, "field 'rl_driverlist'", RelativeLayout.class);
    driverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_more_Rel_caradd, "field 'rl_caradd' and method 'onClick'");
    target.rl_caradd = Utils.castView(view, R.id.fragment_more_Rel_caradd, "field 'rl_caradd'", RelativeLayout.class);
    caraddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three text views have no click handler, so the lookup and the cast are done in a
    // single call.
    target.user_name = Utils.findRequiredViewAsType(source, R.id.act_about_username, "field 'user_name'", TextView.class);
    target.versionCodeTv = Utils.findRequiredViewAsType(source, R.id.frag_more_version, "field 'versionCodeTv'", TextView.class);
    target.publishdateTv = Utils.findRequiredViewAsType(source, R.id.frag_more_publishdate, "field 'publishdateTv'", TextView.class);
    // This row has no field, only the onClick binding, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.fragment_more_Rel_hzsqlist, "method 'onClick'");
    hzsqlistClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreFragment target = this.target;
    // The target is read and then set to null before anything else, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the fragment from keeping references to views after
    // unbinding.
    target.actAboutImg = null;
    target.tv_fragment_more_logout = null;
    target.lin_zxtj = null;
    target.rl_about = null;
    target.rl_mymachine = null;
    target.rl_driverlist = null;
    target.rl_caradd = null;
    target.user_name = null;
    target.versionCodeTv = null;
    target.publishdateTv = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through the
    // anonymous listener classes.
    actAboutImgClickView.setOnClickListener(null);
    actAboutImgClickView = null;
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
    zxtjClickView.setOnClickListener(null);
    zxtjClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
    machineClickView.setOnClickListener(null);
    machineClickView = null;
    driverClickView.setOnClickListener(null);
    driverClickView = null;
    caraddClickView.setOnClickListener(null);
    caraddClickView = null;
    hzsqlistClickView.setOnClickListener(null);
    hzsqlistClickView = null;
  }
}
