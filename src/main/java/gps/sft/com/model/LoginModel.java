/*
 * Performs login and SMS code requests. Account login and phone login both go through toLogin,
 * which picks form fields by loginType and queues one POST on GPSApplication.requestQueue.
 * NetGetMsg queues a separate request for the SMS code. Each request has a 30 s timeout and no
 * retries, and its Handler maps message code 1 to an OnErr JSON envelope with code -200, 123 to
 * OnComplete and other codes to OnErr.
 */
package gps.sft.com.model;

import android.os.Handler;
import android.os.Message;

import com.android.volley.DefaultRetryPolicy;

import gps.sft.com.GPSApplication;
import gps.sft.com.contract.LoginContract;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.http.POSTRequest;

/** 登录Model */
public class LoginModel implements LoginContract.ILoginModel {

    public static LoginModel newInstance() {
        return new LoginModel();
    }

    public LoginModel() {
    }

    @Override
    public void NetLoginForAccout(String user, String psw,Response response) {
        // Account login is fixed to loginType 2, which makes toLogin send userName and pwd.
        toLogin(user, psw, 2, response);
    }

    @Override
    public void NetLoginForPhone(String phone, String code,int loginType,Response response) {
        // loginType comes from the caller; passing 2 here sends the phone and code as userName and
        // pwd.
        toLogin(phone, code , loginType ,response);
    }
    /**
     * 获取短信验证码
     * @param phone 手机号
     * @param response
     */
    @Override
    public void NetGetMsg(String phone , final Response response) {
        POSTRequest postRequest = new POSTRequest(UrlConfig.getSMSaddress(),
                new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what){
                            case 1:
                                String jsonErr ="{" +
                                        "\"code\" : -200," +
                                        "\"data\" : [ ]," +
                                        "\"msg\" : \"" + msg.obj.toString() +"\"" +
                                        "}";
                                response.OnErr(jsonErr);
                                break;
                            case 123:
                                response.OnComplete(msg.obj.toString());
                                break;
                            default:
                                response.OnErr(msg.obj.toString());
                        }
                    }
                },123);
                postRequest.addParams("phone" , phone);
        //设置超时时间 和重试次数
        postRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 30,
                0, 0f));
                // With max retries 0, a timeout is reported once and the code request is never
                // resent automatically.
                GPSApplication.requestQueue.add(postRequest);
    }

    private void toLogin(String phone, String code , int loginType,final Response response){
        POSTRequest postRequest = new POSTRequest(
                UrlConfig.getURLPreFix(UrlConfig.URL_LOGIN), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        String jsonErr = "{  \"code\" : -200,  \"data\" : [ ],  \"msg\" : \"" + msg.obj.toString() + "\"}";
                        response.OnErr(jsonErr);
                        break;
                    case 123:
                        // On success with a null obj, no Response method is called.
                        if(msg.obj!=null)
                            response.OnComplete(msg.obj.toString());
                        break;
                    default:
                        response.OnErr(msg.obj.toString());
                }
            }
        },123);
        // Example: loginType 2 sends userName, pwd and loginType "2"; loginType 1 sends loginType
        // "1", phone and proof, with the code going in proof.
        if(loginType == 2){
            postRequest.addParams("userName", phone);
            postRequest.addParams("pwd", code);
            postRequest.addParams("loginType", loginType+"");
        }
        else{
           postRequest.addParams("loginType", loginType+"");
            postRequest.addParams("phone" , phone);
            postRequest.addParams("proof" , code);
        }

        //设置超时时间 和重试次数
        postRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 30,
                0, 0f));
        // Queued only after all parameters are added, with the same single 30 s attempt as
        // NetGetMsg.
        GPSApplication.requestQueue.add(postRequest);
    }

}
