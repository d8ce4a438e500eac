/*
 * Shows the tracking device attached to a vehicle record. initDate binds the text views from
 * Mview, and setContent fills them from a CarDetailInfp, so it must be called after initDate.
 * Besides copying strings, it appends a unit to the heart rate, derives a bound or unbound label,
 * maps the device type code to a label and formats the creation timestamp.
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
import gps.sft.com.util.TimeUtilDay;

public class MachineMsgFragment extends BaseFragment {

    private TextView machineCode;
    private TextView machineFactory;
    private TextView machineCreatTime;
    private TextView machineXinHao;
    private TextView machineFlowCode;
    private TextView machineAgreement;
    private TextView machineBindStatus;
    private TextView machineHeart;
    private TextView machineType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.machinemsg_frag;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {

    }

    public static MachineMsgFragment newInstance() {
        Bundle args = new Bundle();
        MachineMsgFragment fragment = new MachineMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initDate() {
        // Binds the views from BaseFragment's Mview; setContent must not be called before this.
        initView(Mview);
    }

    private void initView(View view) {

        machineCode = view.findViewById(R.id.machineCode);
        machineType = view.findViewById(R.id.machineType);
        machineFactory = view.findViewById(R.id.machineFactory);
        machineCreatTime = view.findViewById(R.id.machineCreatTime);
        machineXinHao = view.findViewById(R.id.machineXinHao);
        machineFlowCode = view.findViewById(R.id.machineFlowCode);
        machineBindStatus = view.findViewById(R.id.machineBindStatus);
        machineAgreement = view.findViewById(R.id.machineAgreement);
        machineHeart = view.findViewById(R.id.machineHeart);
    }

    public void setContent(CarDetailInfp infp) {

        machineCode.setText(infp.getDeviceName());
        machineFactory.setText(infp.getFactory());
        machineXinHao.setText(infp.getModel());
        machineFlowCode.setText(infp.getFlowNumber());
        machineAgreement.setText(infp.getProtocol());

        // A non-empty heart rate gets the suffix (ms), so 30000 shows as 30000(ms); an empty value
        // stays empty.
        String heartRate = infp.getHeartRate();
        if (!"".equals(heartRate)) {
            heartRate = heartRate + "(ms)";
        }
        machineHeart.setText(heartRate);

        // The bound status depends only on whether the string form of the vehicle id is empty:
        // non-empty shows the bound label, and empty shows the unbound one.
        if (!"".equals(infp.getVehicleId() + "")) {
            machineBindStatus.setText("已绑定");
        } else {
            machineBindStatus.setText("未绑定");
        }

        // The device type code is turned into a string and mapped to a label through
        // ResponseConvertUtil.
        String s = ResponseConvertUtil.deviceTypeCodeToStr(infp.getDeviceType() + "");
        machineType.setText(s);

        // The raw long timestamp goes to TimeUtilDay to become a date-and-time string. If
        // formatting throws, the stack trace is printed and the view keeps its previous text.
        long createTime = infp.getCreateTime();
        try {
            String time = TimeUtilDay.formatTimeYMDandHMS(createTime);
            machineCreatTime.setText(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
