/*
 * Shows a fixed help page: initView fills four answer TextViews with built-in text, while the
 * layout id and title come from the overrides below.
 */
package gps.sft.com.ui.activity.other;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.base.BaseActivityWithTitle;

public class OfflineIntroduceActivity extends BaseActivityWithTitle {
    @BindView(R.id.answer1)
    TextView answer1;
    @BindView(R.id.answer2)
    TextView answer2;
    @BindView(R.id.answer3)
    TextView answer3;
    @BindView(R.id.answer4)
    TextView answer4;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Each answer uses \r\n breaks to split it into headed sections and numbered items. The
        // four views must already be bound when initView runs, or these calls fail.
        answer1.setText("信号问题\r\n车辆可能进入隧道，地下车库,信号干扰区域，无法正常接收GPS信号\r\n" +
                "设备问题\r\n1.物联卡松动或欠费\r\n2.设备没有接在常电或ACC上，例如行车记录仪\r\n" +
                "人为因素\r\n设备异常拆除损坏");
        answer2.setText("1.确定物联卡正常与否\r\n2.判断无线设备是否正常，必要情况下可以缩短无线设备回传时间\r\n" +
                "3.可根据交管平台继续追车\r\n4.联系我们 400-555-0100");
        answer3.setText("目的地不在已知公路上，可能在小路或窄路上，导航只支持离目的地最近的已知公路附近，剩余距离无法导航，用户可切换至追踪功能继续追车");
        answer4.setText("1.定位类型分为基站定位和卫星定位，当为基站定位时，可能有所偏差\r\n" +
                " 2.可打开周边车辆，将会显示方圆2km内所有车辆");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_offlineintroduce;
    }

    @Override
    protected String setTitle() {
        return "离线说明书";
    }
}
