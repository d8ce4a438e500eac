// Stand-in for Fragmentation (me.yokeyword.fragmentation): fragment side over the support FragmentManager (written from this app's callers)
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Fragments are tagged with their class name (find* looks them up by it) and roots and started
 * fragments go on the back stack under that name. Visible = resumed, not hidden, user-visible
 * and inside a visible parent; onLazyInitView runs the first time that becomes true.
 */
public class SupportFragment extends Fragment {
    private boolean mSupportVisible;
    private boolean mLazyInitDone;
    private Bundle mSavedState;

    private SupportFragment mResultTarget;
    private int mRequestCode;
    private int mResultCode = Activity.RESULT_CANCELED;
    private Bundle mResultData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) {
            updateVisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mResultTarget != null && isRemoving()) {
            SupportFragment target = mResultTarget;
            mResultTarget = null;
            target.onFragmentResult(mRequestCode, mResultCode, mResultData);
        }
    }

    /**
     * Unlike Fragmentation, which also calls onSupportVisible and onSupportInvisible on each
     * change, this stub only records the flag, runs onLazyInitView the first time the fragment
     * turns visible, and passes the recheck down to child fragments.
     */
    private void updateVisible() {
        Fragment parent = getParentFragment();
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint()
                && (!(parent instanceof SupportFragment) || ((SupportFragment) parent).isSupportVisible());
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible && !mLazyInitDone) {
            mLazyInitDone = true;
            onLazyInitView(mSavedState);
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateVisible();
                }
            }
        }
    }

    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    /**
     * @return true when the back press was handled here
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            SupportFragment f = toFragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) {
                ft.hide(f);
            }
        }
        ft.commitNowAllowingStateLoss();
    }

    public void showHideFragment(SupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    /**
     * With no hideFragment, every other shown fragment of the same container is hidden.
     */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show(showFragment);
        if (hideFragment != null) {
            ft.hide(hideFragment);
        } else {
            for (Fragment f : fm.getFragments()) {
                if (f != showFragment && f.getId() == showFragment.getId() && !f.isHidden()) {
                    ft.hide(f);
                }
            }
        }
        ft.commitNowAllowingStateLoss();
    }

    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return find(getChildFragmentManager(), fragmentClass);
    }

    public void start(SupportFragment toFragment) {
        push(getFragmentManager(), getId(), this, toFragment, animator());
    }

    public void startForResult(SupportFragment toFragment, int requestCode) {
        toFragment.mResultTarget = this;
        toFragment.mRequestCode = requestCode;
        start(toFragment);
    }

    /**
     * This fragment leaves the back stack first, so back from the new one goes to the one before.
     */
    public void startWithPop(SupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        int containerId = getId();
        FragmentAnimator animator = animator();
        fm.popBackStackImmediate();
        Fragment top = null;
        List<Fragment> added = fm.getFragments();
        for (int i = added.size() - 1; i >= 0 && top == null; i--) {
            Fragment f = added.get(i);
            if (f.getId() == containerId && !f.isHidden()) {
                top = f;
            }
        }
        push(fm, containerId, top, toFragment, animator);
    }

    public void pop() {
        getFragmentManager().popBackStackImmediate();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        getFragmentManager().popBackStackImmediate(targetFragmentClass.getName(),
                includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    public void hideSoftInput() {
        View view = getView();
        FragmentActivity activity = getActivity();
        if (view == null || activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private FragmentAnimator animator() {
        FragmentActivity activity = getActivity();
        return activity instanceof SupportActivity ? ((SupportActivity) activity).getFragmentAnimator() : null;
    }

    static void loadRoot(FragmentManager fm, int containerId, SupportFragment toFragment) {
        push(fm, containerId, null, toFragment, null);
    }

    private static void push(FragmentManager fm, int containerId, Fragment hide, SupportFragment to, FragmentAnimator animator) {
        String tag = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        if (animator != null) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
        ft.add(containerId, to, tag);
        if (hide != null) {
            ft.hide(hide);
        }
        ft.addToBackStack(tag).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    @SuppressWarnings("unchecked")
    static <T extends SupportFragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        return (T) fm.findFragmentByTag(fragmentClass.getName());
    }

    /**
     * Offers the back press to the top shown fragment of fm: its children first, then itself.
     */
    static boolean dispatchBack(FragmentManager fm) {
        List<Fragment> added = fm.getFragments();
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment f = added.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                return dispatchBack(f.getChildFragmentManager())
                        || ((SupportFragment) f).onBackPressedSupport();
            }
        }
        return false;
    }
}
