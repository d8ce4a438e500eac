/*
 * Turns a reply body into the BaseBean envelope and builds the one error Message for a failed
 * parse. Callers call parse first and send formatError when it returns null.
 */
package gps.sft.com.http;

import android.os.Message;

import com.alibaba.fastjson.JSON;

import gps.sft.com.pojo.base.BaseBean;
import gps.sft.com.util.Log;

/**
 * Reads a reply body for the request classes. A body that is empty or not JSON gives null, and
 * formatError is the 804 message the handlers then get, the same one Volley's ParseError gives.
 */
final class ReplyParser {

    static BaseBean parse(String response) {
        try {
            return JSON.parseObject(response, BaseBean.class);
        } catch (RuntimeException e) {
            // Any parser exception is logged and becomes null, so callers test the result instead
            // of catching.
            Log.e("code error msg = ", e.toString());
            return null;
        }
    }

    static Message formatError() {
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = "{  \"code\" : 804,  \"data\" : [ ],  \"msg\" : \"数据格式错误\"}";
        return msg;
    }
}
