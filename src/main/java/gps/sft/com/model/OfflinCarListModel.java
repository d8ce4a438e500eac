/*
 * Loads offline vehicle lists and licence lists. NewGetOfflineCarList builds a JSON map with
 * optional filters and sends it with sendReq. NetOfflinCarListSearch and NewGetLicenseList build
 * form POSTs and add them to GPSApplication.requestQueue. Each Handler turns message code 1 into
 * an OnErr JSON envelope with code -200 and empty data, 123 into OnComplete and other codes into
 * OnErr with the raw text.
 */
package gps.sft.com.model;

import android.os.Handler;
import android.os.Message;

import com.android.volley.DefaultRetryPolicy;

import gps.sft.com.GPSApplication;
import gps.sft.com.contract.OfflinCarListContract;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.http.POSTPageRequest;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.http.POSTRequestFromJsom;
import gps.sft.com.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class OfflinCarListModel implements OfflinCarListContract.IOfflinCarListModel {
    public static OfflinCarListModel newInstance() {
        return new OfflinCarListModel();
    }

    public OfflinCarListModel() {

    }

    public void NewGetOfflineCarList(Object clientIds, int day, String vname, int deviceType, final int pageNum, final Response response) {
        POSTRequestFromJsom postRequest ;
        // The string "0" selects every child client and is replaced with the array from
        // GPSApplication.childrenClientId; any other value is sent as given.
        if("0".equals(clientIds)){
            clientIds= StringUtil.stringToArray(GPSApplication.childrenClientId);
        }
        Map<String, Object> map=new HashMap<>();
        map.put("clientIds",clientIds);
        // Sentinel values drop filters from the map: day -1, vname "" and deviceType 0 each leave
        // their key out. Example: ("0", -1, "", 0, 2) sends only clientIds as the child id array,
        // pNum 2, pSize 50, onlineTTL 300 and token. A null vname is not equal to "", so it is put
        // in as keyword.
        if(day != -1)
            map.put("day",day);
        if(!"".equals(vname))
            map.put("keyword" , vname);
        if(deviceType != 0)
            map.put("deviceType" , deviceType);
        // Page size is fixed at 50, and onlineTTL is sent as a long of 300.
        map.put("pNum" , pageNum);
        map.put("pSize" , 50);
        map.put("onlineTTL" , 300L );
        map.put("token" , GPSApplication.token);

        postRequest =
                new POSTRequestFromJsom(map, "新版离线3天以上车辆",
                UrlConfig.getNewInterface(UrlConfig.NEW_URL_OFFLINE_CAR_LIST),
                        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Code 123 matches the value given to the request constructor.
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
        postRequest.sendReq();
    }


    /**
     * Positional arguments are sent under other field names: condition goes as vehicleIds,
     * offlineType as deviceName and rowId as endTime, while startTime is always empty. The page
     * size is "20" and no GetResponse is given.
     */
    public void NetOfflinCarListSearch(String clientId, String condition, String offlineType, int type, String rowId, String pageNum,
                                       final Response response){
        POSTPageRequest postRequest =
                new POSTPageRequest(UrlConfig.getURLPreFix(UrlConfig.OFFLINE_CAR_LIST),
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
                        },
                        123,pageNum,"20",null);
        postRequest.addParams("clientId" , clientId);
        postRequest.addParams("vehicleIds" , condition);
        postRequest.addParams("deviceName" , offlineType);
        // type is turned into text, so 4 is sent as "4".
        postRequest.addParams("type" , type + "");
        postRequest.addParams("startTime"  , "");
        postRequest.addParams("endTime" , rowId);
        //设置超时时间 和重试次数
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                0, 0f));
        //post 方式获得数据
        GPSApplication.requestQueue.add(postRequest);
    }

    @Override
    public void NewGetLicenseList(String searchKey, final Response response) {
        // searchKey is sent as the clientId form field. A success message with a null obj calls
        // neither OnComplete nor OnErr.
        POSTRequest postRequest =
                new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.LICENSELIST),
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
                                        if(msg.obj != null)
                                            response.OnComplete(msg.obj.toString());
                                        break;
                                    default:
                                        response.OnErr(msg.obj.toString());
                                }
                            }
                        },123);
        postRequest.addParams("clientId",searchKey);
        //设置超时时间 和重试次数
        postRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                1, 0f));
                // 15 s timeout with one retry at the same timeout, since the multiplier is 0.
                GPSApplication.requestQueue.add(postRequest);
    }


}
