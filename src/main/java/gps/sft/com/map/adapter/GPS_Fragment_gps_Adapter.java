/*
 * Builds the custom AMap info window that pops up over a vehicle marker and handles every button
 * on it. The map calls getInfoWindow each time the window is shown. That call records the marker,
 * inflates a fresh layout, binds all views into fields and then fills them according to the type
 * given earlier through setType. Type 2 gets a reduced panel; every other type goes through
 * render, which reads the stored regionItem. The street address arrives later from a
 * reverse-geocode worker thread. Button clicks either start an activity directly or put data in
 * the view's tag and hand the view to the listener passed to the constructor.
 */
package gps.sft.com.map.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import gps.sft.com.gpsyjx.R;
import gps.sft.com.map.MapUtil;
import gps.sft.com.map.baidu.PanoDemoMain;
import gps.sft.com.map.demo.RegionItem;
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

import java.text.DecimalFormat;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Plays three roles at once: map info-window factory, click handler for its own buttons, and
 * receiver of EasyPermissions callbacks for the phone permission.
 */
public class GPS_Fragment_gps_Adapter implements AMap.InfoWindowAdapter, View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /*车辆位置信息公共窗口*/
    private View view;
    private Context mContext;
    private LatLng latLng;//信息窗口的位置
    private TextView addrTV, install_time;//车主,安装时间
    private TextView car_type_tv;
    private TextView close_tv, flow_card_code_tv, ori, loaction_tv;
    /*设备的自定义名字*/
    private String agentName;
    /*设备的流量卡卡号*/
    private String flow_card_code;
    //车主名
    private String ownerName;
    //车辆id
    private String vehiclid;
    /**
     * Device name from regionItem, sent to TrackActivity as the "devicename" extra; cleared to
     * null when there is no item.
     */
    private String devicename;
    /**
     * Timestamp of the vehicle's last fix, kept so the trace and panel clicks can pass it on when
     * the fix is stale.
     */
    private String location_time;
    /**
     * Result of TimeUtilDay.isSurpass15Min for the last fix; it controls the warning row and the
     * tags on the trace and panel buttons.
     */
    private boolean issurpass15Min;

    /*底部工具条*/
    private LinearLayout bottomView;
    /*唯一记录电量的控件PowerConsumptionRankingsBatteryView*/
    private PowerConsumptionRankingsBatteryView batteryView;
    //电量百分比
    private TextView power_tv;
    private TextView speed;
    private TextView license_tv;
    private TextView belongCustomerName;
    private TextView toadymiles, address, machine_status, machine_status_time;
    //判断是展示在轨迹回放页面的窗口还是关注电子围栏的窗口
    private int type;
    /**
     * Numeric vehicle-type code, turned into text by ResponseConvertUtil.cartypeToStr.
     */
    private int car_type;
    /**
     * Numeric fuel-type code, shown in brackets after the vehicle type.
     */
    private int fuel_type;
    private ImageView last_iv, next_iv;

    private CardView cardview;
    private RelativeLayout warmcardview;
    private TextView warmContent;
    /**
     * Marker whose window was last built; the close button sends it to the listener.
     */
    private Marker marker;
    /**
     * Phone number taken from regionItem; the call button checks it before forwarding.
     */
    private String tel;
    /**
     * Request code that ties the permission request to the callbacks below.
     */
    final int RC_CALL_PHONE = 1;
    String[] perms = {"android.permission.CALL_PHONE"};

    /**
     * Created once in the constructor and shared by every reverse-geocode thread that setAddress
     * starts.
     */
    private GeocodeSearch geocoderSearch;
    private LinearLayout lin_time, lin_address;
    private LinearLayout warmming_time_lin;

    /*打电话按钮*/
    private LinearLayout call;
    private LinearLayout tired;
    private LinearLayout navigation;
    private LinearLayout record;
    private LinearLayout gps_infowindow_focus_lin;
    private TextView gps_infowindow_focus_tv;
    //定位信息面板
    private LinearLayout navi;
    //轨迹回放
    private LinearLayout trace;
    //查看街景
    private LinearLayout streetview;
    /**
     * Owner's listener that receives the forwarded clicks; when it is null, those buttons do
     * nothing.
     */
    private View.OnClickListener clicklistener;
    /**
     * Set on each render to one of two UrlConfig addresses, chosen by mishowTired.
     */
    private String url;
    /**
     * Data source for the window, set through setType or changeRegionItem.
     */
    private RegionItem regionItem;
    private ImageView focus_iv;
    /*默认展示疲劳驾驶*/
    private boolean mishowTired =true;

    /**
     * showtired decides whether the fatigue button is shown and which trace URL render picks.
     */
    public GPS_Fragment_gps_Adapter(Context context,boolean showtired, View.OnClickListener listener) {
        super();
        this.mishowTired=showtired;
        mContext = context;
        this.clicklistener = listener;
        geocoderSearch = new GeocodeSearch(context);
    }

    /**
     * Must be called before the map asks for the window. Type 2 is the fence window, type 3 the
     * home-page detail window, and any other value the playback window. Type 2 needs a non-null
     * regionItem, because that branch reads it without a check.
     */
    public void setType(int type, RegionItem regionItem) {
        this.type = type;
        this.regionItem = regionItem;
    }

    /**
     * Sets visibility for each window type and then fills the content; the views are new on each
     * call, so every branch sets the full set of flags instead of relying on earlier state.
     */
    public void setInfoWindowType(View inflate, final Marker marker) {
        if (type == 2) {//电子围栏窗口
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
            // The fence branch skips render, so only status, device name, timestamp and address
            // are filled, and the fatigue button and URL are left as the layout has them.
            setStatusAndWarm();
            flow_card_code_tv.setText("设备编号：" + regionItem.getDeviceName());
            loaction_tv.setText(regionItem.getTimestamp());
            setAddress(Double.parseDouble(regionItem.getAmapLat()), Double.parseDouble(regionItem.getAmapLng()));

        } else if (type == 3) {//主页的详情窗口，隐藏上一个和下一个按钮
            bottomView.setVisibility(View.VISIBLE);
            // INVISIBLE instead of GONE keeps the arrows' space, so the home window has the same
            // layout as the playback window without the arrows.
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

        } else {//轨迹回放的窗口。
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
        initData(marker);
        // Inflated with no parent; the map takes ownership of the returned view.
        view = LayoutInflater.from(mContext).inflate(R.layout.gps_infowindow, null);
        initView(view);
        setInfoWindowType(view, marker);
        return view;
    }

    /**
     * Copies regionItem into the bound views and into the per-vehicle fields that onClick reads
     * later. With a null item it hides the data rows and clears those fields, so clicks cannot
     * reuse the previous vehicle. The fatigue and URL step at the end runs in both cases.
     */
    private void render() {
        Log.i("SQS", "Gps_info_window_adapter调用了getInfowindowinitview的mContext()="+mContext);
        if (regionItem != null) {
            car_type = regionItem.getVehicleType();
            fuel_type = regionItem.getFueltype();
            // Both codes are passed as strings, e.g. vehicle 1 and fuel 2 become "1" and "2"
            // before conversion.
            car_type_tv.setText("车辆类型：" + ResponseConvertUtil.cartypeToStr(car_type + "") + "(" + ResponseConvertUtil.fueltypeToStr(fuel_type + "") + ")");

            flow_card_code = regionItem.getDeviceName();
            flow_card_code_tv.setText("设备编号：" + flow_card_code);
            // km stays empty if the mileage is missing or not a number. For example, "12345"
            // metres gives "12.3" through the one-decimal format.
            String km="";
            try {
                //保留一位小数
                km=String.format("%.1f", Double.parseDouble(regionItem.getTodayMileage()) / 1000d);

            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // Runs in finally, so the row is written even when parsing fails; it then shows
                // only the label and unit.
                toadymiles.setText("当日里程：" + km + "km");
            }
            speed.setText("速度：" + regionItem.getSpeed() + "km/h");
            String chepai = regionItem.getLicensePlate();
            // The plate row is shown only for a non-empty plate; the plate colour is handed to
            // glideWithLincenseType to style the same TextView.
            if (chepai != null && !"".equals(chepai)) {
                license_tv.setVisibility(View.VISIBLE);
                String color = regionItem.getChepaiColor();
                ResponseConvertUtil.glideWithLincenseType(mContext, license_tv, color, chepai);
                license_tv.setText(chepai);
            } else {
                license_tv.setVisibility(View.GONE);
            }

            String customername = regionItem.getClientName();
            if (customername != null && !"".equals(customername)) {
                belongCustomerName.setVisibility(View.VISIBLE);
                belongCustomerName.setText("所属客户：" + customername);
            } else {
                belongCustomerName.setVisibility(View.GONE);
            }
            // A special value of 0 means not followed and any other value means followed;
            // changeRegionItem applies the same rule.
            if (regionItem.getSpecial() == 0) {
                focus_iv.setImageResource(R.mipmap.nofocus);
                gps_infowindow_focus_tv.setTextColor(mContext.getResources().getColor(R.color.gray_text));
                gps_infowindow_focus_tv.setText("加关注");
            } else {
                focus_iv.setImageResource(R.mipmap.havafocus);
                gps_infowindow_focus_tv.setTextColor(mContext.getResources().getColor(R.color.red));
                gps_infowindow_focus_tv.setText("已关注");
            }
            String direction = regionItem.getDirection();
            try {
                // direction must be whole degrees; a non-numeric value is caught and the direction
                // text keeps its layout default.
                int angle = Integer.parseInt(direction);
                String orientation = StringUtil.angleToOrientation(angle);
                ori.setText("方向：" + orientation);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            setStatusAndWarm();

            //车辆安装时间
            String insttime = regionItem.getBindTime();
            // The bind time is a date only, so both ends get " 00:00:00" and the gap is counted in
            // whole days. A same-day install comes back as "0s" and is shown as one day instead.
            if (insttime != null) {
                String distanceTime = null;
                try {
                    Long installtime = Long.parseLong(TimeUtilDay.getTime(insttime + " 00:00:00"));
                    Long currenttime = Long.parseLong(TimeUtilDay.getTime(TimeUtilDay.getCurrentDate() + " 00:00:00"));
                    distanceTime = TimeUtilDay.getDistanceTime(installtime, currenttime);
                    if (distanceTime.equals("0s")) {
                        distanceTime = "1天";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    install_time.setText("安装时间：" + insttime + "(" + distanceTime + ")");
                }
            } else {
                install_time.setText("安装时间：暂无");
            }
            String type = regionItem.getDeviceType();
            String power = regionItem.getPower();
            // The battery is shown only for device type "2" with a non-empty power string. Other
            // devices hide it and blank the percentage.
            if ("2".equals(type) && power != null && !"".equals(power)) {//支持电量百分比的设备
                batteryView.setVisibility(View.VISIBLE);
                try {
                    // For a decimal power value such as "18.6", the text reads "18.6%", the bar
                    // level is 18 after the int cast, and the low-power image is set because 18.6
                    // is below 20.
                    if (power.contains(".")) {
                        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                        float pow = Float.parseFloat(power);
                        String p = decimalFormat.format(pow);
                        power_tv.setText(p + "%");
                        batteryView.setLevelHeight((int) pow);
                        if (pow < 20) {//电量小于20%设置电快没了的图片
                            batteryView.setLowerPower();
                        }
                    } else {
                        // For an integer value such as "85", the text is used as is and the bar
                        // level is 85; a non-numeric value is caught and leaves the bar unset.
                        power_tv.setText(power + "%");
                        int pow = Integer.parseInt(power);
                        batteryView.setLevelHeight(pow);
                        if (pow < 20) {//电量小于20%设置电快没了的图片
                            batteryView.setLowerPower();
                        }
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            } else {
                power_tv.setText("");
                batteryView.setVisibility(View.GONE);
            }


            String timeStamp = regionItem.getTimestamp();
            location_time = timeStamp;
            loaction_tv.setText(timeStamp);

            // The stale flag shows the warning row only when GPSApplication.isShowLocationWarm is
            // not "2"; onClick repeats the same two-part check.
            issurpass15Min = TimeUtilDay.isSurpass15Min(timeStamp);
            if (issurpass15Min) {
                if(!"2".equals(GPSApplication.isShowLocationWarm)) {//判断需要不需要定位报警
                    warmming_time_lin.setVisibility(View.VISIBLE);
                }else{
                    warmming_time_lin.setVisibility(View.GONE);
                }
            } else {
                warmming_time_lin.setVisibility(View.GONE);
            }
            devicename = regionItem.getDeviceName();
            // The AMap latitude and longitude must be numeric strings; parseDouble has no try
            // here, so a bad value throws out of render.
            setAddress(Double.parseDouble(regionItem.getAmapLat()), Double.parseDouble(regionItem.getAmapLng()));
            ownerName = regionItem.getOwnerName();
            addrTV.setText("车        主：" + ownerName);
            vehiclid = regionItem.getVehicleId() + "";
            // Replaces the marker title that initData stored; this value becomes the "number"
            // extra for TrackActivity.
            agentName = regionItem.getLicensePlate();
            tel = regionItem.getPhone();
        } else {
            //如果没有这辆车的信息，与清除数据
            speed.setVisibility(View.GONE);
            machine_status.setVisibility(View.GONE);
            toadymiles.setVisibility(View.GONE);
            car_type_tv.setVisibility(View.GONE);
            flow_card_code_tv.setVisibility(View.GONE);
            loaction_tv.setVisibility(View.GONE);
            lin_time.setVisibility(View.GONE);
            lin_address.setVisibility(View.GONE);
            streetview.setVisibility(View.GONE);
            record.setVisibility(View.GONE);
            tel = null;
            vehiclid = null;
            devicename = null;
            ownerName = null;
            location_time = null;
            issurpass15Min = false;
        }
        // Runs for both the item and the no-item case, so the fatigue button and URL always follow
        // the constructor flag.
        if(!mishowTired){
            tired.setVisibility(View.GONE);
            url = UrlConfig.URL_SINGLE_TRACE_TRACK_WIRED;
        }else{
            tired.setVisibility(View.VISIBLE);
            url = UrlConfig.URL_SINGLE_TRACE;
        }
    }

    /**
     * Binds every field to the newly inflated layout and routes each button to this adapter's
     * onClick. Any setter that touches the fields must run after this.
     */
    private void initView(View inflate) {
        bottomView = (LinearLayout) inflate.findViewById(R.id.bottomItem);
        batteryView = (PowerConsumptionRankingsBatteryView) inflate.findViewById(R.id.mPowerConsumptionRankingsBatteryView);
        close_tv = (TextView) inflate.findViewById(R.id.infowind_close);
        navigation = (LinearLayout) inflate.findViewById(R.id.navigation_LL);
        call = (LinearLayout) inflate.findViewById(R.id.call_LL);
        tired = (LinearLayout) inflate.findViewById(R.id.tired_LL);
        record = (LinearLayout) inflate.findViewById(R.id.record_LL);
        trace = (LinearLayout) inflate.findViewById(R.id.trace_ll);
        navi = (LinearLayout) inflate.findViewById(R.id.navi_ll);
        streetview = (LinearLayout) inflate.findViewById(R.id.street_ll);
        addrTV = (TextView) inflate.findViewById(R.id.gps_infowindow_owner);
        focus_iv = (ImageView) inflate.findViewById(R.id.gps_infowindow_focus);
        gps_infowindow_focus_lin = (LinearLayout) inflate.findViewById(R.id.gps_infowindow_focus_lin);
        gps_infowindow_focus_tv = (TextView) inflate.findViewById(R.id.gps_infowindow_focus_tv);

        car_type_tv = (TextView) inflate.findViewById(R.id.gps_infowindow_cartype);
        flow_card_code_tv = (TextView) inflate.findViewById(R.id.flowcard);
        loaction_tv = (TextView) inflate.findViewById(R.id.location_time);
        lin_time = (LinearLayout) inflate.findViewById(R.id.gps_infowindow_lin_time);
        address = (TextView) inflate.findViewById(R.id.gps_infowindow_address);
        lin_address = (LinearLayout) inflate.findViewById(R.id.gps_infowindow_lin_address);
        toadymiles = (TextView) inflate.findViewById(R.id.gps_infowindow_todayMileage);
        machine_status = (TextView) inflate.findViewById(R.id.gps_infowindow_stattus);
        machine_status_time = (TextView) inflate.findViewById(R.id.gps_infowindow_stattus_time);
        speed = (TextView) inflate.findViewById(R.id.gps_infowindow_speed);
        install_time = (TextView) inflate.findViewById(R.id.gps_infowindow_installtime);
        power_tv = (TextView) inflate.findViewById(R.id.gps_infowindow_power_tv);
        ori = (TextView) inflate.findViewById(R.id.infowind_ori);
        license_tv = (TextView) inflate.findViewById(R.id.licnese);
        belongCustomerName = (TextView) inflate.findViewById(R.id.belongCustomerName);
        last_iv = (ImageView) inflate.findViewById(R.id.last_iv);
        next_iv = (ImageView) inflate.findViewById(R.id.next_iv);
        cardview = (CardView) inflate.findViewById(R.id.gps_infowindow_cv);
        warmcardview = (RelativeLayout) inflate.findViewById(R.id.gps_infowindow_warm_lin);
        warmContent = (TextView) inflate.findViewById(R.id.gps_infowindow_warm_content);
        warmming_time_lin = (LinearLayout) inflate.findViewById(R.id.warmming_time);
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
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Never reached while getInfoWindow returns a view; returning null leaves the map's
        // default contents unused.
        return null;
    }

    /**
     * Stores the marker for the close button and reads its position and title before the layout
     * exists.
     */
    private void initData(Marker marker) {
        this.marker = marker;
        latLng = marker.getPosition();
        agentName = marker.getTitle();
    }

    /**
     * Stores the new item and refreshes only the follow icon and text on the window already built,
     * looking them up again from view. No other row is redrawn. If no window has been built yet,
     * the item is only stored, and the next getInfoWindow renders it in full.
     */
    public void changeRegionItem(RegionItem regionItem) {
        this.regionItem = regionItem;
        if (view != null && regionItem != null) {
            ImageView focus_iv = (ImageView) view.findViewById(R.id.gps_infowindow_focus);
            TextView gps_infowindow_focus_tv = (TextView) view.findViewById(R.id.gps_infowindow_focus_tv);
            int special = regionItem.getSpecial();
            // The icon carries the current item as its tag.
            focus_iv.setTag(regionItem);
            if (special == 0) {
                focus_iv.setImageResource(R.mipmap.nofocus);
                gps_infowindow_focus_tv.setTextColor(mContext.getResources().getColor(R.color.gray_text));
                gps_infowindow_focus_tv.setText("加关注");
            } else {
                focus_iv.setImageResource(R.mipmap.havafocus);
                gps_infowindow_focus_tv.setTextColor(mContext.getResources().getColor(R.color.red));
                gps_infowindow_focus_tv.setText("已关注");
            }
        }
    }

    /**
     * Reverse-geocodes the point and writes the result into the address row. The blocking geocoder
     * call runs on a new thread, and every view update is posted back through runOnUiThread, so
     * mContext must be a MainActivity or the cast throws. The address view is captured when the
     * lookup starts, so the text lands on the window that requested it.
     */
    private void setAddress(final Double Lat, final Double Lng) {

        // LatLonPoint takes latitude first, then longitude, matching the argument order here.
        final LatLonPoint latLonPoint = new LatLonPoint(Lat, Lng);
        final TextView addressView = address;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
                    final RegeocodeAddress result = geocoderSearch.getFromLocation(query);
                    // When there is no result or no formatted address, nothing is posted and the
                    // address row keeps its current text.
                    if (result != null && result.getFormatAddress() != null) {
                        final String address_info = result.getFormatAddress();
                        ((MainActivity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the first POI is used. A suffix is added only when its
                                // direction is non-empty and the distance text is more than the
                                // bare unit. For example, direction "东" at 120 gives "(" + the
                                // reversed direction + "120米)".
                                List<PoiItem> pois = result.getPois();
                                String direaddr = "";
                                //获取当前位置点距离POI点的方向和距离
                                if (pois != null && pois.size() > 0) {
                                    PoiItem poiItem = pois.get(0);
                                    String direction = poiItem.getDirection();
                                    String distance = poiItem.getDistance() + "米";
                                    if (!"".equals(direction) && !"米".equals(distance)) {
                                        direaddr = "(" + MapUtil.getContraryOrientation(direction) + distance + ")";
                                    }
                                }
                                addressView.setText(address_info + direaddr);
                                // A fixed black colour and turning clickable off replace whatever
                                // appearance the row had before the address arrived.
                                addressView.setTextColor(Color.parseColor("#000000"));
                                addressView.setClickable(false);
                            }
                        });

                    }
                } catch (AMapException e) {

                    // On a geocoder failure the error is logged and a failure message is posted to
                    // the captured view on the UI thread.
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
            case R.id.navigation_LL://轨迹回放按钮点击事件
                Intent intent = new Intent(mContext, TrackActivity.class);
                // The extra keys are spelled exactly as the receiving activities read them,
                // including "vehicled"; renaming one breaks that handoff.
                intent.putExtra("vehicled", vehiclid);
                intent.putExtra("number", agentName);
                intent.putExtra("snp", ownerName);
                intent.putExtra("devicename", devicename);
                mContext.startActivity(intent);
                break;
            case R.id.call_LL:
                // The number must be non-null, non-empty and not the literal text "null"; dialing
                // itself is left to the listener, which gets the number as the tag.
                if (tel != null && !"".equals(tel) && !"null".equals(tel)) {
                    if (clicklistener != null) {
                        v.setTag(tel);
                        clicklistener.onClick(v);
                    }
                } else {
                    UIHelper.toastOneMsg(mContext, "未查询到电话信息");
                }
                break;
            case R.id.tired_LL://疲劳驾驶按钮点击事件
                Intent intent1 = new Intent(mContext, TiredActivity.class);
                intent1.putExtra("vehicled", vehiclid);
                mContext.startActivity(intent1);
                break;
            case R.id.gps_infowindow_focus_lin:
                // The tag is whatever regionItem holds now, which may have been replaced by
                // changeRegionItem.
                v.setTag(regionItem);
                if (clicklistener != null) {
                    clicklistener.onClick(v);
                }
                break;
            case R.id.infowind_close:
                if (clicklistener != null) {
                    // The marker goes along so the owner can close the right window.
                    v.setTag(marker);
                    clicklistener.onClick(v);
                }
                break;
            case R.id.trace_ll://轨迹点击事件
                if (clicklistener != null) {
                    // The tag is the stale fix time only when the fix is stale and location
                    // warnings are enabled; otherwise it is an empty string, so the listener can
                    // check for emptiness.
                    if (issurpass15Min&&!"2".equals(GPSApplication.isShowLocationWarm)) {
                        v.setTag(location_time);
                    } else {
                        v.setTag("");
                    }
                    clicklistener.onClick(v);
                }
                break;
            case R.id.record_LL:
                if (clicklistener != null) {
                    // Needs a non-null regionItem; the device name is the payload.
                    v.setTag(regionItem.getDeviceName());
                    clicklistener.onClick(v);
                }
                break;
            case R.id.last_iv:
                if (clicklistener != null) {
                    // Both arrows send the same current item, so the listener has to use the view
                    // id to decide the direction.
                    v.setTag(regionItem);
                    clicklistener.onClick(v);
                }
                break;
            case R.id.next_iv:
                if (clicklistener != null) {
                    v.setTag(regionItem);
                    clicklistener.onClick(v);
                }
                break;
            case R.id.navi_ll:
                if (clicklistener != null) {
                    android.util.Log.i("SQS", "onClick:=== " + GPSApplication.isShowLocationWarm);
                    if (issurpass15Min&&!"2".equals(GPSApplication.isShowLocationWarm)) {
                        v.setTag(location_time);
                    } else {
                        v.setTag("");
                    }
                    clicklistener.onClick(v);
                }
                break;
            case R.id.street_ll:
                regionItem.getLng();
                //百度街景
                Intent intent2 = new Intent(GPSApplication.getContext(), PanoDemoMain.class);
                intent2.putExtra("lat",regionItem.getLat());
                intent2.putExtra("lng",regionItem.getLng());
                mContext.startActivity(intent2);
                break;
        }
    }

    /**
     * Hides the warning card first, then gets a status code with the flag off. An alarm (code 5)
     * or device state "3" recomputes the code with the flag on and goes down the warning path.
     * Every other case keeps the normal status with its picture. setCardViewTextAndBgByCode
     * decides the final card visibility.
     */
    private void setStatusAndWarm() {
        warmcardview.setVisibility(View.GONE);
        int locStatus = ResponseConvertUtil.getCarStatusCode(regionItem.getSpeed(), regionItem.getWarningCodes(), regionItem.getStatus(), false);
        if (locStatus == 5) {//车辆报警状态
            locStatus = ResponseConvertUtil.getCarStatusCode(regionItem.getSpeed(), regionItem.getWarningCodes(), regionItem.getStatus(), true);
            setStateContent(locStatus, true, warmcardview, cardview, machine_status);
        } else if ("3".equals(regionItem.getState())) {//设备故障
            locStatus = ResponseConvertUtil.getCarStatusCode(regionItem.getSpeed(), regionItem.getWarningCodes(), regionItem.getStatus(), true);
            setStateContent(locStatus, true, warmcardview, cardview, machine_status);
        } else {//正常的状态，有图片
            setStateContent(locStatus, false, warmcardview, cardview, machine_status);
        }
    }

    /**
     * Lets ResponseConvertUtil style the cards and return a status string. Status "4" with a last
     * time shows the time elapsed from that moment to now; any other status shows the formatted
     * state duration. The parse of lastTime sits outside the try, so a value TimeUtilDay cannot
     * handle throws.
     */
    public void setStateContent(int locationStatus, boolean warm, RelativeLayout warmcardview, CardView machineCardview, TextView machine_status) {
        String status = ResponseConvertUtil.setCardViewTextAndBgByCode(locationStatus + "", warm, warmcardview, machineCardview, machine_status);
        String lastTime = regionItem.getLastTime();
        if ("4".equals(status) && lastTime != null) {//状态4显示距最后时间的时长
            long last = Long.parseLong(TimeUtilDay.getTime(lastTime));
            try {
                String distanceTime = TimeUtilDay.getDistanceTime(last, System.currentTimeMillis());
                machine_status_time.setText(distanceTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                long statetime = regionItem.getStatetime();
                machine_status_time.setText(TimeUtilDay.formatDuring(statetime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (warm) {
            warmContent.setText("                " + regionItem.getWarningContent());
        }
    }

    /**
     * 检查是否有打电话权限
     */
    private void checkCallPermissionAndCall() {
        // With CALL_PHONE granted it dials straight away. Otherwise it asks under RC_CALL_PHONE,
        // and the answer comes back through onRequestPermissionsResult to the granted or denied
        // callback.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            //打电话
            PhoneCallUtils.call(tel);
        } else {
            // 没有权限要求用户授权
            EasyPermissions.requestPermissions(this, "没有拨打电话权限，此功能无法使用，请手动开启", RC_CALL_PHONE, perms);
        }
    }

    /**
     * 当这些权限申请成功时调用
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //打电话
        PhoneCallUtils.call(tel);
    }

    /**
     * Shows the same message for any denial; requestCode is not checked, so every request routed
     * here ends the same way.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        UIHelper.toastOneMsg(mContext,"没有拨打电话权限，此功能无法使用，请手动开启");
    }

    /**
     * 请求申请权限后重写这个方法，框架会自动进行回调(即执行onPermissionsGranted或者onPermissionsDenied)
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The adapter is not an Activity, so results reach this method only when the host forwards
        // its own onRequestPermissionsResult; EasyPermissions then calls the granted or denied
        // callback.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
