/*
 * Shows a month calendar for one vehicle and returns a tapped day to the caller. onCreate reads
 * the vehicle id and a year-month-day string from the launching Intent, fills the year and month
 * labels, builds the grid adapter from the month's length and leading-blank count, and requests
 * that month's mileage. The year and month drop-downs rewrite one label and repeat the same
 * length, offset and request steps. The other label is read back from its TextView, so the two
 * labels hold the current selection. Tapping a day cell builds a yyyy-MM-dd string, sets it as
 * result code 1001 and closes the screen.
 */
package gps.sft.com.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.pojo.app.UserInfo;
import gps.sft.com.pojo.calendar.VehicleDistanceInfo;
import gps.sft.com.ui.adapter.DateGvAdapter;
import gps.sft.com.ui.adapter.DatePopwindowLvAdapter;
import gps.sft.com.ui.base.mvp.activity.BaseCompatActivity;
import gps.sft.com.util.TimeUtilDay;
import gps.sft.com.util.UIHelper;

import java.text.DecimalFormat;
import java.util.List;

public class DatePopAcitivity extends BaseCompatActivity {


    private TextView cal_year_tv, cal_month_tv;
    private LinearLayout year_lin, month_lin;
    private ListView yeal_lv, month_lv;  //选择年份和月份的listview

    /**
     * Choices for the year drop-down; the clicked list position indexes this array directly, so
     * list order and array order must match.
     */
    private String[] years = {"2019", "2018"};
    /**
     * Month choices have no leading zeros; they are shown as-is in the month label and parsed back
     * to ints wherever the month is needed.
     */
    private String[] months = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};


    private PopupWindow pop_year, pop_month;  //选择年份和月份的popuwindow
    private DatePopwindowLvAdapter adapter1, adapter2;

    private GridView dategridview;  //日历显示
    private DateGvAdapter dateGvAdapter;
    private TextView sumDistance_tv;

    private String vehicleId;
    private String searchtime;//搜索的时间
    /**
     * Raw date from the Intent extra isShowingDate, expected as year-month-day; searchtime takes a
     * copy of it before splitting.
     */
    private String isShowingDate;

    @Override
    public int getLayoutId() {
        return R.layout.mycalence;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views must be bound here, before the date handling below writes to the labels and
        // the grid; the Bundle overload of initView does nothing.
        initView();


        vehicleId = getIntent().getStringExtra("ved");
        isShowingDate = getIntent().getStringExtra("isShowingDate");

        // Both drop-down lists are built in code and only become PopupWindow content the first
        // time each popup is opened.
        yeal_lv = new ListView(this);
        yeal_lv.setBackgroundResource(R.drawable.shape_gray_frame);
        adapter1 = new DatePopwindowLvAdapter(years, this);
        yeal_lv.setAdapter(adapter1);

        month_lv = new ListView(this);
        month_lv.setBackgroundResource(R.drawable.shape_gray_frame);
        month_lv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter2 = new DatePopwindowLvAdapter(months, this);
        month_lv.setAdapter(adapter2);

        try {
            // 传入的时间格式为 年-月-日
            searchtime = isShowingDate;
            // Only a three-part split goes on; any other shape leaves the labels and grid
            // untouched and sends no request. A non-numeric part throws NumberFormatException,
            // which is caught and logged, with the same outcome.
            String[] dates = searchtime.split("-");
            if (dates.length == 3) {
                cal_year_tv.setText(dates[0]);
                cal_month_tv.setText(dates[1]);

                int monthdaySum = TimeUtilDay.getMonthLastDay(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]));
                int monthFirstDay = TimeUtilDay.getDayofWeek(dates[0] + "-" + dates[1] + "-01");//获得当前月第一天是星期几
                int start_month_place;//计算偏移量
                // Turns getDayofWeek's result into the number of blank cells before day 1: a
                // positive value is reduced by one, zero stays zero. For example, a result of 3
                // gives two blank cells. The same rule is repeated in both drop-down listeners.
                if (monthFirstDay > 0) {
                    start_month_place = monthFirstDay - 1;
                } else {
                    start_month_place = monthFirstDay;
                }

                // The adapter starts with null distances; the mileage reply fills it later through
                // notifyDistance.
                dateGvAdapter = new DateGvAdapter(monthdaySum, start_month_place, null, this);
                dategridview.setAdapter(dateGvAdapter);


                toGetVechineDistance(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), monthdaySum, start_month_place);


            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        // Opening one drop-down dismisses the other, so the two popups are not left open together.
        year_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show_pop_year();

                if ((pop_month != null) && pop_month.isShowing()) {
                    pop_month.dismiss();
                }
            }
        });


        month_lin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                show_pop_month();

                if ((pop_year != null) && pop_year.isShowing()) {
                    pop_year.dismiss();
                }
            }
        });


        /**
         *  点击日期
         */
        dategridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                String year = cal_year_tv.getText().toString().trim();
                String month = cal_month_tv.getText().toString().trim();
                int monthFirstDay = TimeUtilDay.getDayofWeek(year + "-" + month + "-01");//获得当前月第一天是星期几
                // Cells before the first of the month are blanks, and taps there return without a
                // result. The day is i + 2 - monthFirstDay: with monthFirstDay 3, cells 0 and 1
                // are ignored, cell 2 is day 1 and cell 9 is day 8.
                if (monthFirstDay - 1 > i) {
                    return;
                }

                int position = i + 2 - monthFirstDay;

                // A single-digit month or day gets a leading zero, so month 7 and day 5 become 07
                // and 05 in the returned string.
                if (month != null && month.length() == 1) {
                    month = "0" + month;
                }

                String day = position + "";
                if (day != null && day.length() == 1) {
                    day = "0" + day;
                }
                String dateString = year + "-" + month + "-" + day;

                Intent intent = new Intent();
                intent.putExtra("selctDate", dateString);

                // The caller receives the date under the key selctDate with result code 1001.
                setResult(1001, intent);
                finish();

            }
        });


    }


    /***
     * 年份
     */
    public void show_pop_year() {
        // The popup and its item listener are created once, on first open, using the row's width
        // measured at that moment; later calls only show the popup again.
        if (pop_year == null) {
            pop_year = new PopupWindow();
            pop_year.setWidth(year_lin.getWidth());
            pop_year.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            pop_year.setOutsideTouchable(false);
            pop_year.setContentView(yeal_lv);
            //listview的item点击事件
            yeal_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A new year reuses the month still shown in the label, recomputes the month
                    // layout and reloads mileage; the grid is redrawn when the request replies.
                    cal_year_tv.setText(years[i]);
                    pop_year.dismiss();

                    String month = cal_month_tv.getText().toString().trim();

                    int monthdaySum = TimeUtilDay.getMonthLastDay(Integer.parseInt(years[i]), Integer.parseInt(month));
                    int monthFirstDay = TimeUtilDay.getDayofWeek(years[i] + "-" + month + "-01");//获得当前月第一天是星期几
                    int start_month_place;//计算偏移量
                    if (monthFirstDay > 0) {
                        start_month_place = monthFirstDay - 1;
                    } else {
                        start_month_place = monthFirstDay;
                    }

                    toGetVechineDistance(Integer.parseInt(years[i]), Integer.parseInt(month), monthdaySum, start_month_place);

                }
            });
        }

        pop_year.showAsDropDown(cal_year_tv);
    }


    /***
     * 月份
     */
    public void show_pop_month() {
        if (pop_month == null) {
            pop_month = new PopupWindow();
            pop_month.setWidth(month_lin.getWidth());
            pop_month.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            pop_month.setOutsideTouchable(false);
            pop_month.setContentView(month_lv);
            //listview的item点击事件
            month_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Mirrors the year listener: the year is read from its label and combined with
                    // the chosen month.
                    cal_month_tv.setText(months[i]);
                    pop_month.dismiss();


                    String year = cal_year_tv.getText().toString().trim();
                    int monthdaySum = TimeUtilDay.getMonthLastDay(Integer.parseInt(year), Integer.parseInt(months[i]));
                    int monthFirstDay = TimeUtilDay.getDayofWeek(year + "-" + months[i] + "-01");//获得当前月第一天是星期几
                    int start_month_place;//计算偏移量
                    if (monthFirstDay > 0) {
                        start_month_place = monthFirstDay - 1;
                    } else {
                        start_month_place = monthFirstDay;
                    }

                    toGetVechineDistance(Integer.parseInt(year), Integer.parseInt(months[i]), monthdaySum, start_month_place);


                }
            });
        }

        pop_month.showAsDropDown(cal_month_tv);
    }


    /**
     * 获取车里程
     *
     * @param monthDay          月的总天数
     * @param monthFirstDayWeek 月的第一天 偏移
     */
    private void toGetVechineDistance(int startYear, int startMonth, int monthDay, int monthFirstDayWeek) {

        // 日历仅显示 2018年7月以后的里程
        try {
            // The cutoff reads the labels rather than the parameters. For year 2018 with a month
            // below 7, the grid is cleared through notifyDistance(null, ...), the total is set to
            // 0km and no request is sent. A non-numeric month label is logged and the request goes
            // ahead.
            int curMonth = Integer.parseInt(cal_month_tv.getText().toString().trim());
            if ("2018".equals(cal_year_tv.getText().toString()) && (curMonth < 7)) {
                dateGvAdapter.notifyDistance(null, monthDay, monthFirstDayWeek);
                sumDistance_tv.setText("当月总里程：0km");
                return;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        // The loading dialog cannot be cancelled; each branch of the handler below hides it.
        UIHelper.showDialogForLoading(this, "", false);

        // Replies arrive here. What 1 carries a message string that is shown as a toast. 123, the
        // code given to POSTRequest, carries a JSON array of daily records. Any other code is
        // parsed as an error response and passed to onError.
        Handler mHandler = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 1: {
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(DatePopAcitivity.this, (String) msg.obj);
                        break;
                    }
                    case 123: {

                        if (msg.obj != null) {
                            List<VehicleDistanceInfo> list = JSON.parseArray(msg.obj.toString(), VehicleDistanceInfo.class);
                            dateGvAdapter.notifyDistance(list, monthDay, monthFirstDayWeek);

                            // Every record's mileage is added as a float and the sum is printed
                            // unrounded after the label; the DecimalFormat output is used only to
                            // choose the 0km text.
                            float sumDis = 0;
                            DecimalFormat dataformat = new DecimalFormat("#0.0");
                            for (int i = 0; i < list.size(); i++) {
                                sumDis += list.get(i).getMileage();
                            }
                            if (".0".equals(dataformat.format(sumDis / 1000))) {
                                sumDistance_tv.setText("当月总里程：0km");
                            } else {
                                sumDistance_tv.setText("当月总里程：" + sumDis + "km");
                            }


                        }
                        UIHelper.hideDialogForLoading();
                        break;
                    }
                    default: {
                        UIHelper.hideDialogForLoading();
                        BaseReseponseInfo baseReseponseInfo = JSON.parseObject(msg.obj.toString(), UserInfo.class);
                        onError(baseReseponseInfo);
                        break;
                    }
                }

            }
        };
        // 123 is the message code the request reports on success, matching the case above.
        POSTRequest request = new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.VEHICLE_DISTANCE), mHandler, 123);

        int monthLastDay = TimeUtilDay.getMonthLastDay(startYear, startMonth);

        String month = "";
        // The month is zero-padded so the range spans whole days inclusive: for month 3, with
        // getMonthLastDay giving 31, it runs from -03-01 00:00:00 to -03-31 23:59:59.
        if (startMonth < 10) {
            month = "0" + startMonth;
        } else {
            month = startMonth + "";
        }


        //获取这个时间段，包括每一天0点-23.59.59秒的数据
        String startTime = startYear + "-" + month + "-01 00:00:00";
        String endTime = startYear + "-" + month + "-" + monthLastDay + " 23:59:59";

        request.addParams("vehicleId", vehicleId);
        request.addParams("startTime", startTime);
        request.addParams("endTime", endTime);

        // 30-second timeout, zero retries and no backoff multiplier, so a slow request fails once
        // instead of being sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0f));

        // Sent on the application-wide Volley queue; the result is delivered to mHandler.
        GPSApplication.requestQueue.add(request);

    }


    // 初始化控件
    private void initView() {

        // Binds the labels, the grid and the total text from the mycalence layout; the rest of the
        // class reads these fields without null checks.
        year_lin = (LinearLayout) findViewById(R.id.year_lin);
        month_lin = (LinearLayout) findViewById(R.id.month_lin);
        cal_month_tv = (TextView) findViewById(R.id.cal_month_tv);
        cal_year_tv = (TextView) findViewById(R.id.cal_year_tv);

        dategridview = (GridView) findViewById(R.id.date_gridview);

        sumDistance_tv = (TextView) findViewById(R.id.sumDistance);


    }


}
