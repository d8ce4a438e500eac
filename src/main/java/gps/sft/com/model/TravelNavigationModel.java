/*
 * Fetches the current position of one device by name. Each getNewPosition call cancels the
 * previous POST held in the field, then adds a new one to GPSApplication.requestQueue. The Handler
 * maps message code 1 to an OnErr JSON envelope with code -200, 123 to OnComplete and other codes
 * to OnErr.
 */
package gps.sft.com.model;

import android.os.Handler;
import android.os.Message;

import com.android.volley.DefaultRetryPolicy;

import gps.sft.com.GPSApplication;
import gps.sft.com.contract.TravelNavigationContract;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.http.POSTRequest;

public class TravelNavigationModel implements TravelNavigationContract.ITravelNavigationModel {


    public static TravelNavigationModel newInstance() {
        return new TravelNavigationModel();
    }
    /**
     * Null until the first call; after that, the last request sent, whether or not it has
     * finished.
     */
    private POSTRequest postRequest;
    /**
     * @param deviceName          设备名字
     */
    @Override
    public void getNewPosition(String deviceName,  final Response response) {
        if(postRequest!=null){
            // Cancels the previous request before the field is overwritten, so repeated polling
            // does not leave older position lookups queued.
            postRequest.cancel();
        }
        postRequest = new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.URL_LOCATION_CURRENT),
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
          // deviceName is sent as the only form parameter, unchecked; the request then gets 15 s
          // per attempt and at most one retry.
          postRequest.addParams("deviceName", deviceName);
        //设置超时时间 和重试次数
        postRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                1, 0f));
        //post 方式获得数据
        GPSApplication.requestQueue.add(postRequest);
    }

}
