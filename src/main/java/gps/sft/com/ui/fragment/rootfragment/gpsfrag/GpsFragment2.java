/*
 * Drives the main map screen: it shows vehicle or device markers on the map, and it holds a left
 * drawer with a child Gps fragment, a licence-plate search popup, a legend popup, a navigation
 * chooser and spoken warnings. The presenter does the data work and calls back through the view
 * methods here to draw circles, run the nearby spinner, fill the search list, switch drawer tabs
 * and schedule refreshes. Clicks from the bound views and from info-window buttons all go through
 * one listener created in getListener, which sorts them by view id. Shared state includes
 * my_position from the location callback, showingMapContent for the current content type, and
 * AUTO_REFRESH_SEC, which sets the delay of the single pending refresh message.
 */
package gps.sft.com.ui.fragment.rootfragment.gpsfrag;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import butterknife.BindView;
import gps.sft.com.GPSApplication;
import gps.sft.com.contract.GpsMainContract;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.map.MapUtil;
import gps.sft.com.pojo.CarLocationPojo;
import gps.sft.com.pojo.DeviceInfoPojo;
import gps.sft.com.pojo.car.SimpleCarLicnesePojo;
import gps.sft.com.pojo.evenbus.EvenCarBus;
import gps.sft.com.pojo.evenbus.EvenDeviceBus;
import gps.sft.com.pojo.evenbus.EvenFocusBus;
import gps.sft.com.pojo.evenbus.EvenMapSettingBus;
import gps.sft.com.presenter.GpsPresenter;
import gps.sft.com.ui.activity.fragGps.MapSettingActivity;
import gps.sft.com.ui.activity.fragGps.RecordActivity;
import gps.sft.com.ui.base.mvp.BasePresenter;
import gps.sft.com.ui.base.mvp.fragment.BaseMapFragment;
import gps.sft.com.ui.view.EditTextChangeView;
import gps.sft.com.ui.view.PopupWindowWithLoadMore;
import gps.sft.com.ui.view.popwindow.MapChoosePopupWindow;
import gps.sft.com.util.Log;
import gps.sft.com.util.NoDoubleClickUtil;
import gps.sft.com.util.PhoneCallUtils;
import gps.sft.com.util.UIHelper;
import gps.sft.com.util.XMlOperationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主页面地图界面
 */

public class GpsFragment2 extends BaseMapFragment<GpsMainContract.GpsMainPresenter> implements GpsMainContract.IGpsMainView,EasyPermissions.PermissionCallbacks {


    /**
     * Tapped to zoom to the user's position. The view id differs from the field's type name, so
     * the click switch matches it as myLocationTv.
     */
    @BindView(R.id.myLocationTv)
    ImageView myLocationIv;
    /**
     * Last reported device position. It stays null until the first location fix; until then the
     * nearby button shows a toast and the my-location button does nothing.
     */
    private LatLng my_position;

    @BindView(R.id.fragment_gps_maplayer)
    TextView mapSetTv;

    @BindView(R.id.fragment_gps_allcar)
    TextView fragment_gps_allcar;

    @BindView(R.id.nearcar)
    TextView nearCar;

    @BindView(R.id.near_refresh_iv)
    ImageView near_refresh_iv;

    @BindView(R.id.fragment_gps_filtrate)
    TextView filtrate;

    @BindView(R.id.mapLegendIv)
    TextView mapLegendTv;
    private PopupWindow mapLegendPop;

    @BindView(R.id.ll_fragment_main_et)
    EditTextChangeView title_search_et;

    @BindView(R.id.ll_fragment_main_search)
    ImageView ll_fragment_main_search;

    @BindView(R.id.fragment_gps_search)
    LinearLayout lin_gps_search;

    @BindView(R.id.gps_root_drawlayout)
    DrawerLayout drawerLayout;

    @BindView(R.id.gps_drawlayout_left)
    LinearLayout drawlayout_left;

    @BindView(R.id.draw_all_car_tv)
    TextView draw_all_car_tv;

    @BindView(R.id.draw_focus_car_tv)
    TextView draw_focus_car_tv;

    @BindView(R.id.draw_stock_tv)
    TextView draw_stock_tv;



    /**
     * Spinning animator for the nearby-refresh icon. It is created lazily and reused, and its
     * running state also blocks repeat nearby and all-car clicks.
     */
    private ObjectAnimator nearCarAnimator;
    /**
     * One listener shared by every clickable view. It is assigned inside getListener, so initUI
     * only wires real handlers if getListener has already run.
     */
    private View.OnClickListener listener;
    /**
     * Vehicle list handed over through firstLoadMapCar; it is saved in onSaveInstanceState so it
     * can be given back to the presenter after recreation.
     */
    private List<String> mapShowLicenses;
    private PopupWindowWithLoadMore popupWindowWithLoadMore;

    /**
     * The single radius circle on the map. A new one replaces the previous one, so at most one
     * circle exists at a time.
     */
    private Circle circle;

    /**
     * Fixed start point for the camera in onMapLoaded, used with zoom level 3 to show a
     * whole-country view.
     */
    private final double CHINEA_CENTER_LAT=34.2526761171;
    private final double CHINA_CENTER_LNG=103.0078125f;

    /**
     * Seconds between auto refreshes. It becomes milliseconds in sendHandlerAutoRefresh, so 12
     * gives a 12000 ms delay; initDate and the map-setting event can override it.
     */
    private int AUTO_REFRESH_SEC=12;//刷新数据秒数

    private int showingMapContent = 1;//当前地图上显示的内容标志  1--车辆  2--设备



    /**
     * Factory with an empty arguments bundle, so the fragment can be recreated by the system
     * through its no-argument constructor.
     */
    public static GpsFragment2 newInstance(){
        Bundle args = new Bundle();
        GpsFragment2 fragment = new GpsFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gps2;
    }

    @Override
    public BasePresenter initPresenter() {
        return GpsPresenter.newInstance();
    }

    /**
     * Runs the first time the fragment becomes visible. It passes the map and the value 80 to the
     * presenter's newLocationFromVehidCount to start loading markers.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        Log.i("SQS","GpsFragment2执行了onLazyInitView()");
        mPresenter.newLocationFromVehidCount(aMap,80);
    }

    /**
     * Stores mapShowLicenses in a nested bundle under "aas"/"ads"; onCreate reads it back with the
     * same two keys.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("ads", (ArrayList<String>)mapShowLicenses);
        outState.putBundle("aas",bundle);

    }

    /**
     * On recreation it reads the saved list back, calls initDate if mPresenter is still null, and
     * gives the list to setMapShowVehicIds. The speech engine is started in every case.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null){
            Bundle bundle = savedInstanceState.getBundle("aas");
            ArrayList<String> ads =bundle.getStringArrayList("ads");
            Log.e("SQS", "执行了savedInstanceState！！！！！！！！！！！！！！！！！！！" + ads);
            if (mPresenter==null)
                initDate();
            mPresenter.setMapShowVehicIds(ads);
        }

        initTTS();
    }

    /**
     * Presenter callback that records which vehicles it put on the map, so onSaveInstanceState has
     * a list to save.
     */
    @Override
    public void firstLoadMapCar(List<String> mapShowLicenses) {
        this.mapShowLicenses=mapShowLicenses;
    }


    /**
     * Loads the refresh interval from the "refreshdur" XML setting after the base class has
     * initialised.
     */
    @Override
    public void initDate() {
        super.initDate();

        AUTO_REFRESH_SEC=(int)XMlOperationUtil.getValueByKeyFromXml("refreshdur",Integer.class,GPSApplication.getContext());
        // A stored value of 0 (for example when nothing was saved) would schedule refreshes with
        // no delay, so it falls back to 12 seconds.
        if (AUTO_REFRESH_SEC==0){
            AUTO_REFRESH_SEC=12;
        }
    }

    /**
     * Wires the views once the layout is inflated. Every clickable view shares the one listener,
     * and the search box runs a search after each text change.
     */
    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        super.initUI(view, savedInstanceState);
        // The child Gps fragment is added only when it is missing. After recreation the fragment
        // manager may already hold it, and loading it again would stack two copies.
        if (findChildFragment(Gps.class) == null){
            loadRootFragment(R.id.gps_left_framelyout_container,Gps.newInstance());
        }
        ll_fragment_main_search.setOnClickListener(listener);
        mapLegendTv.setOnClickListener(listener);
        myLocationIv.setOnClickListener(listener);
        mapSetTv.setOnClickListener(listener);
        fragment_gps_allcar.setOnClickListener(listener);
        nearCar.setOnClickListener(listener);
        filtrate.setOnClickListener(listener);
        draw_all_car_tv.setOnClickListener(listener);
        draw_focus_car_tv.setOnClickListener(listener);
        draw_stock_tv.setOnClickListener(listener);


        // Each edit closes any open result popup and searches the trimmed text with mode 1; the
        // search button uses mode 0 for the same text.
        title_search_et.addAfterTextChangeListener(new EditTextChangeView.AfterTextChangedListener() {
            @Override
            public void afterChanged(Editable s) {
                dismissLicensePop();
                String trim = title_search_et.getText().toString().trim();
                mPresenter.simpleSearchLicense(trim,1);
            }
        });


    }

    /**
     * Once the map has loaded, the camera animates to the fixed centre at zoom 3.
     */
    @Override
    public void onMapLoaded() {
        LatLng central = new LatLng(CHINEA_CENTER_LAT, CHINA_CENTER_LNG);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(central,3));
    }

    /**
     * 标记点击
     * @param marker 被点击的标记
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker with neither snippet nor title carries no vehicle data; the click is consumed
        // with no other action.
        if (marker.getSnippet() ==null&&marker.getTitle() ==null){
            return true;
        }
        // The marker title holds the vehicle as JSON, which is parsed back into a CarLocationPojo
        // to fill the info window and to give to the presenter.
        CarLocationPojo carLocationPojo = JSON.parseObject(marker.getTitle(), CarLocationPojo.class);
        setTypeAndShowInfoWindow(marker,carLocationPojo,true);

        mPresenter.markerClick(marker,carLocationPojo);
        // Returning true consumes the click, so the map does not apply its own default marker
        // handling on top of the custom info window and camera move.
        return true;
    }



    /**
     * Location callback. Only the coordinates are kept; the extras bundle (error code, info,
     * location type) is just logged.
     */
    @Override
    public void onMyLocationChange(Location location) {
        // 定位回调监听
        if(location != null) {

            // Updated on every fix, so nearby searches, the my-location button and the radius
            // circle always use the latest position.
            my_position= new LatLng(location.getLatitude(),location.getLongitude());

            Bundle bundle = location.getExtras();
            if(bundle != null) {
                int errorCode = bundle.getInt("errorCode");
                String errorInfo = bundle.getString("errorInfo");
                // 定位类型，可能为GPS WIFI等
                int locationType = bundle.getInt("locationType");
                android.util.Log.e("amap","定位信息， code: " + errorCode + " errorInfo: " + errorInfo + " locationType: " + locationType );

            } else {
                android.util.Log.e("amap","定位信息， bundle is null ");

            }

        } else {
            android.util.Log.e("amap","定位失败");
        }
    }

    /**
     * Builds the shared click handler and also stores it in the listener field. Info-window
     * buttons pass their data through the view tag: a Marker, a CarLocationPojo, a phone number, a
     * device name or a coordinate string.
     */
    @Override
    protected View.OnClickListener getListener() {
        return listener=v -> {
            switch (v.getId()){
                case R.id.nearcar:
                    // The fast-click guard drops a second tap that comes in too soon, before any
                    // camera move or nearby request starts.
                    if (NoDoubleClickUtil.isFastClick())
                        return;
                    // While the spinner from startNearCarAnim is still turning, an earlier nearby
                    // request is still in progress, so the tap is ignored.
                    if (nearCarAnimator!= null&&nearCarAnimator.isRunning()){
                        //屏蔽频繁点击,当动画还没结束
                        return;
                    }
                    // Centres the camera on the user, then asks for nearby items of the current
                    // content type (1 vehicles, 2 devices).
                    if (my_position!=null){
                        moveCameraToCenter(my_position,true);
                        mPresenter.nearLocation(aMap,my_position.latitude,my_position.longitude,showingMapContent);
                    }else {
                        showToast("gps信号弱，请稍候再试");
                    }
                    break;
                case R.id.myLocationTv:

                    // With no fix yet there is no position to move to, so the tap does nothing.
                    if (my_position==null){
                        return;
                    }
                    // Clears the presenter's expanded region before the camera jumps to the user
                    // at zoom 15.
                    mPresenter.resetExpandRegion();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(my_position,15));

                    break;
                // The three drawer tabs each switch the child Gps fragment to a content page (1
                // all, 2 focus, 3 stock) and then tell the presenter which list to load.
                case R.id.draw_all_car_tv:
                    //切换主显示路由内容
                    Gps gps2 = findChildFragment(Gps.class);
                    if (gps2!=null){
                        gps2.switchContentFragment(1);
                    }
                    mPresenter.drawAllCarOnClick();
                    break;
                case R.id.draw_focus_car_tv:
                    //切换主显示路由内容
                    Gps gps1 = findChildFragment(Gps.class);
                    if (gps1!=null){
                        gps1.switchContentFragment(2);
                    }
                    mPresenter.drawFocusCarOnClick();
                    break;
                case R.id.draw_stock_tv:
                    //切换主显示路由内容
                    Gps gps = findChildFragment(Gps.class);
                    if (gps!=null){
                        gps.switchContentFragment(3);
                    }
                    mPresenter.drawStockCarOnClick();
                    break;
                // The filter button opens the drawer with type -1. That is neither 1 nor 2, so
                // only the first opening selects a tab.
                case R.id.fragment_gps_filtrate:
                    openDrawAndShow(-1);
                    break;
                // Passes the current map type to the settings screen. The new settings come back
                // through the EvenMapSettingBus event.
                case R.id.fragment_gps_maplayer:
                    int maptype = aMap.getMapType();
                    Bundle bundle = new Bundle();
                    bundle.putInt("maptype",maptype);
                    startNewActivity(MapSettingActivity.class,bundle);
                    break;

                // Previous and next arrows in the info window move through the presenter's list of
                // devices.
                case R.id.last_iv:
                    mPresenter.showLastDevice();
                    break;
                case R.id.next_iv:
                    mPresenter.showNextDevice();
                    break;
                // The close button's tag holds the Marker whose info window it belongs to.
                case R.id.infowind_close:
                    hideInfoWindow((Marker) v.getTag());
                    break;
                // The focus button's tag holds the vehicle to add to or remove from the focus
                // list.
                case R.id.gps_infowindow_focus_lin:
                    CarLocationPojo value = (CarLocationPojo) v.getTag();
                    mPresenter.focusIvOnClick(value);
                    break;
                // The search button closes any open result popup and searches the trimmed text
                // with mode 0.
                case R.id.ll_fragment_main_search:
                    //搜索，拉去车牌号
                    dismissLicensePop();
                    String trim = title_search_et.getText().toString().trim();
                    mPresenter.simpleSearchLicense(trim,0);
                    break;
                case R.id.fragment_gps_allcar:
                    //返回全部车
                    if (nearCarAnimator!= null&&!nearCarAnimator.isRunning())
                        mPresenter.allCarOnClick(aMap);
                    if (showingMapContent==2)
                        mPresenter.allCarOnClick(aMap);
                    break;
                case R.id.mapLegendIv:
                    //地图图例点击
                    showLegendChoosePop();
                    break;
                // The phone number is stored in tel so that onPermissionsGranted can still dial it
                // if the CALL_PHONE permission has to be requested first.
                case R.id.call_LL:
                    String t =  (String) v.getTag();
                    tel=t;
                    checkCallPermissionAndCall(t,getActivity());
                    break;
                // Opens the record screen for the device whose name is in the tag, under the extra
                // key "d_name".
                case R.id.record_LL:
                    String u =  (String) v.getTag();
                    Intent intent =new Intent(getActivity(),RecordActivity.class);
                    intent.putExtra("d_name",u);
                    startActivity(intent);
                    break;
                // An empty coordinate tag skips the spoken warning and the confirmation dialog,
                // and goes straight to the permission check with request code 3.
                case R.id.navi_ll:
                    String lat_lng = (String) v.getTag();
                    if ("".equals(lat_lng)){
                        mPresenter.checkPermission(3,getActivity());
                        return;
                    }
                    // Otherwise a warning is spoken and a confirmation dialog is shown with the
                    // coordinates; only confirming continues to the permission check. The speech
                    // stops in onStop or when the navigation chooser closes.
                    startTTS("车辆定位时间已超过十五分钟，请确认追车");
                    UIHelper.confirmTraceCar(getActivity(), lat_lng, new UIHelper.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClicked(int type) {
                            mPresenter.checkPermission(3,getActivity());
                        }
                    });
                    break;
                // Same flow as navi_ll, but it uses permission request code 1, which on grant
                // leads to initLocationStyle instead of navigation.
                case R.id.trace_ll:
                    String lat_lon = (String) v.getTag();
                    if ("".equals(lat_lon)){
                        mPresenter.checkPermission(1,getActivity());
                        return;
                    }
                    startTTS("车辆定位时间已超过十五分钟，请确认追车");
                    UIHelper.confirmTraceCar(getActivity(), lat_lon, new UIHelper.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClicked(int type) {
                            mPresenter.checkPermission(1,getActivity());
                        }
                    });
                   break;
            }
        };
    }


    /**
     * GONE rather than INVISIBLE, so the button gives up its layout space while hidden.
     */
    @Override
    public void setAllCarTvIsVisible(boolean visible) {
        if (visible){

            fragment_gps_allcar.setVisibility(View.VISIBLE);
        }else {
            fragment_gps_allcar.setVisibility(View.GONE);
        }
    }

    /*******************************抽屉扩大缩小*****************************************/
    private boolean isFirstShowDraw = true;
    /**
     * Unlocks and opens the left drawer. On the first call any type other than 1 or 2 selects the
     * all-cars tab. On later calls only types 1 and 2 change the content, so other types reopen
     * the drawer on the last tab shown.
     */
    public void openDrawAndShow(int type){
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // performClick goes through the shared listener, so the child fragment switch and the
        // presenter call both happen as for a real tap.
        if (isFirstShowDraw){
            if (type==1){
                //展示关注车辆
                draw_focus_car_tv.performClick();
            }else if (type ==2){
                //切换主显示路由内容
                Gps gps = findChildFragment(Gps.class);
                if (gps!=null){
                    gps.switchContentFragment(4);
                }
                mPresenter.drawAllCarOnClick();
            }else {
                // Default for the first opening; for example, the filter button's -1 ends up here
                // once and loads all cars.
                draw_all_car_tv.performClick();
            }
            isFirstShowDraw=false;
        }
        else {
            if (type==1){
                //展示关注车辆
                draw_focus_car_tv.performClick();
            }else if (type ==2){
                //切换主显示路由内容
                Gps gps = findChildFragment(Gps.class);
                if (gps!=null){
                    gps.switchContentFragment(4);
                }
                mPresenter.drawAllCarOnClick();
            }
        }

        // The drawer opens after the tab choice, so the content is already switching when the
        // drawer slides in.
        drawerLayout.openDrawer(drawlayout_left);
    }




    /**
     * Guards against a null drawer, so it can be called before the views are bound or after they
     * are released.
     */
    public void closeDrawLayoutLeft() {
        if (drawerLayout==null)return;
        drawerLayout.closeDrawers();
    }

    @Override
    public int getShowingMapContent() {
        return showingMapContent;
    }



    /**
     * Hides the nearby button and shows its refresh icon spinning. One animator is created once
     * and reused, and it is started only if it is not already running.
     */
    @Override
    public void startNearCarAnim() {
        if (nearCarAnimator==null){
            //不存在就新建一个
            nearCarAnimator = ObjectAnimator.ofFloat(near_refresh_iv,"rotation",0f,360f);
            nearCarAnimator.setDuration(1000);
            // 100 repeats of a 1000 ms turn means 101 full turns, about 101 seconds of spinning,
            // unless endNearCarAnim cancels it first.
            nearCarAnimator.setRepeatCount(100);//动画重复100次
            nearCarAnimator.setInterpolator(new LinearInterpolator());

        }
        // The icon and the button swap visibility, so the user cannot tap nearby again while the
        // spinner shows.
        near_refresh_iv.setVisibility(View.VISIBLE);
        nearCar.setVisibility(View.GONE);
        if (!nearCarAnimator.isRunning())
            nearCarAnimator.start();

    }

    /**
     * Cancels a running spinner and shows the nearby button again; it is safe to call when no
     * animator was ever created.
     */
    @Override
    public void endNearCarAnim() {
        if (nearCarAnimator!=null&&nearCarAnimator.isRunning()){
            nearCarAnimator.cancel();
        }
        nearCar.setVisibility(View.VISIBLE);
        near_refresh_iv.setVisibility(View.GONE);
    }

    /**
     * Draws a translucent blue circle around my_position with a 2200 m radius and a faint 5 px
     * border.
     */
    @Override
    public void ampDrawCircle(LatLng latLng, double circleRadius_meter) {
        // The old circle is removed first, so repeated nearby searches never leave a stack of
        // circles on the map.
        if (circle!=null){
            circle.remove();
        }
        circle = aMap.addCircle(new CircleOptions().
                center(my_position).
                radius(2200).
                strokeColor(Color.argb(50, 1, 1, 1)).//线颜色
                fillColor(Color.argb(80, 64, 95, 255))//填充颜色
                .strokeWidth(5));//线粗
    }


    /**
     * Removes the circle from the map but keeps the field, so the next ampDrawCircle calls remove
     * on it again before drawing.
     */
    @Override
    public void amapClearCircle() {
        if (circle!=null)
            circle.remove();
    }

    private String tel;
    private MapChoosePopupWindow mapChoosePopupWindow;
    /**
     * Shows the navigation-app chooser at the bottom of the screen. The popup is reused, but its
     * listeners are replaced on every call so they use the vehicle passed in this time.
     */
    @Override
    public void showMapChoosePop(CarLocationPojo carLocationPojo) {
        if (mapChoosePopupWindow==null){
           mapChoosePopupWindow =new MapChoosePopupWindow(getActivity());
        }
        // The listeners capture this call's carLocationPojo; setting them only once would keep
        // sending the user to the first vehicle ever chosen.
        mapChoosePopupWindow.setOnItemClickListener(new MapChoosePopupWindow.OnItemClickListener() {
            @Override
            public void onGdMapClicked() {
                //打开高德地图
                DeviceInfoPojo deviceInfoPojo = carLocationPojo.getGpsInfo();
                double lat_gd=deviceInfoPojo.getLatitude();
                double lng_gd=deviceInfoPojo.getLongitude();
                // The device's raw coordinates go through MapUtil.transformMapCoordinate before
                // openGaoDeMap and the built-in navigator use them.
                LatLng latLng_gd = MapUtil.transformMapCoordinate("" + lat_gd, "" + lng_gd, GPSApplication.getContext());
                openGaoDeMap(latLng_gd.latitude, latLng_gd.longitude, "车辆位置");
            }

            @Override
            public void onBdMapClicked() {
                //打开百度地图
                DeviceInfoPojo deviceInfo = carLocationPojo.getGpsInfo();
                double lat_bd=deviceInfo.getBaiDuLat();
                double lng_bd=deviceInfo.getBaiDuLon();
                // openBaiduMap uses the separate coordinates getBaiDuLat and getBaiDuLon. A zero
                // in either one shows a toast pointing to the other two options.
                if (lat_bd!=0&&lng_bd!=0){
                    openBaiduMap(lat_bd, lng_bd, "车辆位置");
                }else {
                    showToast("坐标错误，建议您使用高德地图或内部地图");
                }

            }

            @Override
            public void onInnerMapClick() {
                //打开内部地图
                DeviceInfoPojo deviceInfoPojo = carLocationPojo.getGpsInfo();
                double lat_gd=deviceInfoPojo.getLatitude();
                double lng_gd=deviceInfoPojo.getLongitude();
                LatLng latLng_gd = MapUtil.transformMapCoordinate("" + lat_gd, "" + lng_gd, GPSApplication.getContext());

                    // Opens the SDK's route page with no start point and the transformed vehicle
                    // position as the driving destination.
                    AmapNaviPage.getInstance().showRouteActivity(getActivity(),
                            new AmapNaviParams(null,null,
                                    new Poi("车辆位置", new LatLng(latLng_gd.latitude,latLng_gd.longitude), ""), AmapNaviType.DRIVER), null);
            }

            @Override
            public void onCancelClicked() {
                mapChoosePopupWindow.dismiss();
            }

        });
        // Closing the chooser stops the spoken warning that the navi and trace buttons started.
        mapChoosePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                stopTTS();
            }
        });
        mapChoosePopupWindow.showAtLocation(filtrate, Gravity.BOTTOM, 0, 0);
    }

    private TextToSpeech textToSpeech;
    /**
     * Creates the speech engine once with the application context. Once it reports success it sets
     * normal pitch and rate and chooses the language.
     */
    private void initTTS() {
        if (textToSpeech==null){
            textToSpeech =new TextToSpeech(GPSApplication.getContext(), new TextToSpeech.OnInitListener() {
                            @Override
                            public void onInit(int status) {
                                if (status == textToSpeech.SUCCESS) {
                                    textToSpeech.setPitch(1.0f);//设置发音的音调，值越大发出的声音越尖（女生的声音） 越小越粗旷(男生的声音)
                                    textToSpeech.setSpeechRate(1.0f);//表示合成语音的语速，较大的值将使合成的语音听起来更快
                                    // 支持中英文
                                    int result = textToSpeech.setLanguage(Locale.US);
                                    // The second setLanguage call takes effect, so simplified
                                    // Chinese is the active language; the US result is only
                                    // logged.
                                    int result1 = textToSpeech.setLanguage(Locale.SIMPLIFIED_CHINESE);
                                    Log.i("SQS","US支持否？--》"+((result==textToSpeech.LANG_MISSING_DATA ||
                                            result ==textToSpeech.LANG_NOT_SUPPORTED) ) +"\n" +"zh-CN支持否》--》"+
                                            (result1==textToSpeech.LANG_MISSING_DATA ||
                                                    result1 ==textToSpeech.LANG_NOT_SUPPORTED));
                                }
                            }
                        }
            );
        }
    }


    /**
     * Resets pitch and rate and speaks the text. QUEUE_FLUSH drops anything still queued or
     * playing, so repeated taps do not pile up the warnings.
     */
    private void startTTS(String content){
        textToSpeech.setPitch(1.0f);//设置发音的音调，值越大发出的声音越尖（女生的声音） 越小越粗旷(男生的声音)
        textToSpeech.setSpeechRate(1.0f);//表示合成语音的语速，较大的值将使合成的语音听起来更快
        textToSpeech.speak(content, TextToSpeech.QUEUE_FLUSH, null);
    }
    /**
     * Stops current speech but keeps the engine for later use; only onDestroy shuts it down.
     */
    public void stopTTS(){
        if (textToSpeech!=null){
            textToSpeech.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTTS();
    }

    /**
     * Releases the speech engine when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        textToSpeech.shutdown();
    }

    /**************************搜索模块**********************************/

    private void intLicensePopWindow() {
        // The result popup is made as wide as the search bar, so it is built on first use after
        // layout, when that width is known.
        popupWindowWithLoadMore = new PopupWindowWithLoadMore(getActivity(), lin_gps_search.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

        // Picking a result draws that vehicle for the current content type. Scrolling to the end
        // asks the presenter for the next page.
        popupWindowWithLoadMore.addLoadMoreAndClickListener(new PopupWindowWithLoadMore.PopupWindowWithLoadMoreListner() {
            @Override
            public void onMyItemClick(int position, SimpleCarLicnesePojo value) {
                //点击搜索条目，并绘制车辆
                mPresenter.newLocationFromVehid(aMap,showingMapContent,value);

            }

            @Override
            public void onMyLoadMore() {
                mPresenter.loadMoreSimpleSearchLicense();
            }
        });

    }

    /**
     * Fills the search popup, creating it on first use. A load-more page is appended and a new
     * search replaces the list, then the popup drops down under the search bar.
     */
    @Override
    public void showSearchLicenseDate(List<SimpleCarLicnesePojo> carLicnesePojos,boolean isLoadMore) {
        if (popupWindowWithLoadMore==null){
            //初始化
            intLicensePopWindow();
        }
         if (isLoadMore){
            //加载更多
             popupWindowWithLoadMore.popAdapter_license.addData(carLicnesePojos);
        }else {
            //新搜索
             popupWindowWithLoadMore.popAdapter_license.setNewData(carLicnesePojos);
        }
        // Pages hold up to 50 items, so a shorter page marks the end; for example 37 results stop
        // further loading, while exactly 50 allows another request.
        if (carLicnesePojos.size()<50){
            //没有更多数据了
            popupWindowWithLoadMore.popAdapter_license.loadMoreEnd(true);
        }else{
            popupWindowWithLoadMore.popAdapter_license.loadMoreComplete();
        }
        popupWindowWithLoadMore.showAsDropDown(lin_gps_search,0,0);
    }

    /**
     * Called when a load-more request comes back empty, so the adapter stops offering more pages.
     */
    @Override
    public void showLicenseNoMoreData() {
        popupWindowWithLoadMore.popAdapter_license.loadMoreEnd(true);
    }

    @Override
    public void dismissLicensePop() {
        if (popupWindowWithLoadMore!=null)
            popupWindowWithLoadMore.dismiss();
    }



    /**
     * Toggles the legend popup. It is built once at a fixed 160 dp height; outside touches and
     * focus let it close when the user taps elsewhere.
     */
    @Override
    public void showLegendChoosePop() {
        if (mapLegendPop==null){
            //执行初始化
            mapLegendPop = new PopupWindow();
            View view= LayoutInflater.from(getActivity()).inflate(R.layout.maplegend,null);
            mapLegendPop.setContentView(view);
            mapLegendPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mapLegendPop.setHeight(DensityUtil.dp2px(160));
            mapLegendPop.setBackgroundDrawable(new BitmapDrawable());
            mapLegendPop.setOutsideTouchable(true);
            mapLegendPop.setFocusable(true);
        }
        if (mapLegendPop.isShowing()){
            mapLegendPop.dismiss();
        }else {
            int location[] =new int[2];
            mapLegendTv.getLocationOnScreen(location);
            // The popup is placed with its top edge 160 dp above the legend button, so its bottom
            // lines up with the button's top; for example a button at y=1500 px with 160 dp = 480
            // px gives y=1020.
            mapLegendPop.showAtLocation(mapLegendTv, Gravity.NO_GRAVITY,location[0],location[1]-DensityUtil.dp2px(160));
        }
    }

    /**
     * Event from elsewhere in the app to show one device by name; an event with no name is
     * ignored. POSTING runs it on the thread that posted it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void Event(EvenDeviceBus evenDeviceBus){
        String device_name = evenDeviceBus.getDevice_name();
        String device_type = evenDeviceBus.getDevice_type();
        if (device_name!=null)
            mPresenter.newLocationFromDeviceName(aMap,device_name,device_type,showingMapContent);
    }

    /**
     * Turns a car event into the same SimpleCarLicnesePojo that a search result gives, so both
     * paths draw the vehicle through newLocationFromVehid.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void Event(EvenCarBus evenDeviceBus){
        SimpleCarLicnesePojo carLicnesePojo =new SimpleCarLicnesePojo();
        carLicnesePojo.setDeviceName(evenDeviceBus.getExpand_device_name());
        carLicnesePojo.setVehicleId(evenDeviceBus.getVehicleId());
        carLicnesePojo.setLicensePlate(evenDeviceBus.getLicensePlate());
        mPresenter.newLocationFromVehid(aMap,showingMapContent,carLicnesePojo);
    }

    /**
     * Applies settings from the map settings screen. The map type changes at once, and the new
     * interval applies from the next sendHandlerAutoRefresh call.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void Event(EvenMapSettingBus mapSettingBus){
        int mapType=mapSettingBus.getMapType();
        AUTO_REFRESH_SEC=mapSettingBus.getRefreshDur();
        aMap.setMapType(mapType);
    }

    /**
     * After a focus change, the adapter updates the item if it is in the current region list, and
     * an EvenFocusBus event is posted so other screens can reload their focus lists.
     */
    @Override
    public void notityFoucusIv(CarLocationPojo carLocationPojo) {
        if (gps_adapter !=null)
            gps_adapter.changeRegionItem( carLocationPojo);//假如在区域中,通过区域adapter替换
        EventBus.getDefault().post(new EvenFocusBus( ));

    }

    /**
     * Created without a Looper, so it uses the Looper of the thread that creates the fragment; the
     * refresh work therefore runs on that thread. The message what value chooses what to refresh.
     */
    private Handler autoRefreshHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1://刷新车辆的数据
                    mPresenter.newLocationAutoRefresh(aMap);
                    break;
                case 2://刷新设备的数据
                    mPresenter.newLocationDeviceAutoRefresh(aMap);
                    break;
                case 3://刷新附近
                   // A nearby refresh goes through performClick, so the fast-click and
                   // running-spinner guards and the position check all still apply.
                   nearCar.performClick();
                    break;

            }
        }
    };

    /**
     * Clears every pending message first, so only one refresh of the given type is ever queued;
     * for example type 2 with AUTO_REFRESH_SEC 12 refreshes devices once after 12000 ms.
     */
    @Override
    public void sendHandlerAutoRefresh(int type) {
        autoRefreshHandler.removeCallbacksAndMessages(null);
        autoRefreshHandler.sendEmptyMessageDelayed(type,1000*AUTO_REFRESH_SEC);
    }

    /**
     * Drops all pending refresh messages; onDestroyView calls it so that no refresh fires after
     * the views are gone.
     */
    @Override
    public void stopHandlerAutoRefresh() {
        autoRefreshHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Highlights one drawer tab with a white background and the blut_text color and resets the
     * other two; 0 is all cars, 1 is focus, and any other value is stock.
     */
    @Override
    public void changeFocusAndAllBg(int type) {
        if (type==0){
            //选中全部车
            draw_all_car_tv.setBackgroundColor(Color.WHITE);
            draw_all_car_tv.setTextColor(getResources().getColor(R.color.blut_text));

            draw_focus_car_tv.setBackgroundColor(Color.TRANSPARENT);
            draw_focus_car_tv.setTextColor(getResources().getColor(R.color.black_text));

            draw_stock_tv.setBackgroundColor(Color.TRANSPARENT);
            draw_stock_tv.setTextColor(getResources().getColor(R.color.black_text));

        }else if (type==1){
            draw_all_car_tv.setBackgroundColor(Color.TRANSPARENT);
            draw_all_car_tv.setTextColor(getResources().getColor(R.color.black_text));

            draw_focus_car_tv.setBackgroundColor(Color.WHITE);
            draw_focus_car_tv.setTextColor(getResources().getColor(R.color.blut_text));

            draw_stock_tv.setBackgroundColor(Color.TRANSPARENT);
            draw_stock_tv.setTextColor(getResources().getColor(R.color.black_text));
        }else {
            draw_all_car_tv.setBackgroundColor(Color.TRANSPARENT);
            draw_all_car_tv.setTextColor(getResources().getColor(R.color.black_text));

            draw_focus_car_tv.setBackgroundColor(Color.TRANSPARENT);
            draw_focus_car_tv.setTextColor(getResources().getColor(R.color.black_text));

            draw_stock_tv.setBackgroundColor(Color.WHITE);
            draw_stock_tv.setTextColor(getResources().getColor(R.color.blut_text));
        }


    }

    /***************************代理方法*********************************/

    @Override
    public void setShowingMapContent(int showingMapContent) {
        this.showingMapContent=showingMapContent;
    }


    /**
     * With a marker, tells gps_adapter the current content type and vehicle before showInfoWindow,
     * so the window is built in the matching layout; then it moves the camera to the marker.
     */
    @Override
    public void setTypeAndShowInfoWindow(Marker marker, CarLocationPojo carLocationPojo, boolean isAnim) {
        if (marker!=null) {
            gps_adapter.setType(showingMapContent,carLocationPojo);//切换不同的InfoWindow
            marker.showInfoWindow();
            moveCameraToShowPos(marker,isAnim);
        }
    }


    /**
     * Hides the window and resets the presenter's expanded region, then centres on the marker. The
     * reset runs even when marker is null.
     */
    @Override
    public void hideInfoWindow(Marker marker) {
        if (marker!=null)
            marker.hideInfoWindow();
        mPresenter.resetExpandRegion();
        if (marker!=null)
            moveCameraToCenter(marker.getPosition(),true);
    }

    /**
     * Closes the drawers without a null check, so it expects the views to be bound.
     */
    public void closeDraw(){
        drawerLayout.closeDrawers();
    }

    /**
     * Permission set for dialling, requested with request code 2.
     */
    String[] tel_permission=new String[]{Manifest.permission.CALL_PHONE};
    /**
     * Dials at once if CALL_PHONE is already granted; otherwise it asks with request code 2, and
     * onPermissionsGranted dials the stored tel.
     */
    public void checkCallPermissionAndCall(String tel,Context context){
        if (EasyPermissions.hasPermissions(context,tel_permission)){
            //拨打电话
            PhoneCallUtils.call(tel);
        }else {
            EasyPermissions.requestPermissions(this,
                    "没有拨打电话权限，此功能无法使用，请手动开启",
                    2,
                    tel_permission);
        }
    }

    /**
     * Forwards the system result to EasyPermissions, which calls back onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Request codes: 1 location sets up the location layer, 2 dials the stored number, 3 starts
     * navigation through the presenter.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode==1){
            //定位权限
            initLocationStyle();
        }else if (requestCode==2){
            if (tel!=null){
                //拨打打电话权限
                PhoneCallUtils.call(tel);
            }
        }else if (requestCode == 3){
            //追车的GPS权限
            mPresenter.startNavite();
        }

    }

    /**
     * Codes 1 and 3 both need location and share one toast; code 2 is the phone permission.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode==1||requestCode == 3){
            showToast("未获取到定位权限,请手动开启");
        }else if (requestCode==2){
            showToast("未获取拨打电话权限,请手动开启");
        }
    }

    /**
     * Stops pending auto refreshes together with the view, since the handler's work uses the map
     * and views of this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopHandlerAutoRefresh();
    }
}
