/*
 * Sends a Volley POST whose body wraps the caller's string parameters in a JSON envelope, and
 * reports the outcome to an Android Handler as a Message. Callers construct it with a Handler and
 * a tag, add parameters with addParams, then queue it. Volley later calls getHeaders and getBody,
 * and getBody sets the shared start time that the success listener logs against. A reply with code
 * 200 yields what set to the tag and the bean's data; any other code, or a transport error, yields
 * what 0 with a JSON string.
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

public class POSTRequest extends StringRequest {
    private Map<String, String> paraMap = new HashMap<String, String>();
    private String desc;
    private String url;
    /**
     * Static, so all instances share it: the logged response time is measured from the latest
     * getBody call of any request, not necessarily this one.
     */
    private static long startTime;

    /**
     * Without a description, desc stays null and prints as "null" in the request log. Every result
     * is delivered by calling handler.handleMessage directly, which runs the handler code
     * synchronously instead of queuing a message.
     */
    public POSTRequest(String url, final Handler handler, final int tag) {
        super(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.LogLong("YJXnet", "响应时间:" + (System.currentTimeMillis() - startTime) + "毫秒");
                Log.LogLong("YJXnet", "响应结果:" + response);
                // A null bean means the reply could not be read, so the message from
                // ReplyParser.formatError is delivered and the listener returns.
                BaseBean bean = ReplyParser.parse(response);
                if (bean == null) {
                    handler.handleMessage(ReplyParser.formatError());
                    return;
                }
                // Only code 200 counts as success; otherwise the whole raw reply text becomes
                // msg.obj with what 0, leaving the handler to read the server's code and msg.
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
            // Wraps the failure in the same code/data/msg JSON shape as a server reply, so the
            // handler can treat errors and replies alike.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("code error msg = ", error.toString());
                String msgbak = error.getMessage();
                int code = -200;
                if (error != null) {
                    // These are separate ifs, so when several match, the last matching block wins;
                    // an error of none of these types keeps code -200 and the error's own message.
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
                // For example, a TimeoutError produces a string with code 802, an empty data array
                // and the timeout message, sent with what 0.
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
     * Records a description for the log and delivers replies with sendMessage, which queues them
     * on the handler's looper; its error listener still calls handleMessage directly.
     */
    public POSTRequest(String desc, String url, final Handler handler, final int tag) {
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
     * Read each time Volley asks for headers, so the token is whatever GPSApplication.token holds
     * at that moment.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("OS", "AD");
        headers.put("token", GPSApplication.token);
        return headers;
    }

    /**
     * Values take effect only if added before getBody runs; a repeated key replaces the earlier
     * value.
     */
    public void addParams(String key, String value) {
        paraMap.put(key, value);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The server sees the caller's parameters nested under "data", next to the fixed OS marker
        // and the app version.
        Map<String, Object> jpar = new HashMap<String, Object>();
        jpar.put("OS", "AD");
        jpar.put("version", GPSApplication.versioncode);
        jpar.put("data", paraMap);
        // Stamped here because Volley calls getBody while sending, so the logged time covers the
        // network round trip.
        startTime = System.currentTimeMillis();
        Log.e("YJXnet", "请求:接口：" + desc + " |地址：" + url + " | 参数：" + JSON.toJSONString(jpar));

        return JSON.toJSONString(jpar).getBytes();
    }
}
