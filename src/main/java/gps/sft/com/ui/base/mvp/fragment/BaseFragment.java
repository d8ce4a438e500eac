/*
 * Base for the app's Fragmentation fragments. onAttach records the host activity and onCreateView
 * inflates getLayoutId. onViewCreated then sets TAG, binds ButterKnife, and calls getBundle with
 * the arguments, then initDate, then initUI, so subclasses get their arguments and setup before
 * building views. Back presses pop the fragment stack while it holds more than one entry. onError
 * maps server response codes to toasts, a forced return to login that closes every tracked
 * activity, a redirect to the welcome screen, or the service restart screen.
 */
package gps.sft.com.ui.base.mvp.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.ui.activity.other.LoginAct;
import gps.sft.com.ui.activity.other.ServiceRestartActivity;
import gps.sft.com.ui.activity.other.WelcomeActivity;
import gps.sft.com.util.ToastUtils;
import gps.sft.com.util.UIHelper;
import gps.sft.com.util.XMlOperationUtil;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment {
    protected Context mContext;
    private GPSApplication mApplication;
    protected Activity mActivity;
    private Unbinder bind;
    protected String TAG;
    public View Mview;
    @Override
    public void onAttach(Context context) {
        // The context must be an Activity; otherwise this cast throws.
        mActivity = (Activity) context;
        // initDate later replaces mContext with the application context.
        mContext=context;
        super.onAttach(context);
    }

    /**
     * 初始化布局实现方法
     */
    public abstract int getLayoutId();


    /**
     * 初始化View实现方法
     * savedInstanceState：加载中断时的状态
     */
    public abstract void initUI(View v, Bundle savedInstanceState);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated with a null parent, so the layout params on its root element are
        // not resolved against container.
        Mview = inflater.inflate(getLayoutId(), null);

        return Mview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TAG = this.getClass().getSimpleName();
        // The Unbinder is released in onDestroyView, which ties the binding to the view's lifetime
        // rather than the fragment's.
        bind = ButterKnife.bind(this, view);
        // Arguments are null when none were set, and getBundle receives them as they are.
        getBundle(getArguments());
        initDate();
        initUI(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bind != null) {
            bind.unbind();
        }
    }

    public void getBundle(Bundle bundle) {

    }

    public void initDate() {
        // From here on mContext is the application context, and the progress dialog and toasts use
        // that context.
        mContext = GPSApplication.getContext();
        // This needs mActivity, so initDate only works after onAttach.
        mApplication = (GPSApplication) mActivity.getApplication();
    }


    /**
     * 给 如果想要响应back按钮需要重写的 回调方法
     */
    @Override
    public boolean onBackPressedSupport() {
        // Example: with two stacked fragments, back pops to one and returns true; with one left,
        // it returns false so the host activity handles back.
        if (getFragmentManager().getBackStackEntryCount()>1) {
            pop();
            return true;
        } else {
            return false;
        }
    }


    protected void showProgressDialog(String msg) {
        // The dialog cannot be cancelled, and it is shown on mContext, which after initDate is the
        // application context.
        UIHelper.showDialogForLoading(mContext, msg, false);

    }

    protected void hideProgressDialog() {
        UIHelper.hideDialogForLoading();
    }

    /**
     * 获取当前运行栈顶activity名称
     * @param context
     * @return
     */
    public static String getTopActivityName(Context context) {
        String topActivityClassName=null;
        ActivityManager activityManager =
                (ActivityManager) (context.getSystemService(android.content.Context.ACTIVITY_SERVICE ));
        // Only one task is requested, the one in front.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1) ;
        if(runningTaskInfos != null){
            ComponentName f=runningTaskInfos.get(0).topActivity;
            // Keeps only the simple class name; for a.b.LoginAct the result is LoginAct.
            String[] split = f.getClassName().split("\\.");
            topActivityClassName= split[split.length-1];
            Log.i("SQS","topActivityName="+topActivityClassName);
        }
        // Null is returned when the task list is null.
        return topActivityClassName ;
    }

    public void onError(Object object) {
        BaseReseponseInfo baseReseponseInfo = (BaseReseponseInfo) object;
        String baseErrMsg = baseReseponseInfo.getMsg();
        int errCode = baseReseponseInfo.getCode();
        // Example: code 206 only shows a toast, while codes 210 and 212 also clear the token,
        // close every activity tracked by the application, and open login.
        switch (errCode) {
            case 205:
                ToastUtils.showToast("用户已过期!");
                break;
            case 206:
                ToastUtils.showToast("用户不存在!");
                break;
            case 2120:
                ToastUtils.showToast("密码错误!");
                break;
            case 210://获取数据错误,前往登录界面重新登录
                GPSApplication.token="";
                GPSApplication.closeAllActivityByMap();
                XMlOperationUtil.removePairByKeyFromXml(GPSApplication.getContext(), "token");
                ToastUtils.showToast("请登录!");
                Intent intent = new Intent();
                intent.setClass(GPSApplication.ApplicationContext, LoginAct.class);
                intent.putExtra("i_flag", 1);
                startActivity(intent);
                // The returned name is discarded, so this call only logs the top activity.
                getTopActivityName(getActivity());
                break;

            case 221://当前版本已无法使用，请选择更新
                // An empty IgnoreVersion value is stored before the welcome screen opens.
                XMlOperationUtil.putKeyAndValueInXml(getActivity(), "IgnoreVersion", "");
                ToastUtils.showToast("当前版本已无法使用，请选择更新");
                Intent intentWelcom = new Intent();
                intentWelcom.setClass(GPSApplication.ApplicationContext, WelcomeActivity.class);
                startActivity(intentWelcom);
                break;

            case 333://不做处理
                break;

            case 212:
                GPSApplication.token="";
                GPSApplication.closeAllActivityByMap();
                XMlOperationUtil.removePairByKeyFromXml(GPSApplication.getContext(), "token");
                ToastUtils.showToast("用户已过期!");
                Intent intent212 = new Intent();
                intent212.setClass(GPSApplication.ApplicationContext, LoginAct.class);
                intent212.putExtra("i_flag", 1);
                startActivity(intent212);
                getTopActivityName(getActivity());
                break;
            case 404://找不到资源
                ToastUtils.showToast("找不到资源!");

                break;
            case 804:
                ToastUtils.showToast("数据格式错误!");
                break;
            case 801:
                //服务器出现问题，跳转到服务重启检测界面
                Intent intent801 = new Intent();
                intent801.setClass(GPSApplication.ApplicationContext, ServiceRestartActivity.class);
                startActivity(intent801);
                break;
            case 802:
                ToastUtils.showToast("请求超时!");
                break;
            case 803:
                ToastUtils.showToast("请检查网络!");
                break;

            default:
                // Any code not listed shows the server message unchanged.
                ToastUtils.showToast(baseErrMsg);
                break;
        }
    }

    private boolean isActivityTop(Class cls, Context context){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getRunningTasks(1).get(0).topActivity.getClassName().equals(cls.getName());
    }

}
