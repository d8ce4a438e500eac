/*
 * Shows one day of a vehicle's recorded positions on an AMap map and plays them back with a car
 * marker. initDate reads the vehicle from the launching intent's JSON. getSingleTrace then fetches
 * that day's points, fills the parallel lists historyLocationInfos and locations, draws the
 * textured line with start and end markers, and chains into getStopLocation, which adds park
 * markers whose duration meets the chosen minimum. Playback is a SmoothMoveMarker whose move
 * callback drives the seekbar through mdistance, the first remaining distance it reports (-1 until
 * measured). Seekbar drags move the marker back. resetTrack rebuilds the marker whenever the track
 * or playback restarts.
 */
package gps.sft.com.ui.activity.fragGps;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;

import butterknife.Bind;
import butterknife.OnClick;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.constant.WarmCodeConstants;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.POSTRequestFromJsom;
import gps.sft.com.map.MapUtil;
import gps.sft.com.map.adapter.Track_InfoWindow_Adapter;
import gps.sft.com.pojo.CarLocationPojo;
import gps.sft.com.pojo.DeviceInfoPojo;
import gps.sft.com.pojo.HistoryLocationPojo;
import gps.sft.com.pojo.VehicleInfoPojo;
import gps.sft.com.pojo.track.StopCarInfo;
import gps.sft.com.pojo.track.StopDeviceInfo;
import gps.sft.com.ui.base.BaseActivityWithTitle;
import gps.sft.com.util.Log;
import gps.sft.com.util.NoDoubleClickUtil;
import gps.sft.com.util.TimeUtilDay;
import gps.sft.com.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:历史轨迹
 */
public class TrackActivity extends BaseActivityWithTitle implements AMap.OnMarkerClickListener {
    /**
     * Total distance of the current playback as reported by the first move callback; -1 means not
     * yet measured, and the seekbar converts progress to a point index by dividing by it.
     */
    private int mdistance = -1;
    @Bind(R.id.map1)
    MapView mMapView;
    @Bind(R.id.track_startOrPause)
    Button startpause_video;
    @Bind(R.id.seekbar)
    SeekBar seekBar;
    @Bind(R.id.act_track_name)
    TextView track_name_tv;
    @Bind(R.id.act_track_number)
    TextView licnese_tv;
    @Bind(R.id.act_track_starttime_tv)
    TextView starttime_tv;
    @Bind(R.id.act_track_jizhan)
    ImageButton jizhan_ib;
    private AMap aMap;
    private SmoothMoveMarker smoothMarker;
    private Track_InfoWindow_Adapter track_infoWindow_adapter;
    /**
     * True only between touch start and touch end on the seekbar, so progress changes made by
     * playback do not reposition the marker.
     */
    private boolean isDraging = false;
    /**
     * True while playback is running; a drag that ends resumes movement only when this is set.
     */
    private boolean isVideoStarting = false;
    /**
     * Marker tapped most recently; the seekbar uses it to decide whether the open info window
     * should follow the moving car.
     */
    private Marker lastClickMarker;
    /**
     * Map points of the loaded track, in the same order as historyLocationInfos; resetTrack and
     * dragging hand sublists of it to the smooth marker.
     */
    private List<LatLng> locations;
    private List<HistoryLocationPojo> historyLocationInfos;
    private String license;
    private String ownerName;
    private String devicename;
    private String currentDate;
    /**
     * Holds the same device name as devicename; this one is passed to the date chooser while
     * devicename goes into requests.
     */
    private String deviceName;
    private String vehicleId;
    private int carResId;
    /**
     * Time of the last date-chooser tap, compared with backClickTime so that one of the two taps
     * is ignored when they come within 1500 ms of each other.
     */
    private long calenderClickTime;
    private long backClickTime;
    @Bind(R.id.parktime_rlv)
    RelativeLayout parktimeRlv;
    @Bind(R.id.parktime_time_tv)
    TextView parktimeTimeTv;
    //停车时长选择框
    private PopupWindow parkTimePop;
    /**
     * 停车点的最短停车时长（分钟）
     */
    private int parktime = 3;
    /**
     * 停车点的marker
     */
    private List<Marker> parkMarkers = new ArrayList<>();
    /**
     * 轨迹是否包含基站定位点 默认false
     */
    private boolean isIncludeJIZHAN=false;
    /**
     * 是否点击过返回
     */
    private boolean isHaveClickBack=false;

    @Override
    protected void initDate() {
        // Reads the vehicle from the intent's "json" extra. If the plate or owner is missing the
        // activity finishes, so currentDate is set only on the valid path.
        super.initDate();
        String jsonInfo = getIntent().getStringExtra("json");
        CarLocationPojo carLocationPojo = JSON.parseObject(jsonInfo, CarLocationPojo.class);
        VehicleInfoPojo vehicleInfo = carLocationPojo.getVehicleInfo();
        license = vehicleInfo.getLicensePlate();
        ownerName = vehicleInfo.getOwnerName();
        devicename = vehicleInfo.getDeviceName();
        vehicleId = vehicleInfo.getVehicleId();
        deviceName = vehicleInfo.getDeviceName();
        // The car icon is used for the smooth-moving playback marker.
        carResId = R.mipmap.icon_car;
        if (license == null || ownerName == null) {
            showToast("获取数据失败，请重新选择");
            finish();
        } else {
            currentDate = TimeUtilDay.getCurrentDate();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Fills the header with the values from initDate and sets up the map before requesting the
        // current day's track.
        track_name_tv.setText(ownerName);
        licnese_tv.setText(license);
        starttime_tv.setText(currentDate);
        initMap();
        mMapView.onCreate(savedInstanceState);
        setSeekBarListener();
        //开始接收轨迹
        getSingleTrace(currentDate, currentDate);
        //重新定义返回事件
        ll_activity_base_activity_with_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the activity only when it comes more than 1500 ms after
                // a date-chooser tap. The flag lets showDateChoosePop apply the reverse check.
                isHaveClickBack=true;
                backClickTime = System.currentTimeMillis();
                if (backClickTime - calenderClickTime > 1500) {
                    finish();
                }
            }
        });
    }

    /**
     * Creates the playback marker only when none exists. resetTrack nulls it first, so every reset
     * gets a fresh marker with a fresh move listener.
     */
    private void resetSmoothMarker() {
        if (smoothMarker == null) {
            smoothMarker = new SmoothMoveMarker(aMap);
            smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(carResId));
            smoothMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {
                @Override
                public void move(double distance) {
                    // Keeps the car in view by panning whenever it leaves the visible region.
                    if (!aMap.getProjection().getVisibleRegion().latLngBounds.contains(smoothMarker.getPosition()))
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(smoothMarker.getPosition()));
                    // distance 是剩余移动的距离
                    if (mdistance==-1) {
                        //首次动画移动的距离
                        mdistance= (int) distance;
                        // Duration is distance divided by 2000 and truncated, e.g. 30000 remaining
                        // gives 15. The seekbar max becomes the full distance so that later
                        // progress equals distance already travelled.
                        Double totalDuration=mdistance/2000.0;
                        smoothMarker.setTotalDuration(totalDuration.intValue());
                        seekBar.setMax(mdistance);
                    } else {
                        // Progress is the measured total minus what remains, e.g. 30000 - 12000 =
                        // 18000.
                        seekBar.setProgress(mdistance - (int) distance);
                    }
                }
            });
        }
    }

    private void initMap() {
        // Runs its setup once per map instance. It registers the info window adapter and this
        // activity as marker click listener.
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.getUiSettings().setLogoBottomMargin(-50);
            UiSettings uiSettings = aMap.getUiSettings();
            // 关闭倾斜角。
            uiSettings.setTiltGesturesEnabled(false);
            // 关闭旋转手势
            uiSettings.setRotateGesturesEnabled(false);
            //地图缩放指示标识在左边被放置
            uiSettings.setZoomPosition(1);
            Track_InfoWindow_Adapter adapter = new Track_InfoWindow_Adapter(TrackActivity.this);
            track_infoWindow_adapter = adapter;
            aMap.setInfoWindowAdapter(track_infoWindow_adapter);
            aMap.setOnMarkerClickListener(this);
        }
    }

    private void setSeekBarListener() {
        // A selected button marks the not-playing state, as start_track and resetTrack also use
        // it.
        startpause_video.setSelected(true);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 由进度换算出对应的轨迹点下标
                double rate = Double.valueOf("" + progress) / mdistance;
                // Maps progress proportionally onto point indexes, e.g. mdistance 10000, progress
                // 2500 and 101 points give rate 0.25 and index 25.
                int index = (int) (rate * (locations.size() - 1));
                if (isDraging) {
                    //这里切换成手动滑动的状态
                    if (locations == null || locations.size() == 0 || mdistance == 0 || mdistance == -1) {
                        return;
                    }
                    try {
                        //小车的角度与坐标
                        smoothMarker.getMarker().setRotateAngle(getAngle(index));
                        LatLng latLng = locations.get(index);
                        smoothMarker.setPosition(latLng);
                        // 移除位置点，设置滑动的轨迹
                        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(locations, latLng);
                        locations.set(pair.first, latLng);
                        List<LatLng> subList = locations.subList(pair.first, locations.size());
                        smoothMarker.setPoints(subList);
                        Double totalDur=(mdistance -progress)/2000.0;
                        smoothMarker.setTotalDuration(totalDur.intValue());
                    } catch (Exception e) {
                        Log.i("SQS","TrackActivity发生了异常 "+ e.getMessage());
                        e.printStackTrace();
                    }
                }
                //移动的时候更新小车marker的信息
                if (historyLocationInfos != null) {
                    // historyLocationInfos keeps only the points of locations, so index fits both.
                    if (historyLocationInfos.size() > index && index > -1) {
                        // Attaches the point's record to the car marker so its info window content
                        // matches the position.
                        if (smoothMarker != null) {
                            HistoryLocationPojo historyLocationPojo = historyLocationInfos.get(index);
                            smoothMarker.getMarker().setObject(historyLocationPojo);
                            if (null != track_infoWindow_adapter && null != lastClickMarker) {
                                HistoryLocationPojo object = (HistoryLocationPojo) lastClickMarker.getObject();
                                if (object != null) {
                                    // Only a last-clicked marker holding a track point (type 3)
                                    // gets its open window refreshed with the car's current point;
                                    // start, end and park markers carry types 2 and 1.
                                    if (object.getPointType() == 3) {
                                        track_infoWindow_adapter.notifyShowDate(historyLocationPojo);
                                    }
                                }
                            }
                        }
                    }
                }

                // Reaching the end stops playback and rewinds. setProgress(0) triggers this
                // listener again with progress 0 before resetTrack rebuilds the marker.
                if (progress == seekBar.getMax()) {
                    startpause_video.setSelected(true);
                    isVideoStarting = false;
                    seekBar.setProgress(0);
                    resetTrack();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops movement while the user drags so the animation and the thumb do not fight
                // over the position.
                isDraging = true;
                if (smoothMarker != null) {
                    smoothMarker.stopMove();
                }
                // When no move has run yet, mdistance is still -1 and the seekbar has no scale;
                // the start followed by an immediate stop leaves a started but paused marker for
                // the drag.
                if (mdistance == -1) {
                    startTrack();
                    if (smoothMarker != null) {
                        smoothMarker.stopMove();
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isDraging = false;
                // Resumes only if playback was running before the drag; a paused track stays
                // paused at the dragged position.
                if (isVideoStarting) {
                    smoothMarker.startSmoothMove();
                }
            }
        });
    }

    @OnClick({R.id.act_track_starttime_lin, R.id.track_startOrPause, R.id.track_reset,R.id.act_track_jizhan_rootview,R.id.parktime_rlv})
    public void onClick(View v) {
        switch (v.getId()) {
            //切换是否包含基站
            case R.id.act_track_jizhan_rootview:
                // Toggling base-station points reloads the date shown in the header with the new
                // filter.
                isIncludeJIZHAN=isIncludeJIZHAN?false:true;
                if(isIncludeJIZHAN){
                    jizhan_ib.setSelected(true);
                }else{
                    jizhan_ib.setSelected(false);
                }
                String startTime=starttime_tv.getText().toString().trim();
                getSingleTrace(startTime,startTime);
                break;
            //重置
            case R.id.track_reset:
                resetTrack();
                break;
            //开始或暂停
            case R.id.track_startOrPause:
                start_track();
                break;
            //按照日期选择
            case R.id.act_track_starttime_lin:
                // Fast repeated taps on the date row are ignored.
                if(NoDoubleClickUtil.isFastClick()) return;
                showDateChoosePop(starttime_tv.getText().toString());
                break;
            //设置停车时长
            case R.id.parktime_rlv:
                showParkTimePop();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The AMap MapView must receive the activity's lifecycle calls; these overrides forward
        // destroy, resume, pause and state saving.
        if (null != mMapView) {
            mMapView.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Toggles playback. Nothing happens before any track points are loaded.
     */
    public void start_track() {
        if (locations == null || locations.size() == 0) {
            return;
        }
        if (isVideoStarting) {
            startpause_video.setSelected(true);
            isVideoStarting = false;
            smoothMarker.stopMove();
        } else {
            startpause_video.setSelected(false);
            isVideoStarting = true;
            startTrack();
        }
    }

    public void startTrack() {
        if (locations == null || locations.size() == 0) {
            return;
        }
        if (smoothMarker != null) {
            // Starting has no effect when no marker exists.
            smoothMarker.startSmoothMove();
        }
    }

    /**
     * Returns early with no points, so the first getSingleTrace call (before any data) changes
     * nothing here.
     */
    public void resetTrack() {
        if (locations == null || locations.size() == 0) {
            return;
        }
        if (smoothMarker != null) {
            smoothMarker.destroy();
            smoothMarker=null;
        }
        // Clearing mdistance makes the next move callback re-measure the distance and reset the
        // seekbar max.
        mdistance = -1;
        isVideoStarting = false;
        startpause_video.setSelected(true);
        seekBar.setProgress(0);
        resetSmoothMarker();
        LatLng latLng = locations.get(0);
        // Uses the same nearest-segment step as dragging, here with the first point as target, to
        // give the new marker its route.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(locations, latLng);
        locations.set(pair.first, latLng);
        List<LatLng> subList = locations.subList(pair.first, locations.size());
        smoothMarker.setPoints(subList);
    }

    /**
     * 根据开始日期和截止日期获取数据
     */
    private void getSingleTrace(String endtime, String starttime) {
        // Rewinds any current playback before the new request is sent.
        resetTrack();
        UIHelper.showDialogForLoading(this, "数据获取中!", false);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("deviceName", devicename);
        map.put("startTime", endtime + " 00:00:00");
        map.put("endTime", starttime + " 23:59:59");
        new POSTRequestFromJsom(map, "新版查询历史轨迹",
                UrlConfig.getNewInterface(UrlConfig.NEW_URL_TRACK_BY_DEVICE),
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Result code 123 carries the response body, 1 carries a message to show,
                        // and any other code is parsed as an error response.
                        switch (msg.what) {
                            case 123:
                                // Clearing the map also removes start, end and park markers from a
                                // previous load.
                                aMap.clear();
                                String valueOf = msg.obj.toString();
                                String hisLocation = JSON.parseObject(valueOf).getString("hisLocation");
                                historyLocationInfos = JSON.parseArray(hisLocation, HistoryLocationPojo.class);
                                if (locations == null) {
                                    locations = new ArrayList<LatLng>();
                                } else {
                                    locations.clear();
                                }
                                try {
                                    for (int k = 0; k < historyLocationInfos.size(); k++) {
                                        DeviceInfoPojo historyLocationPojo = historyLocationInfos.get(k).getGpsInfo();
                                        // LatLng takes latitude first; here that is the aMapLat
                                        // value held in the variable named longitude, and aMapLon
                                        // goes second.
                                        double longitude = historyLocationPojo.getaMapLat();
                                        double latitude = historyLocationPojo.getaMapLon();
                                        if (!"".equals(longitude) && !"".equals(latitude)) {
                                            //是否定位过滤  1代表定位
                                            int isFix = historyLocationPojo.getIsFix();
                                            // Without base stations only fixed points (isFix 1)
                                            // are kept. The unfixed record is removed and k
                                            // decremented so the next record, shifted into slot k,
                                            // is not skipped; this keeps both lists index-aligned.
                                            if(!isIncludeJIZHAN){
                                                if(isFix==1){
                                                    historyLocationInfos.get(k).setPointType(3);
                                                    LatLng latLng = new LatLng(longitude, latitude);
                                                    locations.add(latLng);
                                                }else{
                                                    historyLocationInfos.remove(k--);
                                                }
                                            }else{
                                                //包含基站  这个isFix 是 0或1
                                                historyLocationInfos.get(k).setPointType(3);
                                                LatLng latLng = new LatLng(longitude, latitude);
                                                locations.add(latLng);
                                            }
                                        }
                                    }

                                    //设置首尾的mark
                                    if(historyLocationInfos.size()>1){
                                        // Kept points are type 3; with more than one record, the
                                        // first and last become type 2 for the endpoints.
                                        historyLocationInfos.get(0).setPointType(2);
                                        historyLocationInfos.get(historyLocationInfos.size() - 1).setPointType(2);
                                    }
                                    // An empty result disables the seekbar so no drag can divide
                                    // by an unmeasured distance or index an empty list.
                                    if(locations.size()==0){
                                        seekBar.setEnabled(false);
                                        //没查到轨迹 关闭加载框
                                        UIHelper.hideDialogForLoading();
                                        UIHelper.toastOneMsg(TrackActivity.this,"没用查询到相关轨迹");
                                        return;
                                    }
                                    seekBar.setEnabled(true);
                                    // Rebuilds the playback marker over the newly loaded points.
                                    resetTrack();
                                    //设置地图中心点位置及缩放级别
                                    LatLng startPoint = locations.get(0);
                                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(startPoint));
                                    aMap.moveCamera(CameraUpdateFactory.zoomTo(12));

                                    //轨迹线的纹理
                                    final List<BitmapDescriptor> texture = new ArrayList<>();
                                    texture.add(BitmapDescriptorFactory.fromResource(R.mipmap.custtexture));
                                    //添加了起终点的mark
                                    Marker startLatMarker = aMap.addMarker(
                                            new MarkerOptions().position(startPoint).icon(BitmapDescriptorFactory.fromBitmap(
                                                    BitmapFactory.decodeResource(getResources(), R.mipmap.startlat))));
                                    startLatMarker.setObject(historyLocationInfos.get(0));
                                    LatLng endPoint = locations.get(locations.size() - 1);
                                    Marker endLatMarker = aMap.addMarker(
                                            new MarkerOptions().position(endPoint).icon(BitmapDescriptorFactory.fromBitmap(
                                                    BitmapFactory.decodeResource(getResources(), R.mipmap.endlat))));
                                    endLatMarker.setObject(historyLocationInfos.get(historyLocationInfos.size() - 1));
                                    final PolylineOptions polylineOptions = new PolylineOptions().setCustomTextureList(texture).addAll(locations).width(15);
                                    Log.i("SQS","绘制点数"+historyLocationInfos.size());
                                    // With more than 5000 and fewer than 7000 records the line is
                                    // added off the UI thread and the method returns here, so park
                                    // points are not requested for such a track. Above 7000 points
                                    // no line is drawn, but park points are still loaded. Up to
                                    // 5000, and exactly 7000, the line is drawn directly.
                                    if(historyLocationInfos.size()>5000&& historyLocationInfos.size()<7000){
                                        // 异步绘制线
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                aMap.addPolyline(polylineOptions);
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        UIHelper.hideDialogForLoading();
                                                    }
                                                });
                                            }
                                        }).start();
                                        return;
                                    }else if(locations.size()>7000){
                                        //关闭加载框
                                        UIHelper.hideDialogForLoading();
                                        UIHelper.toastOneMsg(TrackActivity.this,"该时间段内轨迹过长，无法正常加载,请重新选择");
                                    }else{
                                        aMap.addPolyline(polylineOptions);
                                        UIHelper.hideDialogForLoading();
                                    }
                                    getStopLocation();
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                UIHelper.hideDialogForLoading();
                                UIHelper.toastOneMsg(TrackActivity.this,(String) msg.obj);
                                break;
                            default:
                                UIHelper.hideDialogForLoading();
                                BaseReseponseInfo response = JSON.parseObject(msg.obj.toString(), HistoryLocationPojo.class);
                                onError(response);
                                break;
                        }
                    }
                }, 123)
                .sendReq();
    }

    /**
     * 获取停车信息
     */
    public void getStopLocation() {
        // Uses the date shown in the header, so park points follow the last selected day, not the
        // arguments of getSingleTrace.
        String endTimeNew = starttime_tv.getText().toString().trim();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("deviceName", devicename);
        map.put("startTime", endTimeNew + " 00:00:00");
        map.put("endTime", endTimeNew + " 23:59:59");
        new POSTRequestFromJsom(map, "新版查询停车点", UrlConfig
                .getNewInterface(UrlConfig.NEW_URL_STOP_POINT),new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 123:
                        String valueOf = msg.obj.toString();
                        List<StopCarInfo> stopCarInfos = JSON.parseArray(valueOf, StopCarInfo.class);
                        startAddPoint(stopCarInfos);
                        break;
                    case 1:
                        UIHelper.toastOneMsg(TrackActivity.this,(String) msg.obj);
                        break;
                    default:
                        BaseReseponseInfo baseReseponseInfo = JSON.parseObject(msg.obj.toString(), StopCarInfo.class);
                        onError(baseReseponseInfo);
                        break;
                }
            }
        },123).sendReq();
    }

    /**
     * Joins the first three dash-separated parts, e.g. "a-b-c" gives "abc"; input with fewer than
     * two dashes throws ArrayIndexOutOfBoundsException.
     */
    public String removeline(String data1) {
        String[] data1par = data1.split("-");
        return data1par[0] + data1par[1] + data1par[2];

    }

    /**
     * 计算小车在index处的旋转角度
     * @param index
     * @return
     */
    private float getAngle(int index) {
        // The last point has no successor, so it gets angle 0.
        if ((index + 1) >= locations.size()) {
            return 0;
        }
        LatLng startPoint = locations.get(index);
        LatLng endPoint = locations.get(index + 1);
        // The heading from point index to the next point is offset by 90 degrees before use as the
        // marker's rotate angle.
        return MapUtil.getAngle(startPoint, endPoint)-90;
    }

    /**
     * 在后台生成一个线程专门用来绘制停车坐标点
     * @param stopCarInfos
     */
    public void startAddPoint(List<StopCarInfo> stopCarInfos) {
        // An empty list returns before the old park markers are cleaned.
        if (stopCarInfos.size() == 0) {
            return;
        }
        cleanParkMarkers();
        new Thread(){
            @Override
            public void run() {
                // One MarkerOptions is reused. Each loop pass sets a new position and icon before
                // addMarker, so every marker gets that pass's values.
                MarkerOptions markerOptions   = new MarkerOptions().draggable(true)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.stop_posi));
                for (int i = 0; i < stopCarInfos.size(); i++) {
                    StopCarInfo stopCarInfo =stopCarInfos.get(i);
                    String alarmContext = stopCarInfo.getAlarmContext();
                    StopDeviceInfo deviceInfo = JSON.parseObject(alarmContext, StopDeviceInfo.class);
                    Integer alarmType = stopCarInfo.getAlarmType();
                    String alarmStartTime = stopCarInfo.getAlarmStartTime();
                    String alarmEndTime = stopCarInfo.getAlarmEndTime();
                    long alarmTimeLong = stopCarInfo.getAlarmTimeCount();
                    double aMapLat =  deviceInfo.getaMapLat();
                    double aMapLon = deviceInfo.getaMapLon();
                    markerOptions.position(new LatLng(aMapLat,aMapLon));
                    // State 4 gets the blue icon; every other state gets the stop icon.
                    if ("4".equals(stopCarInfo.getState() + "")) {
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.introduceblue));
                    } else {
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.stop_posi));
                    }
                    // Keeps park alarms whose duration in seconds reaches the minimum in minutes,
                    // e.g. parktime 3 requires at least 180.
                    if (alarmType == WarmCodeConstants.WARM_CODE_PARK && alarmTimeLong >= parktime * 60) {
                        //只添加停车时长达到设定值的停车点
                        Marker marker = aMap.addMarker(markerOptions);
                        HistoryLocationPojo historyLocationPojo = new HistoryLocationPojo();
                        historyLocationPojo.setBegin_time(alarmStartTime + "");
                        historyLocationPojo.setEndTime(alarmEndTime + "");
                        historyLocationPojo.setStatus_dur_time(alarmTimeLong + "");
                        // Type 1 marks park points, so the seekbar never refreshes their info
                        // window.
                        historyLocationPojo.setPointType(1);
                        //将停车点的marker加入集合
                        parkMarkers.add(marker);
                        //绑定停车信息
                        marker.setObject(historyLocationPojo);
                    }
                }
            }
        }.start();
    }

    //删除所有的停车点
    private void cleanParkMarkers()
    {
        // Removes each park marker from the map and empties the list so the next load starts
        // fresh.
        if(parkMarkers==null)return;
        for (Marker marker:parkMarkers) {
            marker.remove();
        }
        parkMarkers.clear();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Stored even for markers without data, which then stop the seekbar from updating the
        // previously opened window.
        lastClickMarker = marker;
        HistoryLocationPojo historyLocationPojo = (HistoryLocationPojo) marker.getObject();
        if (historyLocationPojo != null) {
            // Taps toggle the info window, centring the map when opening it. Returning true
            // consumes the tap so the map's default marker handling does not run.
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            } else {
                aMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                marker.showInfoWindow();
            }
        }
        return true;
    }

    public void showDateChoosePop(String startTime) {
        // After a recent back tap, a date tap within 1500 ms is ignored so the chooser does not
        // open while the activity is finishing.
        calenderClickTime=System.currentTimeMillis();
        if(backClickTime!=0l){
            //过滤多次点击
            if(Math.abs(backClickTime-calenderClickTime)<1500&&isHaveClickBack)return;
        }
        Intent intent = new Intent(TrackActivity.this, TravelDistanceChooseActivity.class);
        intent.putExtra("ved", vehicleId);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("isShowingDate", startTime);
        startActivityForResult(intent,1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with data under request 1001 reloads the track for the returned "selctDate",
        // whatever the result code.
        if(requestCode==1001&&data!=null){
            String selctDate = data.getStringExtra("selctDate");
            starttime_tv.setText(selctDate);
            getSingleTrace(selctDate,selctDate);
        }
    }

    /**
     * 显示停车时长选择框
     */
    private void showParkTimePop() {
        // The popup is built once and reused. Its width follows the park-time row, and the
        // background drawable together with outside-touchable lets a tap outside dismiss it.
        if (parkTimePop == null) {
            parkTimePop = new PopupWindow(this);
            parkTimePop.setWidth(parktimeRlv.getWidth());
            parkTimePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置PopupWindow的背景
            parkTimePop.setBackgroundDrawable(new BitmapDrawable());
            // 设置PopupWindow是否能响应外部点击事件
            parkTimePop.setOutsideTouchable(true);
            // 设置PopipWindow是否能响应点击事件
            parkTimePop.setFocusable(true);
            View inflate = LayoutInflater.from(TrackActivity.this).inflate(R.layout.parktimepop, null);
            parkTimePop.setContentView(inflate);
            TextView min1 = (TextView) inflate.findViewById(R.id.tv_min1);
            TextView min3 = (TextView) inflate.findViewById(R.id.tv_min3);
            TextView min5 = (TextView) inflate.findViewById(R.id.tv_min5);
            TextView min10 = (TextView) inflate.findViewById(R.id.tv_min10);
            TextView min30 = (TextView) inflate.findViewById(R.id.tv_min30);
            TextView min60 = (TextView) inflate.findViewById(R.id.tv_min60);
            // The six options set minimum park durations of 1, 3, 5, 10, 30 and 60 minutes.
            min1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshParkPoint(1);

                }
            });
            min3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshParkPoint(3);
                }
            });
            min5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshParkPoint(5);
                }
            });
            min10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshParkPoint(10);
                }
            });
            min30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshParkPoint(30);
                }
            });
            min60.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshParkPoint(60);
                }
            });
        }
        // Shown below the park-time row only if not already showing.
        if (!parkTimePop.isShowing()) {
            parkTimePop.showAsDropDown(parktimeRlv, 0, 0);
        }

    }

    /**
     * 刷新停车点
     * @param parkTime
     */
    private void refreshParkPoint(int parkTime) {
        // Stores the new minimum, shows it, and requests park points again; the track itself is
        // not reloaded.
        parkTimePop.dismiss();
        parktimeTimeTv.setText(parkTime + "");
        parktime = parkTime;
        getStopLocation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.track;
    }

    @Override
    protected String setTitle() {
        return "轨迹详情";
    }
}
