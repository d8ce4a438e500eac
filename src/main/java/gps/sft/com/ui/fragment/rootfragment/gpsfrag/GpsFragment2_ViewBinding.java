/*
 * Connects GpsFragment2 to its layout. The constructor finds fifteen required views by id, checks
 * each one's type and stores it in a fragment field; unbind sets those fields back to null and
 * drops the target. No listeners are attached here, so unbinding only clears references. Some
 * field names differ from their ids, so a renamed id must be changed in this file too.
 */
package gps.sft.com.ui.fragment.rootfragment.gpsfrag;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.view.EditTextChangeView;

public class GpsFragment2_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which makes any later call throw.
   */
  private GpsFragment2 target;

  public GpsFragment2_ViewBinding(GpsFragment2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so the layout
    // must contain all fifteen ids with these types.
    target.title_search_et = Utils.findRequiredViewAsType(source, R.id.ll_fragment_main_et, "field 'title_search_et'", EditTextChangeView.class);
    target.lin_gps_search = Utils.findRequiredViewAsType(source, R.id.fragment_gps_search, "field 'lin_gps_search'", LinearLayout.class);
    target.ll_fragment_main_search = Utils.findRequiredViewAsType(source, R.id.ll_fragment_main_search, "field 'll_fragment_main_search'", ImageView.class);
    target.filtrate = Utils.findRequiredViewAsType(source, R.id.fragment_gps_filtrate, "field 'filtrate'", TextView.class);
    // The pairs do not match by name: mapLegendTv is found under the id mapLegendIv and must be a
    // TextView, and myLocationIv is found under myLocationTv and must be an ImageView.
    target.mapLegendTv = Utils.findRequiredViewAsType(source, R.id.mapLegendIv, "field 'mapLegendTv'", TextView.class);
    target.myLocationIv = Utils.findRequiredViewAsType(source, R.id.myLocationTv, "field 'myLocationIv'", ImageView.class);
    target.mapSetTv = Utils.findRequiredViewAsType(source, R.id.fragment_gps_maplayer, "field 'mapSetTv'", TextView.class);
    target.fragment_gps_allcar = Utils.findRequiredViewAsType(source, R.id.fragment_gps_allcar, "field 'fragment_gps_allcar'", TextView.class);
    target.nearCar = Utils.findRequiredViewAsType(source, R.id.nearcar, "field 'nearCar'", TextView.class);
    target.near_refresh_iv = Utils.findRequiredViewAsType(source, R.id.near_refresh_iv, "field 'near_refresh_iv'", ImageView.class);
    // Bound as the support library DrawerLayout, so the layout element with this id must be that
    // class or a subclass.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.gps_root_drawlayout, "field 'drawerLayout'", DrawerLayout.class);
    target.draw_all_car_tv = Utils.findRequiredViewAsType(source, R.id.draw_all_car_tv, "field 'draw_all_car_tv'", TextView.class);
    target.draw_focus_car_tv = Utils.findRequiredViewAsType(source, R.id.draw_focus_car_tv, "field 'draw_focus_car_tv'", TextView.class);
    target.draw_stock_tv = Utils.findRequiredViewAsType(source, R.id.draw_stock_tv, "field 'draw_stock_tv'", TextView.class);
    target.drawlayout_left = Utils.findRequiredViewAsType(source, R.id.gps_drawlayout_left, "field 'drawlayout_left'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GpsFragment2 target = this.target;
    // Guards against a second unbind before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_search_et = null;
    target.lin_gps_search = null;
    target.ll_fragment_main_search = null;
    target.filtrate = null;
    target.mapLegendTv = null;
    target.myLocationIv = null;
    target.mapSetTv = null;
    target.fragment_gps_allcar = null;
    target.nearCar = null;
    target.near_refresh_iv = null;
    target.drawerLayout = null;
    target.draw_all_car_tv = null;
    target.draw_focus_car_tv = null;
    target.draw_stock_tv = null;
    target.drawlayout_left = null;
  }
}
