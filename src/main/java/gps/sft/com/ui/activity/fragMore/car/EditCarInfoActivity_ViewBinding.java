/*
 * Connects the views of a car-editing screen to fields on EditCarInfoActivity, following the
 * Butter Knife Unbinder pattern. A constructor looks up each view by resource ID under a root
 * view, casts it to the declared widget type and stores it straight into the activity's fields, so
 * those fields must be visible to this class in the same package. unbind() later sets the same
 * fields back to null in the same order. The activity must be bound once, after its layout is in
 * place, and unbound at most once.
 */
package gps.sft.com.ui.activity.fragMore.car;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gps.sft.com.gpsyjx.R;

/**
 * Holds only a reference to the activity; it attaches no listeners and keeps no state about the
 * views beyond filling and clearing fields.
 */
public class EditCarInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value marks the bindings as already
   * released.
   */
  private EditCarInfoActivity target;

  /**
   * Uses the window's decor view as the search root, so it only finds the views after the
   * activity's content view has been set; called earlier, the first lookup fails and the
   * constructor throws.
   */
  public EditCarInfoActivity_ViewBinding(EditCarInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root that contains every listed ID will work, not just the activity window, which lets a
   * layout inflated elsewhere be bound to the same fields.
   */
  public EditCarInfoActivity_ViewBinding(EditCarInfoActivity target, View source) {
    // Stored before the lookups so that unbind() has the activity to clear.
    this.target = target;

    // Each lookup throws IllegalStateException if the ID is absent or the view cannot be cast to
    // the requested class; the quoted field text only feeds that error message. A failure leaves
    // the earlier fields already assigned.
    target.hidePermissionPw = Utils.findRequiredViewAsType(source, R.id.addcar_city_showpermission_et, "field 'hidePermissionPw'", EditText.class);
    target.addcar_oil_class_et = Utils.findRequiredViewAsType(source, R.id.addcar_oil_class, "field 'addcar_oil_class_et'", EditText.class);
    target.addcar_certificate_class_et = Utils.findRequiredViewAsType(source, R.id.addcar_certificate_class, "field 'addcar_certificate_class_et'", EditText.class);
    target.addcar_maintenanceweek_class_et = Utils.findRequiredViewAsType(source, R.id.addcar_maintenanceweek_class, "field 'addcar_maintenanceweek_class_et'", EditText.class);
    target.addcar_maintenancedistance_class_et = Utils.findRequiredViewAsType(source, R.id.addcar_maintenancedistance_class, "field 'addcar_maintenancedistance_class_et'", EditText.class);
    // Selection rows such as customer, brand, province, city and the two dates are bound twice:
    // once as the RelativeLayout container and once as the TextView that shows the chosen value.
    target.customer_tv = Utils.findRequiredViewAsType(source, R.id.addcar_customer, "field 'customer_tv'", TextView.class);
    target.customer_rlv = Utils.findRequiredViewAsType(source, R.id.addcar_rl_customer, "field 'customer_rlv'", RelativeLayout.class);
    target.brand_rlv = Utils.findRequiredViewAsType(source, R.id.addcar_rl_brand, "field 'brand_rlv'", RelativeLayout.class);
    target.band_tv = Utils.findRequiredViewAsType(source, R.id.addcar_carband, "field 'band_tv'", TextView.class);
    target.carBodyColorRlv = Utils.findRequiredViewAsType(source, R.id.addcar_rl_color, "field 'carBodyColorRlv'", RelativeLayout.class);
    // Declared as a TextView, so an EditText in the layout also satisfies the cast because
    // EditText extends TextView.
    target.insruance_tv = Utils.findRequiredViewAsType(source, R.id.addcar_insrance_et, "field 'insruance_tv'", TextView.class);
    target.finace_tv = Utils.findRequiredViewAsType(source, R.id.addcar_jingrong_tv, "field 'finace_tv'", TextView.class);
    target.car_licence_et = Utils.findRequiredViewAsType(source, R.id.addcar_car_lience_et, "field 'car_licence_et'", EditText.class);
    target.car_machine_et = Utils.findRequiredViewAsType(source, R.id.addcar_car_machine_et, "field 'car_machine_et'", EditText.class);
    target.car_mainframe_et = Utils.findRequiredViewAsType(source, R.id.addcar_car_main_frame_et, "field 'car_mainframe_et'", EditText.class);
    target.car_affiliatedframe_et = Utils.findRequiredViewAsType(source, R.id.addcar_car_affiliated_frame_et, "field 'car_affiliatedframe_et'", EditText.class);
    target.licenseColorTv = Utils.findRequiredViewAsType(source, R.id.addcar_car_lience_color_tv, "field 'licenseColorTv'", TextView.class);
    target.licenceStyle_rlv = Utils.findRequiredViewAsType(source, R.id.addcar_rl_licence_colorrlv, "field 'licenceStyle_rlv'", RelativeLayout.class);
    target.carModel = Utils.findRequiredViewAsType(source, R.id.addcar_car_model_et, "field 'carModel'", EditText.class);
    target.financial_rlv = Utils.findRequiredViewAsType(source, R.id.addcar_rl_jinrong, "field 'financial_rlv'", RelativeLayout.class);
    target.insurance_rlv = Utils.findRequiredViewAsType(source, R.id.addcar_rl_baoxian, "field 'insurance_rlv'", RelativeLayout.class);
    target.factory = Utils.findRequiredViewAsType(source, R.id.addcar_car_factory_et, "field 'factory'", EditText.class);
    target.carfromfactoryDateTv = Utils.findRequiredViewAsType(source, R.id.addcar_tv_carfromfactory_date_tv, "field 'carfromfactoryDateTv'", TextView.class);
    target.carfromfactoryDateRlv = Utils.findRequiredViewAsType(source, R.id.addcar_rl_carfromfactory_date, "field 'carfromfactoryDateRlv'", RelativeLayout.class);
    target.getCertificateDateTv = Utils.findRequiredViewAsType(source, R.id.addcar_tv_certificate_date_tv, "field 'getCertificateDateTv'", TextView.class);
    target.certificateDateRlv = Utils.findRequiredViewAsType(source, R.id.addcar_rl_certificate_date, "field 'certificateDateRlv'", RelativeLayout.class);
    target.pailiang = Utils.findRequiredViewAsType(source, R.id.addcar_power_pailiang, "field 'pailiang'", EditText.class);
    target.gonoglv = Utils.findRequiredViewAsType(source, R.id.addcar_power_gonglv, "field 'gonoglv'", EditText.class);
    target.province_tv = Utils.findRequiredViewAsType(source, R.id.addcar_province_tv, "field 'province_tv'", TextView.class);
    target.province_rlv = Utils.findRequiredViewAsType(source, R.id.addcar_rl_province, "field 'province_rlv'", RelativeLayout.class);
    target.city_tv = Utils.findRequiredViewAsType(source, R.id.addcar_city_tv, "field 'city_tv'", TextView.class);
    target.city_rlv = Utils.findRequiredViewAsType(source, R.id.addcar_rl_city, "field 'city_rlv'", RelativeLayout.class);
    // The show and hide buttons share the ID prefix of the EditText bound first, but no link
    // between the three views is made here; only references are stored.
    target.showpermission = Utils.findRequiredViewAsType(source, R.id.addcar_city_showpermission_show, "field 'showpermission'", Button.class);
    target.hidepermission = Utils.findRequiredViewAsType(source, R.id.addcar_city_showpermission_hide, "field 'hidepermission'", Button.class);
    // The option buttons from here through the status pair are plain Button references grouped by
    // ID prefix: car use, car type, fuel, domestic or import, and status. Any exclusive-choice
    // behaviour between them is not set up in this binding.
    target.caruseOperatingBut = Utils.findRequiredViewAsType(source, R.id.addcar_caruse_operating, "field 'caruseOperatingBut'", Button.class);
    target.caruseNoOperatingBut = Utils.findRequiredViewAsType(source, R.id.addcar_caruse_nooperating, "field 'caruseNoOperatingBut'", Button.class);
    target.caruseOtherBut = Utils.findRequiredViewAsType(source, R.id.addcar_caruse_other, "field 'caruseOtherBut'", Button.class);
    target.cartypeVanBut = Utils.findRequiredViewAsType(source, R.id.addcar_but_cartype_van, "field 'cartypeVanBut'", Button.class);
    target.cartypePassengerBut = Utils.findRequiredViewAsType(source, R.id.addcar_but_cartype_passenger, "field 'cartypePassengerBut'", Button.class);
    target.cartypeCarBut = Utils.findRequiredViewAsType(source, R.id.addcar_but_cartype_car, "field 'cartypeCarBut'", Button.class);
    target.cartypeOtherBut = Utils.findRequiredViewAsType(source, R.id.addcar_but_cartype_other, "field 'cartypeOtherBut'", Button.class);
    target.fuelOilBut = Utils.findRequiredViewAsType(source, R.id.addcar_but_fuel_oil, "field 'fuelOilBut'", Button.class);
    target.fuelGasBut = Utils.findRequiredViewAsType(source, R.id.addcar_but_fuel_gas, "field 'fuelGasBut'", Button.class);
    target.fuelNewPowerBut = Utils.findRequiredViewAsType(source, R.id.addcar_but_fuel_power, "field 'fuelNewPowerBut'", Button.class);
    target.fuelOtherBut = Utils.findRequiredViewAsType(source, R.id.addcar_but_fuel_other, "field 'fuelOtherBut'", Button.class);
    target.domesticBut = Utils.findRequiredViewAsType(source, R.id.addcar_rl_domestic_but, "field 'domesticBut'", Button.class);
    target.importBut = Utils.findRequiredViewAsType(source, R.id.addcar_rl_import_but, "field 'importBut'", Button.class);
    target.statuesNormalBut = Utils.findRequiredViewAsType(source, R.id.addcar_rl_statues_but_normal, "field 'statuesNormalBut'", Button.class);
    target.statuesPauseBut = Utils.findRequiredViewAsType(source, R.id.addcar_rl_statues_but_pause, "field 'statuesPauseBut'", Button.class);
    target.car_note_et = Utils.findRequiredViewAsType(source, R.id.addcar_note, "field 'car_note_et'", EditText.class);
    // Bound as a RelativeLayout root for the picture area; nothing is added to it here.
    target.pic_rootview = Utils.findRequiredViewAsType(source, R.id.addcar_rl_pic, "field 'pic_rootview'", RelativeLayout.class);
    target.manBut = Utils.findRequiredViewAsType(source, R.id.addcar_car_carowner_sex_man_but, "field 'manBut'", Button.class);
    target.womanBut = Utils.findRequiredViewAsType(source, R.id.addcar_car_carowner_sex_woman_but, "field 'womanBut'", Button.class);
    // Confirm and cancel are TextViews rather than Buttons, so the layout views with these IDs
    // only need to be TextView or a subclass.
    target.confirm_tv = Utils.findRequiredViewAsType(source, R.id.addcar_confirm, "field 'confirm_tv'", TextView.class);
    target.cancel_tv = Utils.findRequiredViewAsType(source, R.id.addcar_cancel, "field 'cancel_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local first so the field can be cleared before the activity's view fields are
    // reset.
    EditCarInfoActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing, which
    // makes a double unbind visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later step failed the binding would still count as released.
    this.target = null;

    // Every field assigned in the constructor is reset here in the same order; a view added to the
    // constructor needs a matching line here, or the activity keeps holding that view after
    // unbinding. Any later use of these fields on the activity will see null.
    target.hidePermissionPw = null;
    target.addcar_oil_class_et = null;
    target.addcar_certificate_class_et = null;
    target.addcar_maintenanceweek_class_et = null;
    target.addcar_maintenancedistance_class_et = null;
    target.customer_tv = null;
    target.customer_rlv = null;
    target.brand_rlv = null;
    target.band_tv = null;
    target.carBodyColorRlv = null;
    target.insruance_tv = null;
    target.finace_tv = null;
    target.car_licence_et = null;
    target.car_machine_et = null;
    target.car_mainframe_et = null;
    target.car_affiliatedframe_et = null;
    target.licenseColorTv = null;
    target.licenceStyle_rlv = null;
    target.carModel = null;
    target.financial_rlv = null;
    target.insurance_rlv = null;
    target.factory = null;
    target.carfromfactoryDateTv = null;
    target.carfromfactoryDateRlv = null;
    target.getCertificateDateTv = null;
    target.certificateDateRlv = null;
    target.pailiang = null;
    target.gonoglv = null;
    target.province_tv = null;
    target.province_rlv = null;
    target.city_tv = null;
    target.city_rlv = null;
    target.showpermission = null;
    target.hidepermission = null;
    target.caruseOperatingBut = null;
    target.caruseNoOperatingBut = null;
    target.caruseOtherBut = null;
    target.cartypeVanBut = null;
    target.cartypePassengerBut = null;
    target.cartypeCarBut = null;
    target.cartypeOtherBut = null;
    target.fuelOilBut = null;
    target.fuelGasBut = null;
    target.fuelNewPowerBut = null;
    target.fuelOtherBut = null;
    target.domesticBut = null;
    target.importBut = null;
    target.statuesNormalBut = null;
    target.statuesPauseBut = null;
    target.car_note_et = null;
    target.pic_rootview = null;
    target.manBut = null;
    target.womanBut = null;
    target.confirm_tv = null;
    // Last reset, matching the last lookup in the constructor; after this the binding object keeps
    // no reference to the activity or its views.
    target.cancel_tv = null;
  }
}
