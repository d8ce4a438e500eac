/*
 * Fills three text views with the installed version name from AppUtils and with fixed release-note
 * text; the screen title comes from setTitle.
 */
package gps.sft.com.ui.activity.fragMore;

import android.os.Bundle;
import android.widget.TextView;

import com.pilot.common.utils.AppUtils;

import gps.sft.com.GPSApplication;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.base.BaseActivityWithTitle;

public class IntroduceActivity extends BaseActivityWithTitle {

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The version name is read through the application context rather than this activity.
        versiondate.setText("版本:  " + AppUtils.getVersionName(GPSApplication.getContext()));
        versiontime.setText("时间:  2020-10-29");
        versioncontent.setText("内容: \n1.新增回传时间申请\n2.修复库存显示异常");
    }

    TextView versiondate;
    TextView versiontime;
    TextView versioncontent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_introduce;
    }

    @Override
    protected String setTitle() {
        return "版本介绍";
    }
}
