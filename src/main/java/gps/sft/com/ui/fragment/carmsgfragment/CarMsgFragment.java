/*
 * Shows a vehicle's basic record. initDate binds the text views from the inflated layout, and
 * setContent later copies fields of a CarDetailInfp into them. Along the way, coded type, fuel and
 * colour values are turned into labels through ResponseConvertUtil. setContent relies on initDate
 * having run first, because the view fields stay null until then.
 */
package gps.sft.com.ui.fragment.carmsgfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.car.CarDetailInfp;
import gps.sft.com.ui.base.mvp.fragment.BaseFragment;
import gps.sft.com.util.ResponseConvertUtil;

/**
 * 车辆基本信息界面
 */
public class CarMsgFragment extends BaseFragment {


    private TextView belongCustomer;
    private TextView license;
    private TextView vin;
    private TextView machinId;
    private TextView carBand;
    private TextView carColor;
    private TextView carOwnerName;
    private TextView carOwnerTel;
    private TextView carOwnerIdCrad;
    private TextView carOwnerAddress;
    private TextView carOwnerOffice;
    private TextView carType;
    private TextView note;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The arguments bundle is empty; the fragment gets its data only through setContent after it
     * is created.
     */
    public static CarMsgFragment newInstance() {
        Bundle args = new Bundle();
        CarMsgFragment fragment = new CarMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.carmsg_frag;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {


    }

    @Override
    public void initDate() {
        // Mview is the root view held by BaseFragment. Views are looked up here rather than in
        // initUI, so setContent works only after this has run.
        initView(Mview);
    }

    private void initView(View view) {

        belongCustomer = view.findViewById(R.id.belongCustomer);
        license = view.findViewById(R.id.licensePlate);
        vin = view.findViewById(R.id.vin);
        machinId = view.findViewById(R.id.machinId);
        carBand = view.findViewById(R.id.carBand);
        carColor = view.findViewById(R.id.carColor);
        carOwnerName = view.findViewById(R.id.carOwnerName);
        carOwnerTel = view.findViewById(R.id.carOwnerTel);
        carOwnerIdCrad = view.findViewById(R.id.carOwnerIdCrad);
        carOwnerAddress = view.findViewById(R.id.carOwnerAddress);
        carOwnerOffice = view.findViewById(R.id.carOwnerOffice);
        carType = view.findViewById(R.id.carType);
        note = view.findViewById(R.id.note);

    }

    public void setContent(CarDetailInfp infp) {
        belongCustomer.setText(infp.getClientName());
        license.setText(infp.getLicensePlate());
        vin.setText(infp.getVIN());
        // The view named machinId displays the engine number from the record.
        machinId.setText(infp.getEngineNumber());
        carBand.setText(infp.getBrand());
        carOwnerName.setText(infp.getOwnerName());
        carOwnerTel.setText(infp.getPhone());
        carOwnerIdCrad.setText(infp.getIdentityCard());
        carOwnerAddress.setText(infp.getOwnerAddress());
        carOwnerOffice.setText(infp.getCompanyAddress());
        note.setText(infp.getRemarks());

        // The numeric codes are turned into strings by appending an empty string before the
        // lookup.
        String cartype = ResponseConvertUtil.cartypeToStr(infp.getType() + "");
        String fueltype = ResponseConvertUtil.fueltypeToStr(infp.getFuelType() + "");
        // The fuel label is wrapped in parentheses only when it is non-empty. A type label A with
        // fuel label B shows as A(B); with no fuel label it shows as just A.
        if (!"".equals(fueltype)) {
            fueltype = "(" + fueltype + ")";
        }
        // When the type label is empty, carType is not touched and keeps whatever text it had,
        // even if a fuel label exists.
        if (!"".equals(cartype)) {
            carType.setText(cartype + fueltype);
        }
        String color = ResponseConvertUtil.carcolorToStr(infp.getBodyColor());
        carColor.setText(color);
    }

}
