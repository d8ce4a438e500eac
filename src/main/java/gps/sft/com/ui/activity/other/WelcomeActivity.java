/*
 * Runs the splash screen flow. On the first window focus it checks a stored agreement flag, then
 * either shows an agreement popup or goes straight to deal(). Both deal() and the popup's confirm
 * button lead into the permission check, whose outcome (direct, or through the EasyPermissions
 * callbacks) reaches checkUpdate. checkUpdate starts a countdown that opens MainActivity when a
 * complete stored session exists and LoginAct otherwise. The countdown label also works as a skip
 * button that cancels the timer and makes the same choice at once, while a missing location or
 * storage permission ends the activity after a short delay.
 */
package gps.sft.com.ui.activity.other;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pilot.common.utils.DensityUtils;

import gps.sft.com.GPSApplication;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.activity.fragMore.WebViewActivity;
import gps.sft.com.ui.base.mvp.activity.BaseCompatActivity;
import gps.sft.com.util.Log;
import gps.sft.com.util.StringUtil;
import gps.sft.com.util.UIHelper;
import gps.sft.com.util.XMlOperationUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Splash screen: shows the user agreement on first start, requests permissions,
 * then counts down and opens the main or login screen.
 */
public class WelcomeActivity extends BaseCompatActivity implements EasyPermissions.PermissionCallbacks{



    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Log.i("SQS","执行了initview------------方法");

    }



    private final int RC_STARTUP_PERMISSIONS=1;
    private CountDownTimer countDownTimer;
    /**
     * Countdown length in seconds; checkUpdate multiplies it by 1000, so 4 gives a 4000 ms timer.
     */
    private int delaytime=4;
    /**
     * Bound by WelcomeActivity_ViewBinding; shows the remaining seconds and acts as the skip
     * button.
     */
    TextView logintimedown_tv;
    ImageView bg;

    private boolean isFistHaveFocus=true;//only the first window focus is handled
    /**
     * Starts the permission check, loads the background image and wires the skip label; reached
     * either directly on first focus or from the agreement popup's confirm button.
     */
    public void  deal(){
        checkPermission();
        Glide.with(WelcomeActivity.this).load(R.drawable.welcome3).into(bg);
        logintimedown_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(logintimedown_tv!=null)
                    logintimedown_tv.setVisibility(View.GONE);
                // Cancelling first keeps a later tick from starting a second screen after this
                // click has already navigated.
                if(countDownTimer!=null)
                    countDownTimer.cancel();
                // Reads storage again instead of reusing checkUpdate's result, since the label can
                // be tapped before checkUpdate has run, while countDownTimer is still null.
                boolean flag=checkToken();
                if(flag){
                    startActivity(MainActivity.class,new Intent());
                    finish();
                }else{
                    startActivity(LoginAct.class,new Intent());
                    finish();
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // isFistHaveFocus limits this to the first time focus arrives, so later focus returns
        // (after the permission dialog or a web page) don't rerun it.
        if(hasFocus&&isFistHaveFocus){
            String isagr= (String)XMlOperationUtil.getValueByKeyFromXml("isAgresMent",String.class, GPSApplication.getContext());
            // Any non-null, non-empty stored value counts as accepted; null or empty shows the
            // agreement popup instead.
            if(!"".equals(isagr)&&isagr!=null){
                deal();
            }else{
                showaAgreeMnetPop();
            }
            isFistHaveFocus=false;
        }
    }

    private PopupWindow popupWindow;
    private View rootView;
    public void showaAgreeMnetPop() {
        // Dims the window before the popup appears; the dismiss listener below restores it.
        setBackgroundAlpha(0.5f);
        // The popup and its views are built only once and reused on later calls.
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
            popupWindow.setWidth(DensityUtils.dp2px(this, 300));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView = LayoutInflater.from(this).inflate(R.layout.agreement, null);
            TextView content3line= (TextView) rootView.findViewById(R.id.content3line);
            TextView confirm= (TextView) rootView.findViewById(R.id.confirm);
            callService(content3line);
            popupWindow.setContentView(rootView);
            // Outside touches don't dismiss the popup, leaving the confirm button as the only
            // dismissal set up here.
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the flag before continuing so the next launch skips the popup.
                    XMlOperationUtil.putKeyAndValueInXml(GPSApplication.getContext(),"isAgresMent","true");
                    popupWindow.dismiss();
                    deal();
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        }
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }


    /**
     * Changes the alpha of the whole activity window, not a single view: 0.5 dims it behind the
     * popup and 1 restores it.
     */
    public void setBackgroundAlpha(float value) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = value;
        getWindow().setAttributes(params);
    }

    /**
     * Turns the agreement text into two tappable links. Each span starts at a 《 and covers six
     * characters: the first span starts at the first 《 and the second at the last one, so text
     * with a single 《 gets both spans on the same range.
     */
    private void callService(TextView content3line) {
        String  getPhone=content3line.getText().toString().trim();
        SpannableStringBuilder builder=new SpannableStringBuilder(getPhone);
        int onexin=getPhone.indexOf("《");
        int onexinNext=onexin+6;
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens WebViewActivity, passing the page address and its title as extras.
                Intent webView=new Intent();
                webView.setClass(WelcomeActivity.this, WebViewActivity.class);
                webView.putExtra("url","https://agreement.example/page_safe");
                webView.putExtra("title","用户协议");
                startActivity(webView);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link text blue and underlined rather than in the default link style.
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setUnderlineText(true);
            }
        }, onexin, onexinNext, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int onexinTest=getPhone.lastIndexOf("《");
        int onexinNextNext2=onexinTest+6;
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent webView=new Intent();
                webView.setClass(WelcomeActivity.this, WebViewActivity.class);
                webView.putExtra("url","https://privacy.example/page_safe");
                webView.putExtra("title","隐私政策");
                startActivity(webView);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setUnderlineText(true);
            }
        }, onexinTest,onexinNextNext2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Transparent highlight so a tap doesn't paint a coloured box over the link.
        content3line.setHighlightColor(Color.parseColor("#00000000"));
        content3line.setText(builder);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        content3line.setMovementMethod(LinkMovementMethod.getInstance());
    }



    private String [] perms={Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    /**
     * If all five are already held, it goes straight to the countdown; otherwise it asks for them
     * and waits for the callbacks.
     */
    private void checkPermission() {
        boolean flag = EasyPermissions.hasPermissions(this, perms);
        if (flag) {
            checkUpdate();
        } else {
            // Results come back through onRequestPermissionsResult under request code
            // RC_STARTUP_PERMISSIONS.
            EasyPermissions.requestPermissions(this, "检测到应用缺少部分权限，相关功能将无法正常运行，请授权", RC_STARTUP_PERMISSIONS, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted and/or
        // onPermissionsDenied with the matching permission lists.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The countdown starts here only when all five requested permissions appear in the granted
        // list. Otherwise onPermissionsDenied decides.
        if (perms.contains(Manifest.permission.ACCESS_COARSE_LOCATION) && perms.contains(Manifest.permission.ACCESS_FINE_LOCATION) && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE) && perms.contains(Manifest.permission.READ_PHONE_STATE)) {
            checkUpdate();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Stays true unless a location or storage permission is in the denied list;
        // READ_PHONE_STATE is not tested, so denying only that one still starts the countdown.
        boolean getLocationFlag = true;
        for (String pername : perms) {
            if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(pername) || Manifest.permission.ACCESS_FINE_LOCATION.equals(pername) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(pername) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(pername)) {
                    getLocationFlag = false;
            }
        }
        if(getLocationFlag==true){//only optional permissions were denied
            checkUpdate();
        }else{
            UIHelper.toastOneMsg(this,"提示：缺少必要存储与定位权限，请打开后重试");
            // Keeps the toast visible for three seconds before closing the splash screen; no
            // countdown starts on this path.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },3000);
        }
    }


    /**
     * Re-reads the stored session on every call. Only when all seven values pass
     * StringUtil.hasText are they copied into GPSApplication and true returned. userIcon
     * is copied but not checked.
     */
    private  boolean checkToken(){
        String token= (String) XMlOperationUtil.getValueByKeyFromXml("token",String.class,WelcomeActivity.this);
        String clientId= (String) XMlOperationUtil.getValueByKeyFromXml("clientId",String.class,WelcomeActivity.this);
        String accountname= (String) XMlOperationUtil.getValueByKeyFromXml("username",String.class,WelcomeActivity.this);
        String pass= (String) XMlOperationUtil.getValueByKeyFromXml("userpw",String.class,WelcomeActivity.this);
        String userIcon= (String) XMlOperationUtil.getValueByKeyFromXml("imageUrl",String.class,WelcomeActivity.this);
        String qxstr= (String) XMlOperationUtil.getValueByKeyFromXml("qxstr",String.class,WelcomeActivity.this);
        String clientName= (String) XMlOperationUtil.getValueByKeyFromXml("clientName",String.class,WelcomeActivity.this);
        String childrenClientId= (String) XMlOperationUtil.getValueByKeyFromXml("childrenClientId",String.class,WelcomeActivity.this);
        Log.i("SQS","childrenClientId==="+childrenClientId);
        boolean flag=false;
        if(  StringUtil.hasText(token)
                &&StringUtil.hasText(clientId)
                &&StringUtil.hasText(accountname)
                &&StringUtil.hasText(pass)
                &&StringUtil.hasText(qxstr)
                &&StringUtil.hasText(clientName)
                &&StringUtil.hasText(childrenClientId)
                ){
            flag= true;
            // Copied only on success; a failed check leaves whatever GPSApplication already held.
            GPSApplication.token=token;
            GPSApplication.clientId=clientId;
            GPSApplication.setAccountname(accountname);
            GPSApplication.userIconUrl=userIcon;
            GPSApplication.qxstr=qxstr;
            GPSApplication.clientNmae=clientName;
            GPSApplication.childrenClientId=childrenClientId;
        }
        return flag;
    }


    /**
     * Starts the skip countdown and opens the next screen when it reaches one second.
     */
    private void checkUpdate() {

        // The session is read once here, so the target screen is fixed when the countdown starts.
        final  boolean flag=checkToken();
        // Runs for delaytime seconds and ticks once per second.
        countDownTimer =  new CountDownTimer(delaytime*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Only setText is guarded by the null check; the navigation test below runs on
                // every tick.
                if(logintimedown_tv!=null)
                    logintimedown_tv.setText(millisUntilFinished/1000+"s"+"  跳过");
                    // Integer division truncates, so for example 1500 ms remaining gives 1 and
                    // triggers navigation; onFinish stays empty because navigation already happens
                    // here.
                    if(millisUntilFinished/1000==1){
                        if(flag){
                            startActivity(MainActivity.class,new Intent());
                            finish();
                        }else{
                            startActivity(LoginAct.class,new Intent());
                            finish();
                        }
                    }
            }
            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so a destroyed activity doesn't go on to start the next screen.
        if(countDownTimer!=null)
            countDownTimer.cancel();
        super.onDestroy();
    }
}
