/*
 * Wraps a Volley JsonObjectRequest that POSTs the caller's map as a JSON object and hands the
 * outcome to an Android Handler. fastjson parses the reply into a BaseBean. Code 200 sends the
 * caller's id with the bean's data; any other code sends what 0 with the reply text. Transport
 * errors become a code/data/msg JSON string, like a server reply. sendReq applies a retry policy
 * and queues the request on the application's queue, while getReq returns the request to callers
 * who queue it themselves.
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

public class POSTPageRequestFromJsom {

    private JsonRequest<JSONObject> jsonRequest;
    private String p_page;
    private String p_num;

    /**
     * The map is the whole body, with no OS/version envelope and no token header. It is logged
     * through fastjson and then converted to a JSONObject.
     */
    public POSTPageRequestFromJsom(Map<String, Object> aMap, String interfacemsg, String url, String p_page, String p_num, final Handler handler, final int i) {
        Log.e("YJXnet", "请求:接口：" + interfacemsg + " |地址：" + url + " | 参数：" + JSON.toJSONString(aMap));
        JSONObject requestObj = new JSONObject(aMap);
        jsonRequest = new JsonObjectRequest(Request.Method.POST, url, requestObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String r = response.toString();
                        Log.LogLong("YJXnet", "响应结果:" + r);
                        BaseBean baseBean = JSON.parseObject(r, BaseBean.class);
                        // Replies go through sendMessage, so they queue on the handler's looper;
                        // the error listener below calls handleMessage directly instead.
                        if (baseBean.getCode() != 200) {
                            Log.e("code error msg = ", baseBean.getMsg());
                            Message msg1 = Message.obtain();
                            msg1.what = 0;
                            msg1.obj = response.toString();
                            handler.sendMessage(msg1);
                            return;
                        }

                        Message msg = Message.obtain();
                        msg.what = i;
                        msg.obj = baseBean.getData();
                        handler.sendMessage(msg);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("code error msg = ", error.toString());
                String errormsg = error.getMessage();
                int code = -200;
                if (null != error) {
                    // At most one branch matches: 802 timeout, 801 server, 803 network, 804 parse;
                    // otherwise -200 with Volley's message.
                    if (error instanceof TimeoutError) {
                        code = 802;
                        errormsg = "网络请求超时，请重试！";
                    }
                    if (error instanceof ServerError) {
                        code = 801;
                        errormsg = "服务器异常";
                    }
                    if (error instanceof NetworkError) {
                        errormsg = "请检查网络";
                        code = 803;
                    }
                    if (error instanceof ParseError) {
                        code = 804;
                        errormsg = "数据格式错误";
                    }
                }
                // Same failure shape as a server reply, for example {"code" : 804, "data" : [ ],
                // "msg" : parse text}.
                String response = "{" +
                        "  \"code\" : " + code + "," +
                        "  \"data\" : [ ]," +
                        "  \"msg\" : \"" + errormsg + "\"" +
                        "}";
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = response;
                handler.handleMessage(msg);
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                // Overrides all default headers, so only Accept and a UTF-8 JSON content type are
                // sent.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
    }

    /**
     * The returned request lacks the retry policy that sendReq sets until sendReq runs.
     */
    public JsonRequest<JSONObject> getReq() {
        return jsonRequest;
    }

    public void sendReq() {
        // Timeout 15 000 ms, 2 retries, multiplier 0: the timeout stays 15 000 ms on each try, so
        // up to three tries, about 45 s, can pass before the error listener runs.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 2, 0f));
        // GPSApplication.requestQueue must already exist when sendReq is called.
        GPSApplication.requestQueue.add(jsonRequest);
    }


}
