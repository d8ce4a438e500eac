/*
 * Looks up the map view, the distance text and the root layout of a TrackAnimActivity under a root
 * view and stores them in its fields. unbind nulls them and throws if it is called twice.
 */
package gps.sft.com.ui.activity.other;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

import gps.sft.com.gpsyjx.R;

public class TrackAnimActivity_ViewBinding implements Unbinder {
  private TrackAnimActivity target;

  public TrackAnimActivity_ViewBinding(TrackAnimActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public TrackAnimActivity_ViewBinding(TrackAnimActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.travel_navigation_map, "field 'mapView'", MapView.class);
    target.traceDistanceTv = Utils.findRequiredViewAsType(source, R.id.traceDistanceTv, "field 'traceDistanceTv'", TextView.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TrackAnimActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail fast.
    this.target = null;

    target.mapView = null;
    target.traceDistanceTv = null;
    target.rootview = null;
  }
}
