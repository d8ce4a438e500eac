/*
 * Builds Volley string requests whose outcome reaches an Android Handler as a Message. A server
 * reply is parsed into a BaseBean. Code 200 sends the caller's id in what and the bean's data in
 * obj. Any other code, or a transport failure, sends what 0 with a JSON string in obj. Transport
 * failures are rebuilt in the same code/data/msg shape as a server reply, so the handler reads
 * every failure the same way. One constructor issues a GET and the other a POST; both send the
 * same three headers.
 */
package gps.sft.com.http;

import android.os.Handler;
import android.os.Message;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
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

public class GetRequest extends StringRequest {
    private String desc;
    private String url;
    /**
     * Static, so every instance shares it; each elapsed-time log subtracts this one value from the
     * current clock.
     */
    private static long startTime;

    /**
     * Issues a GET and calls handler.handleMessage directly, so the handler's code runs on
     * Volley's delivery thread instead of being queued. Keep i different from 0, or success and
     * failure arrive with the same what.
     */
    public GetRequest(String url, final Handler handler, final int i) {
        super(Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.LogLong("YJXnet", "响应时间:" + (System.currentTimeMillis() - startTime) + "毫秒");
                Log.LogLong("YJXnet", "响应结果:" + response);
                // A null bean means the body was not the expected envelope; the handler then gets
                // whatever ReplyParser.formatError builds, and nothing else runs.
                BaseBean baseBean = ReplyParser.parse(response);
                if (baseBean == null) {
                    handler.handleMessage(ReplyParser.formatError());
                    return;
                }
                // Any code but 200 is a failure; obj carries the whole raw reply rather than only
                // msg, so the handler can read code and msg itself.
                if (baseBean.getCode() != 200) {
                    Log.e("code error msg = ", baseBean.getMsg());
                    Message msg1 = Message.obtain();
                    msg1.what = 0;
                    msg1.obj = response.toString();
                    handler.handleMessage(msg1);
                    return;
                }
                Message msg = Message.obtain();
                msg.what = i;

                msg.obj = baseBean.getData();
                handler.handleMessage(msg);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("code error msg = ", error.toString());
                // Volley's own message and the code -200 stay in place for any error type not
                // matched below.
                String errormsg = error.getMessage();
                int code = -200;
                if (null != error) {
                    // These are separate ifs, but in Volley's hierarchy the four classes do not
                    // extend one another, so at most one matches: 802 timeout, 801 server, 803
                    // network, 804 parse.
                    if (error instanceof TimeoutError) {
                        code = 802;
                        errormsg = "网络请求超时，请重试！";
                    }
                    if (error instanceof ServerError) {
                        code = 801;
                        errormsg = "服务器异常";
                    }
                    if (error instanceof NetworkError) {
                        code = 803;
                        errormsg = "请检查网络";
                    }
                    if (error instanceof ParseError) {
                        code = 804;
                        errormsg = "数据格式错误";
                    }
                }
                // Example: a TimeoutError yields {"code" : 802, "data" : [ ], "msg" : timeout
                // text}, so the handler decodes it like a non-200 reply.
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
        });
        this.url = url;
    }

    /**
     * Sends a POST with no body of its own. Success and reply failures use handler.sendMessage,
     * which queues them on the handler's looper. Transport errors still call handleMessage
     * directly, so the two paths reach the handler differently.
     */
    public GetRequest(String desc, String url, final Handler handler, final int i) {
        super(Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.LogLong("YJXnet", "响应时间:" + (System.currentTimeMillis() - startTime) + "毫秒");
                Log.LogLong("YJXnet", "响应结果:" + response);
                BaseBean baseBean = ReplyParser.parse(response);
                if (baseBean == null) {
                    handler.sendMessage(ReplyParser.formatError());
                    return;
                }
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
        });
        this.desc = desc;
        this.url = url;
    }

    /**
     * Volley reads headers when it dispatches, so the token current in GPSApplication at that
     * moment is the one sent.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("OS", "AD");
        headers.put("token", GPSApplication.token);
        return headers;
    }
}
