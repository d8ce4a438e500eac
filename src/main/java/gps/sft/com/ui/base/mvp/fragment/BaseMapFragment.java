/*
 * Hosts an AMap MapView inside an MVP fragment and connects it to the map-loaded, location-change
 * and marker-click callbacks that subclasses implement. onCreateView inflates the subclass layout
 * and finds the map view. initUI then creates the map, configures it once, turns on the location
 * dot and registers the fragment on the EventBus. The lifecycle overrides pass resume, pause,
 * destroy and state saving on to the MapView. Helper methods either hand a destination to an
 * installed navigation app or move the camera so that a point or marker lands at a fixed screen
 * position.
 */
package gps.sft.com.ui.base.mvp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import gps.sft.com.GPSApplication;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.map.MapUtil;
import gps.sft.com.map.adapter.NewGPS_Fragment_gps_Adapter;
import gps.sft.com.ui.base.mvp.BasePresenter;
import gps.sft.com.util.UIHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseMapFragment<T extends BasePresenter> extends BaseMVPCompatFragment<T> implements
        AMap.OnMapLoadedListener, AMap.OnMyLocationChangeListener, AMap.OnMarkerClickListener {

    /**
     * Vertical offset in dp that moveCameraToShowPos adds below the screen centre when it places a
     * marker.
     */
    public final float MAP_VER_DY = 150;
    /**
     * Zoom level the move helpers jump to when asked to zoom; moveCameraToShowPos only zooms in to
     * this level and never out to it.
     */
    public final float MAP_ZOO = 13;

    private MapView mapView;
    private View view;
    public AMap aMap;
    private MyLocationStyle myLocationStyle;
    public NewGPS_Fragment_gps_Adapter gps_adapter;
    private View.OnClickListener clicklistener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. Every subclass layout must contain a view with the id map,
        // because mapView is looked up by that id.
        view = inflater.inflate(getLayoutId(), null);
        mapView = view.findViewById(R.id.map);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initDate() {
        super.initDate();
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // The MapView has to receive onCreate with the saved state before initMap calls getMap, so
        // this order must stay.
        mapView.onCreate(savedInstanceState);
        initMap();
        initLocation();
        // Registered here and released in onDestroy, which checks isRegistered first, so a destroy
        // that comes before initUI has run does not fail.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void initMap() {
        // Runs only while aMap is unset, so the settings, adapter and marker listener are applied
        // once per fragment instance; mapView is found again from the root view if it was lost.
        if (aMap == null) {
            if (null == mapView) {
                if (null != view) {
                    mapView = view.findViewById(R.id.map);
                }
            }
            aMap = mapView.getMap();
            UiSettings settings = aMap.getUiSettings();
            settings.setLogoBottomMargin(-50);
            settings.setTiltGesturesEnabled(false);
            //设置手势转动是否有效
            settings.setRotateGesturesEnabled(false);
            //设置缩放控件位置
            settings.setZoomPosition(2);
            //初始化gps_adaper
            clicklistener = getListener();
            // The info-window adapter gets the subclass listener from getListener, so clicks
            // inside marker info windows reach the subclass.
            gps_adapter = new NewGPS_Fragment_gps_Adapter(getActivity(), false, clicklistener);
            aMap.setInfoWindowAdapter(gps_adapter);
            aMap.setOnMarkerClickListener(this);
        }
    }

    private void initLocation() {
        initLocationStyle();
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMyLocationChangeListener(this);
    }

    // 初始化地图配置
    public void initLocationStyle() {
        // The style object is built once and then reused, but every call applies it again and
        // re-enables the location layer.
        if (myLocationStyle == null) {
            myLocationStyle = new MyLocationStyle();
            //设置定位蓝点展示模式
            myLocationStyle.myLocationType(5);
            //设置定位蓝点图标
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.navi_map_gps_locked));
            // 设置连续定位模式下的定位间隔，单位毫秒
            myLocationStyle.interval(2000);
            myLocationStyle.showMyLocation(true);
            //设置定位蓝点精度圆圈的边框宽度的方法
            myLocationStyle.strokeWidth(0);
            //设置定位蓝点精度圆圈的填充颜色的方法。
            myLocationStyle.radiusFillColor(0);
        }
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    abstract protected View.OnClickListener getListener();


    public void resetMyLocationStyle() {


    }

    public void openGaoDeMap(double lat, double lng, String desname) {
        // Navigation is handed off only when the package is installed; otherwise a toast says the
        // app is missing and nothing is launched.
        if (checkMapAppsIsExist(getActivity(), "com.autonavi.minimap")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Requests a route from the device's own location to the given latitude, longitude and
            // name.
            String androidamap = "androidamap://route?sourceApplication=2131558431&sname=我的位置&dlat=" + lat + "&dlon=" + lng + "&dname=" + desname + "&dev=0&m=0&t=0";
            intent.setData(Uri.parse(androidamap));
            startActivity(intent);

        } else {
            UIHelper.toastOneMsg(getActivity(), "高德地图未安装");
        }
    }

    public void openBaiduMap(double lat, double lng, String desname) {

        if (checkMapAppsIsExist(getActivity(), "com.baidu.BaiduMap")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // No package is set on this intent, unlike the AMap intent, so any app that handles
            // the baidumap scheme can answer it. The destination joins the name and the
            // coordinates, for example name:Depot|latlng:30.5,114.3, and driving mode is
            // requested.
            String baidu = "baidumap://map/direction?origin=我的位置&destination=name:" + desname + "|latlng:" + lat + "," + lng + "&mode=driving&sy=3&index=0&target=1";
            intent.setData(Uri.parse(baidu));
            startActivity(intent);
        } else {
            UIHelper.toastOneMsg(getActivity(), "百度地图未安装");
        }
    }

    //其中packagename指的是应用包名，如高德地图包名为com.autonavi.minimap，百度地图包名为com.baidu.BaiduMap
    public boolean checkMapAppsIsExist(Context context, String packagename) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws when the package is absent. Any exception is caught and
            // counted as not installed, so the method returns false instead of failing.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;

        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * When b is true the camera also jumps to MAP_ZOO; otherwise the current zoom is kept. In both
     * cases the map centre is then pinned to the middle of the screen.
     */
    public void moveCameraToCenter(LatLng latLng, boolean b) {
        if (b) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, MAP_ZOO));
        } else
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.setPointToCenter(GPSApplication.ScreenWidth / 2, GPSApplication.ScreenHeight / 2);
    }

    public void moveCameraToShowPos(Marker marker, boolean b) {
        if (b) {
            // When b is true, a map already at zoom 13 or closer only pans, while a wider view is
            // zoomed in to 13. When b is false the zoom is never changed.
            float zoom = aMap.getCameraPosition().zoom;
            if (zoom >= MAP_ZOO) {
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude)));
            } else {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MapUtil.getlatlng("" + marker.getPosition().latitude, "" + marker.getPosition().longitude), MAP_ZOO));
            }
        } else
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
        // Pins the camera target below the screen centre. For example, a 1920 px tall screen at 3x
        // density gives 960 + 450 = 1410 px from the top, so the marker sits lower than the
        // middle.
        aMap.setPointToCenter(GPSApplication.ScreenWidth / 2, GPSApplication.ScreenHeight / 2 + DensityUtil.dp2px(MAP_VER_DY));
    }
}
