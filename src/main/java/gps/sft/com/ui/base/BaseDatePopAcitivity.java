/*
 * Base screen for picking a day from a month calendar. A year popup, a month popup and a day grid
 * are backed by DateGvAdapter. onCreate builds both popup lists, reads the vehicle id, device name
 * and start date from the Intent, and fills the header and grid for that month. A change of year
 * or month recomputes the month length and first-weekday offset and goes through getRealDate.
 * getRealDate leaves months before July 2018 empty and otherwise hands loading to the subclass's
 * getDate. A tap on a day cell returns the zero-padded date with result code 1001.
 */
package gps.sft.com.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.adapter.DateGvAdapter;
import gps.sft.com.ui.adapter.DatePopwindowLvAdapter;
import gps.sft.com.ui.base.mvp.activity.BaseCompatActivity;
import gps.sft.com.util.TimeUtilDay;

/**
 * 父类
 */
public abstract class BaseDatePopAcitivity extends BaseCompatActivity {

    private LinearLayout year_lin, month_lin;
    public TextView cal_year_tv, cal_month_tv,sumDistance_tv;
    private GridView dategridview;
    private PopupWindow pop_year, pop_month;
    private ListView yeal_lv, month_lv;
    /**
     * Fixed choices shown in the year popup, in this order; a click index maps directly into this
     * array.
     */
    private String[] years = new String[]{"2021", "2020", "2019","2018"};
    /**
     * Unpadded month numbers. The day-click handler pads single digits when building the result.
     */
    private String[] months = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
    private DatePopwindowLvAdapter adapter1, adapter2;
    /**
     * Expected as three dash-separated parts, year-month-day. Any other shape leaves the header
     * and grid unset.
     */
    private String isShowingDate;
    public String vehicleId, deviceName;
    public DateGvAdapter dateGvAdapter;
    /**
     * Read only when onCreate builds DateGvAdapter, so it must be set before that point to take
     * effect.
     */
    private int numMode;

    @Override
    public int getLayoutId() {
        return R.layout.mycalence;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields used below come from initView, so it has to run before any of them are
        // touched.
        initView();
        vehicleId = getIntent().getStringExtra("ved");
        deviceName = getIntent().getStringExtra("deviceName");
        isShowingDate = getIntent().getStringExtra("isShowingDate");
        yeal_lv = new ListView(this);
        yeal_lv.setBackgroundResource(R.drawable.shape_gray_frame);
        adapter1 = new DatePopwindowLvAdapter(years, this);
        yeal_lv.setAdapter(adapter1);

        month_lv = new ListView(this);
        month_lv.setBackgroundResource(R.drawable.shape_gray_frame);
        month_lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adapter2 = new DatePopwindowLvAdapter(months, this);
        month_lv.setAdapter(adapter2);
        try {
            String[] split = isShowingDate.split("-");
            if (split.length==3){
                cal_year_tv.setText(split[0]);
                cal_month_tv.setText(split[1]);
                //月份总天数
                int monthSumDay = TimeUtilDay.getMonthLastDay(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                int dayofWeek = TimeUtilDay.getDayofWeek(split[0]+"-"+split[1]+"-01");
                Log.i("SQS","dayofWeek:------------------- "+dayofWeek);
                Log.i("SQS","monthSumDay:------------------- "+monthSumDay);
                // The weekday from getDayofWeek is lowered by one, unless it is zero, and used as
                // the grid's leading offset; e.g. 3 becomes 2.
                if (dayofWeek>0){
                    --dayofWeek;
                }
                dateGvAdapter = new DateGvAdapter(monthSumDay, dayofWeek, null, this,numMode);
                dategridview.setAdapter(dateGvAdapter);
                // Uses the parsed parts, so the first load also passes through the
                // before-July-2018 check.
                getRealDate(split[0], split[1], monthSumDay, dayofWeek);
            }
        }catch (NumberFormatException e){
            Log.e("SQS","BaseDatePopActivity异常: "+e.getMessage());
            e.printStackTrace();
        }

        // Opening one popup closes the other so only one list is visible.
        year_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                show_pop_year();
                if (pop_month != null) {
                    if (pop_month.isShowing()) {
                        pop_month.dismiss();
                    }
                }
            }
        });

        month_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                show_pop_month();
                if (pop_year != null) {
                    if (pop_year.isShowing()) {
                        pop_year.dismiss();
                    }
                }
            }
        });

        dategridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // 选择某一天跳转
                String year = cal_year_tv.getText().toString().trim();
                String month = cal_month_tv.getText().toString().trim();

                int dayofWeek = TimeUtilDay.getDayofWeek(year + "-" + month +
                        "-" + "01");
                if (dayofWeek - 1 <= arg2) {
                    int day = arg2 + 2 - dayofWeek;
                    if (month.length() == 1) {
                        month = "0" + month;
                    }
                    String day2 = day + "";
                    if (day2.length() == 1) {
                        day2 = "0" + day2;
                    }
                    String cormDate = year + "-" + month + "-" + day2;
                    Intent intent = new Intent();
                    intent.putExtra("selctDate", cormDate);
                    setResult(1001, intent);
                    finish();
                }
            }
        });
    }

    public void setNumMode(int numMode){
        this.numMode = numMode;
    }

    /**
     * The 2018 check reads the header views, not the year and month arguments. A header month that
     * is not a number skips the check and goes on to getDate.
     */
    public void getRealDate(String year, String month, int monthSumDay, int dayofWeek) {
        //2018年7月之前不获取数据
        try {
            int monthForNumber = Integer.parseInt(cal_month_tv.getText().toString().trim());
            if ("2018".equals(cal_year_tv.getText().toString()) && monthForNumber<7){
                // A null data set is passed so the grid shows the month with no values and no load
                // is requested.
                dateGvAdapter.notifyDistance(null,monthSumDay, dayofWeek);
                return;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        getDate(year, month, monthSumDay, dayofWeek);
    }

    /**
     * Subclasses load the month's data here and are expected to refresh dateGvAdapter.
     */
    public abstract void getDate(String year, String month, int monthSumDay, int dayofWeek);

    public void show_pop_year() {
        // Built once on first use; its width is taken from year_lin at that moment.
        if (pop_year == null) {
            pop_year = new PopupWindow();
            pop_year.setWidth(year_lin.getWidth());
            pop_year.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            pop_year.setOutsideTouchable(false);
            pop_year.setContentView(yeal_lv);

            // Picking a year keeps the shown month, recomputes length and offset, and reloads
            // through getRealDate without rebuilding the grid adapter.
            yeal_lv.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {
                cal_year_tv.setText(years[arg2]);
                pop_year.dismiss();
                String month = cal_month_tv.getText().toString().trim();
                //月份总天数
                int monthSumDay = TimeUtilDay.getMonthLastDay(Integer.parseInt(years[arg2]), Integer.parseInt(month));
                int dayofWeek = TimeUtilDay.getDayofWeek(years[arg2]+"-"+month+"-01");
                if (dayofWeek>0){
                    --dayofWeek;
                }
                getRealDate(years[arg2], month, monthSumDay,dayofWeek);
            });
        }
        pop_year.showAsDropDown(cal_year_tv);
    }

    public void show_pop_month() {
        // Built lazily like the year popup; selecting a month keeps the shown year and reloads the
        // same way.
        if (pop_month == null) {
            pop_month = new PopupWindow();
            pop_month.setWidth(month_lin.getWidth());
            pop_month.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            pop_month.setOutsideTouchable(false);
            pop_month.setContentView(month_lv);

            month_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {
                    cal_month_tv.setText(months[arg2]);
                    pop_month.dismiss();
                    String year = cal_year_tv.getText().toString().trim();

                    //月份总天数
                    int monthSumDay = TimeUtilDay.getMonthLastDay(Integer.parseInt(year), Integer.parseInt(months[arg2]));
                    int dayofWeek = TimeUtilDay.getDayofWeek(year+"-"+months[arg2]+"-01");
                    if (dayofWeek>0){
                        --dayofWeek;
                    }
                    getRealDate(year, months[arg2], monthSumDay, dayofWeek);

                }
            });
        }
        pop_month.showAsDropDown(cal_month_tv);
    }

    /**
     * Binds the header, popup anchors and day grid from the layout returned by getLayoutId.
     */
    private void initView() {
        year_lin = (LinearLayout) findViewById(R.id.year_lin);
        month_lin = (LinearLayout) findViewById(R.id.month_lin);
        cal_month_tv = (TextView) findViewById(R.id.cal_month_tv);
        cal_year_tv = (TextView) findViewById(R.id.cal_year_tv);
        dategridview = (GridView) findViewById(R.id.date_gridview);
        sumDistance_tv = (TextView) findViewById(R.id.sumDistance);
    }
}
