/*
 * Shows a maintenance notice. initView reads startTime, endTime and content from the intent. With
 * both times present, it shows the maintenance window and message, and know_but just closes the
 * screen. Without them, it shows a generic retry message, hides the end time, and know_but closes
 * every tracked activity and ends the process.
 */
package gps.sft.com.ui.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import gps.sft.com.GPSApplication;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.base.mvp.activity.BaseCompatActivity;
import gps.sft.com.util.StringUtil;

/**
 * 系统重启
 */
public class ServiceRestartActivity extends BaseCompatActivity {

    @BindView(R.id.line5)
    TextView endTimeTv;
    @BindView(R.id.line3)
    TextView lin3msg;
    @BindView(R.id.line31)
    TextView lin31msg;
    @BindView(R.id.line4)
    TextView startTimeTv;
    @BindView(R.id.line32)
    TextView lin32msg;
    private String startTime;
    private String endTime;
    private String content;
    /**
     * Set in initView from whether both time extras were present, and read by OnClick to choose
     * between finishing this screen and exiting the app.
     */
    private boolean isRestarting = false;//是否是重新开启服务

    @Override
    protected void initView(Bundle savedInstanceState) {
        startTime = this.getIntent().getStringExtra("startTime");
        endTime = this.getIntent().getStringExtra("endTime");
        content = this.getIntent().getStringExtra("content");

        // Both values must have text. If either one is missing, the generic message in the else
        // branch is shown.
        if (StringUtil.hasText(startTime) && StringUtil.hasText(endTime)) {
            startTimeTv.setText("开始时间：" + startTime);
            endTimeTv.setText("结束时间： " + endTime);
            lin31msg.setVisibility(View.VISIBLE);
            lin32msg.setVisibility(View.VISIBLE);
            lin32msg.setText(content);
            isRestarting = false;
        } else {
            lin3msg.setText("示例平台正在进行系统维护");
            startTimeTv.setText("请5分钟后再试");
            endTimeTv.setVisibility(View.GONE);
            isRestarting = true;
        }
    }

    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.know_but:
                if (isRestarting) {
                    // Closes the activities tracked by GPSApplication and then ends the process,
                    // so the user has to relaunch the app.
                    GPSApplication.closeAllActivityByMap();
                    System.exit(0);
                } else
                    finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.systemrepair;
    }
}
