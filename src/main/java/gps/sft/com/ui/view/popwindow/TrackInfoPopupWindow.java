/*
 * A popup window that shows one tracked vehicle's details: address, owner, speed, today's mileage,
 * brand, fix time, distance and license plate, plus a status card and a warning row. The
 * constructor inflates the layout and binds every view. notifyPopDate then fills the views from a
 * CarLocationPojo, using setStatusAndWarm for the status card and setAddress for an asynchronous
 * reverse geocode. showAtLocation and dismiss wrap the platform calls in a 300 ms slide of the
 * root layout, and the real dismiss runs only when the hide animation ends. Two flags stop a
 * second show or hide from starting while one is already running.
 */
package gps.sft.com.ui.view.popwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.constant.WarmCodeConstants;
import gps.sft.com.map.MapUtil;
import gps.sft.com.pojo.AlarmInfoPojo;
import gps.sft.com.pojo.CarLocationPojo;
import gps.sft.com.pojo.DeviceInfoPojo;
import gps.sft.com.pojo.VehicleInfoPojo;
import gps.sft.com.pojo.location.NowLocationByDeviceInfo;
import gps.sft.com.ui.base.mvp.activity.BaseCompatActivity;
import gps.sft.com.util.ResponseConvertUtil;
import gps.sft.com.util.TimeUtilDay;

import java.util.List;

/**
 * S must be a BaseCompatActivity subclass because the same object is the inflater context and is
 * also passed to the map and license helpers.
 */
public class TrackInfoPopupWindow<S extends BaseCompatActivity> extends PopupWindow{

    private S mContext;
    private RelativeLayout llPopupRoot;
    private TextView trackgps_infowind_address,trackgps_infowind_owner,trackgps_infowind_speed,
                    trackgps_infowind_todaydistance,trackgps_infowind_brand,trackgps_infowind_loactiontime,
                    trackgps_infowind_distance,trackgps_infowind_license;
    /**
     * Set when a show animation starts and cleared in onAnimationEnd, so a repeated showAtLocation
     * cannot start a second animation.
     */
    private boolean isShowAniming;
    /**
     * Set when a hide animation starts and cleared just before the real dismiss, so repeated
     * dismiss calls during the slide are ignored.
     */
    private boolean isHideAniming;
    private ImageView close_iv;
    private TextView statueUnLessWarmTimeTv;
    private CardView statueUnLessWarmCv;
    private TextView statueUnLessWarmContentTv;
    private RelativeLayout warmRlv;
    private TextView warmTv;
    private String car_type;

    public TrackInfoPopupWindow(S context) {
        // No content view exists yet, so null is passed and initView supplies one. The window is
        // full width, wraps its height and is not focusable.
        super(null, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        this.mContext = context;
        // With clipping disabled, the window may extend past the screen edges.
        setClippingEnabled(false);
        setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        // Inflating with a null root means the layout's own root layout params are not applied
        // against a parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_trackmsg_popupwindows, null);
        setContentView(view);
        llPopupRoot = view.findViewById(R.id.ll_popup);
        trackgps_infowind_address=view.findViewById(R.id.trackgps_infowind_address);
        trackgps_infowind_owner=view.findViewById(R.id.trackgps_infowind_owner);
        trackgps_infowind_speed=view.findViewById(R.id.trackgps_infowind_speed);
        trackgps_infowind_todaydistance=view.findViewById(R.id.trackgps_infowind_todaydistance);
        trackgps_infowind_brand=view.findViewById(R.id.trackgps_infowind_brand);
        trackgps_infowind_loactiontime=view.findViewById(R.id.trackgps_infowind_loactiontime);
        trackgps_infowind_distance=view.findViewById(R.id.trackgps_infowind_distance);
        trackgps_infowind_license=view.findViewById(R.id.trackgps_infowind_license);
        close_iv=view.findViewById(R.id.close_iv);
        statueUnLessWarmCv=view.findViewById(R.id.gps_infowindow_cv);
        statueUnLessWarmContentTv=view.findViewById(R.id.trackgps_infowind_statucontent);
        statueUnLessWarmTimeTv=view.findViewById(R.id.trackgps_infowind_statutime);
        warmRlv=view.findViewById(R.id.gps_infowindow_warm_lin);
        warmTv=view.findViewById(R.id.gps_infowindow_warm_content);

        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button goes through the overridden dismiss, so the hide animation
                // plays. The isShowing check avoids animating a window that is not on screen.
                if (isShowing()){
                    dismiss();
                }
            }
        });
    }


    /**
     * 通过数据刷新界面
     * @param carLocationPojo
     */
    public  void notifyPopDate(CarLocationPojo carLocationPojo){
        // The mileage string is treated as metres and shown in kilometres with one decimal:
        // "12345" becomes 12.345, which formats as "12.3km".
        String todaymileage = carLocationPojo.getMileage().getMileage();
        VehicleInfoPojo vehicleInfo = carLocationPojo.getVehicleInfo();
        DeviceInfoPojo gpsInfo = carLocationPojo.getGpsInfo();
        String brand = vehicleInfo.getBrandName();
        double speed = gpsInfo.getSpeed();
        double aMapLat = gpsInfo.getaMapLat();
        double aMapLng = gpsInfo.getaMapLon();
        String GpsTime = gpsInfo.getGpsTimes();
        String license = vehicleInfo.getLicensePlate();
        String lincenseColor = vehicleInfo.getLicenseColor();
        String carname = vehicleInfo.getOwnerName();
        try {
            todaymileage=String.format("%.1f", (Double.parseDouble(todaymileage) / 1000));
            trackgps_infowind_todaydistance.setText(todaymileage + "km");
        } catch (Exception e) {
            e.printStackTrace();
            trackgps_infowind_todaydistance.setText("" + "km");
        }
        // Only an exact empty string hides the brand; any other value is written as text.
        if ("".equals(brand)) {
            trackgps_infowind_brand.setVisibility(View.GONE);
        } else {
            trackgps_infowind_brand.setText("" + brand);
        }
        // Fills the status card and warning row and returns the offline flag. An offline vehicle
        // always shows "0.0km/h" whatever speed was reported.
        boolean isOffLine = setStatusAndWarm(carLocationPojo, warmTv, warmRlv, statueUnLessWarmCv,
                statueUnLessWarmContentTv, statueUnLessWarmTimeTv);
        if (isOffLine) {
            trackgps_infowind_speed.setText("0.0km/h");
        } else {
            // The double is appended as is, so a speed of 35 shows as "35.0km/h".
            trackgps_infowind_speed.setText(gpsInfo.getSpeed() + "km/h");
        }
        trackgps_infowind_loactiontime.setText(GpsTime);
        // The address arrives later through a callback, and the old text stays visible until then.
        setAddress(aMapLat,aMapLng);

        // A null or empty plate hides the view. Otherwise visibility is restored explicitly,
        // because an earlier call may have hidden it.
        if (license == null || "".equals(license)) {

            trackgps_infowind_license.setVisibility(View.GONE);

        } else {

            trackgps_infowind_license.setVisibility(View.VISIBLE);
            ResponseConvertUtil.glideWithLincenseType(mContext, trackgps_infowind_license,
                    lincenseColor, license);
            trackgps_infowind_license.setText(license);

        }
        trackgps_infowind_owner.setText(carname);

    }
    /**
     * 通过距离刷新控件
     * @param address
     */
    public void notifyDistance(String address) {
        // An empty string is ignored, so the previous distance text stays.
        if (!"".equals(address)) {
            trackgps_infowind_distance.setText(address);
        }

    }
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The window is shown first so the root view exists before it is animated from hidden (0)
        // to in place (1).
        super.showAtLocation(parent, gravity, x, y);
        if (!isShowAniming) {
            isShowAniming = true;
            popupAnim(llPopupRoot, 0, 1f, 300, true);
        }
    }

    @Override
    public void dismiss() {
        // super.dismiss is not called here, so the window stays up until the hide animation ends.
        if (!isHideAniming) {
            isHideAniming = true;
            popupAnim(llPopupRoot, 1f, 0, 300, false);
        }
    }

    /**
     * Slides the view vertically by its own height times (1 - v). With a height of 400 px, v = 0
     * offsets it by 400, v = 0.25 by 300 and v = 1 by 0. isShow decides which flag is cleared at
     * the end.
     */
    private void popupAnim(final View view, float start, float end, int duration, final boolean isShow){
        ValueAnimator animator = ValueAnimator.ofFloat(start, end).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();

                view.setPivotX(0); //注意，X,Y轴的0点在控件的左上角，高度沿着y轴向下走
                view.setPivotY(view.getMeasuredHeight());
                view.setTranslationY(view.getHeight() * (1 - v));

            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // For a hide, PopupWindow's own dismiss is called through super. Calling this
                // class's dismiss here would only start another animation.
                if (!isShow) {
                    isHideAniming = false;
                    TrackInfoPopupWindow.super.dismiss();
                } else {
                    isShowAniming = false;
                }
            }
        });

        animator.start();
    }

    /**
     * Reverse-geocodes the coordinates through MapUtil. Success writes the address text, and
     * failure writes a fixed failure message.
     */
    private void setAddress(Double lat,Double lon){
        MapUtil.transformAddress(lat, lon, mContext, new MapUtil.OnTransformAddreeListener() {
            @Override
            public void success(String address, RegeocodeAddress regeocodeAddress) {
                String addressName=address;
                List<PoiItem> pois = regeocodeAddress.getPois();
                String orientation = "";
                // Only the first POI is used. Its direction goes through getContraryOrientation
                // and is followed by its distance in 米, for example "(<direction>25米)".
                if (pois!=null&&pois.size()>0){
                    PoiItem poi = pois.get(0);
                    String direction = poi.getDirection();
                    String distance = poi.getDistance()+"米";
                    // The suffix is skipped when the direction is empty or the distance string is
                    // only the unit.
                    if (!("".equals(direction)||"米".equals(distance))){
                        orientation += "("+ MapUtil.getContraryOrientation(direction)+ distance+")";
                    }
                }

                    trackgps_infowind_address.setText(addressName+orientation);
                // The success path sets black text and makes the view non-clickable. The failure
                // path changes only the text.
                trackgps_infowind_address.setTextColor(Color.parseColor("#000000"));
                trackgps_infowind_address.setClickable(false);
            }

            @Override
            public void failure(String error) {
                trackgps_infowind_address
                        .setText("位置获取失败");

            }
        });
    }
    /**
     * Styles the given card and warning views through setCardViewTextAndBgByCode, which returns
     * the status code as a string. It then writes a duration into the status time view and, when
     * isGone is set, the warning content into warmTv.
     */
    public void setStateContent(NowLocationByDeviceInfo locationByDeviceInfo, int accessType, boolean isGone, RelativeLayout warmRe, CardView cardView, TextView warmContent) {
        String status = ResponseConvertUtil.setCardViewTextAndBgByCode(accessType+"", isGone, warmRe, cardView, warmContent);
        String lastTime = locationByDeviceInfo.getLastTime();
        Log.i("SQS", "setStateContent: =======lastTime=" + lastTime);
        Log.i("SQS", "setStateContent: =======s=" + status);
        // For status "4" with a known lastTime, the time shown is the elapsed span from lastTime
        // to now. In every other case it is getStateTime formatted by formatDuring.
        if ("4".equals(status)) {
            //如果当前是离线状态
            if (lastTime != null) {

                // TimeUtilDay.getTime turns lastTime into a numeric string that is parsed as epoch
                // milliseconds for getDistanceTime.
                long curendTime = Long.parseLong(TimeUtilDay.getTime(lastTime));
                try {
                    String offLineTime = TimeUtilDay.getDistanceTime(curendTime, System.currentTimeMillis());
                    Log.e("SQS", "offLineTime: =======offLineTime=" + offLineTime);
                    statueUnLessWarmTimeTv.setText(offLineTime);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else {
                try {
                    long dirvetime = locationByDeviceInfo.getStateTime();
                    //时间处理
                    statueUnLessWarmTimeTv.setText(TimeUtilDay.formatDuring(dirvetime));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
            try {
                long dirvetime = locationByDeviceInfo.getStateTime();
                //时间处理
                statueUnLessWarmTimeTv.setText(TimeUtilDay.formatDuring(dirvetime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isGone){
            warmTv.setText(locationByDeviceInfo.getWarningContent());
        }
    }
    private boolean setStatusAndWarm(CarLocationPojo carInfo, TextView warmTv, View warmRe,
                                    CardView cardView, TextView warmContent,
                                    TextView status) {
        // The warning row starts hidden, so it is visible only when the second status check below
        // yields 5.
        warmRe.setVisibility(View.GONE);
        List<AlarmInfoPojo> alarmInfo = carInfo.getAlarmInfo();
        boolean isOffLine = ResponseConvertUtil.getIsOffLine(carInfo);
        long onlineTime = carInfo.getOnlineTime();
        long currentTime = System.currentTimeMillis();
        final double speed = carInfo.getGpsInfo().getSpeed();
        boolean isWarning = false;
        String warmingContent = "";
        // Each alarm is checked in turn. Any alarm of type WARM_CODE_CHAIXIE sets the warning text
        // to "拆除报警", and repeat matches leave it unchanged.
        for (AlarmInfoPojo alarm : alarmInfo) {
            int alarmType = alarm.getAlarmType();

            if (alarmType == 10007) {//设防
                String alarmStartTime = alarm.getAlarmStartTime();
                String alarmEndTime = alarm.getAlarmEndTime();
                String alarmContent = TimeUtilDay.getDistanceTime(TimeUtilDay.getTimeLong(alarmStartTime),
                        TimeUtilDay.getTimeLong(alarmEndTime));
            } else if (alarmType == WarmCodeConstants.WARM_CODE_CHAIXIE) {//拆除
                warmingContent = "拆除报警";
            }
        }
        // newGetCarStatus is called twice, differing only in its last flag. The first result picks
        // the card style (1 to 4), and the second is tested for 5, which shows the warning row.
        int newGetCarStatus = ResponseConvertUtil.newGetCarStatus(speed, isOffLine, warmingContent, true);
        int newGetCarStatus1 = ResponseConvertUtil.newGetCarStatus(speed, isOffLine, warmingContent, false);


        // isWarning is never changed from false, so each branch passes false to
        // setCardViewTextAndBgByCode.
        switch (newGetCarStatus) {
            case 1://行驶状态
                ResponseConvertUtil.setCardViewTextAndBgByCode("1", isWarning, warmRe, cardView, warmContent);
                break;
            case 2://怠速状态
                ResponseConvertUtil.setCardViewTextAndBgByCode("2", isWarning, warmRe, cardView, warmContent);
                break;
            case 3://报警
                ResponseConvertUtil.setCardViewTextAndBgByCode("3", isWarning, warmRe, cardView, warmContent);
                break;
            case 4://离线
                // For an offline vehicle, the status view shows the elapsed time from onlineTime
                // to the current time.
                status.setText(TimeUtilDay.getDistanceTime(onlineTime, currentTime));
                ResponseConvertUtil.setCardViewTextAndBgByCode("4", isWarning, warmRe, cardView, warmContent);
                break;
        }
        switch (newGetCarStatus1) {
            case 5://除防状态
                warmRe.setVisibility(View.VISIBLE);
                // The warning text is shown after a run of leading spaces.
                warmTv.setText("                " + warmingContent);
                break;

        }
        // The returned value is the offline flag from getIsOffLine, not a result of either switch.
        return isOffLine;
    }
}
