/*
 * Builds a Volley JsonObjectRequest from a parameter map and routes its outcome to an Android
 * Handler. The constructor only logs and prepares the request; nothing is sent until sendReq sets
 * a fixed retry policy and adds it to GPSApplication.requestQueue. getReq hands out the same
 * request for callers that queue it themselves. One constructor checks the reply's code and
 * delivers data under a caller-chosen what; the other forwards the raw reply text with what 200.
 * Both turn transport failures into what 0 with a JSON string.
 */
package gps.sft.com.http;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;

import gps.sft.com.GPSApplication;
import gps.sft.com.pojo.base.BaseBean;
import gps.sft.com.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class POSTRequestFromJsom {
    /**
     * Set once by whichever constructor runs; sendReq and getReq both work on this instance.
     */
    private JsonRequest<JSONObject> jsonRequest;   //接口请求对象

    public POSTRequestFromJsom(Map<String, Object> params, String desc, final String url, final Handler handler, final int what) {

        Log.e("YJXnet", "请求:接口：" + desc + " |地址：" + url + " | 参数：" + JSON.toJSONString(params));
        // The map becomes the JSON body as given; no OS or version fields are added, and no token
        // header is sent.
        JSONObject jsonRequest1 = new JSONObject(params);

        jsonRequest = new JsonObjectRequest(Request.Method.POST,
                url, jsonRequest1,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String res = response.toString();
                        Log.LogLong("YJXnet", "响应结果:" + res);
                        // The reply is turned back into text and parsed by fastjson into BaseBean
                        // to read code, msg and data. Code 200 delivers bean.getData() under the
                        // caller's what; any other code delivers the full reply text with what 0.
                        BaseBean bean = JSON.parseObject(res, BaseBean.class);
                        if (bean.getCode() != 200) {
                            Log.e("code error msg = ", bean.getMsg());
                            Message msg = Message.obtain();
                            msg.what = 0;
                            msg.obj = response.toString();
                            handler.sendMessage(msg);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = what;
                            msg.obj = bean.getData();
                            handler.sendMessage(msg);
                        }
                    }
                },
                new Response.ErrorListener() {
                    // A reply body that is not a JSON object arrives here as a ParseError, because
                    // JsonObjectRequest parses it before onResponse, and so maps to 804. Timeouts
                    // map to 802, server errors to 801 and network errors to 803; anything else
                    // keeps -200 and the error's own message.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("code error msg = ", error.toString());
                        String msgbak = error.getMessage();
                        int code = -200;
                        if (error != null) {
                            if (error instanceof TimeoutError) {
                                code = 802;
                                msgbak = "网络请求超时，请重试！";
                            }
                            if (error instanceof ServerError) {
                                code = 801;
                                msgbak = "服务器异常";
                            }
                            if (error instanceof NetworkError) {
                                msgbak = "请检查网络";
                                code = 803;
                            }
                            if (error instanceof ParseError) {
                                code = 804;
                                msgbak = "数据格式错误";
                            }
                        }
                        String ret = "{" +
                                "  \"code\" : " + code + "," +
                                "  \"data\" : [ ]," +
                                "  \"msg\" : \"" + msgbak + "\"" +
                                "}";
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = ret;
                        // Failures go through handleMessage directly, while replies use
                        // sendMessage. The handler therefore sees errors synchronously and
                        // successes later through its message queue.
                        handler.handleMessage(msg);
                    }
                }) {
            /*
            重写：设置请求头
             */
            @Override
            public Map<String, String> getHeaders() {
                // Only content-type headers are set here; unlike the string-based requests, no
                // token or OS header is sent.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
    }

    /**
     * This variant skips BaseBean parsing and code checks. Any JSON-object reply, whatever its
     * code field, arrives as what 200 with the raw text, so the handler must inspect the code
     * itself.
     */
    public POSTRequestFromJsom(Map<String, Object> params, String desc, final String url, final Handler handler) {

        Log.e("YJXnet", "请求:接口：" + desc + " |地址：" + url + " | 参数：" + JSON.toJSONString(params));
        JSONObject jsonRequest1 = new JSONObject(params);

        jsonRequest = new JsonObjectRequest(Request.Method.POST,
                url, jsonRequest1,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String res = response.toString();
                        Log.LogLong("YJXnet", "响应结果:" + res);
                        Message msg = Message.obtain();
                        // 200 is only the message tag the handler switches on; failures use 0, so
                        // the two stay distinguishable.
                        msg.what = 200;
                        msg.obj = res;
                        handler.sendMessage(msg);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("code error msg = ", error.toString());
                        String msgbak = error.getMessage();
                        int code = -200;
                        if (error != null) {
                            if (error instanceof TimeoutError) {
                                code = 802;
                                msgbak = "网络请求超时，请重试！";
                            }
                            if (error instanceof ServerError) {
                                code = 801;
                                msgbak = "服务器异常";
                            }
                            if (error instanceof NetworkError) {
                                msgbak = "请检查网络";
                                code = 803;
                            }
                            if (error instanceof ParseError) {
                                code = 804;
                                msgbak = "数据格式错误";
                            }
                        }
                        String ret = "{" +
                                "  \"code\" : " + code + "," +
                                "  \"data\" : [ ]," +
                                "  \"msg\" : \"" + msgbak + "\"" +
                                "}";
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = ret;
                        handler.handleMessage(msg);
                    }
                }) {
            /*
            重写：设置请求头
             */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
    }

    /**
     * Queuing this request directly skips the retry policy that sendReq applies.
     */
    public JsonRequest<JSONObject> getReq() {
        return jsonRequest;
    }

    public void sendReq() {
        // Each attempt waits 15000 ms, with 2 retries and a backoff multiplier of 0, so the
        // timeout never grows. That allows up to three attempts, about 45 seconds of waiting,
        // before a TimeoutError reaches the error listener.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 2, 0));
        // Requires GPSApplication.requestQueue to exist already; requests are sent only after this
        // call.
        GPSApplication.requestQueue.add(jsonRequest);
    }

}
