/*
 * Binds MapSettingActivity's package-private view fields and click handlers, ButterKnife style.
 * The constructor finds each view by id under source, type-checks and assigns the field, and
 * attaches a DebouncingOnClickListener that forwards to target.OnClick. Clickable views are also
 * kept here so unbind can detach their listeners. unbind clears every field and listener and may
 * run only once, since a second call throws. The eight clickable ids, including four that have no
 * field, all share the single OnClick handler, which switches on the view id.
 */
package gps.sft.com.ui.activity.fragGps;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gps.sft.com.gpsyjx.R;

public class MapSettingActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private MapSettingActivity target;

  /**
   * These view references exist only so unbind can remove the listeners set in the constructor.
   */
  private View viewMapModeNormalRl;

  private View viewMapModeSatelliteRl;

  private View viewMapModeBusRl;

  private View viewIntroduceIv;

  private View viewConfirm;

  private View viewTestBut;

  private View viewTimeaddTv;

  private View viewTimereduceIv;

  public MapSettingActivity_ViewBinding(MapSettingActivity target) {
    // Uses the window decor view as the root, so the content view must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when an id is missing, and its message includes the description string
   * passed with it.
   */
  public MapSettingActivity_ViewBinding(final MapSettingActivity target, View source) {
    this.target = target;

    View view;
    target.switch_showlicense = Utils.findRequiredViewAsType(source, R.id.switch_showlicense, "field 'switch_showlicense'", Switch.class);
    // The layout id is spelled differently from the field; the lookup uses the id exactly as
    // written.
    target.switch_showlocationwarm = Utils.findRequiredViewAsType(source, R.id.switch_showlocatinwarm, "field 'switch_showlocationwarm'", Switch.class);
    target.map_mode_normal_rl_chooseview = Utils.findRequiredView(source, R.id.map_mode_normal_rl_chooseview, "field 'map_mode_normal_rl_chooseview'");
    target.map_mode_satellite_rl_chooseview = Utils.findRequiredView(source, R.id.map_mode_satellite_rl_chooseview, "field 'map_mode_satellite_rl_chooseview'");
    target.map_mode_bus_rl_chooseview = Utils.findRequiredView(source, R.id.map_mode_bus_rl_chooseview, "field 'map_mode_bus_rl_chooseview'");
    // The same view is cast into the field, with castView checking it is a RelativeLayout, and is
    // also given the click listener.
    view = Utils.findRequiredView(source, R.id.map_mode_normal_rl, "field 'map_mode_normal_rl' and method 'OnClick'");
    target.map_mode_normal_rl = Utils.castView(view, R.id.map_mode_normal_rl, "field 'map_mode_normal_rl'", RelativeLayout.class);
    viewMapModeNormalRl = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so OnClick is not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_mode_satellite_rl, "field 'map_mode_satellite_rl' and method 'OnClick'");
    target.map_mode_satellite_rl = Utils.castView(view, R.id.map_mode_satellite_rl, "field 'map_mode_satellite_rl'", RelativeLayout.class);
    viewMapModeSatelliteRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_mode_bus_rl, "field 'map_mode_bus_rl' and method 'OnClick'");
    target.map_mode_bus_rl = Utils.castView(view, R.id.map_mode_bus_rl, "field 'map_mode_bus_rl'", RelativeLayout.class);
    viewMapModeBusRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.test_but, "field 'test_but' and method 'OnClick'");
    target.test_but = Utils.castView(view, R.id.test_but, "field 'test_but'", TextView.class);
    viewTestBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Field only, with no click handler.
    target.refreshtime_tv = Utils.findRequiredViewAsType(source, R.id.refreshtime_tv, "field 'refreshtime_tv'", TextView.class);
    // Views bound by method only have no field on target; the local reference is their one handle
    // for unbind.
    view = Utils.findRequiredView(source, R.id.introduce_iv, "method 'OnClick'");
    viewIntroduceIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'OnClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeadd_tv, "method 'OnClick'");
    viewTimeaddTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timereduce_iv, "method 'OnClick'");
    viewTimereduceIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and nulled before clearing, so a repeated unbind hits the
    // exception.
    MapSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to views; using them after unbind
    // throws NullPointerException.
    target.switch_showlicense = null;
    target.switch_showlocationwarm = null;
    target.map_mode_normal_rl_chooseview = null;
    target.map_mode_satellite_rl_chooseview = null;
    target.map_mode_bus_rl_chooseview = null;
    target.map_mode_normal_rl = null;
    target.map_mode_satellite_rl = null;
    target.map_mode_bus_rl = null;
    target.test_but = null;
    target.refreshtime_tv = null;

    // Removing each listener drops the anonymous class's reference to target.
    viewMapModeNormalRl.setOnClickListener(null);
    viewMapModeNormalRl = null;
    viewMapModeSatelliteRl.setOnClickListener(null);
    viewMapModeSatelliteRl = null;
    viewMapModeBusRl.setOnClickListener(null);
    viewMapModeBusRl = null;
    viewTestBut.setOnClickListener(null);
    viewTestBut = null;
    viewIntroduceIv.setOnClickListener(null);
    viewIntroduceIv = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewTimeaddTv.setOnClickListener(null);
    viewTimeaddTv = null;
    viewTimereduceIv.setOnClickListener(null);
    viewTimereduceIv = null;
  }
}
