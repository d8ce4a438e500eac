/*
 * Builds and sends JSON requests through GPSHttpConnector. JJYConnector nests the caller's
 * parameters under "data", adds optional paging plus the session's OS, token and version, and
 * serializes the result to bytes. It then sets an MD5-based check header over those bytes, adds
 * OS, token and content-type headers, and starts the connector. The connector reports back through
 * GetResultListenerCallback.
 */
package gps.sft.com.control;

import android.util.Log;

import gps.sft.com.GPSApplication;
import gps.sft.com.http.GPSHttpConnector;
import gps.sft.com.pojo.base.PageData;
import gps.sft.com.util.MD5util;
import gps.sft.com.util.StringUtil;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CControl {

    private static String LOG_TAG = CControl.class.getSimpleName();

    //    没有分页得请求方法
    public static void JJYConnector(GetResultListenerCallback callback, String url, HashMap<String, Object> hashmap) {
        //分页信息传空
        JJYConnector(callback, url, hashmap,null);
    }
    //    带分页的请求方法
    public static void JJYConnector(GetResultListenerCallback callback, String url, HashMap<String, Object> hashmap,PageData pageData) {
        Log.e (LOG_TAG, "http请求地址==" + url);
        //创建httpc
        GPSHttpConnector httpConnector = new GPSHttpConnector();
        //存入回调
        httpConnector.setListenerCallback (callback);
        //存入http地址
        httpConnector.setUrlBody (url);
        //组装成byte数组
        byte[] bytedata = CreatParameters (hashmap, pageData);
        //创建头部信息校验	 CreatHeadCheck() 生成
        String check = CreatHeadCheck (bytedata);
        Log.e (LOG_TAG, "check = " + check);
        //存入参数
        httpConnector.setParameters (bytedata);
        //存入参数
        httpConnector.setRequestProperty ("check", check);

        httpConnector.setRequestProperty ("OS", GPSApplication.os);
        httpConnector.setRequestProperty ("token", GPSApplication.token);
        //测试功能
        httpConnector.setTest(GPSApplication.isOfficial);
        // Uses the last URL path segment as a .txt name: ".../api/login" gives "login.txt".
        // Because split drops trailing empty strings, ".../api/login/" gives "login.txt" as well.
        String[] split = url.split(  "/");
        httpConnector.setTestFileName(split[split.length-1]+".txt");
        httpConnector.setRequestContentType ("application/json");
        //开始请求
        httpConnector.start ();
    }

    //    对请求体做MD5校验
    private static String CreatHeadCheck(byte[] b) {
        // An empty check is returned for a null or empty body, and also when MD5 is unavailable,
        // so the header is then sent empty rather than the request failing.
        String check = "";
        if (b == null || b.length == 0) {
            return check;
        }
        try {
            // new String(b) decodes with the platform default charset, the same one getBytes used
            // to build the body, so the hash is over the same text.
            check = MD5util.getTYMd5 (new String (b));
        } catch (NoSuchAlgorithmException e) {
            Log.e (LOG_TAG, "创建头信息失败,原因e ===" + e);
        }
        return check;
    }

    //    包装http请求数据String以字节的形式
    private static byte[] CreatParameters(HashMap<String, Object> hashmap, PageData pageData) {
        HashMap<String, Object> params = new HashMap<> ();
        byte[] b = null;

        JSONObject json = HashMapToJsonObject (hashmap);

        // The caller's map is nested under "data" instead of being merged in, so caller keys
        // cannot overwrite p_page, p_num, OS, token or version.
        params.put ("data", json);//封装用
        if (pageData != null) {
            params.put ("p_page", pageData.getP_page ());
            params.put ("p_num", pageData.getP_num ());
        }
        // OS and token go both in the body here and as request headers in JJYConnector.
        params.put ("OS", GPSApplication.os);
        params.put ("token", GPSApplication.token);
        params.put ("version", GPSApplication.versioncode);

        String parametersStr = HashMapToJsonObject (params).toString ();
        if (StringUtil.hasText (parametersStr)) {
            b = parametersStr.getBytes ();
        }
        return b;
    }

    //    将http请求参数放入Json 之间的转换
    private static JSONObject HashMapToJsonObject(HashMap<String, Object> hashmap) {
        JSONObject json = new JSONObject ();
        // A null or empty map yields an empty JSON object, so "data" is always present in the
        // body.
        if (hashmap == null || hashmap.size () == 0) {
            return json;
        }
        Set<Map.Entry<String, Object>> entrys = hashmap.entrySet ();
        for (Map.Entry<String, Object> entry : entrys) {
            //将每一对键值放入json
            String key = entry.getKey ().toString ();
            Object objValue = entry.getValue ();
            // A failing entry, for example a NaN Double that org.json rejects, is logged and
            // skipped, and the remaining keys are still added.
            try {
                json.put (key, objValue);
            } catch (JSONException e) {
                e.printStackTrace ();
                Log.e (LOG_TAG, "创建请求参数失败,原因e ===" + e);
            }
        }
        return json;
    }

    /**
     * Handed to the connector before start. onFinished receives the connector itself, and onErro
     * receives an error object.
     */
    public interface GetResultListenerCallback {

        public void onFinished(GPSHttpConnector connection);

        public void onErro(Object objectlog);
    }
}
