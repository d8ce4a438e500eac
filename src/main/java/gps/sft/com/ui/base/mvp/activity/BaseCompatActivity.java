/*
 * Base for the app's activities. onCreate registers the activity in the application's map, sets
 * the layout from getLayoutId, makes the status bar translucent, binds ButterKnife views, and then
 * runs initDate before initView, so anything a subclass sets up in initDate is ready when its
 * views are built. onDestroy undoes the registration and the binding. onError routes server
 * responses by code: two codes clear the stored token and open the login screen, one opens the
 * service restart screen, and any other code shows the message in a toast.
 */
package gps.sft.com.ui.base.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.ui.activity.other.LoginAct;
import gps.sft.com.ui.activity.other.ServiceRestartActivity;
import gps.sft.com.ui.base.mvp.IBaseActivity;
import gps.sft.com.util.ToastUtils;
import gps.sft.com.util.UIHelper;
import gps.sft.com.util.XMlOperationUtil;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseCompatActivity extends SupportActivity implements IBaseActivity {
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GPSApplication.putActivityInfoToMap(this);//将当前onCreate的activity存放在Map中
        // setContentView is called through this object, so a subclass that overrides it, as the
        // titled MVP base does, can wrap the layout before views are bound.
        setContentView(getLayoutId());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
        // Binding must follow setContentView, because ButterKnife finds views in the inflated
        // layout. The Unbinder is kept so onDestroy can release it.
        unbinder = ButterKnife.bind(this);
        // initDate runs before initView, so whatever it prepares, such as a presenter, is
        // available while the view is initialised.
        initDate();
        initView(savedInstanceState);
    }

    /**
     * 初始化布局实现方法
     */
    public abstract int getLayoutId();

    /**
     * 初始化数据实现方法
     */
    protected void initDate() {

    }

    /**
     * 初始化View实现方法
     * savedInstanceState：加载中断时的状态
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Toast 显示
     *
     * @param message
     */
    @Override
    public void showToast(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void showProgressDialog(String message, boolean choosableCancle) {
        // The dialog is shown on this activity via getCContext, and the third argument decides
        // whether the user can cancel it.
        UIHelper.showDialogForLoading(getCContext(), message, choosableCancle);
    }

    @Override
    public void hideProgressDialog() {
        UIHelper.hideDialogForLoading();
    }

    /**
     * 跳转Activity
     *
     * @param clazz
     */
    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * 跳转Activity, 携带参数
     *
     * @param activity
     * @param intent
     */
    @Override
    public void startActivity(Class<?> activity, Intent intent) {
        // The caller's Intent is reused, so its extras are kept; only its target class is
        // replaced.
        intent.setClass(this, activity);
        startActivity(intent);
    }

    /**
     * 跳转Activity, 携带参数
     *
     * @param cla
     * @param bundle
     */
    @Override
    public void startActivity(Class<?> cla, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cla);
        // A null bundle is allowed and simply starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void startNewActivityForResult(Class<?> cls, Bundle bundle,
                                          int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to this activity's onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GPSApplication.removeActivityInfoFromMap(this);//将当前activity从Map中移除
        // Releases the ButterKnife view references once the activity is torn down.
        unbinder.unbind();
    }


    /**
     * 处理异常情况的回调
     *
     * @param object
     */
    @Override
    public void onError(Object object) {
        // object must be a BaseReseponseInfo; any other type throws ClassCastException at this
        // cast.
        BaseReseponseInfo baseReseponseInfo = (BaseReseponseInfo) object;
        String baseErrMsg = baseReseponseInfo.getMsg();
        int errCode = baseReseponseInfo.getCode();
        // Example: code 210 clears the token and opens login with its own message, while an
        // unlisted code such as 500 only shows getMsg() in a toast.
        switch (errCode) {
            case 212:
                toLoginActivity("用户已过期");
                break;
            case 210://账号在其他设备登陆，请重新登录
                toLoginActivity("该账号在其他设备登陆，请重新登录!");
                break;
            case 801:
                //服务器出现问题，跳转到服务重启检测界面
                Intent intent = new Intent();
                // Unlike the login cases, no token is cleared here; the user is only sent to the
                // service restart screen.
                intent.setClass(GPSApplication.ApplicationContext, ServiceRestartActivity.class);
                startActivity(intent);
                break;
            default:
                UIHelper.toastOneMsg(this, baseErrMsg);
                break;
        }
    }

    /**
     * 隐藏软键盘
     *
     * @return 是否隐藏成功
     */
    protected boolean hiddenKeyboard() {
        //隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no input method service there is nothing to hide, so the method reports success.
        if (inputMethodManager == null) {
            return true;
        }
        View currentFocus = getCurrentFocus();
        // Without a focused view there is no window token to pass, and this is also treated as
        // success.
        if (currentFocus == null) {
            return true;
        }
        // The result is whatever hideSoftInputFromWindow returns for the focused view's window.
        return inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    /**
     * 跳转到登录界面
     *
     * @param msg
     */
    private void toLoginActivity(String msg) {
        // The token is cleared in memory and then removed from the stored XML pairs, so neither
        // copy remains.
        GPSApplication.token="";
        XMlOperationUtil.removePairByKeyFromXml(this, "token");
        UIHelper.toastOneMsg(this, msg);
        Intent destroyActivityIntent = new Intent();
        destroyActivityIntent.setClass(GPSApplication.ApplicationContext, LoginAct.class);
        // The i_flag extra is set to 1 for LoginAct to read.
        destroyActivityIntent.putExtra("i_flag", 1);
        startActivity(destroyActivityIntent);


    }

    @Override
    public Context getCContext() {
        // Returns the activity itself, so dialogs opened through getCContext belong to this
        // window.
        return this;
    }




}
