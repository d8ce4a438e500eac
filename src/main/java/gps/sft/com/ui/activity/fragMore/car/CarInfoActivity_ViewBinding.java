/*
 * Connects CarInfoActivity's annotated fields and its click handler to views. The constructor
 * looks up each id in the source view, casts the view and assigns it to the matching field, then
 * wires title_right_tv to onClick. unbind reverses this by clearing the fields and the listener,
 * and it can run only once per binding.
 */
package gps.sft.com.ui.activity.fragMore.car;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gps.sft.com.gpsyjx.R;

public class CarInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  private CarInfoActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View editInfoView;

  @UiThread
  public CarInfoActivity_ViewBinding(CarInfoActivity target) {
    // Without an explicit source, views are searched in the activity window's decor view, so the
    // content layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarInfoActivity_ViewBinding(final CarInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so every listed id must exist in the layout.
    target.province = Utils.findRequiredViewAsType(source, R.id.addcar_province_tv, "field 'province'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.addcar_city_tv, "field 'city'", TextView.class);
    target.brand = Utils.findRequiredViewAsType(source, R.id.addcar_carband, "field 'brand'", TextView.class);
    target.cartype = Utils.findRequiredViewAsType(source, R.id.addcar_car_class, "field 'cartype'", TextView.class);
    target.mainvin_tv = Utils.findRequiredViewAsType(source, R.id.carinfo_mainvin_tv, "field 'mainvin_tv'", TextView.class);
    target.vicevin_tv = Utils.findRequiredViewAsType(source, R.id.carinfo_vicevin_tv, "field 'vicevin_tv'", TextView.class);
    target.machine = Utils.findRequiredViewAsType(source, R.id.addcar_car_machine_tv, "field 'machine'", TextView.class);
    target.licence = Utils.findRequiredViewAsType(source, R.id.carinf_licencecolor_tv, "field 'licence'", TextView.class);
    target.importType = Utils.findRequiredViewAsType(source, R.id.addcar_rl_inoutput_tv_content, "field 'importType'", TextView.class);
    target.fuelType = Utils.findRequiredViewAsType(source, R.id.addcar_rl_fueltype_tv_content, "field 'fuelType'", TextView.class);
    target.colorType = Utils.findRequiredViewAsType(source, R.id.addcar_rl_carcolor_content, "field 'colorType'", TextView.class);
    target.carinfoImgs = Utils.findRequiredViewAsType(source, R.id.carinfo_imgs, "field 'carinfoImgs'", RecyclerView.class);
    target.noPicMsg = Utils.findRequiredViewAsType(source, R.id.no_pic_msg, "field 'noPicMsg'", TextView.class);
    target.clientName = Utils.findRequiredViewAsType(source, R.id.carinfo_customer_tv, "field 'clientName'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.carinfo_size_tv, "field 'size'", TextView.class);
    target.insurance = Utils.findRequiredViewAsType(source, R.id.carinfo_insurance_tv, "field 'insurance'", TextView.class);
    target.financial = Utils.findRequiredViewAsType(source, R.id.carinfo_financial_tv, "field 'financial'", TextView.class);
    target.factory = Utils.findRequiredViewAsType(source, R.id.carinfo_factory_tv, "field 'factory'", TextView.class);
    target.factoryDate = Utils.findRequiredViewAsType(source, R.id.carinfo_factorydate_tv, "field 'factoryDate'", TextView.class);
    target.certificate = Utils.findRequiredViewAsType(source, R.id.carinfo_certificate_tv, "field 'certificate'", TextView.class);
    target.certificatedate = Utils.findRequiredViewAsType(source, R.id.carinfo_certificatedate_tv, "field 'certificatedate'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.carinfo_distance_tv, "field 'distance'", TextView.class);
    target.useOil = Utils.findRequiredViewAsType(source, R.id.carinfo_useOil_tv, "field 'useOil'", TextView.class);
    target.maintenanceCycle = Utils.findRequiredViewAsType(source, R.id.carinfo_maintenanceCycle_tv, "field 'maintenanceCycle'", TextView.class);
    target.maintenanceMileage = Utils.findRequiredViewAsType(source, R.id.carinfo_maintenanceMileage_tv, "field 'maintenanceMileage'", TextView.class);
    target.useStatus = Utils.findRequiredViewAsType(source, R.id.carinfo_usestate_tv, "field 'useStatus'", TextView.class);
    target.usageNature = Utils.findRequiredViewAsType(source, R.id.addcar_usageNature, "field 'usageNature'", TextView.class);
    target.ownerName = Utils.findRequiredViewAsType(source, R.id.carinfo_ownername_tv, "field 'ownerName'", TextView.class);
    target.ownerPhone = Utils.findRequiredViewAsType(source, R.id.carinfo_ownerphone_tv, "field 'ownerPhone'", TextView.class);
    // title_right_tv serves as both a field and a click target, so it is found once, cast for the
    // field and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'editInfoTv' and method 'onClick'");
    target.editInfoTv = Utils.castView(view, R.id.title_right_tv, "field 'editInfoTv'", TextView.class);
    editInfoView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarInfoActivity target = this.target;
    // A second unbind throws because target was nulled on the first call. Nulling it before the
    // fields are cleared is what makes this check hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity's views be released once the binding is dropped; any
    // later use of these fields in the activity sees null.
    target.province = null;
    target.city = null;
    target.brand = null;
    target.cartype = null;
    target.mainvin_tv = null;
    target.vicevin_tv = null;
    target.machine = null;
    target.licence = null;
    target.importType = null;
    target.fuelType = null;
    target.colorType = null;
    target.carinfoImgs = null;
    target.noPicMsg = null;
    target.clientName = null;
    target.size = null;
    target.insurance = null;
    target.financial = null;
    target.factory = null;
    target.factoryDate = null;
    target.certificate = null;
    target.certificatedate = null;
    target.distance = null;
    target.useOil = null;
    target.maintenanceCycle = null;
    target.maintenanceMileage = null;
    target.useStatus = null;
    target.usageNature = null;
    target.ownerName = null;
    target.ownerPhone = null;
    target.editInfoTv = null;

    // Removing the listener stops taps from reaching onClick after unbind.
    editInfoView.setOnClickListener(null);
    editInfoView = null;
  }
}
