/*
 * Shows a month calendar of per-day alarm counts for one vehicle and the month's total. The base
 * date picker calls getDate for the month being viewed. Months after the current one are cleared
 * locally. Other months are fetched by toGetVechineDistance, whose handler fills one entry per day
 * (zero-filled, then overwritten by server records) and hands the list to the inherited grid
 * adapter. The fields for today's date are shared between getDate and the handler, and the handler
 * overwrites current_day.
 */
package gps.sft.com.ui.activity.fragHome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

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
import gps.sft.com.util.TimeUtilDay;
import gps.sft.com.util.UIHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WarmNumChooseActivity extends BaseDatePopAcitivity {
    /**
     * Captured once in onCreate; the handler reads today's day of month from it again, so it is
     * not refreshed while the screen stays open.
     */
    private Calendar calendar;
    /**
     * current_month keeps Calendar's zero-based month, so it is compared against the picker's
     * month as current_month + 1.
     */
    private int current_year, current_month, current_day;
    /**
     * Reused for every query; it is cleared before each refill so entries from a previous month
     * never remain.
     */
    private List<VehicleDistanceInfo> infos = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNumMode(1);
        // Today's date is captured before super.onCreate, so the fields already hold it when the
        // base class's own setup runs.
        calendar = Calendar.getInstance();
        current_day = calendar.get(Calendar.DATE);
        current_month = calendar.get(Calendar.MONTH);
        current_year = calendar.get(Calendar.YEAR);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void getDate(String year, String month, int monthSumDay, int dayofWeek) {
        //选中时间大于今日，不查询
        int selectyear = Integer.parseInt(year);
        // Example: if current_month is 4, then current_month + 1 is 5, so in the same year months
        // up to 5 are queried and month 6 takes the clearing branch.
        int selectmonth = Integer.parseInt(month);
        if (current_year > selectyear) {
            toGetVechineDistance(Integer.parseInt(year), Integer.parseInt(month), monthSumDay, dayofWeek);
        } else if (current_year == selectyear && current_month + 1 >= selectmonth) {
            toGetVechineDistance(Integer.parseInt(year), Integer.parseInt(month), monthSumDay, dayofWeek);
        } else {
            // For a future month an empty list is passed, so the grid shows no counts for any day.
            infos.clear();
            dateGvAdapter.notifyDistance(infos, monthSumDay, dayofWeek);
        }
    }

    /**
     * Requests the alarm records from the first to the last day of the chosen month. vehicleId,
     * dateGvAdapter and the calendar text views are inherited, not declared here.
     */
    private void toGetVechineDistance(final int selectYear, final int selectMonth, final int monthSumDay, final int dayofWeek) {
        UIHelper.showDialogForLoading(this, "", false);
        POSTRequest request = new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.WARM_CALENDAR), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // A what of 1 carries a text message in obj, which is shown as a toast.
                    case 1:
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(WarmNumChooseActivity.this, (String) msg.obj);
                        break;
                    // 123 is the value also passed to the POSTRequest constructor, and this branch
                    // treats obj as a JSON array of day records.
                    case 123:
                        if (msg.obj != null) {


                            JSONArray array = JSONArray.parseArray(msg.obj.toString());
                            infos.clear();
                            // Despite its name, max adds up the alarm counts of every matched day,
                            // giving the month total shown below.
                            int max = 0;
                            try {
                                // 获取月份
                                String day_of_month_str = cal_month_tv.getText().toString();
                                // 获取年份
                                String year_of_month_str = cal_year_tv.getText().toString();

                                // If the displayed month or year differs from today's, every day
                                // of that month gets an entry; for the current month, entries stop
                                // at today, so 15 entries are made on the 15th.
                                if (!(Integer.parseInt(day_of_month_str) + "").equals((current_month + 1) + "") || Integer.parseInt(year_of_month_str) != current_year) {
                                    current_day = monthSumDay;
                                } else {
                                    // 当月只显示到今日
                                    current_day = calendar.get(Calendar.DATE);
                                }
                                for (int i = 0; i < current_day; i++) {
                                    VehicleDistanceInfo info = new VehicleDistanceInfo();
                                    // The day part is not zero-padded, giving for example "…-3"
                                    // rather than "…-03".
                                    info.setCreateDate(year_of_month_str + "-" + day_of_month_str + "-" + (i + 1));
                                    info.setMileage(0);
                                    infos.add(info);
                                }

                                for (int i = 0; i < array.size(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    String startTime = jsonObject.getString("dateTime");
                                    int distance = jsonObject.getIntValue("wanringNum");
                                    // The third dash-separated piece is taken as the day, so a
                                    // record dated day 7 updates index 6.
                                    String[] split = startTime.split("-");
                                    int day = Integer.valueOf(split[2]);
                                    if (day > 0) {
                                        // Records for days that have no entry, such as later days
                                        // of the current month, are skipped and also left out of
                                        // the total.
                                        if (infos.size() > day - 1) {
                                            infos.get(day - 1).setMileage(distance);
                                            max += distance;
                                        }
                                    }
                                }
                                Log.i("SQS", "handleMessage: ----monthSumDay----" + monthSumDay);
                                Log.i("SQS", "handleMessage: ----dayofWeek----" + dayofWeek);
                                dateGvAdapter.notifyDistance(infos, monthSumDay, dayofWeek);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            if (max == 0) {
                                sumDistance_tv.setText("当月报警：0次");
                            } else {
                                sumDistance_tv.setText("当月报警：" + max + "次");
                            }
                        }
                        UIHelper.hideDialogForLoading();
                        break;
                    default:
                        UIHelper.hideDialogForLoading();
                        // Any other code is parsed into UserInfo and handed to the inherited
                        // onError.
                        BaseReseponseInfo base = JSON.parseObject(msg.obj.toString(), UserInfo.class);
                        onError(base);
                }
            }
        }, 123);
        String month = "";
        int day;
        day = TimeUtilDay.getMonthLastDay(selectYear, selectMonth);
        // Pads single-digit months, so month 3 becomes "03".
        if (selectMonth < 10) {
            month = "0" + selectMonth + "";
        } else {
            month = "" + selectMonth;
        }

        request.addParams("vehicleId", vehicleId);
        request.addParams("startTime", selectYear + "-" + month + "-" + "01" + " " + "00:00:00");
        request.addParams("endTime", selectYear + "-" + month + "-" + day + " " + "23:59:59");
        // 30-second timeout, no retries and no backoff multiplier, so a slow reply fails once
        // instead of being resent.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000,
                0, 0.0f));
        GPSApplication.requestQueue.add(request);
    }


}
