/*
 * Builds the same JSON-envelope POST as POSTRequest and reports results to a Handler the same way.
 * The difference is that the token header is a constant literal rather than the session value in
 * GPSApplication. The caller constructs it with a Handler and tag, adds parameters, and queues it.
 * Volley then calls getHeaders and getBody, and getBody sets the shared start time used in the
 * response log. Code 200 delivers the bean's data under the tag; any other code or failure
 * delivers what 0.
 */
package gps.sft.com.http;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import gps.sft.com.GPSApplication;
import gps.sft.com.pojo.base.BaseBean;
import gps.sft.com.util.Log;

import java.util.HashMap;
import java.util.Map;

public class POSTTestRequset extends StringRequest {
    private Map<String, String> paraMap = new HashMap<>();
    private String desc;
    private String url;
    /**
     * Shared by every instance, so the elapsed time logged on a reply counts from the most recent
     * getBody of any request of this class.
     */
    private static long startTime;

    /**
     * This constructor leaves desc null, and every result goes through handleMessage, so the
     * handler runs synchronously on Volley's delivery thread.
     */
    public POSTTestRequset(String url, final Handler handler, final int tag) {
        super(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.LogLong("YJXnet", "响应时间:" + (System.currentTimeMillis() - startTime) + "毫秒");
                Log.LogLong("YJXnet", "响应结果:" + response);
                // When the reply cannot be parsed into a bean, ReplyParser.formatError supplies
                // the message and nothing else is sent.
                BaseBean bean = ReplyParser.parse(response);
                if (bean == null) {
                    handler.handleMessage(ReplyParser.formatError());
                    return;
                }
                // On a non-200 code the raw reply string, not the bean, is passed with what 0.
                if (bean.getCode() != 200) {
                    Log.e("code error msg = ", bean.getMsg());
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = response.toString();
                    handler.handleMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.what = tag;
                    msg.obj = bean.getData();
                    handler.handleMessage(msg);
                }

            }
        }, new Response.ErrorListener() {
            // Turns a Volley failure into a code/data/msg JSON string so errors reach the handler
            // in the same form as server replies.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("code error msg = ", error.toString());
                String msgbak = error.getMessage();
                int code = -200;
                if (error != null) {
                    // Because these checks are not chained with else, the last matching type
                    // decides the code; an unmatched error keeps -200.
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
                // For example, a ParseError yields code 804 with an empty data array, delivered as
                // what 0.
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
        });
        this.url = url;
    }

    /**
     * With a description, the log names the endpoint, and replies are queued with sendMessage;
     * failures are still delivered through handleMessage.
     */
    public POSTTestRequset(String desc, String url, final Handler handler, final int tag) {
        super(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.LogLong("YJXnet", "响应时间:" + (System.currentTimeMillis() - startTime) + "毫秒");
                Log.LogLong("YJXnet", "响应结果:" + response);
                BaseBean bean = ReplyParser.parse(response);
                if (bean == null) {
                    handler.sendMessage(ReplyParser.formatError());
                    return;
                }
                if (bean.getCode() != 200) {
                    Log.e("code error msg = ", bean.getMsg());
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = response.toString();
                    handler.sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.what = tag;
                    msg.obj = bean.getData();
                    handler.sendMessage(msg);
                }

            }
        }, new Response.ErrorListener() {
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
        });
        this.desc = desc;
        this.url = url;
    }

    /**
     * Called per request by Volley; the OS and content-type values match those of the envelope
     * built in getBody.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("OS", "AD");
        // fixed test token
        headers.put("token", "YOUR_TEST_TOKEN");
        return headers;
    }

    /**
     * Values are read only when getBody runs, and a repeated key overwrites the earlier one.
     */
    public void addParams(String key, String value) {
        paraMap.put(key, value);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Parameters go under "data", beside the OS marker and GPSApplication.versioncode.
        Map<String, Object> jpar = new HashMap<>();
        jpar.put("OS", "AD");
        jpar.put("version", GPSApplication.versioncode);
        jpar.put("data", paraMap);
        // Set when Volley asks for the body during sending, so the response log measures the round
        // trip.
        startTime = System.currentTimeMillis();
        Log.e("YJXnet", "请求:接口：" + desc + " |地址：" + url + " | 参数：" + JSON.toJSONString(jpar));

        return JSON.toJSONString(jpar).getBytes();
    }
}
