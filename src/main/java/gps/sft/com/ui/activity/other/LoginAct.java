/*
 * Login screen with two card faces, an account/password form and a phone/SMS-code form, swapped by
 * a flip animation. The phone option appears only when AppConfig.isCanPhoneLogin is set. onClick
 * reads the fields and hands them to the LoginContract presenter. The presenter reports back
 * through AccoutLoginSuccess or PhoneLoginSuccess, which open MainActivity and close this screen.
 * A logo tap can open a server-choice popup, and the phone buttons dial a number once CALL_PHONE
 * is granted through EasyPermissions.
 */
package gps.sft.com.ui.activity.other;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import gps.sft.com.contract.LoginContract;
import gps.sft.com.control.AppConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.app.UserInfo;
import gps.sft.com.presenter.LoginPresenter;
import gps.sft.com.ui.base.mvp.BasePresenter;
import gps.sft.com.ui.base.mvp.activity.BaseMvpCompatAcitity;
import gps.sft.com.ui.view.popwindow.PersonalPopupWindow;
import gps.sft.com.util.NoDoubleClickUtil;
import gps.sft.com.util.PhoneCallUtils;
import gps.sft.com.util.XMlOperationUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class LoginAct extends BaseMvpCompatAcitity<LoginContract.LoginPrensenter> implements LoginContract.ILoginView, EasyPermissions.PermissionCallbacks {
    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    public BasePresenter initPresenter() {
        return LoginPresenter.newInstance();
    }

    Button actLoginLogin;
    EditText actLoginUsername, actLoginPw;

    //换成手机号验证码登录
    TextView changToPhone_tv;

    //个人和管理员按钮
    ImageButton phonepage_admin_but, phonepage_person_but;

    //------------------------手机号码验证码登录---------------------------------
    Button loginPhoneloginLoginBut, loginPhoneloginTelBut;
    EditText loginPhoneloginTelEt, loginPhoneloginSmscodeEt;
    TextView getcode_tv;

    @Override
    protected void initDate() {
        super.initDate();

        // Reads the saved username from the XML preference store as a String.
        String username = (String) XMlOperationUtil.getValueByKeyFromXml("username", String.class, this);
        // The saved user name fills its field only when it is non-empty, so the hint stays
        // visible otherwise. The session keeps only the password's MD5, so the password is typed.
        if (username != null && username.length() > 0) {
            actLoginUsername.setText(username);
        }

    }

    //呼叫电话
    Button loginActTel;

    FrameLayout bgLin;
    LinearLayout AccoutloginRootview, PhoneloginRootview;
    private AnimatorSet mLeftInSet;//加载动画，从左侧进入到界面
    private AnimatorSet mRightOutSet;//加载动画， 从正面翻转到背面，正面从右侧出去
    /**
     * False while the account face shows. flipCard toggles it after starting the animations, and
     * the in-animation's end listener uses it to decide which face to hide.
     */
    private boolean mIsShowBack = false;//是否显示的是背面

    ImageView title_logo;
    private PersonalPopupWindow pop;

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Glide loads the background into a target that sets it on the account face, and on the
        // phone face only when phone login is enabled.
        SimpleTarget<Drawable> loginBg = new SimpleTarget<Drawable>() {
            @Override

            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                AccoutloginRootview.setBackground(resource);

                if (AppConfig.isCanPhoneLogin) {
                    PhoneloginRootview.setBackground(resource);
                }
            }
        };
        Glide.with(this).load(R.drawable.dl2).into(loginBg);

        if (!AppConfig.isCanPhoneLogin) {
            changToPhone_tv.setVisibility(View.GONE);
        } else {
            changToPhone_tv.setVisibility(View.VISIBLE);
        }

        // The personal role starts selected; the two role cases in onClick each select one button
        // and deselect the other.
        phonepage_person_but.setSelected(true);


        //初始化动画
        initAnim();
        //设置相机距离
        setCameraDistance();

    }

    /**
     * Built on first use by showPop. The three buttons map in order to the official, test and 51
     * server calls on the presenter; the listener methods keep the popup class's own names, which
     * do not match these roles.
     */
    private void initPop() {

        pop = new PersonalPopupWindow(getCContext());
        pop.setFirstButMsg("正式服");
        pop.setSecondButMsg("测试服");
        pop.setThirdButMsg("51服");

        pop.setOnItemClickListener(new PersonalPopupWindow.OnItemClickListener() {
            @Override
            public void onCaremaClicked() {

                presenter.OnOfficalServerClick();

            }

            @Override
            public void onPhotoClicked() {
                presenter.OnTestServerClick();
            }

            @Override
            public void onCancelClicked() {
                presenter.On201ServerClick();
            }
        });
    }


    /**
     * 设置翻转时的相机镜头距离
     */
    private void setCameraDistance() {
        // The camera distance is scaled by screen density so the 3D flip keeps the same
        // perspective across screens; on a density-3 screen it is 16000 × 3 = 48000 pixels.
        float distance = 16000 * getResources().getDisplayMetrics().density;
        AccoutloginRootview.setCameraDistance(distance);
        PhoneloginRootview.setCameraDistance(distance);
    }

    /**
     * 初始化动画
     */
    private void initAnim() {
        mLeftInSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.card_flip_left_in);
        mRightOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.card_flip_right_out);


        // At the start of the out-animation both faces are made visible so each can be seen during
        // the flip; the end of the in-animation then hides the back face according to mIsShowBack.
        mRightOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                AccoutloginRootview.setVisibility(View.VISIBLE);
                PhoneloginRootview.setVisibility(View.VISIBLE);

            }
        });


        mLeftInSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);


                if (mIsShowBack) {
                    AccoutloginRootview.setVisibility(View.GONE);
                    PhoneloginRootview.setVisibility(View.VISIBLE);

                } else {
                    AccoutloginRootview.setVisibility(View.VISIBLE);
                    PhoneloginRootview.setVisibility(View.GONE);

                }

            }
        });
    }


    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.act_login_login:
                // isFastClick filters rapid repeated taps, so one press starts one account login.
                if (!NoDoubleClickUtil.isFastClick()) {
                    String username = actLoginUsername.getText().toString().trim();
                    String input_old_pw = actLoginPw.getText().toString().trim();
                    presenter.toLoginForAccout(username, input_old_pw);
                }


                break;

            case R.id.title_logo:
                // The server-choice popup opens only when AppConfig.isCanChangServicel allows it.
                if (AppConfig.isCanChangServicel) {
                    showPop(view);
                }


                break;


            case R.id.login_act_tel:

                checkCallPermissionAndCall();

                break;

            //------------------------手机号码验证码登录---------------------------------
            case R.id.changToAccout:
                // Both switch links call flipCard, which picks the direction from mIsShowBack.
                flipCard();

                break;

            case R.id.changToPhone:
                flipCard();

                break;


            case R.id.login_phonelogin_login_but:

                // The phone login sends the number, the SMS code and a fixed 1 to the presenter.
                String tel = loginPhoneloginTelEt.getText().toString().trim();
                String code = loginPhoneloginSmscodeEt.getText().toString().trim();
                //登录
                presenter.toLoginForPhone(tel, code, 1);

                break;


            case R.id.login_phonelogin_tel_but:
                checkCallPermissionAndCall();
                break;

            case R.id.getCode_tv:
                // The keyboard is hidden first, and the tapped code label is passed to the
                // presenter together with the typed number.
                hiddenKeyboard();
                String inputPhone = loginPhoneloginTelEt.getText().toString().trim();
                presenter.toGetMsg(inputPhone, (TextView) view);
                break;


            case R.id.phonepage_person_lin:
                phonepage_person_but.setSelected(true);
                phonepage_admin_but.setSelected(false);

                break;


            case R.id.phonepage_admin_lin:
                phonepage_admin_but.setSelected(true);
                phonepage_person_but.setSelected(false);
                break;


            default:
                break;
        }


    }


    /**
     * 翻转卡片
     */
    public void flipCard() {
        // The visible face gets the right-out animator and the other face gets the left-in one.
        // Both start together, and the flag flips so the next call runs the reverse direction.
        if (!mIsShowBack) {
            mRightOutSet.setTarget(AccoutloginRootview);
            mLeftInSet.setTarget(PhoneloginRootview);
            mRightOutSet.start();
            mLeftInSet.start();
            mIsShowBack = true;
        } else {
            mRightOutSet.setTarget(PhoneloginRootview);
            mLeftInSet.setTarget(AccoutloginRootview);
            mRightOutSet.start();
            mLeftInSet.start();
            mIsShowBack = false;
        }
    }


    @Override
    public void showPop(View view) {
        if (null == pop) {
            initPop();
        }

        // Shown at the bottom of the window that holds the clicked view.
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void hidePop() {
        // Requires that showPop has already created pop.
        pop.dismiss();
    }

    private int RC_CALL_PHONE = 1;
    private String[] perms = {Manifest.permission.CALL_PHONE
    };

    private void checkCallPermissionAndCall() {

        // Dials at once when CALL_PHONE is already held. Otherwise EasyPermissions asks with
        // request code 1, and the outcome arrives in onPermissionsGranted or onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, perms)) {
            PhoneCallUtils.call(getResources().getString(R.string.company_phone));
        } else {
            EasyPermissions.requestPermissions(this, "没有拨打电话权限，此功能无法使用，请手动开启", RC_CALL_PHONE, perms);
        }


    }


    /**
     * 权限的回调方法
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 获取权限的结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to EasyPermissions is what routes the system result to the two callbacks
        // below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //结果回调交给EasyPermissions处理

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // After the grant it dials the same company number from resources as
        // checkCallPermissionAndCall.
        PhoneCallUtils.call(getResources().getString(R.string.company_phone));
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        showToast("没有拨打电话权限，此功能无法使用，请手动开启");
    }

    @Override
    public void AccoutLoginSuccess(UserInfo userInfo) {

        // Both success paths open MainActivity and finish, so Back does not return to the login
        // screen.
        Intent intent = new Intent();
        startActivity(MainActivity.class, intent);
        finish();
    }

    @Override
    public void PhoneLoginSuccess(UserInfo userInfo) {
        Intent intent = new Intent();
        startActivity(MainActivity.class, intent);
        finish();
    }

    @Override
    public void AccountLoginFailure(String errorMsg) {

    }

    @Override
    public void PhoneLoginFailure(String errorMsg) {

    }
}
