/*
 * Helpers for showing vehicles on an AMap map: turning a coordinate into an address, converting
 * raw GPS strings to map coordinates, flipping a compass direction, computing a heading between
 * two points and drawing a rotated vehicle marker. Address lookup goes from transformAddress to
 * setAddress, which runs the blocking lookup on a new background thread and hands the outcome back
 * through the listener on the passed activity's UI thread. The other methods are independent and
 * synchronous.
 */
package gps.sft.com.map;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;

import gps.sft.com.GPSApplication;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.base.mvp.activity.BaseCompatActivity;
import gps.sft.com.util.BitmapUtil2;
import gps.sft.com.util.Log;
import gps.sft.com.util.ResponseConvertUtil;

public class MapUtil {
    /**
     * Callback pair for one address lookup; at most one method runs per lookup, and neither runs
     * when the service returns no result or no formatted address.
     */
    public interface  OnTransformAddreeListener{
        void success(String address, RegeocodeAddress regeocodeAddress);
        void failure(String errorMessage);
    }

    public static <M extends BaseCompatActivity> void transformAddress(Double latitude, Double longitude, M activity,OnTransformAddreeListener onTransformAddreeListener) {
        // A null listener skips the lookup entirely, since the address would have nowhere to go.
        if (onTransformAddreeListener != null) {
            setAddress(latitude, longitude, activity,onTransformAddreeListener);
        }
    }

    /**
     * 逆向地理编码,根据经纬度获取地址名称
     */
    private static <T extends BaseCompatActivity>  void setAddress(Double latitude, Double longitude, T activity,OnTransformAddreeListener onTransformAddreeListener) {
        // Built from the application context, not the activity; the worker thread below uses this
        // instance.
        GeocodeSearch geocoderSearch = new GeocodeSearch(GPSApplication.getContext());
        final LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // getFromLocation blocks on the network, so it runs off the caller's thread; every call
        // starts one new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f,
                            GeocodeSearch.AMAP);
                    RegeocodeAddress result =geocoderSearch.getFromLocation(query);
                    // A null result or null formatted address ends the thread without any
                    // callback, so callers keep whatever text they showed before.
                    if(result != null && result.getFormatAddress() != null){
                        final String address_info = result.getFormatAddress();
                        if(onTransformAddreeListener != null){
                            // Listener code touches views, so it is posted to the UI thread of the
                            // passed activity.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onTransformAddreeListener.success(address_info,result);
                                }
                            });
                        }
                    }
                } catch (final AMapException e) {
                    // Only AMapException is caught; its message is logged and then passed to
                    // failure on the UI thread.
                    Log.e("SQS", "yjx坐标转化IO异常:" + e.getErrorMessage());
                    if(onTransformAddreeListener != null){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onTransformAddreeListener.failure(e.getErrorMessage());
                            }
                        });
                    }
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Parses decimal-degree strings and converts the point from the GPS coordinate type to the
     * map's coordinate system. Unlike getlatlng, null or empty strings are not checked first, and
     * Double.parseDouble throws for them.
     */
    public static LatLng transformMapCoordinate(String lat, String lon, Context context) {
        Double latitude = Double.parseDouble(lat);
        Double longitude = Double.parseDouble(lon);
        LatLng mLatLng = new LatLng(latitude, longitude);
        CoordinateConverter converter = new CoordinateConverter(context);
        // CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标点 LatLng类型
        converter.coord(mLatLng);
        // 执行转换操作
        return converter.convert();
    }

    /**
     * Returns the opposite of a Chinese compass direction, e.g. 东南 gives 西北; any string not among
     * the eight cases is returned unchanged.
     */
    public static String getContraryOrientation( String orientation) {
        switch ( orientation) {
            case "东":
                orientation = "西";
                break;
            case "南":
                orientation = "北";
                break;
            case "西":
                orientation = "东";
                break;
            case "北":
                orientation = "南";
                break;
            case "东南":
                orientation = "西北";
                break;
            case "东北":
                orientation = "西南";
                break;
            case "西南":
                orientation = "东北";
                break;
            case "西北":
                orientation = "东南";
                break;
        }
        return orientation;
    }


    /**
     * @param from
     *            源坐标
     * @param to
     *            目标坐标
     * @return 当前车头的角度
     */
    public static float getAngle(LatLng from, LatLng to) {
        // Absolute differences make atan2 return 0 to 90 degrees from the east axis, and the
        // quadrant tests then map it to a counterclockwise angle in [0, 360); latitude and
        // longitude degrees count as equal units. Example: from (0,0) to (1,-1) gives fLat=1,
        // fLon=1, degree=π/4; the target is north-west, so degree=π-π/4, returned as 135.
        // Identical points give atan2(0,0)=0.
        double fLat = Math.abs(from.latitude - to.latitude);
        double fLon = Math.abs(from.longitude - to.longitude);

        double degree = Math.atan2(fLat, fLon);

        if (to.latitude >= from.latitude) {
            if (to.longitude >= from.longitude) {
                // 第一领域，右上角
            } else {
                // 第二领域，左上角
                degree = Math.PI - degree;
            }
        } else {
            if (to.longitude >= from.longitude) {
                // 第四领域，右下角
                degree = 2 * Math.PI - degree;
            } else {
                // 第三领域，左下角
                degree = Math.PI + degree;
            }
        }

        return (float) (degree * 180 / Math.PI);
    }

    /**
     * Returns null instead of throwing when either string is null or empty; a non-numeric string
     * still makes parseDouble throw.
     */
    public static LatLng getlatlng(String latitud, String longitude) {
        LatLng latLngs = null;
        if(latitud != null && !"".equals(latitud) && longitude != null && !"".equals(longitude)){
            Double lat = Double.parseDouble(latitud);
            Double lon = Double.parseDouble(longitude);
            latLngs = new LatLng(lat, lon);
        }
        return latLngs;
    }

    /**
     * Inflates view_marker, sets the vehicle-type image and plate text, rotates only the vehicle
     * image by orientation read as degrees, then draws the whole view to a bitmap. An empty or
     * unparseable orientation leaves the image unrotated.
     */
    public static BitmapDescriptor getIcon(Context mContext, String carTypeCode, String plateno,String plateType, String orientation) {
        View view = View.inflate(mContext, R.layout.view_marker, null);
        TextView carno = (TextView) view.findViewById(R.id.car_licence_tv);
        ImageView carIcon = (ImageView)view.findViewById(R.id.car_iv);
        carIcon.setImageResource(ResponseConvertUtil.glideCarIcon(carTypeCode));
        ResponseConvertUtil.glideWithLincenseType(mContext, carno, plateno, plateType);
        if(orientation != null && !"".equals(orientation)){
            try {
                carIcon.setRotation(Float.parseFloat(orientation));
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        return BitmapDescriptorFactory.fromBitmap(BitmapUtil2.convertViewToBitmap(view));
    }
}
