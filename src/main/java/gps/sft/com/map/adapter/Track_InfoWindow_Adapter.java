/*
 * Supplies AMap with a custom info window for track-playback markers, whose attached object must
 * be a HistoryLocationPojo. getInfoWindow copies the point's data into fields (initData), inflates
 * a fresh window and keeps its widgets in fields, picks labels and values by point type
 * (initConstanValue), then writes the text and starts or arms an address lookup (setDate). Type 1
 * is a parking point with three lines; types 2 and 3 are location points with a fourth fix-type
 * line, and type 3 fetches its address only on tap. notifyShowDate reruns the last two steps for
 * another point on the most recently inflated window.
 */
package gps.sft.com.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.map.MapUtil;
import gps.sft.com.pojo.DeviceInfoPojo;
import gps.sft.com.pojo.HistoryLocationPojo;
import gps.sft.com.pojo.VehicleInfoPojo;
import gps.sft.com.ui.base.mvp.activity.BaseCompatActivity;
import gps.sft.com.util.TimeUtilDay;

/**
 * One instance holds the state of a single window at a time; each getInfoWindow or notifyShowDate
 * call overwrites the fields below.
 */
public class Track_InfoWindow_Adapter implements AMap.InfoWindowAdapter {

    private final String Line1MsgParkPoint="开始时间：";
    private final String Line2MsgParkPoint="结束时间：";
    private final String Line3MsgParkPoint="状        态：";

    private final String Line1MsgLocationPoint="车主姓名：";
    private final String Line2MsgLocationPoint="定位时间：";
    private final String Line3MsgLocationPoint="速        度：";
    private final String Line4MsgLocationPoint="定位类型：";

    private int type;
    private String status_dur_time;
    private String begin_time;
    private String end_time;
    private String status;

    /**
     * 1 is shown as a satellite fix, any other value as a base-station fix.
     */
    private int isFix;
    private String ownerName;
    private String gpstime;
    private String speed;

    /**
     * Position used for address lookups: the marker position after initData, or the point's
     * aMapLat/aMapLon after notifyShowDate.
     */
    private LatLng latLng;

    private String line1Constant;
    private String line2Constant;
    private String line3Constant;
    private String line4Constant;

    private String line1Value;
    private String line2Value;
    private String line3Value;
    private String line4Value;

    private TextView address_tv;
    private LinearLayout lin_address;
    private TextView line1_tv;
    private TextView line2_tv;
    private TextView line3_tv;
    private TextView line4_tv;
    private TextView close_tv;

    private Context mContext;
    private GeocodeSearch geocoderSearch;

    private HistoryLocationPojo historyLocationPojo;

    /**
     * Marker whose window was built last; the close button hides this one.
     */
    private Marker marker;

    public Track_InfoWindow_Adapter(Context context){
        this.mContext = context;
        geocoderSearch = new GeocodeSearch(mContext);
    }

    /**
     * AMap calls this when a marker's window is shown; every call inflates a new view, while the
     * data fields carry over between calls.
     */
    @Override
    public View getInfoWindow(Marker marker) {

        initData(marker);

        View view = initParkPointView(type);
        // Only parking points hide the fourth line; types other than 1, 2 and 3 leave its
        // visibility untouched.
        if(type == 1){
            line4_tv.setVisibility(View.GONE);
        }else if(type == 2 || type == 3 ){
            line4_tv.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private void initData(Marker marker){
        this.marker = marker;

        latLng = marker.getPosition();
        // Both casts need marker.getObject() to be a HistoryLocationPojo; a null object makes
        // getPointType throw.
        type = ((HistoryLocationPojo)marker.getObject()).getPointType();
        historyLocationPojo = (HistoryLocationPojo)marker.getObject();

        status_dur_time = historyLocationPojo.getStatus_dur_time();
        begin_time = historyLocationPojo.getBegin_time();
        end_time = historyLocationPojo.getEndTime();

        DeviceInfoPojo deviceInfoPojo = historyLocationPojo.getGpsInfo();
        // Without GPS info, speed, fix and time keep the previous point's values; ownerName below
        // behaves the same way.
        if(deviceInfoPojo != null){
            speed = deviceInfoPojo.getSpeed()+"";
            isFix = deviceInfoPojo.getIsFix();
            gpstime = deviceInfoPojo.getGpsTimes();
        }
        VehicleInfoPojo vehicleInfoPojo =historyLocationPojo.getVehicleInfo();
        if(vehicleInfoPojo != null){
            ownerName = vehicleInfoPojo.getOwnerName();
        }
    }

    private View initParkPointView(int type){
        View view = LayoutInflater.from(mContext).inflate(R.layout.yjx_infowindow,null);
        // These fields always point at the newest inflated view. setDate captures address_tv when
        // a lookup starts, so a late result lands in the window that asked for it.
        address_tv = (TextView) view.findViewById(R.id.yjx_infowindow_address);
        lin_address = (LinearLayout) view.findViewById(R.id.yjx_infowindow_lin_address);
        line1_tv = (TextView)view.findViewById(R.id.location_time);
        line2_tv = (TextView)view.findViewById(R.id.track_status);
        line3_tv = (TextView)view.findViewById(R.id.location_type);
        line4_tv = (TextView)view.findViewById(R.id.location_speed);
        close_tv = (TextView)view.findViewById(R.id.close_tv);

        // Labels and values must be chosen before setDate reads them.
        initConstanValue(type);
        // Reads the marker field at tap time, so it hides the marker from the latest initData
        // call.
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(marker != null){
                    marker.hideInfoWindow();
                }
            }
        });
        setDate(type);
        return view;
    }

    private void setDate(int type){
        if(line1_tv != null){
            if(line1Value != null && !"".equals(line1Value)){
                line1_tv.setText(line1Constant+line1Value);
            }else{
                line1_tv.setText(line1Constant+"暂无");
            }
        }
        if(line2_tv != null){
            if(line2Value != null && !"".equals(line2Value)){
                line2_tv.setText(line2Constant + line2Value);
            }else{
                line2_tv.setText(line2Constant + "暂无");
            }
        }
        if(line3_tv != null){
            line3_tv.setText(line3Constant + line3Value);
        }
        if(line4_tv != null){
                // Replaces the line4Value set by initConstanValue with text chosen from isFix,
                // e.g. isFix 1 gives 卫星定位.
                if(isFix == 1){
                    line4Value = "卫星定位";
                }else{
                    line4Value = "基站定位";
                }
            line4_tv.setText(line4Constant + line4Value);
        }

        if(address_tv != null){
            final TextView addressView = address_tv;
            // Type 3 shows a blue prompt and looks up the address only on tap, then turns the text
            // black with either the address or the failure text; other types start the lookup
            // right away. Both branches cast mContext, so it must be a BaseCompatActivity.
            if(type == 3){
                address_tv.setClickable(true);
                address_tv.setText("点击获取地址");
                address_tv.setTextColor(mContext.getResources().getColor(R.color.blut_text));
                address_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // latLng is read from the field at tap time, so a later initData or
                        // notifyShowDate changes which point gets looked up.
                        MapUtil.transformAddress(latLng.latitude,latLng.longitude, (BaseCompatActivity) mContext,new MapUtil.OnTransformAddreeListener() {
                            @Override
                            public void success(String address, RegeocodeAddress regeocodeAddress) {
                                addressView.setTextColor(mContext.getResources().getColor(R.color.black_text));
                                addressView.setText(address);
                            }

                            @Override
                            public void failure(String errorMessage) {
                                addressView.setTextColor(mContext.getResources().getColor(R.color.black_text));
                                addressView.setText("位置获取失败");
                            }
                        });
                    }
                });
            }else{
                address_tv.setClickable(false);
                address_tv.setTextColor(mContext.getResources().getColor(R.color.black_text));
                // Runs on every build of the window, so each showing starts one background lookup.
                MapUtil.transformAddress(latLng.latitude,latLng.longitude, (BaseCompatActivity) mContext,new MapUtil.OnTransformAddreeListener() {
                    @Override
                    public void success(String address, RegeocodeAddress regeocodeAddress) {
                        addressView.setText(address);
                    }

                    @Override
                    public void failure(String errorMessage) {
                        addressView.setText("位置获取失败");
                    }
                });
            }
        }
    }


    /**
     * For type 1, status_dur_time is taken as whole seconds and multiplied into milliseconds, e.g.
     * "90" becomes 90000 before formatting; an empty or "0" formatted result shows plain 停车.
     */
    public void initConstanValue(int type){
        if(type == 1){//停车点
            line1Constant = Line1MsgParkPoint;
            line2Constant = Line2MsgParkPoint;
            line3Constant = Line3MsgParkPoint;
            line1Value = begin_time;
            line2Value = end_time;
            String duringStr = TimeUtilDay.formatDuring(Long.parseLong(status_dur_time)*1000);
            if(duringStr != null && !"".equals(duringStr) && !"0".equals(duringStr)){
                line3Value = "停车("+duringStr+")";
            }else{
                line3Value = "停车";
            }
        }else if(type == 2 || type == 3){//定位点
            line1Constant = Line1MsgLocationPoint;
            line2Constant = Line2MsgLocationPoint;
            line3Constant = Line3MsgLocationPoint;
            line4Constant = Line4MsgLocationPoint;
            line1Value = ownerName;
            line2Value = gpstime;
            line3Value = speed+"km/h";
            // Placeholder only; setDate overwrites line4Value from isFix whenever line4_tv is set.
            line4Value = ""+isFix;
        }
    }

    /**
     * Refreshes the window from a point without a new marker: it overwrites the data fields, then
     * rebuilds labels and text in the widgets from the last getInfoWindow. marker and
     * historyLocationPojo keep their old values, and the address lookup uses the point's
     * aMapLat/aMapLon. Before any window is inflated the widget fields are null, so nothing is
     * drawn.
     */
    public void notifyShowDate(HistoryLocationPojo point){
        type = point.getPointType();
        status_dur_time = point.getStatus_dur_time();
        begin_time = point.getBegin_time();
        end_time = point.getEndTime();
        DeviceInfoPojo deviceInfoPojo = point.getGpsInfo();
        if(deviceInfoPojo != null){
            isFix = deviceInfoPojo.getIsFix();
            speed = deviceInfoPojo.getSpeed()+"";
            gpstime = deviceInfoPojo.getGpsTimes();
            double aMapLat = deviceInfoPojo.getaMapLat();
            double aMapLon = deviceInfoPojo.getaMapLon();
            latLng = new LatLng(aMapLat,aMapLon);
        }
        VehicleInfoPojo vehicleInfoPojo = point.getVehicleInfo();
        if(vehicleInfoPojo != null){
            ownerName = vehicleInfoPojo.getOwnerName();
        }
        initConstanValue(type);
        setDate(type);
    }

    /**
     * Returning null supplies no contents view, so the window shown is the full view built by
     * getInfoWindow.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
