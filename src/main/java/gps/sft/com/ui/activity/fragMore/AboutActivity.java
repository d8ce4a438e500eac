/*
 * Runs the settings screen, which shows the saved user name and the app version or download state
 * and offers update checking, password change, version introduction, a help popup and web pages
 * for the privacy policy and user agreement. A switch stores the license-marker preference in both
 * the XML store and GPSApplication. A MsgReceiver registered in onCreate forwards download
 * progress to OnProgressChange, which updates the same version row that setDate fills.
 * GPSApplication.isDownLoading links the two, so a screen opened during a download shows the
 * downloading state. The receiver is unregistered in onDestroy.
 */
package gps.sft.com.ui.activity.fragMore;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.tencent.bugly.beta.Beta;

import butterknife.BindView;
import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.pojo.app.VersionInfo;
import gps.sft.com.ui.activity.ProgressChangeInterface;
import gps.sft.com.ui.base.BaseActivityWithTitle;
import gps.sft.com.ui.receiver.MsgReceiver;
import gps.sft.com.util.UIHelper;
import gps.sft.com.util.XMlOperationUtil;

public class AboutActivity extends BaseActivityWithTitle implements View.OnClickListener, ProgressChangeInterface {

    private RelativeLayout rlv_check;
    private TextView version_tv;
    private TextView tv_msg;
    private RelativeLayout rlv_modify_pw;
    /**
     * Registered in onCreate and unregistered in onDestroy; that pairing keeps the registration
     * from outliving the activity.
     */
    private MsgReceiver msgReceiver;
    private TextView user_name;
    /**
     * Built lazily by initpop on the first popup request and then reused.
     */
    private PopupWindow popupWindow;

    @BindView(R.id.switch_showlicense)
    Switch switch_showlicense;
    @BindView(R.id.act_about_rlv_version_introduce)
    RelativeLayout version_introduce;
    @BindView(R.id.introduce_iv)
    ImageView introduce_iv;
    @BindView(R.id.useragree)
    TextView useragree;
    @BindView(R.id.privacy)
    TextView privacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // initView must run before addListener and setDate, because both use the views it looks
        // up.
        initView();
        addListener();
        setDate();
        msgReceiver = new MsgReceiver();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach the receiver, and their progress is then routed
        // to OnProgressChange through setListener.
        filter.addAction("com.example.communication.RECEIVER");
        registerReceiver(msgReceiver, filter);
        msgReceiver.setListener(this);
    }

    private void addListener() {
        rlv_check.setOnClickListener(this);
        rlv_modify_pw.setOnClickListener(this);
        version_introduce.setOnClickListener(this);
        introduce_iv.setOnClickListener(this);
        useragree.setOnClickListener(this);
        privacy.setOnClickListener(this);
        String judge = (String) XMlOperationUtil.getValueByKeyFromXml("isMarkerOnlyCar", String.class, AboutActivity.this);
        // The saved state is applied before the change listener is attached, so restoring it does
        // not trigger a write back to storage.
        if ("1".equals(judge)) {
            switch_showlicense.setChecked(true);
        }
        switch_showlicense.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // "1" means checked and "2" unchecked; the value is saved under the same key
                    // that is read above, so the switch reopens in the same state.
                    GPSApplication.isMarkerShowLicense = "1";
                } else {
                    GPSApplication.isMarkerShowLicense = "2";
                }
                XMlOperationUtil.putKeyAndValueInXml(AboutActivity.this, "isMarkerOnlyCar", GPSApplication.isMarkerShowLicense);
            }
        });
    }

    private void setDate() {
        String username = (String) XMlOperationUtil.getValueByKeyFromXml("username", String.class, AboutActivity.this);
        user_name.setText(username);
        // Mirrors the states of OnProgressChange, so while a download runs the check row stays
        // unclickable and shows a progress placeholder instead of the version.
        if (GPSApplication.isDownLoading) {
            tv_msg.setText("下载中");
            version_tv.setText("正在获取进度");
            rlv_check.setClickable(false);
        } else {
            version_tv.setText(GPSApplication.versionname);
            tv_msg.setText("检查版本");
            rlv_check.setClickable(true);
        }
    }

    private void initView() {
        rlv_check = (RelativeLayout) findViewById(R.id.act_about_rlv_check);
        version_tv = (TextView) findViewById(R.id.act_about_tv_check);
        tv_msg = (TextView) findViewById(R.id.act_about_tvmsg);
        user_name = (TextView) findViewById(R.id.act_about_username);
        rlv_modify_pw = (RelativeLayout) findViewById(R.id.act_about_rlv_pwmodify);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }


    @Override
    protected String setTitle() {
        return "设置";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_about_rlv_check:
                // The update check is handed to the Bugly Beta upgrade call; checkUpdate below is
                // a separate path that does its own request.
                Beta.checkUpgrade();
                break;
            case R.id.act_about_rlv_pwmodify:
                startActivity(new Intent(AboutActivity.this, ModifyPwActivity.class));
                break;
            case R.id.act_about_rlv_version_introduce:
                startActivity(new Intent(AboutActivity.this, IntroduceActivity.class));
                break;
            case R.id.introduce_iv:
                showpop();
                break;
            case R.id.privacy:
                // Both web entries open WebViewActivity with a page address in the "url" extra and
                // a screen title in the "title" extra.
                Intent priv = new Intent();
                priv.setClass(AboutActivity.this, WebViewActivity.class);
                priv.putExtra("url", "https://privacy.example/page_safe");
                priv.putExtra("title", "隐私政策");
                startActivity(priv);

                break;
            case R.id.useragree:
                Intent agree = new Intent();
                agree.setClass(AboutActivity.this, WebViewActivity.class);
                agree.putExtra("url", "https://agreement.example/page_safe");
                agree.putExtra("title", "用户协议");
                startActivity(agree);
                break;
        }
    }

    /**
     * Posts the installed versioncode and lets UIHelper.Version3 decide from the returned
     * VersionInfo whether a newer version exists. When it returns false, a toast says the app is
     * already up to date.
     */
    private void checkUpdate() {
        UIHelper.showDialogForLoading(AboutActivity.this, "", false);
        POSTRequest request = new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.URL_VERSION), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(AboutActivity.this, (String) msg.obj);
                        break;
                    case 123:
                        if (msg.obj != null) {
                            UIHelper.hideDialogForLoading();
                            VersionInfo base = JSON.parseObject(msg.obj.toString(), VersionInfo.class);
                            boolean verSion3 = UIHelper.Version3(AboutActivity.this, base);
                            if (!verSion3)
                                UIHelper.toastOneMsg(AboutActivity.this, "当前已是最新版本");
                        } else {
                            UIHelper.hideDialogForLoading();
                            UIHelper.toastOneMsg(AboutActivity.this, "获取数据失败，请联系技术人员。");
                        }
                        break;
                    default:
                        UIHelper.hideDialogForLoading();
                        BaseReseponseInfo base = JSON.parseObject(msg.obj.toString(), VersionInfo.class);
                }
            }
        }, 123);
        request.addParams("versioncode", GPSApplication.versioncode + "");
        GPSApplication.requestQueue.add(request);
    }

    @Override
    public void OnProgressChange(int progress) {
        // 0 to 99 means downloading: the row is locked and shows the percentage, for example
        // "42%". 100 means done and -1 means failed, and both unlock the row and restore the
        // version name. Any other value leaves the screen unchanged.
        if (progress >= 0 && progress < 100) {
            // The shared flag lets setDate show the downloading state if the screen is reopened
            // mid-download.
            GPSApplication.isDownLoading = true;
            rlv_check.setClickable(false);
            // The label is written only when its text differs, so repeated progress updates don't
            // reset it each time.
            if (!tv_msg.getText().toString().trim().equals("下载中"))
                tv_msg.setText("下载中");
            version_tv.setText(progress + "%");
        } else if (progress == 100) {
            GPSApplication.isDownLoading = false;
            rlv_check.setClickable(true);
            if (!tv_msg.getText().toString().trim().equals("检查版本"))
                tv_msg.setText("检查版本");
            version_tv.setText(GPSApplication.versionname);
        } else if (progress == -1) {
            GPSApplication.isDownLoading = false;
            rlv_check.setClickable(true);
            if (!tv_msg.getText().toString().trim().equals("检查版本"))
                tv_msg.setText("检查版本");
            version_tv.setText(GPSApplication.versionname);
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy matches the registerReceiver call in onCreate;
        // otherwise Android reports the receiver as leaked.
        unregisterReceiver(msgReceiver);
        super.onDestroy();
    }

    public void initpop() {
        popupWindow = new PopupWindow();
        View inflate = LayoutInflater.from(AboutActivity.this).inflate(R.layout.intorduce, null);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 150 dp is converted to pixels so the popup has the same physical width on every screen
        // density.
        popupWindow.setWidth(DensityUtil.dp2px(150));
        popupWindow.setContentView(inflate);
        // A background drawable is set together with outside-touchable and focusable, so touching
        // outside the popup or pressing back closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming that showpop applies, however the popup is closed.
                setBackgroundAlpha(1f);
            }
        });

    }

    private void showpop() {
        if (popupWindow == null) {
            initpop();
        }
        // Dims the activity window first; the popup is its own window, so it stays at full
        // brightness while centered over the decor view.
        setBackgroundAlpha(0.5f);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * popwindow显示的时候，背景变暗
     *
     * @param bgAlpha:1,正常不透明度；0透明
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
