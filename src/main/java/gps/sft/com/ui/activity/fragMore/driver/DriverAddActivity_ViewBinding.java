/*
 * Assigns the four annotated DriverAddActivity fields from views found by id, and clears them
 * again on unbind. Each lookup is required and checked against its view type, so a missing or
 * wrongly typed view fails with an error naming the field.
 */
package gps.sft.com.ui.activity.fragMore.driver;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gps.sft.com.gpsyjx.R;

public class DriverAddActivity_ViewBinding implements Unbinder {
    private DriverAddActivity target;

    /**
     * With no source given, views are looked up from the activity window's decor view.
     */
    public DriverAddActivity_ViewBinding(DriverAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DriverAddActivity_ViewBinding(DriverAddActivity target, View source) {
        this.target = target;

        target.adddriverRlvFirstLicenseDateTv2 = Utils.findRequiredViewAsType(source, R.id.adddriver_rlv_firstLicenseDate_tv2, "field 'adddriverRlvFirstLicenseDateTv2'", TextView.class);
        target.firstLicenseDateRlv = Utils.findRequiredViewAsType(source, R.id.adddriver_rlv_firstLicenseDate, "field 'firstLicenseDateRlv'", RelativeLayout.class);
        target.driverStandbyPhoneEt = Utils.findRequiredViewAsType(source, R.id.addcar_rl_standbytel_et, "field 'driverStandbyPhoneEt'", EditText.class);
        target.addcar_rl_certificationAauthority_et = Utils.findRequiredViewAsType(source, R.id.addcar_rl_certificationAauthority_et,"field 'addcar_rl_certificationAauthority_et'",EditText.class);
    }

    /**
     * A second call throws, because target is nulled on the first call.
     */
    @Override
    public void unbind() {
        DriverAddActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.adddriverRlvFirstLicenseDateTv2 = null;
        target.firstLicenseDateRlv = null;
        target.driverStandbyPhoneEt = null;
        target.addcar_rl_certificationAauthority_et = null;
    }
}
