/*
 * Shows a vehicle record as three tabs, each a fragment stacked in fl_tent. All three fragments
 * are added once and then hidden or shown, so switching tabs keeps their state. The buttons array
 * and changeBut keep the tab highlight in step with the visible fragment. When the intent carries
 * a non-empty "d_name", the record is fetched once and the same parsed object is handed to all
 * three fragments.
 */
package gps.sft.com.ui.activity.fragGps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.pojo.car.CarDetailInfp;
import gps.sft.com.ui.base.BaseActivityWithTitle;
import gps.sft.com.ui.fragment.carmsgfragment.CarMsgFragment;
import gps.sft.com.ui.fragment.carmsgfragment.LoanMsgFragment;
import gps.sft.com.ui.fragment.carmsgfragment.MachineMsgFragment;

public class RecordActivity extends BaseActivityWithTitle {
    @BindView(R.id.act_about_rlv_carmsg)
    Button act_about_rlv_carmsg;
    @BindView(R.id.act_about_rlv_loanmsg)
    Button act_about_rlv_loanmsg;
    @BindView(R.id.act_about_rlv_machinemsg)
    Button act_about_rlv_machinemsg;
    private CarMsgFragment carMsgFragment;
    private LoanMsgFragment loanMsgFragment;
    private MachineMsgFragment machineMsgFragment;
    /**
     * Fragment currently shown; switchFrag hides it before showing the new one.
     */
    private Fragment currenFragment;
    /**
     * Indexes 0 to 2 match the positions that onClick passes to changeBut.
     */
    private Button[] buttons;
    private String deviceName;

    @Override
    protected void initDate() {
        super.initDate();
        deviceName = getIntent().getStringExtra("d_name");
        // With no name, or an empty one, no request is made and the fragments keep their initial
        // content.
        if (deviceName != null && deviceName.length() > 0) {
            getCarMsg(deviceName);//获取车辆档案信息
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // onClick and getCarMsg both use the fragment fields set here, so those must exist before
        // a click or a response arrives.
        initFrag();
        act_about_rlv_carmsg.setSelected(true);
        buttons = new Button[3];
        buttons[0] = act_about_rlv_carmsg;
        buttons[1] = act_about_rlv_loanmsg;
        buttons[2] = act_about_rlv_machinemsg;
    }

    private void initFrag(){
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        carMsgFragment=CarMsgFragment.newInstance();
        loanMsgFragment=LoanMsgFragment.newInstance();
        machineMsgFragment=MachineMsgFragment.newInstance();
        // All three go into the same container in one transaction and two are hidden, so only the
        // car tab is visible after commit.
        fragmentTransaction.add(R.id.fl_tent,carMsgFragment);
        fragmentTransaction.add(R.id.fl_tent,loanMsgFragment);
        fragmentTransaction.add(R.id.fl_tent,machineMsgFragment);
        fragmentTransaction.hide(loanMsgFragment);
        fragmentTransaction.hide(machineMsgFragment);
        fragmentTransaction.show(carMsgFragment).commit();
        currenFragment=carMsgFragment;
    }

    /**
     * Marks only the button at position as selected with white text and turns the rest black; a
     * position outside 0 to 2 leaves all three unselected.
     */
    public void changeBut(int position){
        for(int i=0;i<buttons.length;i++){
            if(i==position){
                buttons[i].setSelected(true);
                buttons[i].setTextColor(Color.WHITE);
            }else{
                buttons[i].setSelected(false);
                buttons[i].setTextColor(Color.BLACK);
            }
        }
    }

    @OnClick({R.id.act_about_rlv_carmsg, R.id.act_about_rlv_loanmsg, R.id.act_about_rlv_machinemsg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_about_rlv_carmsg:
                switchFrag(carMsgFragment);
                changeBut(0);
                break;
            case R.id.act_about_rlv_loanmsg:
                switchFrag(loanMsgFragment);
                changeBut(1);
                break;
            case R.id.act_about_rlv_machinemsg:
                switchFrag(machineMsgFragment);
                changeBut(2);
                break;
        }
    }

    /**
     * Swaps visibility only for a fragment that is already added, but currenFragment is updated
     * either way. Clicking the current tab hides and shows the same fragment.
     */
    public void switchFrag(Fragment fragment){
        if(fragment.isAdded()){
            getSupportFragmentManager().beginTransaction().hide(currenFragment).show(fragment).commit();
        }
        currenFragment=fragment;
    }

    /**
     * 获取车辆档案信息
     */
    public void getCarMsg(String deviceName) {
        showProgressDialog("加载中，请稍候", false);
        Handler mHanlder = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The progress dialog closes on every result, before the code is checked.
                hideProgressDialog();
                switch (msg.what) {
                    case 1:
                        showToast(msg.obj.toString());
                        break;
                    case 123:
                        // A 123 response with a body is parsed once as CarDetailInfp, and that one
                        // object goes to all three fragments.
                        if (msg.obj != null) {
                            CarDetailInfp carDetailInfp = JSON.parseObject(msg.obj.toString(), CarDetailInfp.class);
                            carMsgFragment.setContent(carDetailInfp);
                            machineMsgFragment.setContent(carDetailInfp);
                            loanMsgFragment.setContent(carDetailInfp);
                        }
                        break;
                    default:
                        // Other codes parse the body through CarDetailInfp into a
                        // BaseReseponseInfo and hand it to onError.
                        BaseReseponseInfo baseReseponseInfo = JSON.parseObject(msg.obj.toString(), CarDetailInfp.class);
                        onError(baseReseponseInfo);
                        break;
                }
            }
        };
        POSTRequest request = new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.URL_CAR_MSG), mHanlder, 123);
        request.addParams("deviceName", deviceName);
        // 15000 ms timeout, one retry, and no growth of the timeout between tries.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 0.0f));
        GPSApplication.requestQueue.add(request);
    }

    @Override
    public int getLayoutId() {
        return R.layout.record;
    }

    @Override
    protected String setTitle() {
        return "车辆档案";
    }
}
