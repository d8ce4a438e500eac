/*
 * Sends paged POST requests through Volley with a fixed token header and reports the outcome to an
 * Android Handler. When Volley asks for the body, it builds a JSON envelope. That envelope holds
 * an OS marker, the app version, the addParams map under data, and the page and page-size strings.
 * On code 200 the optional GetResponse first gets the raw reply, then the handler gets the
 * caller's id, the page count in arg1 and the data in obj. Every failure, whether a reply code or
 * a transport error, arrives with what 0 and a JSON string in obj.
 */
package gps.sft.com.http;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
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

public class POSTPageTestRequest extends StringRequest {
    private String p_page;
    private String p_num;
    private String url;
    private String interfacemsg;

    /**
     * Read only inside getBody, so every addParams call must come before the request is queued; a
     * duplicate key overwrites the earlier value.
     */
    private Map<String, String> paraMap = new HashMap<String, String>();


    /**
     * With no interfacemsg, the request log shows null as the label. Outcomes go to
     * handler.handleMessage directly, on Volley's delivery thread.
     */
    public POSTPageTestRequest(String url, final Handler handler, final int i, String p_page, String p_num, final GetResponse gr) {
        super(Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.LogLong("YJXnet", "响应结果:" + response);
                BaseBean baseBean = ReplyParser.parse(response);
                if (baseBean == null) {
                    handler.handleMessage(ReplyParser.formatError());
                    return;
                }
                // Non-200 replies give the handler the full raw text in obj, so it can read both
                // code and msg.
                if (baseBean.getCode() != 200) {
                    Log.e("SQS", "post-" + response.toString());
                    Log.e("code error msg = ", baseBean.getMsg());
                    Message msg1 = Message.obtain();
                    msg1.what = 0;
                    msg1.obj = response.toString();
                    handler.handleMessage(msg1);
                    return;
                }
                // The callback is skipped when null and runs only after a code-200 reply.
                if (gr != null) {
                    gr.getres(response);
                }
                Message msg = Message.obtain();
                msg.what = i;
                // The page count from the reply rides in arg1 next to the data in obj.
                msg.arg1 = baseBean.getP_pages();
                msg.obj = baseBean.getData();
                handler.handleMessage(msg);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("SQS", "onerrResponse");
                Log.e("code error msg = ", error.toString());
                String errormsg = error.getMessage();
                int code = -200;
                // Only one of these four Volley types can match a given error, giving 802, 801,
                // 803 or 804; anything else stays -200.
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
                // Example: a ServerError turns into {"code" : 801, "data" : [ ], "msg" : server
                // text}, read by the handler like a non-200 reply.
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
        this.p_num = p_num;
        this.p_page = p_page;
        this.url = url;
    }

    /**
     * interfacemsg is used only in the body log.
     */
    public POSTPageTestRequest(String interfacemsg, String url, final Handler handler, final int i, String p_page, String p_num, final GetResponse gr) {
        super(Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.LogLong("YJXnet", "响应结果:" + response);
                BaseBean baseBean = ReplyParser.parse(response);
                if (baseBean == null) {
                    handler.handleMessage(ReplyParser.formatError());
                    return;
                }
                if (baseBean.getCode() != 200) {
                    Log.e("SQS", "post-" + response.toString());
                    Log.e("code error msg = ", baseBean.getMsg());
                    Message msg1 = Message.obtain();
                    msg1.what = 0;
                    msg1.obj = response.toString();
                    handler.handleMessage(msg1);
                    return;
                }
                if (gr != null) {
                    gr.getres(response);
                }
                Message msg = Message.obtain();
                msg.what = i;
                msg.arg1 = baseBean.getP_pages();
                msg.obj = baseBean.getData();
                handler.handleMessage(msg);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("SQS", "onerrResponse");
                Log.e("code error msg = ", error.toString());
                String errormsg = error.getMessage();
                int code = -200;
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
        this.p_num = p_num;
        this.p_page = p_page;
        this.interfacemsg = interfacemsg;
        this.url = url;
    }


    /**
     * Unlike POSTPageRequest, the token header is this fixed literal, not GPSApplication.token.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("OS", "AD");
        headers.put("token", "TEST_TOKEN_PLACEHOLDER");
        return headers;
    }

    public void addParams(String key, String value) {
        paraMap.put(key, value);
    }

    /**
     * Built anew whenever Volley asks for it. Example: addParams("id","7") with p_page "1" and
     * p_num "20" gives OS, version, data {id:7}, p_page and p_num, in no fixed key order. The
     * bytes use the platform default charset.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("OS", "AD");
        reqMap.put("version", GPSApplication.versioncode);
        reqMap.put("data", paraMap);
        reqMap.put("p_page",p_page);
        reqMap.put("p_num",p_num);
        Log.e("YJXnet", "请求:接口：" + this.interfacemsg + " |地址：" + this.url + " | 参数：" + JSON.toJSONString(reqMap));
        return JSON.toJSONString(reqMap).getBytes();
    }
}
