/*
 * Fetches the home screen's statistics: today's additions through a form POST added to
 * GPSApplication.requestQueue, and the nine-grid data through a map-based request started with
 * sendReq. Both Handlers turn message code 1 into an OnErr JSON envelope with code -200, 123 into
 * OnComplete with the reply text, and any other code into OnErr with the raw text.
 */
package gps.sft.com.model;

import android.os.Handler;
import android.os.Message;

import com.android.volley.DefaultRetryPolicy;

import gps.sft.com.GPSApplication;
import gps.sft.com.contract.HomeMainContract;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.http.POSTRequestFromJsom;
import gps.sft.com.util.Log;
import gps.sft.com.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class HomeModel implements HomeMainContract.IHomeMainModel {
    public static HomeModel newInstance() {
        return new HomeModel();
    }
    public HomeModel() {

    }

    /**
     * 获得首页今日新增统计
     */
    @Override
    public void getTodayAddDate(final Response response) {

        // Needs no parameters beyond the URL; the first argument is a label string. The Handler
        // binds to the calling thread's Looper, so the callbacks come back on that thread.
        POSTRequest postRequest =
                new POSTRequest("首页今日新增统计", UrlConfig.getURLPreFix(UrlConfig.URL_TODAY_ADD_STATICS),
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {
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
        //设置超时时间 和重试次数
        postRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                1, 0f));
        // 15 s timeout with one retry at the same timeout (multiplier 0), so failure is reported
        // after at most two attempts.
        GPSApplication.requestQueue.add(postRequest);
    }

    @Override
    public void getLocalNineDate() {
    }
    @Override
    public void getNineDate(final Response response) {
        Map<String,Object> map = new HashMap<>();
        // Logs the raw child client id string that the next line converts into the clientIds
        // array.
        Log.i("SQS","九宫格childrenClientId-"+ GPSApplication.childrenClientId);
        map.put("clientIds", StringUtil.stringToArray(GPSApplication.childrenClientId));
        // The period is fixed at 3 days; callers cannot change it.
        map.put("day",3);
        map.put("token",GPSApplication.token);
        // Unlike getTodayAddDate, no retry policy is set here, and the request is sent by sendReq
        // instead of being added to the queue directly.
        POSTRequestFromJsom postRequest = new POSTRequestFromJsom(map, "新版本九宫格数据",
                UrlConfig.getNewInterface(UrlConfig.NEW_URL_HOME_DATE),
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 1:
                                String jsonErr = "{" +
                                        "\"code\" : -200," +
                                        "\"data\" : [ ]," +
                                        "\"msg\" : \"" + msg.obj.toString() + "\"" +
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
                }, 123);
        postRequest.sendReq();
    }
}
