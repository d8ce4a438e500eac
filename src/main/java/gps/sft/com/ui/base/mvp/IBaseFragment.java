/*
 * Contract a fragment view offers its presenter: a waiting dialog, toasts, navigation on the
 * Fragmentation stack (start, start with pop, start for result, pop to a class), keyboard hiding,
 * fragment results, and activity starts routed through the host activity. The MVP fragment base
 * attaches the presenter returned by initPresenter during its setup.
 */
package gps.sft.com.ui.base.mvp;

import android.app.Activity;
import android.os.Bundle;

import me.yokeyword.fragmentation.SupportFragment;

public interface IBaseFragment {
    public BasePresenter initPresenter();

    void showWaitDialog(String message);

    void hideWaitDialog();

    void showToast(String msg);

    void back();//关闭fragment

    void startNewFragment(SupportFragment targetFragment);//默认的方式进行fragment的开启

    void startNewFragmentWithPop(SupportFragment targetFragment);//启动新fragment并关闭当前fragment

    void startNewFragmentForResult(SupportFragment targetFragment, int requestCode);//返回值的开启方式和销毁方式

    void popToFragment(Class<?> fragmentName, boolean includeSelf);//弹出栈直到指定的fragment

    void hideKeybord();//隐藏键盘

    void setOnFragmentResult(int resultCode, Bundle bundle);//设置fragment 返回的结果

    void startNewActivity(Class<?> activity);//启动新的activity

    void startNewActivity(Class<?> activity, Bundle bundle);

    void startNewActivityForResult(Class<?> activity, Bundle bundle, int requestCode);// 返回值的启动

    public boolean isVisiable();

    public Activity getBindActivity();


    void onError(Object object);

}
