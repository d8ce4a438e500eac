/*
 * Shows a month calendar of one vehicle's daily fatigue alarm counts, built on
 * BaseDatePopAcitivity. When getDate reports a displayed month, the grid and the total are blanked
 * and a request for that whole month is sent. The response handler builds one zero row per day, up
 * to today for the current month or up to the month's end for other months. It then fills in
 * counts from the response by day number, redraws the grid and shows the month's total.
 */
package gps.sft.com.ui.activity.fragTiredWarm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.DefaultRetryPolicy;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.pojo.app.UserInfo;
import gps.sft.com.pojo.calendar.VehicleDistanceInfo;
import gps.sft.com.ui.base.BaseDatePopAcitivity;
import gps.sft.com.util.Log;
import gps.sft.com.util.TimeUtilDay;
import gps.sft.com.util.UIHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TiredWarmNumChooseActivity extends BaseDatePopAcitivity {
    private List<VehicleDistanceInfo> infos = new ArrayList<>();
    /**
     * Starts as today's day of month; the response handler reuses it as the number of rows to
     * build.
     */
    private int current_day;
    /**
     * Zero-based, as returned by Calendar.MONTH.
     */
    private int current_month;
    private int current_year;
    private Calendar calendar;


    @Override
    protected void initView(Bundle savedInstanceState) {
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The mode and today's date are set before super.onCreate runs.
        setNumMode(1);
        calendar = Calendar.getInstance();
        current_day = calendar.get(Calendar.DAY_OF_MONTH);
        current_month = calendar.get(Calendar.MONTH);
        current_year = calendar.get(Calendar.YEAR);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void getDate(String year, String month, int monthSumDay, int dayofWeek) {
        Log.i("SQS","monthSumDay=" + monthSumDay);
        Log.i("SQS","dayofWeek=" + dayofWeek);
        int year_now = Integer.parseInt(year);//当前日历上显示的年份
        // Taken as the 1-based month number, which the request below formats directly.
        int month_now = Integer.parseInt(month);
        // Empties the data and the total, then redraws the grid with no counts while the new month
        // loads.
        infos.clear();
            sumDistance_tv.setText("");
            dateGvAdapter.notifyDistance(infos, monthSumDay, dayofWeek);
        toGetVechineDistance(year_now, month_now, monthSumDay, dayofWeek);
    }
    private void toGetVechineDistance(int year_now,int month_now,int monthSumDay,int dayofWeek) {
        UIHelper.showDialogForLoading(this, "", false);
        POSTRequest request = new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.WARM_CALENDAR), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch ((msg.what)) {
                    case 123:
                        if (msg.obj != null) {
                            JSONArray jsonArray =  JSONArray.parseArray(msg.obj.toString());
                            int numbers = 0;

                            infos.clear();
                            try {
                                String month = cal_month_tv.getText().toString();
                                String year = cal_year_tv.getText().toString();
                                // current_month is zero-based, hence the +1. For example, a
                                // displayed "03" parses to 3 and matches when current_month is 2,
                                // so rows are built only up to today.
                                if (!("" + Integer.parseInt(month)).equals(current_month+1+"")){
                                    current_day = monthSumDay;
                                }else {
                                    current_day = calendar.get(Calendar.DAY_OF_MONTH);
                                }
                                for (int i = 0; i < current_day; i++) {
                                    VehicleDistanceInfo vehicleDistanceInfo = new VehicleDistanceInfo();
                                    vehicleDistanceInfo.setCreateDate(year + "-" + month + "-" + (i + 1));
                                    vehicleDistanceInfo.setMileage(0);
                                    infos.add(vehicleDistanceInfo);
                                }

                                for (int i = 0; i < jsonArray.size(); i++) {
                                    com.alibaba.fastjson.JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // The third dash-separated part of dateTime is the day number,
                                    // e.g. a value ending in -05 gives 5, which fills row 4.
                                    // Counts for days without a row, such as later days of the
                                    // current month, are neither shown nor added to the total.
                                    String[] ttime = (jsonObject.getString("dateTime")).split("-");
                                    int mileage = jsonObject.getIntValue("wanringNum");
                                    // A non-numeric part throws NumberFormatException, caught
                                    // below; the grid is then not redrawn, but the total summed so
                                    // far is still shown.
                                    int index = Integer.valueOf(ttime[2]);
                                    if (index > 0) {
                                        if (infos.size()>--index){
                                            infos.get(index).setMileage(mileage);
                                            numbers += mileage;
                                        }
                                    }
                                }
                                dateGvAdapter.notifyDistance(infos, monthSumDay, dayofWeek);
                            }catch (NumberFormatException exception){
                                exception.printStackTrace();
                            }
                            if (numbers == 0) {
                                sumDistance_tv.setText("当月报警：0次");
                            } else {
                                sumDistance_tv.setText("当月报警：" +  numbers + "次");
                            }

                        }

                        UIHelper.hideDialogForLoading();
                        break;
                    case 1:
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(TiredWarmNumChooseActivity.this, (String) msg.obj);
                        break;
                    default:
                        UIHelper.hideDialogForLoading();
                        // Any other code carries a body that is parsed as UserInfo and passed to
                        // onError.
                        BaseReseponseInfo request1 = JSON.parseObject(msg.obj.toString(), UserInfo.class);
                        onError( request1);
                        break;
                }
            }
        }, 123);
        String month ;
        //月份不足两位时补0
        int day = TimeUtilDay.getMonthLastDay(year_now,month_now); // 查询的时间范围内 天数
        // For example, 3 becomes "03"; the day part is not padded.
        if (month_now < 10){
            month = "0" + month_now;
        }else {
            month = "" + month_now;
        }
        request.addParams("vehicleId", vehicleId);
        request.addParams("startTime", year_now+ "-" + month+ "-" + "01" + " " + "00:00:00");
        request.addParams("endTime", year_now+ "-" + month + "-"  + day + " " + "23:59:59");
        // Volley policy of a 30 second timeout, no retries and no backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(30*1000, 0, 0.0f));
        GPSApplication.requestQueue.add(request);
    }
}
