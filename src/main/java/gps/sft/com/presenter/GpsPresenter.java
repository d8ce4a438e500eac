/*
 * Drives a vehicle-tracking map screen. It asks the model for positions, parses the fastjson
 * replies into CarLocationPojo objects and turns them into AMap markers, then tells the view which
 * of three modes is showing. Mode 1 holds the markers of tracked plates (mapShowAllMarkers,
 * grouped by plate in mapShowHashMap), mode 2 holds one device marker (stockmarker), and mode 3
 * holds the markers around a point (nearMarkers). Each entry point first removes or hides what the
 * current mode drew. Every marker carries its pojo as JSON in its title and its device name in its
 * snippet, and the expanded-marker fields are read back from those. Plate search paging, follow
 * toggling and permission-gated track or navigation screens share that same expanded state.
 */
package gps.sft.com.presenter;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AmapNaviPage;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.constant.WarmCodeConstants;
import gps.sft.com.contract.GpsMainContract;
import gps.sft.com.map.MapUtil;
import gps.sft.com.map.demo.RegionItem;
import gps.sft.com.model.GpsModel;
import gps.sft.com.pojo.AlarmInfoPojo;
import gps.sft.com.pojo.CarLocationPojo;
import gps.sft.com.pojo.DeviceInfoPojo;
import gps.sft.com.pojo.car.SimpleCarLicnesePojo;
import gps.sft.com.ui.activity.other.TrackAnimActivity;
import gps.sft.com.util.Log;
import gps.sft.com.util.ResponseConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pub.devrel.easypermissions.EasyPermissions;

public class GpsPresenter extends GpsMainContract.GpsMainPresenter {
    /**
     * True until the first newStartAddMarker draw finishes. While it is true, every plate in the
     * reply is recorded and every position gets a new marker instead of an in-place update.
     */
    private boolean isFirstLoad = true;
    private final double CHINEA_CENTER_LAT =34.2526761171;
    private final double CHINA_CENTER_LNG =103.0078125;
    /**
     * Page of the plate search. simpleSearchLicense resets it to 1 and stores its text in
     * top_SearchStr, and loadMoreSimpleSearchLicense reuses that text for the following pages.
     */
    private int page_LicenseSearch =1;
    private  String top_SearchStr="";
    /**
     * The expanded marker, its decoded data and its plate. Marker clicks, notifyExpandMarkerMsg,
     * showMarkerFromPos and the device search set them. resetExpandRegion clears all three
     * together. Refreshes, navigation and the track screen read them.
     */
    private CarLocationPojo expandcarLocationPojo;
    private String expendLicense;
    private Marker expandMarker;

    /**
     * Icon table keyed by the number parsed from an icon key string. It is loaded through
     * ResponseConvertUtil the first time newStartAddMarker finds it empty, and
     * newLocationFromDeviceName only reads it.
     */
    private  HashMap<Integer,BitmapDescriptor> carIconHM=new HashMap<>();
    /**
     * Request lists reused for a single plate or a single device name. Each call clears and
     * refills them before handing them to the model.
     */
    private List<String> licensePlates=new ArrayList<>();
    private List<String> deviceNames=new ArrayList<>();

    /**
     * Every marker added for mode 1, either on the first load or for a newly searched plate.
     * setAllMarkersVisible shows or hides all of them at once.
     */
    private ArrayList<Marker> mapShowAllMarkers=new ArrayList<>();
    /**
     * Maps each plate to its markers, one per device. Refresh and search look a marker up here by
     * plate, and then by the device name in its snippet.
     */
    private HashMap<String,List<Marker>> mapShowHashMap=new HashMap<>();
    /**
     * Plates polled by newLocationAutoRefresh. The list is filled from the first reply, extended
     * by searches for new plates, or replaced by setMapShowVehicIds.
     */
    private List<String>mapShowLicenses=new ArrayList<>();;//需要显示的车牌号
    private List<Marker> nearMarkers=new ArrayList<>();
    /**
     * Mode 2 state: the single device marker, plus the name and type used to redraw it. clearStock
     * sets the name to null and the type to "0", which stops the device refresh.
     */
    private Marker stockmarker;
    private String stockName;
    private String stockDeviceType;

    /**
     * Both location permissions are checked and requested together in checkPermission.
     */
    String[] location_permission = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static GpsPresenter newInstance(){
        return new GpsPresenter();
    }
    @Override
    public void onStart() {

    }

    @Override
    public GpsMainContract.IGpsMainModel getModel() {
        return GpsModel.newInstance();
    }

    @Override
    public void setMapShowVehicIds(List<String> ids) {
        // Keeps the list reference, not a copy, so plates that newStartAddMarker appends go into
        // the caller's list. A null list makes a plate search show a toast instead of drawing.
        this.mapShowLicenses =ids;

    }

    @Override
    public void newLocationFromVehidCount(final AMap aMap, int locationCount) {
        // Passes locationCount to the model and draws the plate-keyed reply with an empty search
        // plate and no refresh flag. After the first load, that leaves isContainMarker false, so
        // each plate gets new markers that replace its list in mapShowHashMap.
        model.newGetNewLocationFromVehidCount(locationCount, new GpsMainContract.IGpsMainModel.Response() {
            @Override
            public void OnComplete(String s) {
                Map<String,List<CarLocationPojo>> map= JSON.parseObject(s,new TypeReference<Map<String,List<CarLocationPojo>>>(){});
                newStartAddMarker(aMap,map,"","",false);

            }

            @Override
            public void OnErr(String errRes) {
                if (view ==null){
                    return;
                }
                // The error body is parsed as a BaseReseponseInfo and handed to the view; the
                // other request callbacks treat errors the same way.
                BaseReseponseInfo baseReseponseInfo= JSON.parseObject(errRes,BaseReseponseInfo.class);
                view.onError(baseReseponseInfo);
            }
        });
    }

    /**
     * 手动搜索的时候调用
     */
    @Override
    public void newLocationFromVehid(final AMap aMap, final int showingMapContent, SimpleCarLicnesePojo simpleCarLicnesePojo) {
        if (simpleCarLicnesePojo==null){
            return;
        }
         // The current mode's drawing is cleared first. Mode 2 removes the device marker and mode
         // 3 the near markers. Mode 1 markers stay, because the searched plate is added to them.
         switch (showingMapContent){
             case 1:
                 break;
             case 2:
                 clearStock();
                 break;
             case 3:
                 clearNearMarkers();
                 break;
             default:
        }
        final String licensePlate=simpleCarLicnesePojo.getLicensePlate();

        String deviceName = simpleCarLicnesePojo.getDeviceName();
        // A null or empty device name means a plate-only search. In that case the plate's first
        // marker is expanded instead of a named device.
        String temNeedExpandDevice=null;
        if (deviceName!=null&&deviceName.length()>0){
            temNeedExpandDevice=deviceName;
        }
        final String finalNeedExpandDevice =temNeedExpandDevice;
        licensePlates.clear();
        licensePlates.add(licensePlate);
         model.newGetNewLocationFromVehid(licensePlates, new GpsMainContract.IGpsMainModel.Response() {
             @Override
             public void OnComplete(String s) {
                 if (view ==null){
                      return;
                 }
                 view.setShowingMapContent(1);
                 view.setAllCarTvIsVisible(false);
                 Map<String,List<CarLocationPojo>> map=JSON.parseObject(s,new TypeReference<Map<String,List<CarLocationPojo>>>(){});
                 List<CarLocationPojo> list=map.get(licensePlate);
                 // The reply must contain the plate. When a device was named, one of the plate's
                 // positions must belong to that device. Otherwise only a toast is shown and no
                 // marker is drawn or expanded.
                 if (list!=null&&list.size()!=0){
                     if (finalNeedExpandDevice !=null){
                         boolean hasThisDeivce=false;
                         for (int i=0;i<list.size();i++){
                             String deviceName= list.get(i).getVehicleInfo().getDeviceName();
                             Log.i("SQS","devicename="+deviceName+"--|--"+ finalNeedExpandDevice);
                             if (finalNeedExpandDevice.equals(deviceName)){
                                 hasThisDeivce=true;
                                 break;
                             }
                         }
                         if (!hasThisDeivce){
                             view.showToast("该设备暂无定位信息");
                             return;
                         }
                     }
                     // Showing all markers also runs resetExpandRegion, so the previous expansion
                     // is dropped before the searched marker is expanded.
                     setAllMarkersVisible(true);
                     if (mapShowLicenses ==null){
                         view.showToast("当前网络不稳定，请稍候再试");
                         return;
                     }
                     Log.i("SQS","手动搜索需要展开的设备："+ finalNeedExpandDevice);
                     Log.i("SQS","手动搜索需要展开的licensePlate："+ licensePlate);
                     newStartAddMarker(aMap,map, licensePlate, finalNeedExpandDevice,false);
                 }else {
                     view.showToast("暂无定位信息");
                 }

             }

             @Override
             public void OnErr(String s) {
                 if (view ==null){
                     return;
                 }
                   BaseReseponseInfo baseReseponseInfo= JSON.parseObject(s,BaseReseponseInfo.class);
                   view.onError(baseReseponseInfo);
             }
         });
    }

    @Override
    public void newLocationAutoRefresh(final  AMap aMap) {
        // Polls every plate in mapShowLicenses and redraws with isAutoRefresh true. This updates
        // existing markers in place and re-expands the marker belonging to expendLicense.
        model.newGetNewLocationFromVehid(mapShowLicenses, new GpsMainContract.IGpsMainModel.Response() {
            @Override
            public void OnComplete(String s) {
               if (view==null)return;
               view.setShowingMapContent(1);
               view.setAllCarTvIsVisible(false);
               Map<String,List<CarLocationPojo>> map=JSON.parseObject(s,new TypeReference<Map<String,List<CarLocationPojo>>>(){});
               String deviceName = (expandcarLocationPojo !=null)? expandcarLocationPojo.getVehicleInfo().getDeviceName():null;
               newStartAddMarker(aMap,map,"",deviceName,true);
            }
            @Override
            public void OnErr(String s) {
                 if (view ==null){
                     return;
                 }
                BaseReseponseInfo baseReseponseInfo= JSON.parseObject(s,BaseReseponseInfo.class);
                view.onError(baseReseponseInfo);
            }
        });
    }

    @Override
    public void newLocationFromDeviceName(final AMap aMap,String deviceName, String deviceType, final int showingMapContent) {
        Log.i("SQS","deviceName="+deviceName+"|deviceType="+deviceType);
        // The name and type are kept so newLocationDeviceAutoRefresh can repeat this call. A null
        // type falls back to "0".
        stockName=deviceName;
        stockDeviceType=deviceType;
        deviceNames.clear();
        deviceNames.add(deviceName);
        if (stockDeviceType==null)stockDeviceType="0";
        model.newGetNewLocationByDevice(deviceNames, new GpsMainContract.IGpsMainModel.Response() {
            @Override
            public void OnComplete(String s) {
                // This reply is keyed by device name with one position each, unlike the
                // plate-keyed lists returned by the other requests.
                Map<String,CarLocationPojo> map=JSON.parseObject(s,new TypeReference<Map<String,CarLocationPojo>>(){});
                if (map==null||map.size()==0){
                    view.showToast("暂无定位信息");
                   return;
                }
                view.setShowingMapContent(2);
                // Auto refresh is stopped and pending device and vehicle requests are cancelled
                // before switching. Refresh restarts in mode 2 once the marker is drawn.
                view.stopHandlerAutoRefresh();
                model.cancelDeviceAndVehicleRequest();
                view.setAllCarTvIsVisible(true);
                // Leaving mode 2 removes stockmarker when an earlier call of this method created
                // it.
                switch (showingMapContent){
                    case 1:
                        setAllMarkersVisible(false);
                        break;
                    case 2:
                        if (stockmarker!=null)stockmarker.remove();
                        break;
                    case 3:
                        clearNearMarkers();
                        break;
                }
                // When the device has no entry in the reply, nothing more is drawn, although the
                // earlier content was already hidden above.
                CarLocationPojo carLocationPojo=map.get(deviceName);
                if (carLocationPojo!=null){
                    DeviceInfoPojo deviceInfoPojo= carLocationPojo.getGpsInfo();
                    List<AlarmInfoPojo> alarmInfoPojos=carLocationPojo.getAlarmInfo();
                    carLocationPojo.getVehicleInfo();
                    if (deviceInfoPojo ==null){
                        view.showToast("暂无定位信息");
                        return;
                    }
                    String direction=deviceInfoPojo.getDirection()+"";
                    double lat= deviceInfoPojo.getaMapLat();
                    double lng= deviceInfoPojo.getaMapLon();
                    LatLng latLng=new LatLng(lat,lng);
                    double gpsSpeed= deviceInfoPojo.getSpeed();
                    boolean isOffLine= ResponseConvertUtil.getIsOffLine(carLocationPojo);
                    String alarmStatus="";
                    if (alarmInfoPojos!=null&&alarmInfoPojos.size()>0){
                        for (int i=0;i<alarmInfoPojos.size();i++){
                            // Any alarm of type WARM_CODE_CHAIXIE sets the alarm text passed to
                            // newGetCarStatus. Other alarm types leave it empty.
                            if (alarmInfoPojos.get(i).getAlarmType()==WarmCodeConstants.WARM_CODE_CHAIXIE){
                                alarmStatus="拆除报警";
                            }
                        }
                    }
                    int visibleModel= ResponseConvertUtil.newGetCarStatus(gpsSpeed,isOffLine,alarmStatus,false);
                    // The key is built as text: visibleModel, then "1", then the type. So
                    // visibleModel 3 with type "2" gives "312", which looks up icon 312. Type "0"
                    // always takes icon 0 from the table instead.
                    String iconKey=visibleModel+"";
                    iconKey+=1+stockDeviceType;
                    BitmapDescriptor bitmapDescriptor=carIconHM.get(Integer.parseInt(iconKey));
                    if ("0".equals(stockDeviceType))bitmapDescriptor=carIconHM.get(0);//车机不显示工作状态

                    MarkerOptions markerOptions=newGetMarkerOptions(direction,deviceName,latLng,JSON.toJSONString(carLocationPojo),GPSApplication.isMarkerShowLicense);
                    markerOptions.icon(bitmapDescriptor);
                    // The new marker becomes the expanded one, so its info window opens at once
                    // and the mode 2 refresh redraws it.
                    stockmarker= aMap.addMarker(markerOptions);
                    view.setShowingMapContent(2);
                    expandcarLocationPojo=carLocationPojo;
                    expandMarker=stockmarker;
                    view.setTypeAndShowInfoWindow(expandMarker,expandcarLocationPojo,true);
                    view.sendHandlerAutoRefresh(2);
                }
            }

            @Override
            public void OnErr(String s) {
                if (view ==null){
                    return;
                }
                BaseReseponseInfo baseReseponseInfo= JSON.parseObject(s,BaseReseponseInfo.class);
                view.onError(baseReseponseInfo);
            }
        });
    }

    @Override
    public void newLocationDeviceAutoRefresh(AMap aMap) {
        Log.i("SQS","自动刷新stockName-"+stockName);
        // Runs only while a device search is active. Repeating the search with mode 2 removes the
        // old device marker before the new one is added.
        if (stockName!=null){
            newLocationFromDeviceName(aMap,stockName,stockDeviceType,2);
        }

    }

    /**
     * 简单的车牌搜索
     * @param search_str
     * @param size
     */
    @Override
    public void simpleSearchLicense(String search_str, int size) {
        // The text must be longer than size characters. With size 2, "AB" is ignored and "ABC" is
        // searched.
        if (search_str==null||search_str.length()<=size){
            return;
        }
        page_LicenseSearch=1;
        top_SearchStr=search_str;
        model.getSimpleLicense(search_str, page_LicenseSearch, new GpsMainContract.IGpsMainModel.Response() {
            @Override
            public void OnComplete(String s) {
             if (view ==null)return;
             if (s!=null){
                 List<SimpleCarLicnesePojo> list=JSON.parseArray(s,SimpleCarLicnesePojo.class);
                 // An empty first page calls nothing on the view.
                 if (list==null||list.size()==0){

                 }else {
                     view.showSearchLicenseDate(list,false);
                 }
             }
            }

            @Override
            public void OnErr(String s) {
                if (view ==null)return;
                BaseReseponseInfo baseReseponseInfo= JSON.parseObject(s,BaseReseponseInfo.class);
                view.onError(baseReseponseInfo);
            }
        });
    }

    @Override
    public void loadMoreSimpleSearchLicense() {
       // The page advances before the request and goes back on error.
       page_LicenseSearch++;
       model.getSimpleLicense(top_SearchStr, page_LicenseSearch, new GpsMainContract.IGpsMainModel.Response() {
           @Override
           public void OnComplete(String s) {
               if (s!=null){
                   List<SimpleCarLicnesePojo> list=JSON.parseArray(s,SimpleCarLicnesePojo.class);
                    // An empty page ends paging through showLicenseNoMoreData. A page with rows is
                    // passed with the flag true, whereas the first search passes false.
                    if (list.size()==0){
                        view.showLicenseNoMoreData();
                    }else {
                        view.showSearchLicenseDate(list,true);
                    }
               }
           }

           @Override
           public void OnErr(String s) {
               // From page 3, a failed load steps back to 2, so the next load asks for page 3
               // again. The guard keeps the page at 1 or more.
               if (page_LicenseSearch > 1) page_LicenseSearch--;
           }
       });
    }

    private    void newStartAddMarker(final AMap aMap,Map<String,List<CarLocationPojo>> mapDate,final String searchLicense,final String needExpandDevice,final boolean isAutoRefresh){
          // The icon table is loaded once, on the first draw that finds it empty.
          if (carIconHM.size()==0)carIconHM= ResponseConvertUtil.getHashMapForIcon(carIconHM);//得到车标标识
        // Everything below, including the map calls and the view callbacks, runs later on the
        // main thread, so a search, hide-all or refresh never changes the markers while a draw
        // goes through them.
        new Handler(Looper.getMainLooper()).post(new Runnable(){
            @Override
            public void run() {
                BitmapDescriptor bitmapDescriptor;
                int visibleModel;
                boolean isContainMarker=false;
                // licenses is a live view of the plates already drawn, so isContainMarker tells a
                // repeated search apart from a new plate.
                Set<String>licenses=mapShowHashMap.keySet();
                // On the first load every plate in the reply is appended to mapShowLicenses.
                // Later, only a manual search for a plate not yet drawn appends that plate.
                if (isFirstLoad){
                    for (String s:mapDate.keySet()){
                        mapShowLicenses.add(s);//第一次加载存储车牌号
                    }
                }else {
                    if (!isAutoRefresh){
                        if (!"".equals(searchLicense)){
                            if (licenses==null||licenses.size()==0){

                            }else {
                                isContainMarker=licenses.contains(searchLicense);
                            }
                            if (!isContainMarker){
                                mapShowLicenses.add(searchLicense);
                            }
                        }

                    }
                }
                //添加标记
                for (Map.Entry<String,List<CarLocationPojo>> entry:mapDate.entrySet()){
                    // For each plate, one marker per device position is built. markers collects
                    // only the markers newly added for that plate.
                    String vehicleID=entry.getKey();
                    List<CarLocationPojo> list=entry.getValue();
                    List<Marker> markers=new ArrayList<>();
                    for (int i=0;i<list.size();i++){
                        CarLocationPojo carLocationPojo=list.get(i);
                        List<AlarmInfoPojo> alarmInfoPojos=carLocationPojo.getAlarmInfo();
                        double gpsSpeed=carLocationPojo.getGpsInfo().getSpeed();
                        String licenseColor= carLocationPojo.getVehicleInfo().getLicenseColor();
                        String license = carLocationPojo.getVehicleInfo().getLicensePlate();
                        String direction=carLocationPojo.getGpsInfo().getDirection()+"";
                        Integer vehicleType=carLocationPojo.getVehicleInfo().getVehicleType();
                        String deviceType=carLocationPojo.getVehicleInfo().getDeviceType();
                        String deviceName = carLocationPojo.getVehicleInfo().getDeviceName();
                        double lat=carLocationPojo.getGpsInfo().getaMapLat();
                        double lng=carLocationPojo.getGpsInfo().getaMapLon();
                        BitmapDescriptor icon;
                        LatLng latLng=new LatLng(lat,lng);
                        boolean isOffLine= ResponseConvertUtil.getIsOffLine(carLocationPojo);
                        String alarmStatus="";
                        if (alarmInfoPojos!=null&&alarmInfoPojos.size()>0){
                            for (int j=0;j<alarmInfoPojos.size();j++){
                                if (alarmInfoPojos.get(j).getAlarmType()==WarmCodeConstants.WARM_CODE_CHAIXIE){
                                    alarmStatus="拆除报警";
                                }
                            }
                        }
                        // The key text joins visibleModel, vehicleType and deviceType: 2, 1 and
                        // "0" give "210", parsed to 210. When license display is "1", an icon
                        // drawn by MapUtil.getIcon replaces the table lookup.
                        visibleModel=ResponseConvertUtil.newGetCarStatus(gpsSpeed,isOffLine,alarmStatus,false);
                        String iconKey=visibleModel+"";
                        iconKey+=vehicleType+deviceType;
                        if ("1".equals(GPSApplication.isMarkerShowLicense)){
                            icon= MapUtil.getIcon(GPSApplication.getContext(),Integer.parseInt(iconKey)+"",licenseColor,license,direction);
                        }
                        else {
                             bitmapDescriptor=carIconHM.get(Integer.parseInt(iconKey));//得到车标
                            icon=bitmapDescriptor;
                        }
                        Marker marker=null;
                        MarkerOptions markerOptions=newGetMarkerOptions(direction,deviceName,latLng,JSON.toJSONString(carLocationPojo),GPSApplication.isMarkerShowLicense);
                        markerOptions.icon(icon);
                        // The first load adds every marker. A refresh finds the plate's existing
                        // marker with the same device name in its snippet and overwrites its
                        // options and icon, so the marker object, and any expansion pointing at
                        // it, is kept.
                        if (isFirstLoad){
                            marker=aMap.addMarker(markerOptions);
                            markers.add(marker);
                            mapShowAllMarkers.add(marker);
                        }else {
                            if (isAutoRefresh){
                                List<Marker> localMarkers=mapShowHashMap.get(vehicleID);
                                for (int j=0;j<localMarkers.size();j++){
                                    marker=localMarkers.get(j);
                                    if (deviceName.equals(marker.getSnippet())){
                                        marker.setMarkerOptions(markerOptions);
                                        marker.setIcon(icon);
                                        break;
                                    }
                                }

                            }else {

                                // A search for a plate already drawn updates its markers the way a
                                // refresh does. A new plate gets freshly added markers.
                                if (isContainMarker){
                                    Log.i("SQS","已经存在的marker");
                                    List<Marker> localMarkers=mapShowHashMap.get(vehicleID);
                                    for (int j=0;j<localMarkers.size();j++){
                                        marker=localMarkers.get(j);
                                        if (deviceName.equals(marker.getSnippet())){
                                            marker.setMarkerOptions(markerOptions);
                                            marker.setIcon(icon);
                                            break;
                                        }
                                    }

                                }else {
                                    marker=aMap.addMarker(markerOptions);
                                    markers.add(marker);
                                    mapShowAllMarkers.add(marker);
                                }
                            }
                        }
                    }
                    // The plate's list is stored only when its markers were newly added. A refresh
                    // or a repeated search keeps the list already stored.
                    if (isFirstLoad) {
                        mapShowHashMap.put(vehicleID, markers);
                    }else {
                        if (!isContainMarker&&!isAutoRefresh){
                            mapShowHashMap.put(vehicleID, markers);
                        }
                    }
                }
                //将手动搜索的那一条信息自动展示
                if (isAutoRefresh){
                    // After a refresh, the expanded device's marker is found again under
                    // expendLicense. Its title, now holding the new data, is read back into the
                    // expansion fields.
                    if (expendLicense!=null){
                        List<Marker>markerList=mapShowHashMap.get(expendLicense);
                        String deviceName= expandcarLocationPojo.getVehicleInfo().getDeviceName();
                        for (int i=0;i<markerList.size();i++){
                            Marker marker1=markerList.get(i);
                            if (deviceName.equals(marker1.getSnippet())){
                                notifyExpandMarkerMsg(marker1);
                                break;
                            }
                        }
                    }

                }else {
                    // A search expands either the named device's marker or, for a plate-only
                    // search, the plate's first marker.
                    if (!"".equals(searchLicense)){
                        List<Marker>markers1=mapShowHashMap.get(searchLicense);
                        if (needExpandDevice!=null){
                            if (markers1!=null&&markers1.size()!=0){
                                for (int i=0;i<markers1.size();i++){
                                    Marker marker=markers1.get(i);
                                    String deviceName1=marker.getSnippet();
                                    if (needExpandDevice.equals(deviceName1)){
                                        Marker needExpandMarker=markers1.get(i);
                                        notifyExpandMarkerMsg(needExpandMarker);
                                        break;
                                    }
                                }
                            }
                        }else {
                            if (markers1!=null&&markers1.size()!=0){//如果是车牌搜索，展开第一个需要展开的标记
                                Marker marker_according_vehicle=mapShowHashMap.get(searchLicense).get(0);
                                notifyExpandMarkerMsg(marker_according_vehicle);
                            }
                        }

                    }
                }

                if (view ==null){
                    return;
                }
                // The first draw hands the plate list to the view and clears isFirstLoad. The mode
                // 1 refresh starts only if the view is still showing mode 1.
                if (isFirstLoad){
                    view.firstLoadMapCar(mapShowLicenses);
                    isFirstLoad =false;
                    if (view.getShowingMapContent()==1){
                        view.sendHandlerAutoRefresh(1);
                    }

                } else {
                    // Later draws, whether refreshes or searches, reopen the expanded info window
                    // and schedule the next mode 1 refresh.
                    if (isAutoRefresh){
                        view.setTypeAndShowInfoWindow(expandMarker, expandcarLocationPojo,true);
                            view.sendHandlerAutoRefresh(1);

                    }else {
                        view.setTypeAndShowInfoWindow(expandMarker, expandcarLocationPojo,true);
                        view.sendHandlerAutoRefresh(1);
                    }


                }
            }
        });
    }
    /**
     * Builds marker options that the rest of the presenter reads back: the title carries the full
     * pojo JSON and the snippet carries the device name. When license display is not "1", the
     * marker turns by the negated heading, so "90" gives rotateAngle(-90). A null heading arrives
     * as the text "null"; its parse error is caught and the marker stays unrotated.
     */
    public  MarkerOptions newGetMarkerOptions(String direction,String deviceName,LatLng latLng,String datePojoStr,String showLicense){
        MarkerOptions result=new MarkerOptions()
                .position(latLng)
                .draggable(false)
                .title(datePojoStr)
                .snippet(deviceName);
        if (direction!=null&&!"".equals(direction)){
            if (!"1".equals(showLicense)) {
                try {
                    double direction_double = Float.parseFloat(direction);
                    result.rotateAngle(-((float) direction_double));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public void clearNearMarkers() {
       // Removes every near marker from the map, empties the list, and asks the view to clear the
       // circle drawn by nearLocation.
       for (Marker marker1:nearMarkers){
           marker1.remove();
       }
       nearMarkers.clear();
       view.amapClearCircle();
    }

    @Override
    public void allCarOnClick(AMap aMap) {
        // Switches back to mode 1. Pending device and vehicle requests are cancelled, near markers
        // are cleared, all markers are shown, and all tracked plates are requested again before
        // the device marker is removed.
        model.cancelDeviceAndVehicleRequest();
        clearNearMarkers();
        setAllMarkersVisible(true);
        view.setShowingMapContent(1);
        newLocationAutoRefresh(aMap);
        clearStock();
    }

    @Override
    public void drawAllCarOnClick() {
         // The three drawing buttons pass 0, 1 or 2 to the view's changeFocusAndAllBg.
         view.changeFocusAndAllBg(0);
    }

    public void clearStock(){
        // The name and type are reset only when a device marker exists. A null stockName then
        // stops newLocationDeviceAutoRefresh.
        if (stockmarker!=null){
            stockmarker.remove();
            stockName=null;
            stockDeviceType="0";
        }
    }


    @Override
    public void drawFocusCarOnClick() {
        view.changeFocusAndAllBg(1);

    }

    @Override
    public void drawStockCarOnClick() {
        view.changeFocusAndAllBg(2);
    }

    @Override
    public void nearLocation(final AMap aMap, final double lat, final double lon,final int showingMapContent) {
        if (view ==null){
            return;
        }
        // A latitude or longitude of exactly 0 is refused before any request is made.
        if (lat==0||lon==0){
            view.showToast("无效经纬度");
            return;
        }
        view.startNearCarAnim();
        // Nearby cars are requested with distance 2000 and a page size of 200. The circle drawn on
        // reply uses radius 2200, which is 200 more than the query distance.
        int distance=2000;
        int pageSize=200;
        model.newGetNearCar(lat, lon, distance, pageSize, new GpsMainContract.IGpsMainModel.Response() {
            @Override
            public void OnComplete(String s) {
                view.stopHandlerAutoRefresh();
                model.cancelDeviceAndVehicleRequest();
                // Coming from mode 1, setAllMarkersVisible also clears expandMarker. So the
                // re-expansion below can only happen when arriving from mode 2 or 3.
                switch (showingMapContent){
                    case 1:setAllMarkersVisible(false);break;
                    case 2:clearStock();break;
                    case 3:clearNearMarkers();break;
                }
                int r=2200;
                view.ampDrawCircle(new LatLng(lat,lon),r);
                Map<String,List<CarLocationPojo>> tempMap= JSON.parseObject(s,new TypeReference<Map<String,List<CarLocationPojo>>>(){});
                Runnable runnable=new Runnable() {
                    @Override
                    public void run() {
                        BitmapDescriptor bitmapDescriptor;
                        int visibleModel;
                        // Builds one marker per device position, using the same icon-key rules as
                        // newStartAddMarker. Each marker is kept only in nearMarkers.
                        for (Map.Entry<String,List<CarLocationPojo>> entry:tempMap.entrySet()){
                            String vehicleID=entry.getKey();
                            List<CarLocationPojo> list=entry.getValue();
                            List<Marker> markers=new ArrayList<>();
                            for (int i=0;i<list.size();i++){
                                CarLocationPojo carLocationPojo=list.get(i);
                                List<AlarmInfoPojo> alarmInfoPojos=carLocationPojo.getAlarmInfo();
                                double gpsSpeed=carLocationPojo.getGpsInfo().getSpeed();
                                String licenseColor=carLocationPojo.getVehicleInfo().getLicenseColor();
                                String licensePlate=carLocationPojo.getVehicleInfo().getLicensePlate();
                                String direction=carLocationPojo.getGpsInfo().getDirection()+"";
                                Integer vehicleType=carLocationPojo.getVehicleInfo().getVehicleType();
                                String deviceType=carLocationPojo.getVehicleInfo().getDeviceType();
                                String deviceName=carLocationPojo.getVehicleInfo().getDeviceName();
                                double lat=carLocationPojo.getGpsInfo().getaMapLat();
                                double lng=carLocationPojo.getGpsInfo().getaMapLon();
                                LatLng latLng=new LatLng(lat,lng);
                                BitmapDescriptor icon;
                                boolean isOffLine= ResponseConvertUtil.getIsOffLine(carLocationPojo);
                                String alarmStatus="";
                                if (alarmInfoPojos!=null&&alarmInfoPojos.size()>0){
                                    for (int j=0;j<alarmInfoPojos.size();j++){
                                        if (alarmInfoPojos.get(j).getAlarmType()==WarmCodeConstants.WARM_CODE_CHAIXIE){
                                            alarmStatus="拆除报警";
                                        }
                                    }
                                }
                                visibleModel=ResponseConvertUtil.newGetCarStatus(gpsSpeed,isOffLine,alarmStatus,false);
                                String iconKey=visibleModel+"";
                                iconKey+=vehicleType+deviceType;
                                if ("1".equals(GPSApplication.isMarkerShowLicense)){
                                    icon= MapUtil.getIcon(GPSApplication.getContext(),Integer.parseInt(iconKey)+"",licenseColor,licensePlate,direction);
                                }
                                else {
                                    bitmapDescriptor=carIconHM.get(Integer.parseInt(iconKey));//得到车标
                                    icon=bitmapDescriptor;
                                }
                                MarkerOptions markerOptions=newGetMarkerOptions(direction,deviceName,latLng,JSON.toJSONString(carLocationPojo),GPSApplication.isMarkerShowLicense);
                                markerOptions.icon(icon);
                                Marker marker=aMap.addMarker(markerOptions);
                                markers.add(marker);
                                // A marker whose plate matches the expanded plate re-reads the
                                // stored expanded marker's title and opens the info window on the
                                // new marker with the stored data.
                                if (expandMarker !=null
                                        &&licensePlate.equals(expendLicense)
                                ){
                                    notifyExpandMarkerMsg(expandMarker);
                                    view.setTypeAndShowInfoWindow(marker, expandcarLocationPojo,true);
                                }
                                nearMarkers.add(marker);
                            }

                        }
                    }
                };
                // The marker work runs on its own thread, and join holds this callback until that
                // thread ends, so the view calls below run after every marker is added.
                Thread nearThread=new Thread(runnable);
                try {
                    nearThread.start();
                    nearThread.join();
                }catch (InterruptedException e){

                }
                view.endNearCarAnim();
                view.setAllCarTvIsVisible(true);
                // The mode is set to 3 just before the check, so whatever the view then reports
                // decides whether the near markers are cleared at once.
                view.setShowingMapContent(3);
                if (view.getShowingMapContent()!=3){
                    clearNearMarkers();
                }
                view.sendHandlerAutoRefresh(3);

            }

            @Override
            public void OnErr(String s) {
                BaseReseponseInfo baseReseponseInfo= JSON.parseObject(s,BaseReseponseInfo.class);
                view.onError(baseReseponseInfo);
                view.endNearCarAnim();
            }
        });
    }

    @Override
    public void resetExpandRegion() {
          // Hides the info window first, then forgets all three expansion fields together, so none
          // of them refers to an old marker.
          if (expandMarker !=null){
              expandMarker.hideInfoWindow();

          }
          expandMarker =null;
          expandcarLocationPojo =null;
          expendLicense=null;
    }

    @Override
    public void markerClick(Marker marker, CarLocationPojo carLocationPojo) {
        // A click stores the pojo the view already decoded and takes the plate from it.
        // showMarkerFromPos later uses that plate to find sibling markers.
        this.expandcarLocationPojo =carLocationPojo;
        this.expandMarker =marker;
        this.expendLicense=carLocationPojo.getVehicleInfo().getLicensePlate();
    }
    //将展开的那条marker的数据进行记录
    public void notifyExpandMarkerMsg(Marker marker){
        // Requires a title written by newGetMarkerOptions. The JSON is parsed back into a
        // CarLocationPojo, and its plate becomes expendLicense.
        expandMarker =marker;
        String mark_markJson = marker.getTitle();
        CarLocationPojo carPositionResp= JSON.parseObject(mark_markJson,CarLocationPojo.class);
        expandcarLocationPojo =carPositionResp;
        expendLicense=carPositionResp.getVehicleInfo().getLicensePlate();
    }
    /**
     * Produces the same options as newGetMarkerOptions, but the title holds the RegionItem JSON
     * and the heading comes from the item. The same rotation rule for license display applies.
     */
    public MarkerOptions getMarkerOptions(RegionItem regionItem, LatLng latLng,String isShowLicense){
        String markerItemStr= JSON.toJSONString(regionItem);
        String direction=regionItem.getDirection();
        MarkerOptions result=new MarkerOptions()
                .position(latLng)
                .draggable(false)
                .title(markerItemStr)
                .snippet(regionItem.getDeviceName());
        if (direction!=null&&!"".equals(direction)){
            if (!"1".equals(isShowLicense)) {
                try {
                    double direction_double = Float.parseFloat(direction);
                    result.rotateAngle(-((float) direction_double));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 点击车的关注按钮
     * @param carLocationPojo
     */
    @Override
    public void focusIvOnClick(final CarLocationPojo carLocationPojo) {
        // The action follows the current flag: "delete" when the vehicle is already followed,
        // "add" otherwise.
        String action="add";
        if (carLocationPojo.isFocus()){
            action="delete";
        }
        String vehicleID=carLocationPojo.getVehicleInfo().getVehicleId();

        model.addOrCancelFocus(action, vehicleID, new GpsMainContract.IGpsMainModel.Response() {
            @Override
            public void OnComplete(String s) {
              if (view ==null)return;
              boolean focus=false;
              // The flag is flipped on the same pojo only after success. On error it keeps its old
              // value.
              if (carLocationPojo.isFocus()){
                  view.showToast("取消成功");
                   focus=false;
              }else {
                  view.showToast("关注成功");
                   focus=true;
              }
              carLocationPojo.setFocus(focus);
              view.notityFoucusIv(carLocationPojo);

            }

            @Override
            public void OnErr(String s) {
                if (view ==null)return;
                BaseReseponseInfo baseReseponseInfo= JSON.parseObject(s,BaseReseponseInfo.class);
                view.onError(baseReseponseInfo);
            }
        });
    }

    /**
     * 检查定位权限，已授权则执行对应操作，否则动态申请权限
     * @param action
     * @param context
     */
    @Override
    public void checkPermission(int action,Context context) {

        // Both permissions must be held. Action 1 opens TrackAnimActivity with the expanded
        // device's position, heading and name under e_lat, e_lng, direction and devicename. Action
        // 3 starts navigation. Any other action does nothing.
        if (EasyPermissions.hasPermissions(context,location_permission)){
            switch (action){
                case 1:
                    if (expandcarLocationPojo !=null){
                        DeviceInfoPojo deviceInfoPojo = expandcarLocationPojo.getGpsInfo();
                        double e_lat = deviceInfoPojo.getaMapLat();
                        double e_laon = deviceInfoPojo.getaMapLon();
                        Integer direction = deviceInfoPojo.getDirection();
                        String devicenameStr = expandcarLocationPojo.getVehicleInfo().getDeviceName();
                        Bundle b = new Bundle();
                        b.putDouble("e_lat", e_lat);
                        b.putDouble("e_lng", e_laon);
                        b.putString("direction", direction + "");
                        b.putString("devicename", devicenameStr);
                        view.startNewActivity(TrackAnimActivity.class, b);
                    }
                    break;
                case 3:
                    startNavite();
                     break;
            }

        }else {
            // Without permission, the request code equals the action, 1 or 3, so the grant result
            // can be matched back to it.
            switch (action){
                case 1:
                    EasyPermissions.requestPermissions(this,"应用缺少定位权限,请授权",1,location_permission);
                    break;
                case 3:
                    EasyPermissions.requestPermissions(this,"应用缺少定位权限,请授权",3,location_permission);
                    break;
            }

        }
    }

    /**
     * 导航开始，由于要动态的获取定位权限，所有从这里开始进行导航
     */
    @Override
    public void startNavite() {
        // Needs an expanded marker. If AmapNaviPage has no instance, a toast is shown; otherwise
        // the view offers the map choice for that vehicle.
        if (expandcarLocationPojo !=null){
            if (AmapNaviPage.getInstance()==null){
                view.showToast("导航启动失败");
            }else {
                  view.showMapChoosePop(expandcarLocationPojo);
            }
        }
    }

    /**
     * 标记的显示与隐藏
     * @param isVisible
     */
    @Override
    public void setAllMarkersVisible(boolean isVisible) {
        // Hiding or showing always resets the expansion, so callers that show markers must expand
        // one again afterwards.
        for (Marker marker:mapShowAllMarkers){
            marker.setVisible(isVisible);
        }
        resetExpandRegion();
    }

    @Override
    public void showLastDevice() {
            showMarkerFromPos(-1);
    }

    @Override
    public void showNextDevice() {
        showMarkerFromPos(1);
    }

    /**
     * Cycles through the markers of the expanded plate. The current index is the last marker whose
     * snippet matches the expanded device, or 0 if none matches. The step wraps, so with 3
     * markers, index 0 minus 1 becomes 2 and index 2 plus 1 becomes 0. Lists of 0 or 1 markers
     * change nothing.
     */
    public void showMarkerFromPos(int next){
        if (expandcarLocationPojo !=null){
            String deviceName=expandcarLocationPojo.getVehicleInfo().getDeviceName();
            if (expendLicense==null){
                view.showToast("网络不稳定，请稍候再试");
            }else {
                List<Marker> markers=mapShowHashMap.get(expendLicense);
                int currentIndex=0;
                for (int i=0;markers!=null&&i<markers.size();i++){
                    String device=markers.get(i).getSnippet();
                    if (deviceName.equals(device)){
                        currentIndex=i;
                    }
                }
                int index=currentIndex+next;
                if (markers==null||markers.size()==1||markers.size()==0){

                }else {
                    if (index<0){
                        index=markers.size()-1;
                    }else if (index>(markers.size()-1)){
                        index=0;
                    }
                    // The old info window is hidden and the new marker's title JSON becomes the
                    // expanded data. expendLicense is left unchanged.
                    markers.get(currentIndex).hideInfoWindow();
                    Marker marker=markers.get(index);
                    expandcarLocationPojo=JSON.parseObject(marker.getTitle(),CarLocationPojo.class);
                    expandMarker=marker;
                    view.setTypeAndShowInfoWindow(expandMarker, expandcarLocationPojo,true);
                }


            }
        }
    }
}
