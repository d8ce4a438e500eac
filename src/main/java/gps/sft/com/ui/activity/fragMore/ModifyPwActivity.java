/*
 * Lets the user change the account password. The three inputs are checked, hashed with MD5util,
 * and sent with the stored username to the password-change endpoint. On success the stored token
 * and clientId are blanked, other activities are closed and the login screen opens, so the user
 * must sign in again. Views are looked up directly in onCreate, and initView stays empty.
 */
package gps.sft.com.ui.activity.fragMore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.pojo.app.VersionInfo;
import gps.sft.com.ui.activity.other.LoginAct;
import gps.sft.com.ui.base.BaseActivityWithTitle;
import gps.sft.com.util.MD5util;
import gps.sft.com.util.StringUtil;
import gps.sft.com.util.UIHelper;
import gps.sft.com.util.XMlOperationUtil;

import java.security.NoSuchAlgorithmException;

/**
 * 修改密码
 */
public class ModifyPwActivity extends BaseActivityWithTitle {
    private EditText old_et;
    private EditText new_et;
    private EditText new2_et;
    private Button commit_but;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the layout from getLayoutId to be set during super.onCreate; otherwise these
        // lookups return null.
        old_et = (EditText) findViewById(R.id.keyword_et_oldpw);
        new_et = (EditText) findViewById(R.id.keyword_et_newpw);
        new2_et = (EditText) findViewById(R.id.keyword_et_new2pw);
        commit_but = (Button) findViewById(R.id.keyword_but_commit);
        commit_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String old_pw = old_et.getText().toString().trim();
                String new_pw = new_et.getText().toString().trim();
                String new2_pw = new2_et.getText().toString().trim();
                // All three fields must have text after trimming; otherwise a toast asks for
                // complete input.
                if (StringUtil.hasText(old_pw) && StringUtil.hasText(new_pw) && StringUtil.hasText(new2_pw)) {
                    try {
                        old_pw = MD5util.getMd5(old_pw);
                        new_pw = MD5util.getMd5(new_pw);
                        new2_pw = MD5util.getMd5(new2_pw);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    // The two new passwords are compared after hashing; identical input gives
                    // identical MD5 strings, so this has the same result as comparing the plain
                    // text.
                    if (new_pw.equals(null) || !new_pw.equals(new2_pw)) {
                        UIHelper.toastOneMsg(ModifyPwActivity.this, "请确认两次新密码输入结果一致");
                        return;
                    } else {
                        // The username is read from stored preferences under the key username, and
                        // without it no request is sent.
                        String userName = (String) XMlOperationUtil.getValueByKeyFromXml("username", String.class, ModifyPwActivity.this);

                        if (null != userName && !"".equals(userName)) {
                            modify(userName, old_pw, new_pw);
                        } else {
                            UIHelper.toastOneMsg(ModifyPwActivity.this, "抱歉，系统繁忙，请稍候再试");
                            return;
                        }
                    }

                } else {
                    UIHelper.toastOneMsg(ModifyPwActivity.this, "请填入完整信息");
                }
            }
        });
    }

    /**
     * Sends userName, oldPwd and newPwd, with the last two already hashed, and handles the reply
     * on the Handler created here on the UI thread.
     */
    private void modify(String userName, String oldPw, String newPw) {
        UIHelper.showDialogForLoading(this, "", false);


        POSTRequest request = new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.URL_MODIFY_PW), new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 123 is the success code passed to POSTRequest below; a success that carries
                    // no payload is reported as a failure to get data.
                    case 123:
                        if (msg.obj != null) {
                            UIHelper.hideDialogForLoading();
                            UIHelper.toastOneMsg(ModifyPwActivity.this, "修改成功");
                            // Both stored values are blanked before closeAllActivityByMap and
                            // startActivity run, so they are already empty when LoginAct opens.
                            XMlOperationUtil.putKeyAndValueInXml(ModifyPwActivity.this, "token", "");
                            XMlOperationUtil.putKeyAndValueInXml(ModifyPwActivity.this, "clientId", "");
                            GPSApplication.closeAllActivityByMap();
                            startActivity(new Intent(ModifyPwActivity.this, LoginAct.class));
                            finish();
                        } else {
                            UIHelper.hideDialogForLoading();
                            UIHelper.toastOneMsg(ModifyPwActivity.this, "获取数据失败，请联系技术人员");
                        }
                        break;
                    case 1:
                        UIHelper.hideDialogForLoading();
                        // Code 1 carries a message object whose text is shown directly.
                        UIHelper.toastOneMsg(ModifyPwActivity.this, msg.obj.toString());
                        break;
                    default:
                        UIHelper.hideDialogForLoading();
                        // Other codes parse the body as VersionInfo, which is assignable to
                        // BaseReseponseInfo, and pass it to onError.
                        BaseReseponseInfo baseReseponseInfo = JSON.parseObject(msg.obj.toString(), VersionInfo.class);
                        onError(baseReseponseInfo);
                        break;
                }
            }
        }, 123);

        request.addParams("userName", userName);
        request.addParams("oldPwd", oldPw);
        request.addParams("newPwd", newPw);

        // 添加重发策略，10秒超时，1次重发
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 0f));
        GPSApplication.requestQueue.add(request);
    }

    @Override
    public int getLayoutId() {
        return R.layout.modify_pw;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected String setTitle() {
        return "修改密码";
    }
}
