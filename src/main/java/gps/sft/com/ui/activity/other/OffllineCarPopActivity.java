/*
 * Pop-up that shows a count of offline vehicles, taken from the intent extra "vs". Tapping close
 * sends that count to the server in a POST and then finishes. Tapping lookInfo opens
 * OfflineCarListActivity and finishes. The server's reply comes back to a Handler, which shows a
 * toast or passes an error to onError.
 */
package gps.sft.com.ui.activity.other;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;

import butterknife.BindView;

import gps.sft.com.GPSApplication;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.pojo.home.HomeDateInfo;
import gps.sft.com.ui.activity.fragHome.OfflineCarListActivity;
import gps.sft.com.ui.base.mvp.activity.BaseCompatActivity;

/**
 * 离线车辆展示界面
 */
public class OffllineCarPopActivity extends BaseCompatActivity {
    @BindView(R.id.carTotal1)
    TextView carTotal1;
    /**
     * Defaults to 0 when the launching intent has no "vs" extra.
     */
    private int num;

    @Override
    protected void initView(Bundle savedInstanceState) {
        num = this.getIntent().getIntExtra("vs", 0);
        carTotal1.setText(num + "");
    }

    /**
     * Called by the binding for both clickable views. In the close branch the request is queued
     * before finish, so its reply is handled by the Handler after the activity starts closing.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.closeIv:
                confirmOfflineCar(num + "");
                finish();
                break;
            case R.id.lookInfo:
                startActivity(OfflineCarListActivity.class);
                finish();
                break;
        }
    }

    public void confirmOfflineCar(String num) {
        // The Handler picks a branch by msg.what. 1 shows msg.obj as a toast. 123, the same value
        // passed as the last constructor argument, is ignored. Any other value parses msg.obj as
        // HomeDateInfo JSON and passes it to onError.
        POSTRequest req = new POSTRequest("离线车辆确认", UrlConfig.getURLPreFix(UrlConfig.OFFLINECAR_CONFIRM), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        showToast(msg.obj.toString());
                        break;
                    case 123:
                        break;
                    default:
                        HomeDateInfo error = JSON.parseObject(msg.obj.toString(), HomeDateInfo.class);
                        onError(error);
                        break;
                }
            }
        }, 123);

        // The count is sent as text under the key "num".
        req.addParams("num", num);//请求参数
        // Sets a 10-second timeout with the default retry count. A backoff multiplier of 0 means
        // every retry keeps the same 10000 ms timeout.
        req.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 0.0F));
        GPSApplication.requestQueue.add(req);
    }

    @Override
    public int getLayoutId() {
        return R.layout.offlinepop;
    }
}
