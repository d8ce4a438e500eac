/*
 * Binds TrackActivity's text views, seek bar, map view, image button, layout and button into the
 * activity's fields, and routes clicks from five views to TrackActivity.onClick(View). Three of
 * the clickable views (the start-time row, the jizhan root view and the reset view) get only a
 * listener and no field, yet they are stored here like the others so unbind() can detach them.
 * Lookups fail if a view is absent or of another class, so the layout ids and these field types
 * must stay in step.
 */
package gps.sft.com.ui.activity.fragGps;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

import gps.sft.com.gpsyjx.R;

public class TrackActivity_ViewBinding implements Unbinder {
  private TrackActivity target;

  private View view2131297195;

  private View view2131297377;

  private View view2131296330;

  private View view2131296327;

  private View view2131297376;

  public TrackActivity_ViewBinding(TrackActivity target) {
    // The one-argument form searches the window's decor view, so setContentView must have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public TrackActivity_ViewBinding(final TrackActivity target, View source) {
    this.target = target;

    View view;
    // Field-only bindings find and cast in one call; the click bindings below first fetch the
    // plain View, because the listener and the stored reference need it, then cast it for the
    // field.
    target.parktimeTimeTv = Utils.findRequiredViewAsType(source, R.id.parktime_time_tv, "field 'parktimeTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.parktime_rlv, "field 'parktimeRlv' and method 'onClick'");
    target.parktimeRlv = Utils.castView(view, R.id.parktime_rlv, "field 'parktimeRlv'", RelativeLayout.class);
    view2131297195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.licnese_tv = Utils.findRequiredViewAsType(source, R.id.act_track_number, "field 'licnese_tv'", TextView.class);
    target.track_name_tv = Utils.findRequiredViewAsType(source, R.id.act_track_name, "field 'track_name_tv'", TextView.class);
    target.starttime_tv = Utils.findRequiredViewAsType(source, R.id.act_track_starttime_tv, "field 'starttime_tv'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.track_startOrPause, "field 'startpause_video' and method 'onClick'");
    target.startpause_video = Utils.castView(view, R.id.track_startOrPause, "field 'startpause_video'", Button.class);
    view2131297377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map1, "field 'mMapView'", MapView.class);
    target.jizhan_ib = Utils.findRequiredViewAsType(source, R.id.act_track_jizhan, "field 'jizhan_ib'", ImageButton.class);
    // Bound only for its click; the description string names just the method, which is what a
    // lookup failure would report.
    view = Utils.findRequiredView(source, R.id.act_track_starttime_lin, "method 'onClick'");
    view2131296330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_track_jizhan_rootview, "method 'onClick'");
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.track_reset, "method 'onClick'");
    view2131297376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrackActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fields are nulled before the five listeners are removed, in the same order they
    // were set.
    target.parktimeTimeTv = null;
    target.parktimeRlv = null;
    target.licnese_tv = null;
    target.track_name_tv = null;
    target.starttime_tv = null;
    target.seekBar = null;
    target.startpause_video = null;
    target.mMapView = null;
    target.jizhan_ib = null;

    view2131297195.setOnClickListener(null);
    view2131297195 = null;
    view2131297377.setOnClickListener(null);
    view2131297377 = null;
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131297376.setOnClickListener(null);
    view2131297376 = null;
  }
}
