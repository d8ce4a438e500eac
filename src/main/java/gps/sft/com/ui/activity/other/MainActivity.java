/*
 * Hosts the main screen. On first creation it loads RootMainFragment into fl_container. initView
 * restores the saved login session from stored key values into GPSApplication's static fields. The
 * back key either sends the task to the background while a download is running, or needs two
 * presses within two seconds before the process exits.
 */
package gps.sft.com.ui.activity.other;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import gps.sft.com.GPSApplication;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.base.mvp.activity.BaseCompatActivity;
import gps.sft.com.ui.fragment.rootfragment.RootMainFragment;
import gps.sft.com.util.StringUtil;
import gps.sft.com.util.XMlOperationUtil;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class MainActivity extends BaseCompatActivity {
    /**
     * Time in milliseconds of the last back press that showed the exit prompt. Starting at 0 means
     * the first press always prompts.
     */
    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //取消透明状态栏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // After the activity is recreated, the restored fragment is already present, so loading
        // another one here would stack a duplicate root.
        if (findFragment(RootMainFragment.class) == null) {
            loadRootFragment(R.id.fl_container, RootMainFragment.newInstance());
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //初始化保存数据
        String token = (String) XMlOperationUtil.getValueByKeyFromXml("token", String.class, this);
        String clientId = (String) XMlOperationUtil.getValueByKeyFromXml("clientId", String.class, this);
        String accountname = (String) XMlOperationUtil.getValueByKeyFromXml("username", String.class, this);
        String userpw = (String) XMlOperationUtil.getValueByKeyFromXml("userpw", String.class, this);
        String imageUrl = (String) XMlOperationUtil.getValueByKeyFromXml("imageUrl", String.class, this);
        String qxstr = (String) XMlOperationUtil.getValueByKeyFromXml("qxstr", String.class, this);
        String clientName = (String) XMlOperationUtil.getValueByKeyFromXml("clientName", String.class, this);
        // The session is restored only when all six of these values have text. imageUrl is not
        // checked, so an empty or null imageUrl still overwrites userIconUrl whenever the others
        // are present.
        if (StringUtil.hasText(token) && StringUtil.hasText(clientId) && StringUtil.hasText(accountname) && StringUtil.hasText(userpw) && StringUtil.hasText(qxstr) && StringUtil.hasText(clientName)) {
            GPSApplication.token = token;
            GPSApplication.clientId = clientId;
            GPSApplication.setAccountname(accountname);
            GPSApplication.userIconUrl = imageUrl;
            GPSApplication.qxstr = qxstr;
            GPSApplication.clientNmae = clientName;
        }
        // This runs even when the stored values are incomplete, so qxlist is built from whatever
        // qxstr GPSApplication already holds.
        GPSApplication.qxlist = StringUtil.stringToList(GPSApplication.qxstr);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // 设置横向动画
        return new DefaultHorizontalAnimator();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (GPSApplication.isDownLoading) {
                    // 把程序挂到后台，让其在后台下载
                    moveTaskToBack(false);
                    return true;
                } else {
                    long secondTime = System.currentTimeMillis();
                    // Example: a press at 10000 ms shows the toast and sets firstTime to 10000. A
                    // press at 11500 gives a difference of 1500, which is not over 2000, so the
                    // app exits. A press at 12500 instead gives 2500, so the prompt shows again
                    // and the window restarts from there.
                    if (secondTime - firstTime > 2000) {
                        Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        firstTime = secondTime;
                        return true;
                    } else {
                        // Ends the whole process at once instead of finishing only this activity.
                        System.exit(0);
                    }
                }
            }
        }
        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
}
