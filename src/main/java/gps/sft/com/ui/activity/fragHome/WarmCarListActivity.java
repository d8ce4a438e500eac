/*
 * Shows a paged list of alarm statistics per vehicle, fetched by POST with client ids, a single
 * day, page number, a page size of 20 and an optional keyword. Pull-to-refresh restarts at page 1,
 * load-more asks for the next page, and the response handler either replaces or appends rows, or
 * rolls the page number back on failure. The date picker and the filter screen (request code 363)
 * change the day, company and plate keyword and reload from page 1. Tapping a row opens
 * WarmInfoActivity for that vehicle and the selected day.
 */
package gps.sft.com.ui.activity.fragHome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import gps.sft.com.GPSApplication;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.POSTRequestFromJsom;
import gps.sft.com.pojo.warm.WarmCarListInfo;
import gps.sft.com.pojo.warm.WarmParmInfo;
import gps.sft.com.ui.adapter.WarmCarListAdapter;
import gps.sft.com.ui.base.BaseActivityWithTitle;
import gps.sft.com.ui.view.timeselect.CustomDatePicker;
import gps.sft.com.util.NoDoubleClickUtil;
import gps.sft.com.util.StringUtil;
import gps.sft.com.util.UIHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class WarmCarListActivity extends BaseActivityWithTitle implements View.OnClickListener {


    private RefreshLayout refreshLayout;
    private RecyclerView rlv;

    /**
     * The list the adapter was built with; it is only cleared or appended to, never replaced, so
     * the adapter keeps seeing the same instance.
     */
    private List<WarmCarListInfo> data;
    /**
     * Holds the most recently received page before its rows are appended to data.
     */
    private List<WarmCarListInfo> datas_temp;
    private WarmCarListAdapter warmCarListAdapter;

    private TextView act_warmcarlist_starttime_tv;
    private LinearLayout act_warmcarlist_starttime_lv;
    private CustomDatePicker customDatePicker1;

    private LinearLayout empty_view;

    private RelativeLayout filtrate;

    /**
     * The last filter result, sent back to the filter screen so it can start from the previous
     * choices.
     */
    private WarmParmInfo last_pojo;


    /**
     * One-based page number sent as pNum; load-more raises it before the request and the failure
     * branches lower it again, so a retry asks for the same page.
     */
    private int page =1;

    /**
     * Either "0" or "" meaning no company chosen, or a one-element String array holding the
     * company code picked in the filter screen.
     */
    private Object clicendId  = "0";  //选中顶级公司id
    private String license = ""; //搜索车牌号
    private String startTime;

    @Override
    protected String setTitle() {
        return "报警列表";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The order matters: initDatePicker sets startTime and the picker before initDate1 sends
        // the first request, and initRecylerView creates data and the adapter that the response
        // handler writes into.
        initView();
        initDatePicker();
        initRecylerView();
        initDate1();
    }

    private void initView(){
        rlv = findViewById(R.id.act_warmcarlist_rlv);
        refreshLayout = findViewById(R.id.refreshLayout);
        act_warmcarlist_starttime_tv = findViewById(R.id.act_warmcarlist_starttime_tv);
        act_warmcarlist_starttime_lv = findViewById(R.id.act_warmcarlist_starttime_lv);

        empty_view = findViewById(R.id.empty_view);

        filtrate = (RelativeLayout) findViewById(R.id.filtrate);

        act_warmcarlist_starttime_lv.setOnClickListener(this);
        filtrate.setOnClickListener(this);
    }

    private void initRecylerView(){

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv.setLayoutManager(layoutManager);

        data = new ArrayList<>();
        datas_temp = new ArrayList<>();

        warmCarListAdapter = new WarmCarListAdapter(this,data);
        rlv.setAdapter(warmCarListAdapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The rows are cleared and redrawn before the request so old rows do not stay
                // visible while page 1 loads.
                page = 1;
                datas_temp.clear();
                data.clear();
                warmCarListAdapter.notifyDataSetChanged();
                newGetWarmList(clicendId,license,startTime);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, with pages 1 and 2 shown this requests page 3; if that call fails
                // the handler puts page back to 2.
                page++;
                newGetWarmList(clicendId,license,startTime);
            }
        });
        warmCarListAdapter.setOnInfoItemClickListener(new WarmCarListAdapter.InfoItemClickListener() {
            @Override
            public void onInfoItemClickListener(String id) {
                Intent intent = new Intent(WarmCarListActivity.this, WarmInfoActivity.class);
                intent.putExtra("vehicleIds", id);
                // Both the start and end extras are built from startTime passed through
                // StringUtil.removeline.
                intent.putExtra("startTime", StringUtil.removeline(startTime));
                intent.putExtra("endTime", StringUtil.removeline(startTime));
                startActivity(intent);
            }
        });

    }

    private void initDate1(){
        newGetWarmList(clicendId,license,startTime);
    }

    public void newGetWarmList(Object clientid, String keyword,String calcDate){

        // Every branch of the handler below hides this dialog and ends both the refresh and
        // load-more animations.
        UIHelper.showDialogForLoading(WarmCarListActivity.this, "加载中",false);

        Object clientIdString = clientid;
        // With no company chosen the request falls back to the application's child client ids,
        // turned into an array by StringUtil.stringToArray.
        if ("0".equals(clientid) || "".equals(clientid)) {
            clientIdString = StringUtil.stringToArray(GPSApplication.childrenClientId);
        }

        HashMap<String, Object> httpParams = new HashMap<String, Object>();
        httpParams.put("clientIds",clientIdString);
        httpParams.put("calcDate",calcDate);
        httpParams.put("pNum",page);
        httpParams.put("pSize",20);
        // The keyword is sent only when it is non-empty, so an empty plate filter returns all
        // vehicles.
        if (!"".equals(keyword)) {
            httpParams.put("keyword",keyword);
        }

        // The handler is created on the calling main thread, so its branches may touch views; the
        // 123 passed here matches the case below that parses the list.
        POSTRequestFromJsom asycRequest1 = new POSTRequestFromJsom(httpParams,"新版报警统计列表", UrlConfig.getNewInterface(UrlConfig.NEW_WARMING_CAR_LIST),
                new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what){

                            // Failure with a text message in obj: show it and step the page back
                            // so the next load-more retries the same page.
                            case 1:
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                UIHelper.hideDialogForLoading();
                                String msgs = (String) msg.obj;
                                UIHelper.toastOneMsg(WarmCarListActivity.this, msgs);
                                if (page > 1) {
                                    page--;
                                }
                                break;

                            case 123:
                                empty_view.setVisibility(View.GONE);
                                refreshLayout.finishLoadMore();
                                refreshLayout.finishRefresh();
                                UIHelper.hideDialogForLoading();
                                List<WarmCarListInfo> pojo = JSON.parseArray(msg.obj.toString(), WarmCarListInfo.class);
                                // A non-empty page enables load-more; page 1 replaces the rows and
                                // later pages append, e.g. a third page of 20 rows grows data from
                                // 40 to 60.
                                if (pojo.size() != 0){
                                    refreshLayout.setEnableLoadMore(true);
                                    if (1 ==page) {
                                        data.clear();
                                        datas_temp.clear();
                                        datas_temp = pojo;
                                        data.addAll(datas_temp);
                                        warmCarListAdapter.notifyDataSetChanged();
                                    }else{
                                        datas_temp.clear();
                                        datas_temp = pojo;
                                        data.addAll(datas_temp);
                                        warmCarListAdapter.notifyDataSetChanged();
                                    }
                                }else{
                                    // An empty page turns load-more off; on page 1 it clears the
                                    // list and shows the empty view, on later pages it only shows
                                    // a toast and keeps page as it is.
                                    refreshLayout.setEnableLoadMore(false);
                                    if (1 == page) {
                                        datas_temp.clear();
                                        pojo.clear();
                                        data.clear();
                                        warmCarListAdapter.notifyDataSetChanged();
                                        empty_view.setVisibility(View.VISIBLE);
                                    }else{
                                        UIHelper.toastOneMsg(WarmCarListActivity.this, "没有更多的数据了!");
                                    }
                                }
                                break;

                            // Any other what value is treated as an error body, parsed as a
                            // WarmCarListInfo and passed to onError, with the page stepped back as
                            // in case 1.
                            default:
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                UIHelper.hideDialogForLoading();
                                String msg1 = msg.obj.toString();
                                WarmCarListInfo rr1 = JSON.parseObject(msg1, WarmCarListInfo.class);
                                onError(rr1);
                                if (page > 1) {
                                    page--;
                                }
                                break;
                        }
                    }
                },123);
        asycRequest1.sendReq();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_warmcarlist;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.act_warmcarlist_starttime_lv:
                customDatePicker1.show(act_warmcarlist_starttime_tv.getText().toString());
                break;
            case R.id.filtrate:
                // Skips the tap when isFastClick reports a click that came too soon after the
                // previous one, so the filter screen is not opened twice.
                if (NoDoubleClickUtil.isFastClick()) {
                    break;
                }
                Intent intent = new Intent(WarmCarListActivity.this, WarmInfoFilterActivity.class);
                intent.putExtra("last_pojo", last_pojo);
                // The request code 363 is the one onActivityResult checks for before reading the
                // filter result.
                startActivityForResult(intent, 363);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 363 && resultCode == RESULT_OK) {
            WarmParmInfo wpipojo = (WarmParmInfo) data.getSerializableExtra("wpipojo");
            this.last_pojo = wpipojo;
            // A non-empty company code is wrapped in a one-element String array; an empty code
            // stays "" so newGetWarmList falls back to the child client ids.
            clicendId = wpipojo.getCompanyCode();
            if (!"".equals(clicendId)) {
                clicendId = new String[]{clicendId +""};
            }
            startTime = last_pojo.getStarttime_tv_str();
            license = last_pojo.getLicense_tv_str();
            // Filter changes restart paging at page 1 with the lists emptied before the new
            // request is sent.
            page = 1;
            datas_temp.clear();
            this.data.clear();
            newGetWarmList(clicendId,license,startTime);
            // After a filter the date text turns grey (#cdcdcd); picking a date in the picker
            // turns it black again through changeDate(0).
            changeDate(1);
        }
    }

    public void changeDate(int i){
        if(i == 1){
            act_warmcarlist_starttime_tv.setTextColor(Color.parseColor("#cdcdcd"));
        }else {
            act_warmcarlist_starttime_tv.setTextColor(Color.parseColor("#000000"));
        }
    }


    private void initDatePicker() {
        //获取当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Only the part before the space, in yyyy-MM-dd form, is used as the selected day and as
        // the request's calcDate.
        String now = sdf.format(new Date());

        act_warmcarlist_starttime_tv.setText(now.split(" ")[0]);
        startTime = now.split(" ")[0];

        // The picker's range runs from its fixed earliest value up to the current minute; a chosen
        // day becomes startTime and reloads from page 1, and the page-1 response then replaces the
        // shown rows.
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                act_warmcarlist_starttime_tv.setText(time.split(" ")[0]);
                startTime = time.split(" ")[0];
                page = 1;
                newGetWarmList(clicendId,license,startTime);
                changeDate(0);
            }
        }, "2010-01-01 00:00", now); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker1.showSpecificTime(false); // 不显示时和分
        customDatePicker1.setIsLoop(false); // 不允许循环滚动

    }

}
