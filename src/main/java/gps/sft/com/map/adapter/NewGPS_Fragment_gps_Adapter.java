/*
 * Builds the custom window that AMap shows above a vehicle marker and fills it from a
 * CarLocationPojo. The caller first stores the page kind and vehicle data with setType. When the
 * map asks for a window, getInfoWindow records the marker, inflates a fresh layout, binds its
 * views in initView, and lets setInfoWindowType choose which parts to show and fill. The address
 * is looked up by reverse geocoding on a background thread and posted back through the hosting
 * MainActivity's UI thread. Clicks either start an activity directly or tag the clicked view with
 * data and pass it to the listener given to the constructor.
 */
package gps.sft.com.map.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;

import gps.sft.com.GPSApplication;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.constant.WarmCodeConstants;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.map.MapUtil;
import gps.sft.com.map.baidu.PanoDemoMain;
import gps.sft.com.pojo.AlarmInfoPojo;
import gps.sft.com.pojo.CarLocationPojo;
import gps.sft.com.pojo.DeviceInfoPojo;
import gps.sft.com.pojo.MileagePojpmileage;
import gps.sft.com.pojo.VehicleInfoPojo;
import gps.sft.com.ui.activity.fragGps.ModifyDeviceMsgRateActivity;
import gps.sft.com.ui.activity.fragGps.TrackActivity;
import gps.sft.com.ui.activity.fragTiredWarm.TiredActivity;
import gps.sft.com.ui.activity.other.MainActivity;
import gps.sft.com.ui.view.PowerConsumptionRankingsBatteryView;
import gps.sft.com.util.Log;
import gps.sft.com.util.PhoneCallUtils;
import gps.sft.com.util.ResponseConvertUtil;
import gps.sft.com.util.StringUtil;
import gps.sft.com.util.TimeUtilDay;
import gps.sft.com.util.UIHelper;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * GPS页面标签的适配器
 */
public class NewGPS_Fragment_gps_Adapter implements AMap.InfoWindowAdapter,
        View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Used for inflation, resources and starting activities, and cast to MainActivity in
     * setAddress, so it must be a MainActivity.
     */
    private Context mContext;
    private LatLng latLng;
    /**
     * Marker of the window being built, handed to the outer listener when the close button is
     * pressed.
     */
    private Marker marker;
    /**
     * Marker title, passed as the "json" extra when the history track screen is opened.
     */
    private String title;
    /**
     * Set in render from the GPS time and read again in onClick, so the navi and trace buttons
     * follow the state of the last render.
     */
    private boolean issurpass15Min;
    /**
     * Page kind from setType: 2 gives the reduced window, 3 the full window with hidden arrows,
     * and any other value the full window with arrows.
     */
    private int type;
    /**
     * Vehicle data that the render methods, the click handlers and setStatusAndWarm all read;
     * replaced by setType and changeRegionItem.
     */
    private CarLocationPojo carLocationPojo;
    /**
     * vehiclid is filled by render and passed to TiredActivity, so it is only set once a full
     * window has been rendered.
     */
    private String deviceCode, vehiclid;
    /**
     * Set from the constructor's boolean; it decides whether the tired-driving button is shown and
     * which trace URL is chosen.
     */
    private boolean mishowTired = true;
    /**
     * Last inflated window, kept so changeRegionItem can update its focus widgets in place.
     */
    private View view;
    private LinearLayout navigation, record, call, tired, navi, trace, streetview;
    /**
     * Outer handler that receives the clicks this adapter does not handle itself, with the needed
     * data placed in the view's tag.
     */
    private View.OnClickListener clicklistener;
    private TextView speed, machine_status, ori, install_time,
            machine_status_time, toadymiles, address, addrTV;
    /**
     * GPS time string shown in the window; also the tag for navi and trace clicks when the
     * position is stale.
     */
    private String location_time;
    private ImageView last_iv, next_iv;
    private TextView flow_card_code_tv, loaction_tv, car_type_tv, close_tv, license_tv;
    private LinearLayout lin_time, lin_address, bottomView, warmming_time_lin;
    private PowerConsumptionRankingsBatteryView batteryView;
    private LinearLayout gps_infowindow_focus_lin;
    private TextView power_tv, belongCustomerName;
    private TextView gps_infowindow_focus_tv;
    private ImageView focus_iv;
    private int car_type, fuel_type;
    /**
     * Owner phone from the vehicle info, used for the call button and the permission callbacks.
     */
    private String tel;
    private String ownerName;
    private CardView cardview;
    private RelativeLayout warmcardview;
    private TextView warmContent;
    private TextView deviceMsgRateTv;
    /**
     * Set at the end of render to one of two UrlConfig trace URLs, depending on mishowTired.
     */
    private String url;
    private String devicename;
    //拨打电话的权限请求
    final int RC_CALL_PHONE = 1;
    /**
     * The single permission that checkCallPermissionAndCall checks and requests.
     */
    String[] perms = {Manifest.permission.CALL_PHONE};
    /**
     * Created once in the constructor and used by every background lookup that setAddress starts.
     */
    private GeocodeSearch geocoderSearch;

    /**
     * The boolean parameter named type is stored as mishowTired, not as the int page type.
     */
    public NewGPS_Fragment_gps_Adapter(Context mContext, boolean type, View.OnClickListener listener) {
        this.mishowTired = type;
        this.mContext = mContext;
        this.clicklistener = listener;
        geocoderSearch = new GeocodeSearch(mContext);
    }

    /**
     * Must be called before the map asks for a window, because getInfoWindow renders from the type
     * and pojo stored here.
     */
    public void setType(int type, CarLocationPojo pojo) {
        //不同的页面所设置的type
        this.type = type;
        this.carLocationPojo = pojo;
    }

    /**
     * Every branch sets the visibility of each toggled view explicitly, because a window may be
     * built in any mode. Type 2 reads carLocationPojo without a null check, so it expects the pojo
     * and its GPS info to be set.
     */
    public void setInfoWindowType(View view, Marker marker) {
        if (type == 2) {
            bottomView.setVisibility(View.GONE);
            last_iv.setVisibility(View.GONE);
            next_iv.setVisibility(View.GONE);
            addrTV.setVisibility(View.GONE);
            belongCustomerName.setVisibility(View.GONE);
            toadymiles.setVisibility(View.GONE);
            car_type_tv.setVisibility(View.GONE);
            ori.setVisibility(View.GONE);
            install_time.setVisibility(View.GONE);
            focus_iv.setVisibility(View.GONE);
            batteryView.setVisibility(View.GONE);
            speed.setVisibility(View.GONE);
            // Only the status card and warning side effects are needed here; the offline result is
            // not used in this mode.
            setStatusAndWarm();
            flow_card_code_tv.setText("设备编号：" + carLocationPojo.getGpsInfo().getDeviceName());
            loaction_tv.setText(carLocationPojo.getGpsInfo().getGpsTimes());
            double lat2 = carLocationPojo.getGpsInfo().getaMapLat();
            double lon2 = carLocationPojo.getGpsInfo().getaMapLon();
            // The address shows up later, once the background lookup finishes.
            setAddress(lat2, lon2);
        } else if (type == 3) {
            bottomView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the arrows' space in the layout, so mode 3 keeps
            // the same layout as the default mode without arrow buttons.
            last_iv.setVisibility(View.INVISIBLE);
            next_iv.setVisibility(View.INVISIBLE);
            addrTV.setVisibility(View.VISIBLE);
            belongCustomerName.setVisibility(View.VISIBLE);
            toadymiles.setVisibility(View.VISIBLE);
            car_type_tv.setVisibility(View.VISIBLE);
            ori.setVisibility(View.VISIBLE);
            install_time.setVisibility(View.VISIBLE);
            focus_iv.setVisibility(View.VISIBLE);
            batteryView.setVisibility(View.VISIBLE);
            speed.setVisibility(View.VISIBLE);
            render();
        } else {
            bottomView.setVisibility(View.VISIBLE);
            last_iv.setVisibility(View.VISIBLE);
            next_iv.setVisibility(View.VISIBLE);
            addrTV.setVisibility(View.VISIBLE);
            belongCustomerName.setVisibility(View.VISIBLE);
            toadymiles.setVisibility(View.VISIBLE);
            car_type_tv.setVisibility(View.VISIBLE);
            ori.setVisibility(View.VISIBLE);
            install_time.setVisibility(View.VISIBLE);
            focus_iv.setVisibility(View.VISIBLE);
            batteryView.setVisibility(View.VISIBLE);
            speed.setVisibility(View.VISIBLE);
            render();
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        Log.i("SQS", "Gps_info_window_adapter调用了getInfowindow()");
        this.initData(marker);
        view = LayoutInflater.from(mContext).inflate(R.layout.gps_infowindow, null);
        initView(view);
        //初始化界面
        setInfoWindowType(view, marker);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Only getInfoWindow supplies a view; this method returns null.
        return null;
    }


    @SuppressLint("SetTextI18n")
    private void render() {
        //显示infoWindow 的布局
        if (carLocationPojo != null) {
            DeviceInfoPojo gpsInfo = carLocationPojo.getGpsInfo();
            VehicleInfoPojo vehicleInfo = carLocationPojo.getVehicleInfo();
            MileagePojpmileage mileage = carLocationPojo.getMileage();
            car_type = vehicleInfo.getVehicleType();
            fuel_type = vehicleInfo.getFuelType();
            deviceCode = vehicleInfo.getDeviceName();
            String licensePlate = vehicleInfo.getLicensePlate();
            String licenseColor = vehicleInfo.getLicenseColor();
            String clientName = vehicleInfo.getClientName();
            long bindTime = vehicleInfo.getBindTime(); //绑定时间
            String dev_type = vehicleInfo.getDeviceType();
            location_time = gpsInfo.getGpsTimes();
            ownerName = vehicleInfo.getOwnerName();
            // Concatenating with an empty string turns the numeric id into the string extra
            // expected by TiredActivity.
            vehiclid = vehicleInfo.getVehicleId() + "";
            tel = vehicleInfo.getOwnerPhone();
            String mil = mileage.getMileage();
            int electricQuantity = carLocationPojo.getPower();//电量

            // Numeric type codes are turned into strings before conversion, giving text such as
            // "车辆类型：<type>(<fuel>)".
            car_type_tv.setText("车辆类型：" + ResponseConvertUtil.cartypeToStr(car_type + "") + "(" + ResponseConvertUtil.fueltypeToStr(fuel_type + "") + ")");
            //设备编号
            flow_card_code_tv.setText("设备编号：" + deviceCode);
            //当日里程，米转换为公里
            String m;
            // Mileage arrives in meters as a string, for example "12345" becomes "12.3". A null or
            // unparsable value is caught and leaves an empty number, so the line reads "当日里程：km".
            try {
                m = String.format("%.1f", Double.parseDouble(mil) / 1000);
            } catch (Exception e) {
                e.printStackTrace();
                m = "";
            }
            toadymiles.setText("当日里程：" + m + "km");

            //**********************车牌号和车牌颜色的设置
            if (licensePlate != null && !"".equals(licensePlate)) {
                license_tv.setVisibility(View.VISIBLE);
                ResponseConvertUtil.glideWithLincenseType(mContext, license_tv, licenseColor, licensePlate);
                //车牌号
                license_tv.setText(licensePlate);
            } else {
                license_tv.setVisibility(View.GONE);
            }
            //**********************所属客户的设置
            if (clientName != null && !"".equals(clientName)) {
                belongCustomerName.setVisibility(View.VISIBLE);
                belongCustomerName.setText("所属客户：" + clientName);
            } else {
                belongCustomerName.setVisibility(View.GONE);
            }

            //***********************关注的icon
            boolean isGuanZhuCar = carLocationPojo.isFocus();
            // Uses the same icon, colour and text rules as changeRegionItem, so a change here must
            // also be made there.
            if (!isGuanZhuCar) {
                focus_iv.setImageResource(R.mipmap.nofocus);
                gps_infowindow_focus_tv.setTextColor(mContext.getResources().getColor(R.color.gray_text));
                gps_infowindow_focus_tv.setText("加关注");
            } else {
                focus_iv.setImageResource(R.mipmap.havafocus);
                gps_infowindow_focus_tv.setTextColor(mContext.getResources().getColor(R.color.red));
                gps_infowindow_focus_tv.setText("已关注");
            }
            //方向
            String orii = "" + gpsInfo.getDirection();
            try {
                int orientation = Integer.parseInt(orii);
                ori.setText("方向：" + StringUtil.angleToOrientation(orientation));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            //速度
            boolean isOffLine = setStatusAndWarm();
            if (isOffLine) {
                speed.setText("速度：" + "0.0km/h");
            } else {
                speed.setText("速度：" + gpsInfo.getSpeed() + "km/h");
            }
            //安装时间
            if (bindTime != 0) {
                //时间转换工具类
                String timeGenXin = null, durationTime = null;
                try {
                    durationTime = TimeUtilDay.
                            getDistanceTime(bindTime, Long.valueOf(TimeUtilDay.getTime(TimeUtilDay.getCurrentDate() + " 24:00:00")), true);
                    if (durationTime.equals("0s")) {
                        durationTime = "1天";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    timeGenXin = TimeUtilDay.formatTimeYMD(bindTime);
                    install_time.setText("安装时间：" + timeGenXin + "(" + durationTime + ")");
                }
            } else {
                this.install_time.setText("安装时间：暂无");
            }

            //判断设备类型
            if ("2".equals(dev_type)) {
                batteryView.setVisibility(View.VISIBLE);
                //设备电量的显示
                try {
                    power_tv.setText(electricQuantity + "%");
                    batteryView.setLevelHeight(electricQuantity);
                    if (electricQuantity < 20) {
                        batteryView.setLowerPower();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                power_tv.setText("");
                batteryView.setVisibility(View.GONE);
            }
            //****************************************定位时间
            loaction_tv.setText(location_time);
            //判断是否超过15分钟
            issurpass15Min = TimeUtilDay.isSurpass15Min(location_time);
            //如果超过15分钟，并且isShowLocationWarm不为"2"，就显示超过15分钟
            if (issurpass15Min && !"2".equals(GPSApplication.isShowLocationWarm)) {
                warmming_time_lin.setVisibility(View.VISIBLE);
            } else {
                warmming_time_lin.setVisibility(View.GONE);
            }
            devicename = vehicleInfo.getDeviceName();
            //******************************************详细地址
            double lat = gpsInfo.getaMapLat();
            double lon = gpsInfo.getaMapLon();
            setAddress(lat, lon);
            addrTV.setText("车        主：" + ownerName);
        } else {
            //如果没有车辆定位信息，则不显示定位信息
            speed.setVisibility(View.GONE);
            machine_status.setVisibility(View.GONE);
            toadymiles.setVisibility(View.GONE);
            car_type_tv.setVisibility(View.GONE);
            flow_card_code_tv.setVisibility(View.GONE);
            loaction_tv.setVisibility(View.GONE);
            lin_time.setVisibility(View.GONE);
            lin_address.setVisibility(View.GONE);
        }

        //***********判断是否显示疲劳预警按钮
        if (!mishowTired) {
            tired.setVisibility(View.GONE);
            url = UrlConfig.URL_SINGLE_TRACE_TRACK_WIRED;
        } else {
            tired.setVisibility(View.VISIBLE);
            url = UrlConfig.URL_SINGLE_TRACE;
        }
    }

    /**
     * Binds every view field to the newly inflated layout and sends all interactive views to this
     * adapter's onClick. Views from earlier windows are dropped, so later rendering only touches
     * the current window.
     */
    private void initView(View view) {
        deviceMsgRateTv = (TextView) view.findViewById(R.id.gps_infowindow_modify_device_rate);
        bottomView = (LinearLayout) view.findViewById(R.id.bottomItem);
        batteryView = (PowerConsumptionRankingsBatteryView) view.findViewById(R.id.mPowerConsumptionRankingsBatteryView);
        close_tv = (TextView) view.findViewById(R.id.infowind_close);
        navigation = (LinearLayout) view.findViewById(R.id.navigation_LL);
        call = (LinearLayout) view.findViewById(R.id.call_LL);
        tired = (LinearLayout) view.findViewById(R.id.tired_LL);
        record = (LinearLayout) view.findViewById(R.id.record_LL);
        trace = (LinearLayout) view.findViewById(R.id.trace_ll);
        navi = (LinearLayout) view.findViewById(R.id.navi_ll);
        streetview = (LinearLayout) view.findViewById(R.id.street_ll);
        addrTV = (TextView) view.findViewById(R.id.gps_infowindow_owner);
        focus_iv = (ImageView) view.findViewById(R.id.gps_infowindow_focus);
        gps_infowindow_focus_lin = (LinearLayout) view.findViewById(R.id.gps_infowindow_focus_lin);
        gps_infowindow_focus_tv = (TextView) view.findViewById(R.id.gps_infowindow_focus_tv);
        car_type_tv = (TextView) view.findViewById(R.id.gps_infowindow_cartype);
        flow_card_code_tv = (TextView) view.findViewById(R.id.flowcard);
        loaction_tv = (TextView) view.findViewById(R.id.location_time);
        lin_time = (LinearLayout) view.findViewById(R.id.gps_infowindow_lin_time);
        address = (TextView) view.findViewById(R.id.gps_infowindow_address);
        lin_address = (LinearLayout) view.findViewById(R.id.gps_infowindow_lin_address);
        toadymiles = (TextView) view.findViewById(R.id.gps_infowindow_todayMileage);
        machine_status = (TextView) view.findViewById(R.id.gps_infowindow_stattus);
        machine_status_time = (TextView) view.findViewById(R.id.gps_infowindow_stattus_time);
        speed = (TextView) view.findViewById(R.id.gps_infowindow_speed);
        install_time = (TextView) view.findViewById(R.id.gps_infowindow_installtime);
        power_tv = (TextView) view.findViewById(R.id.gps_infowindow_power_tv);
        ori = (TextView) view.findViewById(R.id.infowind_ori);
        license_tv = (TextView) view.findViewById(R.id.licnese);
        belongCustomerName = (TextView) view.findViewById(R.id.belongCustomerName);
        last_iv = (ImageView) view.findViewById(R.id.last_iv);
        next_iv = (ImageView) view.findViewById(R.id.next_iv);
        cardview = (CardView) view.findViewById(R.id.gps_infowindow_cv);
        warmcardview = (RelativeLayout) view.findViewById(R.id.gps_infowindow_warm_lin);
        warmContent = (TextView) view.findViewById(R.id.gps_infowindow_warm_content);
        warmming_time_lin = (LinearLayout) view.findViewById(R.id.warmming_time);
        navigation.setOnClickListener(this);
        streetview.setOnClickListener(this);
        call.setOnClickListener(this);
        tired.setOnClickListener(this);
        trace.setOnClickListener(this);
        record.setOnClickListener(this);
        navi.setOnClickListener(this);
        close_tv.setOnClickListener(this);
        gps_infowindow_focus_lin.setOnClickListener(this);
        last_iv.setOnClickListener(this);
        next_iv.setOnClickListener(this);
        deviceMsgRateTv.setOnClickListener(this);
    }

    /**
     * Keeps the marker, its position and its title for the click handlers; runs before inflation
     * in getInfoWindow.
     */
    private void initData(Marker marker) {
        this.marker = marker;
        latLng = marker.getPosition();
        title = marker.getTitle();
    }

    /**
     * 刷新当前点击的车辆信息里的地图关注
     */
    public void changeRegionItem(CarLocationPojo carLocationPojo) {
        this.carLocationPojo = carLocationPojo;
        // Does nothing to the UI before the first window exists or when no pojo is given, but the
        // pojo is still replaced.
        if (view != null && carLocationPojo != null) {
            ImageView gps_infowindow_focus_iv = (ImageView) view.findViewById(R.id.gps_infowindow_focus);
            TextView gps_infowindow_focus_tv = (TextView) view.findViewById(R.id.gps_infowindow_focus_tv);
            boolean focus = carLocationPojo.isFocus();
            gps_infowindow_focus_iv.setTag(carLocationPojo);
            if (!focus) {
                gps_infowindow_focus_iv.setImageResource(R.mipmap.nofocus);
                gps_infowindow_focus_tv.setTextColor(mContext.getResources().getColor(R.color.gray_text));
                gps_infowindow_focus_tv.setText("加关注");
            } else {
                gps_infowindow_focus_iv.setImageResource(R.mipmap.havafocus);
                gps_infowindow_focus_tv.setTextColor(mContext.getResources().getColor(R.color.red));
                gps_infowindow_focus_tv.setText("已关注");
            }
        }
    }


    /**
     * getFromLocation is a blocking call, so it runs on a new thread, and results are posted to
     * the UI thread through MainActivity. A null result or a null formatted address leaves the
     * address text unchanged.
     */
    private void setAddress(Double lat, Double lng) {
        LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
        // Copied into a final local because the field is reassigned when a new window is inflated.
        final TextView addressView = address;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                    final RegeocodeAddress result = geocoderSearch.getFromLocation(query);
                    if (result != null && result.getFormatAddress() != null) {
                        final String address_info = result.getFormatAddress();
                        ((MainActivity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The suffix describes the nearest POI, for example a distance of
                                // 35 gives "(<opposite of its direction>35米)". It stays empty when
                                // there are no POIs, when the direction is empty, or when the
                                // distance text is just "米".
                                String foward = "";
                                List<PoiItem> pois = result.getPois();
                                if (pois != null && pois.size() > 0) {
                                    PoiItem poiItem = pois.get(0);
                                    String direction = poiItem.getDirection();
                                    String distance = poiItem.getDistance() + "米";
                                    if (!"".equals(direction) && !"米".equals(distance)) {
                                        String contraryOrientation = MapUtil.getContraryOrientation(direction);
                                        foward = "(" + contraryOrientation + "" + distance + ")";
                                    }
                                }
                                // The address view is captured when the lookup starts, so the text
                                // lands on the window that requested it.
                                addressView.setText(address_info + foward);
                                // Black text and no click mark a completed lookup.
                                addressView.setTextColor(Color.parseColor("#000000"));
                                addressView.setClickable(false);
                            }
                        });
                    }
                } catch (AMapException e) {
                    // Only AMapException is caught here; the failure text replaces the address on
                    // the UI thread.
                    Log.e("SQS", "yjx坐标转化IO异常:" + e.getErrorMessage());
                    ((MainActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addressView.setText("位置获取失败");
                        }
                    });
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both arrows share one path and carry the current pojo, so the outer handler can find
            // the neighbouring vehicle from it.
            case R.id.last_iv://上一条车辆的定位点击
            case R.id.next_iv://下一条车辆的定位点击
                if (clicklistener != null) {
                    v.setTag(carLocationPojo);
                    clicklistener.onClick(v);
                }
                break;
            case R.id.infowind_close://信息窗口的关闭
                if (clicklistener != null) {
                    // The marker is passed so the outer handler knows which window to close.
                    v.setTag(marker);
                    clicklistener.onClick(v);
                }
                break;

            case R.id.navigation_LL://信息窗口的车辆历史轨迹
                Intent intent = new Intent(mContext, TrackActivity.class);
                //把标记的标题传过去
                intent.putExtra("json", title);
                mContext.startActivity(intent);
                break;
            case R.id.street_ll://信息窗口的街景
                // Street view uses the raw latitude and longitude from the GPS info, not the AMap
                // coordinates used for the address.
                if (carLocationPojo == null) break;
                Intent intents = new Intent(GPSApplication.getContext(), PanoDemoMain.class);
                carLocationPojo.getGpsInfo().getLatitude();
                carLocationPojo.getGpsInfo().getLongitude();

                intents.putExtra("lat", carLocationPojo.getGpsInfo().getLatitude());
                intents.putExtra("lng", carLocationPojo.getGpsInfo().getLongitude());
                mContext.startActivity(intents);
                break;
            case R.id.navi_ll:
                if (clicklistener != null) {
                    android.util.Log.i("SQS", "onClick:=== " + GPSApplication.isShowLocationWarm);
                    // Same stale rule as in render. The tag is location_time for a stale fix and
                    // an empty string otherwise, so the handler can tell the two apart by the tag
                    // alone.
                    if (issurpass15Min && !"2".equals(GPSApplication.isShowLocationWarm)) {
                        v.setTag(location_time);
                    } else {
                        v.setTag("");
                    }
                    clicklistener.onClick(v);
                }
                break;
            case R.id.trace_ll:
                if (clicklistener != null) {
                    if (issurpass15Min && !"2".equals(GPSApplication.isShowLocationWarm)) {
                        v.setTag(location_time);
                    } else {
                        v.setTag("");
                    }
                    clicklistener.onClick(v);
                }
                break;
            case R.id.call_LL:
                // A missing phone may arrive as null, empty, or the literal text "null"; all three
                // show a toast instead of passing a number on.
                if (tel == null || "".equals(tel) || "null".equals(tel)) {
                    UIHelper.toastOneMsg(mContext, "未查询到电话信息");
                } else {
                    if (clicklistener != null) {
                        v.setTag(tel);
                        clicklistener.onClick(v);
                    }
                }
                break;
            case R.id.gps_infowindow_focus_lin://标签中关注的点击
                // The tag is set before the listener check; the outer handler receives the pojo
                // whose focus state it should toggle.
                v.setTag(carLocationPojo);
                if (clicklistener != null) {
                    clicklistener.onClick(v);
                }
                break;
            case R.id.tired_LL://疲劳驾驶的点击
                Intent vehidintent = new Intent(mContext, TiredActivity.class);
                // vehiclid comes from the last full render, so in type 2 windows it may still be
                // unset.
                vehidintent.putExtra("vehicled", vehiclid);
                mContext.startActivity(vehidintent);
                break;
            case R.id.record_LL://信息窗口的短信
                if (carLocationPojo == null) break;
                if (clicklistener != null) {
                    v.setTag(carLocationPojo.getVehicleInfo().getDeviceName());
                    clicklistener.onClick(v);
                }
                break;
            case R.id.gps_infowindow_modify_device_rate://修改数据上传频率
                // With no licence colour, or no vehicle info, but GPS info present, only the
                // device name is sent as "dev". Otherwise the plate and colour are sent as "lic"
                // and "color". For example, vehicle info with a null colour sends "dev", and
                // vehicle info with colour "blue" sends "lic" and "color".
                if (carLocationPojo == null) break;
                Intent modifyIntent = new Intent(GPSApplication.getContext(), ModifyDeviceMsgRateActivity.class);
                VehicleInfoPojo modifyVehicleInfo = carLocationPojo.getVehicleInfo();
                DeviceInfoPojo modifyGpsInfo = carLocationPojo.getGpsInfo();
                if ((modifyVehicleInfo == null && modifyGpsInfo != null) || (modifyVehicleInfo != null && modifyVehicleInfo.getLicenseColor() == null && modifyGpsInfo != null)) {
                    modifyIntent.putExtra("dev", modifyGpsInfo.getDeviceName());
                } else {
                    String license = modifyVehicleInfo.getLicensePlate();
                    String color = modifyVehicleInfo.getLicenseColor();
                    modifyIntent.putExtra("lic", license);
                    modifyIntent.putExtra("color", color);
                }
                mContext.startActivity(modifyIntent);
                break;
        }
    }

    /**
     * @return 是否离线
     */
    private boolean setStatusAndWarm() {
        warmcardview.setVisibility(View.GONE);
        List<AlarmInfoPojo> alarmInfo = carLocationPojo.getAlarmInfo();
        //**8**是否离线
        boolean online = ResponseConvertUtil.getIsOffLine(carLocationPojo);
        //***9***获取车辆最后的离线时间
        long onlineTime = carLocationPojo.getOnlineTime();
        //***10***获取当前时间
        long currentTime = System.currentTimeMillis();
        //***11***获取GPS速度
        double speed = carLocationPojo.getGpsInfo().getSpeed();
        //***12***获取车辆是否拆除报警
        String warmTypel = "";
        // If several alarms match the removal code, the result is the same single text, so their
        // order does not matter.
        for (AlarmInfoPojo alarmInfoPojo : alarmInfo) {
            int type = alarmInfoPojo.getAlarmType();
            switch (type) {
                case 10007:
                    //报警的开始时间 -结束时间
                    String warmingStartTime = alarmInfoPojo.getAlarmStartTime();
                    String warmingEndTime = alarmInfoPojo.getAlarmEndTime();
                    TimeUtilDay.getDistanceTime(TimeUtilDay.getTimeLong(warmingStartTime), TimeUtilDay.getTimeLong(warmingEndTime));
                    break;
                case WarmCodeConstants.WARM_CODE_CHAIXIE:
                    warmTypel = "拆除报警";
                    break;
            }
        }
        int mDrivingCarStatus = ResponseConvertUtil.newGetCarStatus(speed, online, warmTypel, true);
        int mStartingCarStatus = ResponseConvertUtil.newGetCarStatus(speed, online, warmTypel, false);
        // Only codes 1 to 4 change the status card; any other code leaves it as inflated.
        switch (mDrivingCarStatus) {
            case 1:
                ResponseConvertUtil.setCardViewTextAndBgByCode("1", false, warmcardview, cardview, machine_status);
                break;
            case 2:
                ResponseConvertUtil.setCardViewTextAndBgByCode("2", false, warmcardview, cardview, machine_status);
                break;
            case 3:
                ResponseConvertUtil.setCardViewTextAndBgByCode("3", false, warmcardview, cardview, machine_status);
                break;
            case 4:
                //显示下线时间
                String distanceTime = TimeUtilDay.getDistanceTime(onlineTime, currentTime);
                // 停放车辆 @ 已下线 23小时 5分钟
                machine_status_time.setText(distanceTime);
                ResponseConvertUtil.setCardViewTextAndBgByCode("4", false, warmcardview, cardview, machine_status);
                break;
        }
        //根据运行状态的不同设置界面效果
        switch (mStartingCarStatus) {
            case 5:
                //*****设置预警信息
                warmcardview.setVisibility(View.VISIBLE);
                // The leading spaces pad the text inside the warning card.
                warmContent.setText("                " + warmTypel);
                break;
        }
        // Returns the value of getIsOffLine, which render treats as "offline" when deciding the
        // shown speed.
        return online;
    }

    /**
     * 检查打电话权限，通过则直接打电话，否则请求权限
     */
    private void checkCallPermissionAndCall() {
        // Dials straight away when CALL_PHONE is already granted; otherwise EasyPermissions asks
        // for it with the rationale text and RC_CALL_PHONE, and the result comes back through the
        // callbacks below.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            PhoneCallUtils.call(tel);
        } else {
            EasyPermissions.requestPermissions(this, "没有拨打电话权限，此功能无法使用，请手动开启", RC_CALL_PHONE, perms);
        }
    }

    /**
     * 继承EasyPermissions的打电话权限限制子类调用的方法
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Dials the stored tel whatever the request code, since this adapter asks for only one
        // permission.
        PhoneCallUtils.call(tel);
    }

    /**
     * 继承EasyPermissions的打电话权限限制子类调用的方法
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial the user is only shown a toast, with the same text as the rationale; no call
        // is made.
        UIHelper.toastOneMsg(mContext, "没有拨打电话权限，此功能无法使用，请手动开启");
    }

    /**
     * 继承EasyPermissions的打电话权限限制子类调用的方法
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the raw results to EasyPermissions, which sorts them and calls
        // onPermissionsGranted or onPermissionsDenied on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
