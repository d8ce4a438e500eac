/*
 * Sends the map screen's network requests: plate search by page, latest location by vehicle or by
 * device, all vehicle locations up to a count, nearby vehicles and focus toggling. Form-style
 * requests get parameters through addParams and a retry policy, then are added to
 * GPSApplication.requestQueue. Map-based requests are built from a HashMap that carries the
 * session token and are started with sendReq. Every request gets its own Handler that turns the
 * reply message into a call on the caller's Response: code 1 becomes OnErr with a JSON envelope
 * whose code is -200, 123 becomes OnComplete with the raw text, and any other code becomes OnErr
 * with the raw text. The two location-by-id requests are kept in fields so
 * cancelDeviceAndVehicleRequest can stop them.
 */
package gps.sft.com.model;

import android.os.Handler;
import android.os.Message;

import com.android.volley.DefaultRetryPolicy;

import gps.sft.com.GPSApplication;
import gps.sft.com.contract.GpsMainContract;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.http.GetResponse;
import gps.sft.com.http.POSTPageRequest;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.http.POSTRequestFromJsom;
import gps.sft.com.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GpsModel implements GpsMainContract.IGpsMainModel{

    /**
     * Page size for the plate search, sent as a string next to the page number, so each page asks
     * for 50 rows.
     */
    public final static String SIMPLE_LICENSE_PER_PAGE_NUM="50" ;

    /**
     * Most recent location-by-vehicle request, or null before the first call; each
     * newGetNewLocationFromVehid call replaces it, so only the latest one can be cancelled.
     */
    private POSTRequestFromJsom newLocationFromVehidRequest;
    /**
     * Most recent location-by-device request, or null before the first call; each
     * newGetNewLocationByDevice call replaces it, so only the latest one can be cancelled.
     */
    private POSTRequestFromJsom newLocationFromMachineRequest;
    public static GpsModel newInstance(){
        return new GpsModel();
    }
    public GpsModel(){

    }

    @Override
    public void cancelDeviceAndVehicleRequest(){
        // The null checks let this run before either lookup has been sent; cancel() is called on
        // the request returned by getReq().
        if(newLocationFromVehidRequest != null)
            newLocationFromVehidRequest.getReq().cancel();
        if(newLocationFromMachineRequest != null)
            newLocationFromMachineRequest.getReq().cancel();
    }
    /**
     *
     * @param simpleInfo    搜索信息，车牌号
     * @param currentpage   当前页数
     * @param response
     */
    @Override
    public void getSimpleLicense(String simpleInfo, int currentpage, final Response response) {
        // The page number becomes text through ""+currentpage, so page 3 is sent as "3" with page
        // size "50". The no-argument Handler binds to the calling thread's Looper, so this must be
        // called on a thread that has one, and the Response callbacks run there.
        POSTPageRequest mostRequest = new POSTPageRequest(
                UrlConfig.getURLPreFix(UrlConfig.URL_SIMPLE_SEARCH),new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Code 1 is wrapped into a JSON object with code -200, empty data and the message
                // text as msg, so OnErr gets the code, data and msg fields. Code 123 matches the
                // value passed to the request constructor and is treated as success.
                switch (msg.what){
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
            }},123
                ,""+currentpage,SIMPLE_LICENSE_PER_PAGE_NUM,new GetResponse() {
            // This callback does nothing, so the Handler is the only path back to response.
            @Override
            public void getres(String res) {
            }
        });
        mostRequest.addParams("licensePlate",simpleInfo);
        //设置超时时间 和重试次数
        mostRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                1, 0f));
        // 15 s timeout with one retry; with a backoff multiplier of 0 the retry also waits 15 s,
        // so a dead connection fails after two attempts of about 15 s each.
        GPSApplication.requestQueue.add(mostRequest);
    }


    @Override
    public void newGetNewLocationFromVehid(List<String> deviceVehicles,final Response response) {
        // The vehicles go in as a List, not joined text. The token is read from GPSApplication at
        // call time, so a changed token affects only later requests.
        Map<String, Object> map = new HashMap<>();
        map.put("deviceVehicles",deviceVehicles);
        map.put("token", GPSApplication.token);
        // The request is stored in the field before sendReq, so a later
        // cancelDeviceAndVehicleRequest can reach it.
        newLocationFromVehidRequest= new POSTRequestFromJsom(map, "新版最新定位车辆",
                UrlConfig.getNewInterface(UrlConfig.NEW_CURRENT_LOCATION_FROM_CAR),new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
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
            }},123);
        newLocationFromVehidRequest.sendReq();
    }

    @Override
    public void newGetNewLocationFromVehidCount(int count,final Response response) {
        // The child client ids are converted from GPSApplication.childrenClientId into an array on
        // every call and sent as clientIds.
        String [] ids = StringUtil.stringToArray(GPSApplication.childrenClientId);
        Map<String, Object> map = new HashMap<>();
        // count is sent unchanged as amount.
        map.put("amount",count);
        map.put("clientIds",ids);
        map.put("token", GPSApplication.token);
        // Held only in a local variable, so cancelDeviceAndVehicleRequest cannot stop this
        // request.
        POSTRequestFromJsom vehidRequest= new POSTRequestFromJsom(map, "新版全部车辆",
                UrlConfig.getNewInterface(UrlConfig.NEW_ALL_CAR_LOCATION),new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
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
            }},123);
        vehidRequest.sendReq();
    }


    @Override
    public void newGetNewLocationByDevice(List<String> deviceVehicles, final Response response){
        Map<String, Object> map=new HashMap<>();
        map.put("deviceVehicles",deviceVehicles);
        map.put("token" , GPSApplication.token);
        // The field is overwritten before sending, so a previous device lookup that is still
        // running can no longer be cancelled through this model.
        newLocationFromMachineRequest =
                new POSTRequestFromJsom(map, "新版最新定位设备",
                        UrlConfig.getNewInterface(UrlConfig.NEW_CURRENT_LOCATION_FROM_DEVICE),new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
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
            }},123);
        newLocationFromMachineRequest.sendReq();

    }
    /**
     * 车辆聚焦
     * @param response
     */
    @Override
    public void addOrCancelFocus(String flag, String vehicleId,final Response response) {
        // One call serves both adding and cancelling focus, chosen by flag; flag and vehicleId are
        // passed through as form parameters without checks.
        POSTRequest postRequest =
                new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.VEHICLE_FOCUS),
                        new Handler(){

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what){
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
        postRequest.addParams("flag",flag);
        postRequest.addParams("vehicleId",vehicleId);
        //设置超时时间 和重试次数
        postRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                1, 0f));
        // Same policy as the plate search: 15 s per attempt and at most one retry.
        GPSApplication.requestQueue.add(postRequest);
    }

    @Override
    public void newGetNearCar(double lat , double lon , int distance , int amount, final Response response){
        // Like the all-vehicle lookup, this is scoped to the child client ids and is not kept for
        // cancelling.
        String [] ids = StringUtil.stringToArray(GPSApplication.childrenClientId);
        Map<String, Object> map = new HashMap<>();
        map.put("clientIds",ids);
        // lat and lon are boxed as Double and distance and amount as Integer inside the map.
        map.put("lat",lat);
        map.put("lon",lon);
        map.put("distance",distance);
        map.put("amount",amount);
        map.put("token", GPSApplication.token);
        POSTRequestFromJsom vehidRequest= new POSTRequestFromJsom(map, "新版本附近车辆",
                UrlConfig.getNewInterface(UrlConfig.NEW_NEAR_CAR),new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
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
            }},123);
        vehidRequest.sendReq();
    }

}
