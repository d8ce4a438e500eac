/*
 * Shows one device's vehicle on a map, along with the user's own location, and keeps both up to
 * date. A handler polls the server every second_duration seconds, and each reply keeps the last
 * two car positions and smoothly animates the car marker between them. A background thread samples
 * the marker while it moves and leaves a blue trail of short segments. The thread also keeps a red
 * line running from the user's location to the car. Location fixes refresh the red line and the
 * distance text. initView must call initMap before the other init steps, because they all use
 * aMap.
 */
package gps.sft.com.ui.activity.other;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.amap.api.trace.TraceStatusListener;

import gps.sft.com.GPSApplication;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.POSTRequestFromJsom;
import gps.sft.com.pojo.CarLocationPojo;
import gps.sft.com.pojo.DeviceInfoPojo;
import gps.sft.com.pojo.location.NowLocationByDeviceInfo;
import gps.sft.com.ui.base.BaseActivityWithTitle;
import gps.sft.com.ui.view.popwindow.TrackInfoPopupWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 追踪车辆位置，使用新位置接口
 */
public class TrackAnimActivity extends BaseActivityWithTitle implements AMap.OnMyLocationChangeListener, AMap.OnMarkerClickListener, TraceStatusListener {
    /**
     * The camera is centred on the car only at the first location fix, so later fixes leave the
     * user's panning alone.
     */
    private boolean isFirstLocation = true;
    MapView mapView;
    RelativeLayout rootview;
    private AMap aMap;
    private String devicename, direction;
    private NowLocationByDeviceInfo regionItem;
    private MyLocationStyle myLocationStyle;
    /**
     * Holds at most the two latest car positions, and the smooth move runs from the first to the
     * second; it is set to null in onDestroy.
     */
    private List<LatLng> smoothLocations;
    /**
     * Always refilled with exactly two points: the user's position and the car.
     */
    private List<LatLng> redSmallLocations;
    private SmoothMoveMarker smoothMarker;
    private PolylineOptions blueLineOptions;
    private PolylineOptions redLineOptions;
    private Polyline redLine;
    /**
     * The gap between polls and also the total length of each smooth move, so a move lasts about
     * as long as the wait for the next position.
     */
    private int second_duration = 10;//默认单位：秒

    private List<String> deviceVehicles = new ArrayList<>();
    /**
     * my_position stays null until the first location fix.
     */
    private LatLng my_position, trackCarLatLng;
    /**
     * The progress dialog is shown only until the first response arrives.
     */
    private boolean isFirstReq = true;
    TextView traceDistanceTv;
    private TrackInfoPopupWindow<TrackAnimActivity> trackInfoPopupWindow;


    /**
     * Holds the last two marker samples, which are the two ends of the next blue segment.
     */
    private List<LatLng> blueSmallLocations;

    /**
     * The drawing thread holds this lock for its whole loop and waits on it while the marker
     * stands still; resumeThread notifies it.
     */
    private Object lock = new Object();
    /**
     * Milliseconds between marker samples; each response sets it to 300 or 100.
     */
    private int sleeptime = 300;

    private List<TraceLocation> traceLocationList = new ArrayList<>();

    private LBSTraceClient mTraceClient;

    @Override
    protected void initDate() {
        super.initDate();
        direction = getIntent().getStringExtra("direction");
        devicename = getIntent().getStringExtra("devicename");
        // If the extras are missing, the car starts at (0, 0) until the first response replaces
        // it.
        double e_lat = getIntent().getDoubleExtra("e_lat", 0);
        double e_lng = getIntent().getDoubleExtra("e_lng", 0);
        trackCarLatLng = new LatLng(e_lat, e_lng);
        trackInfoPopupWindow = new TrackInfoPopupWindow<>(this);

//初始化轨迹服务
        mTraceClient = new LBSTraceClient(getApplicationContext());
        // 请求纠偏后轨迹接口
        mTraceClient.queryProcessedTrace(1, traceLocationList, 1, new TraceListener() {
            @Override
            public void onRequestFailed(int i, String errorMessage) {
//失败回调
            }

            @Override
            public void onTraceProcessing(int i, int i1, List<LatLng> list) {
// 纠偏中
            }

            @Override
            public void onFinished(int i, List<LatLng> linepointlist, int i1, int i2) {
//纠偏完成后调用
            }

        });
// 开启轨迹定位
        mTraceClient.startTrace(this);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The map view must be created before initMap asks it for the map.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        initMap();
        initLocation();
        initLine();
        // A delay of zero makes the first poll go out at once; later polls are scheduled from the
        // response handler.
        startHandler(0);
    }

    @Override
    protected String setTitle() {
        return "追踪";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_travel_navigation;
    }

    /**
     * Clears any queued message so that only one poll is ever pending, and converts seconds to
     * milliseconds, for example 10 to 10000. Once onDestroy has nulled the handler, nothing is
     * scheduled.
     */
    protected void startHandler(int delay) {//delay单位：秒
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            if (isFirstReq) {
                showProgressDialog("请稍候", false);
            }
            handler.sendEmptyMessageDelayed(0, delay * 1000);
        }
    }

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no device name, no request is sent; since only a response schedules the next
            // poll, polling stops there.
            if (devicename != null && devicename.length() > 0)
                if (postRequest1 != null)
                    postRequest1.sendReq();
                else
                    requestGetPosition(devicename);
        }
    };
    private POSTRequestFromJsom postRequest1;

    @Override
    public void onMyLocationChange(Location location) {
        // Each fix replaces my_position; the camera, the red line and the distance need a known
        // car position as well.
        if (location != null) {
            my_position = null;
            my_position = new LatLng(location.getLatitude(), location.getLongitude());
            if (trackCarLatLng != null && my_position != null) {
                if (isFirstLocation) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(trackCarLatLng,
                            15));
                    isFirstLocation = false;
                }
                setRedLine(trackCarLatLng);
                setDistance();
            }
            Bundle bundle = location.getExtras();
            if (bundle != null) {
                int errorCode = bundle.getInt("errorCode");
                String errorInfo = bundle.getString("errorInfo");
                int locationType = bundle.getInt("locationType");
                Log.e("amap", "TravelNavigation定位信息， code: " + errorCode + " errorInfo: " + errorInfo + " locationType: " + locationType);
            } else {
                Log.e("amap", "TravelNavigation定位信息， bundle is null ");
            }
        } else {
            Log.e("amap", "TravelNavigation定位失败");
        }
    }

    /**
     * Straight-line distance in metres. Above 1000 it is shown in km with one decimal, for example
     * 1500 becomes 1.5. Otherwise it is shown in whole metres, truncated, so 850.7 becomes 850 and
     * exactly 1000 stays in metres.
     */
    private void setDistance() {
        String msg;
        float callDistance = AMapUtils.calculateLineDistance(my_position, trackCarLatLng);
        DecimalFormat decimalFormat = new DecimalFormat(".0");
        if (callDistance > 1000) {
            msg = String.format("相距%sKM", decimalFormat.format(callDistance / 1000));
        } else {
            msg = String.format("相距%sM", (int) callDistance + "");
        }
        traceDistanceTv.setText(msg);
        trackInfoPopupWindow.notifyDistance(msg);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        aMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        if (!trackInfoPopupWindow.isShowing()) {
            trackInfoPopupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        } else {
            trackInfoPopupWindow.dismiss();
        }
        return true;
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The guard keeps a second call from fetching the map and applying the settings again.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setLogoBottomMargin(-50);//隐藏logo
            uiSettings.setTiltGesturesEnabled(false);//地图的倾斜手势
            uiSettings.setRotateGesturesEnabled(false);//设置地图的旋转手势
            uiSettings.setCompassEnabled(true);
            uiSettings.setZoomPosition(1);
            aMap.setOnMarkerClickListener(this);
        }
    }

    private void initLocation() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(2000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。
        myLocationStyle.showMyLocation(true);
        myLocationStyle.strokeWidth(0f);//设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);//设置圆形的填充颜色
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.point));//设置定位蓝点的Bitmap
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnMyLocationChangeListener(this);

        aMap.setMyLocationEnabled(true);// 设置为true以启动定位图层,如果不设置，定位蓝点不会出现在地图上，但是会触发定位并回调。
    }

    /**
     * 初始化轨迹线
     */
    private void initLine() {
        // Creates the lists used by the response handler and the drawing thread, so it must run
        // before the first response; the smooth marker needs aMap.
        smoothLocations = new ArrayList<LatLng>();
        blueSmallLocations = new ArrayList<>();
        redSmallLocations = new ArrayList<>();
        smoothMarker = new SmoothMoveMarker(aMap);
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.icon_car));
        List<BitmapDescriptor> texture = new ArrayList<BitmapDescriptor>();
        texture.add(BitmapDescriptorFactory.fromResource(R.mipmap.custtexture));
        blueLineOptions = new PolylineOptions().setCustomTextureList(texture).width(15);
        redLineOptions = new PolylineOptions().color(Color.RED).width(8);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any position request still in flight before the fields it uses are cleared.
        if (postRequest1 != null)
            postRequest1.getReq().cancel();
        smoothLocations = null;
        if (aMap != null) {
            // A null aMap also ends the drawing thread's loop at its next check; a thread waiting
            // for the marker to move is woken to make it.
            aMap.setMyLocationEnabled(false);
            aMap = null;
        }
        // Wakes the drawing thread if it is waiting, so it can see the null aMap and leave its
        // loop.
        resumeThread();
        if (mapView != null)
            mapView.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // With the handler nulled, later startHandler calls do nothing.
            handler = null;
        }
    }


    private void startSmooth() {
        // subList starts as smoothLocations itself, so the set below writes into that list.
        List<LatLng> subList = smoothLocations;
        // 获取轨迹坐标点
        LatLng drivePoint = smoothLocations.get(0);
        // Finds the index of the point on the path nearest to the first point, writes the first
        // point there, and passes the path from that index on to the marker.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(
                subList, drivePoint);
        subList.set(pair.first, drivePoint);
        subList = subList.subList(pair.first, subList.size());
        smoothMarker.setPoints(subList);
        // The move spans second_duration seconds, the same as the poll interval.
        smoothMarker.setTotalDuration(second_duration);
        // The thread is started on the first move; later moves only wake it, in case it is waiting
        // because the marker stood still.
        if (thread.isAlive()) {
            resumeThread();
        } else {
            thread.start();
        }
        smoothMarker.startSmoothMove();
    }

    /**
     * Samples the marker every sleeptime milliseconds. Each time two samples differ, it posts a
     * blue segment between them and a red line to the marker. When two samples match, it waits on
     * lock until resumeThread is called.
     */
    Thread thread = new Thread() {
        @Override
        public void run() {
            super.run();
            synchronized (lock) {
                while (aMap != null) {
                    // 平滑移动标记的当前坐标
                    LatLng drivePoint = smoothMarker.getPosition();
                    // Keeps a sliding pair, for example samples A, B followed by C give B, C.
                    if (blueSmallLocations.size() == 2) {
                        blueSmallLocations.remove(0);
                    }
                    blueSmallLocations.add(drivePoint);
                    // Each addPolyline call creates a new line from the current pair, so the
                    // segments add up into a trail.
                    blueLineOptions.setPoints(blueSmallLocations);
                    if (blueSmallLocations.size() == 2) {
                        // Identical coordinates mean the marker has not moved since the last
                        // sample.
                        if (blueSmallLocations.get(0).latitude == blueSmallLocations.get(1).latitude
                                && blueSmallLocations.get(0).longitude == blueSmallLocations.get(1).longitude) {
                            try {
                                lock.wait();
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                    // The map and the red line are changed on the UI thread, as the location
                    // updates change them; onDestroy may have nulled aMap by then.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (aMap == null)
                                return;
                            aMap.addPolyline(blueLineOptions);
                            // Ends the red line at the marker's animated position; setRedLine also
                            // stores it as trackCarLatLng.
                            setRedLine(drivePoint);
                        }
                    });
                    try {
                        Thread.sleep(sleeptime);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * notify must run while holding lock; if the thread is not waiting, the call has no effect.
     */
    public void resumeThread() {
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * 获取实时位置
     */
    public void requestGetPosition(final String deviceName) {
        // Cancels any earlier request, then builds a body holding a device list of one name plus
        // the token. The list field is cleared and reused each time.
        if (postRequest1 != null)
            postRequest1.getReq().cancel();
        Map<String, Object> map = new HashMap<>();
        deviceVehicles.clear();
        deviceVehicles.add(deviceName);
        map.put("deviceVehicles", deviceVehicles);
        map.put("token", GPSApplication.token);
       postRequest1 = new POSTRequestFromJsom(map, "新版最新定位设备", UrlConfig.getNewInterface(UrlConfig.NEW_CURRENT_LOCATION_FROM_DEVICE), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (isFirstReq) {
                    hideProgressDialog();
                    isFirstReq = false;
                }
                // Every response, whatever its what value, schedules the next poll before it is
                // parsed.
                startHandler(second_duration);
                switch (msg.what) {
                    // Only messages whose what equals the 123 passed to the constructor are parsed
                    // as a position.
                    case 123:
                        // The body is a map from device name to location, and a reply without this
                        // device is ignored.
                        CarLocationPojo carLocationPojos = JSON.parseObject(msg.obj.toString(), new TypeReference<Map<String, CarLocationPojo>>() {
                        }).get(deviceName);
                        if (carLocationPojos == null) {
                            return;
                        }
                        int direction;
                        double e_lat, e_lng;// 纬度，经度
                        DeviceInfoPojo gpsInfo = carLocationPojos.getGpsInfo();
                        direction = gpsInfo.getDirection();
                        e_lat = gpsInfo.getaMapLat();
                        e_lng = gpsInfo.getaMapLon();
                        trackCarLatLng = new LatLng(e_lat, e_lng);
                        onSuccessNewPos(carLocationPojos, trackCarLatLng);

                        // Keeps the list at two points, so [A, B] plus C becomes [B, C].
                        if (smoothLocations.size() == 2) {
                            smoothLocations.remove(0);
                        }
                        // On the first position the same point is added twice, so the move has
                        // zero length and only places the marker. Its heading is set from
                        // direction only here.
                        if (smoothLocations.size() == 0) {
                            smoothLocations.add(trackCarLatLng);
                            smoothLocations.add(trackCarLatLng);
                            startSmooth();
                            try {
                                smoothMarker.setRotate(direction);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            return;
                        }
                        smoothLocations.add(trackCarLatLng);
                        // Distance between the previous and the new position picks the sampling
                        // gap: for example 1500 m gives 300 ms and 200 m gives 100 ms.
                        float smoothDistance = AMapUtils.calculateLineDistance(smoothLocations.get(0), smoothLocations.get(1));
                        Log.i("SQS", "本次移动的距离=" + smoothDistance);
                        sleeptime = smoothDistance > 1000 ? 300 : 100;
                        startSmooth();
                        break;
                }
            }
        }, 123);
        postRequest1.sendReq();
    }

    /**
     * Replaces both ends of the red line. The polyline is added once and then has its points
     * updated.
     */
    private void setRedLine(LatLng trackCarLatLng) {
        this.trackCarLatLng = trackCarLatLng;
        redSmallLocations.clear();
        redSmallLocations.add(my_position);
        redSmallLocations.add(trackCarLatLng);
        redLineOptions.setPoints(redSmallLocations);
        if (redLine == null) {
            redLine = aMap.addPolyline(redLineOptions);
        } else {
            redLine.setPoints(redSmallLocations);
        }
    }

    /**
     * Passes the parsed location to the info popup.
     */
    public void onSuccessNewPos(CarLocationPojo carLocation, LatLng target) {
        trackInfoPopupWindow.notifyPopDate(carLocation);
    }

    @Override
    public void onTraceStatus(List<TraceLocation> list, List<LatLng> list1, String s) {

    }
}
