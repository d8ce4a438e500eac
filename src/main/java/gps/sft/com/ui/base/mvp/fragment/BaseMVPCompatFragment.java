/*
 * MVP fragment base that implements IBaseFragment on top of BaseFragment. initDate, called from
 * onViewCreated, creates the presenter through initPresenter and attaches this fragment as its
 * view, which also triggers the presenter's onStart; onDestroy detaches it. Navigation methods
 * forward to Fragmentation's start, startWithPop, startForResult and popTo, and activity starts go
 * through the host, which must be a BaseCompatActivity. onError replaces BaseFragment's version
 * with the same mapping from codes to actions.
 */
package gps.sft.com.ui.base.mvp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.ui.activity.other.LoginAct;
import gps.sft.com.ui.activity.other.ServiceRestartActivity;
import gps.sft.com.ui.activity.other.WelcomeActivity;
import gps.sft.com.ui.base.mvp.BasePresenter;
import gps.sft.com.ui.base.mvp.IBaseFragment;
import gps.sft.com.ui.base.mvp.activity.BaseCompatActivity;
import gps.sft.com.util.ToastUtils;
import gps.sft.com.util.XMlOperationUtil;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseMVPCompatFragment<P extends BasePresenter> extends BaseFragment implements IBaseFragment {

    public P mPresenter;

    @Override
    public void initDate() {
        super.initDate();
        // initPresenter may return null, in which case nothing is attached and mPresenter stays
        // null.
        mPresenter = (P) initPresenter();
        if (mPresenter != null) {
            // Attachment follows super.initDate, so mActivity and mContext are already set when
            // the presenter's onStart runs.
            mPresenter.attachMV(this);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is detached in onDestroy rather than onDestroyView, so it keeps this view
        // while the view is recreated.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachMV();
        }
    }

    @Override
    public void showWaitDialog(String message) {
        showProgressDialog(message);
    }

    @Override
    public void hideWaitDialog() {
        hideProgressDialog();
    }

    @Override
    public void showToast(String msg) {
        // Uses mContext, which is the application context after initDate, with the short duration.
        ToastUtils.showToast(mContext,msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void back() {
        // The boolean result is dropped; when only one stack entry exists, the back press is not
        // handled here.
        onBackPressedSupport();
    }

    @Override
    public void startNewFragment(SupportFragment targetFragment) {
        start(targetFragment);
    }

    @Override
    public void startNewFragmentWithPop(SupportFragment targetFragment) {
        startWithPop(targetFragment);
    }

    @Override
    public void startNewFragmentForResult(SupportFragment targetFragment, int requestCode) {
        startForResult(targetFragment, requestCode);
    }

    @Override
    public void popToFragment(Class<?> fragmentName, boolean includeSelf) {
        popTo(fragmentName, includeSelf);
    }

    @Override
    public void hideKeybord() {
        hideSoftInput();
    }

    @Override
    public void setOnFragmentResult(int resultCode, Bundle bundle) {
        setFragmentResult(resultCode, bundle);
    }

    /**
     * Each activity start casts mActivity to BaseCompatActivity, so a host of any other type
     * throws ClassCastException.
     */
    @Override
    public void startNewActivity(Class<?> activity) {
        ((BaseCompatActivity) mActivity).startActivity(activity);
    }

    @Override
    public void startNewActivity(Class<?> activity, Bundle data) {
        ((BaseCompatActivity) mActivity).startActivity(activity, data);
    }

    /**
     * The host activity starts the activity, so the result goes to the host's onActivityResult
     * rather than to this fragment.
     */
    @Override
    public void startNewActivityForResult(Class<?> activity, Bundle data, int requestCode) {
        ((BaseCompatActivity) mActivity).startNewActivityForResult(activity, data, requestCode);
    }

    @Override
    public boolean isVisiable() {
        return isSupportVisible();
    }

    @Override
    public Activity getBindActivity() {
        // This is the Activity captured in onAttach.
        return mActivity;
    }

    @Override
    public void onError(Object object) {
        // As in the base class, object must be a BaseReseponseInfo.
        BaseReseponseInfo baseReseponseInfo = (BaseReseponseInfo) object;
        String baseErrMsg = baseReseponseInfo.getMsg();
        int errCode = baseReseponseInfo.getCode();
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
                // The token is cleared in memory and in storage, and then every tracked activity
                // is closed before login starts.
                GPSApplication.token="";
                GPSApplication.closeAllActivityByMap();
                XMlOperationUtil.removePairByKeyFromXml(GPSApplication.getContext(), "token");
                ToastUtils.showToast("请登录!");
                Intent intent = new Intent();
                intent.setClass(GPSApplication.ApplicationContext, LoginAct.class);
                intent.putExtra("i_flag", 1);
                startActivity(intent);
                getTopActivityName(getActivity());
                break;

            case 221://当前版本已无法使用，请选择更新
                // Stores an empty IgnoreVersion value before opening the welcome screen.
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
                // No token is cleared on this path; only the restart screen is opened.
                startActivity(intent801);
                break;
            case 802:
                ToastUtils.showToast("请求超时!");
                break;
            case 803:
                ToastUtils.showToast("请检查网络!");
                break;

            default:
                ToastUtils.showToast(baseErrMsg);
                break;
        }
    }

}
