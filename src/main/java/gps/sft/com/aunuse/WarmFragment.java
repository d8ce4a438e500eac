/*
 * Shows a two-column grid of video message records, fetched one page at a time from the server and
 * filtered by a licence plate text and a day range. initDate finds the views, wires the listeners,
 * puts today's date in both date labels and builds two day-only pickers. Each search, date pick,
 * refresh, load-more or date returned from the chooser activity sets p_page and calls togetVideo.
 * togetVideo posts a page request, and its Handler either replaces or appends to the list that
 * backs the adapter. p_page is shared state: it is reset to 1 for a new query, raised by load-more
 * and lowered again when a request fails.
 */
package gps.sft.com.aunuse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.GetResponse;
import gps.sft.com.http.POSTPageRequest;
import gps.sft.com.pojo.tired.VideoMsgInfo;
import gps.sft.com.ui.activity.fragTiredWarm.TiredWarmNumChooseActivity;
import gps.sft.com.ui.adapter.NormalAdapter;
import gps.sft.com.ui.base.mvp.fragment.BaseFragment;
import gps.sft.com.ui.receiver.MsgReceiver;
import gps.sft.com.ui.view.timeselect.CustomDatePicker;
import gps.sft.com.util.Log;
import gps.sft.com.util.TimeUtilDay;
import gps.sft.com.util.UIHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WarmFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Current page number, starting at 1. Page 1 replaces the list contents and any later page is
     * appended.
     */
    private int p_page = 1;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NormalAdapter normalAdapter;
    /**
     * This same list instance is handed to the adapter in initView. The code only changes it in
     * place with clear and addAll and then notifies the adapter.
     */
    private List<VideoMsgInfo> data = new ArrayList<>();
    /**
     * Holds the most recently received page. On each success it is cleared and then reassigned to
     * the newly parsed list.
     */
    private List<VideoMsgInfo> datas_temp = new ArrayList<>();
    private String input_str;
    private EditText et;
    private ImageView search_iv;
    private LinearLayout start_time_lin,end_time_lin;
    private TextView starttime_tv,endtime_tv,err_msg_tv;
    private CustomDatePicker customDatePicker1, customDatePicker2;
    private LinearLayout empty_view;
    private String vehicleId;
    /**
     * Root view taken from the base class field Mview in initDate. Every view lookup in initView
     * goes through it.
     */
    private View MMView;

    public WarmFragment() {
    }
    /**
     * Arguments are an empty Bundle, so the fragment carries no creation parameters.
     */
    public static WarmFragment newInstance() {
        WarmFragment fragment = new WarmFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }
    @Override
    public void initDate() {
        // initView must run before initDatePicker, because initDatePicker writes into the date
        // labels that initView looks up.
        MMView = Mview;
        initView();
        initDatePicker();
    }
    /**
     * Builds and queues one page request from the current labels, search text and p_page. If the
     * views are not set up yet, it only shows a toast.
     */
    public void togetVideo(){
        if(starttime_tv!=null&&endtime_tv!=null&&et!=null){
            String startTime = removeline(starttime_tv.getText().toString());
            String endTime = removeline(endtime_tv.getText().toString());
            input_str = et.getText().toString().trim();
            String clientId = GPSApplication.clientId;
            // The loading dialog cannot be cancelled; every Handler branch hides it.
            UIHelper.showDialogForLoading(getContext(),"数据加载中...",false);
            // The code passed after the Handler (123) is the success value that the first case
            // matches, and page size is fixed at "10". The GetResponse callback is empty, so all
            // results are handled in this Handler.
            POSTPageRequest postPageRequest = new POSTPageRequest(UrlConfig.getURLPreFix(UrlConfig.URL_CAR_VIDEO), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 123://请求成功
                            // Both refresh and load-more animations are stopped, whichever gesture
                            // started the request.
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            UIHelper.hideDialogForLoading();
                            if (msg.obj != null) {
                                Log.e("SQS", msg.obj.toString());

                                List<VideoMsgInfo> videoMsgInfos =
                                        JSON.parseArray(msg.obj.toString(),VideoMsgInfo.class);
                                // A non-empty page hides the empty view. With p_page equal to 1 it
                                // replaces the list; otherwise it appends after the rows already
                                // shown.
                                if (videoMsgInfos.size() != 0) {//有返回值
                                    hideEmptyView();
                                    if ("1".equals("" + p_page)) {
                                        data.clear();
                                        datas_temp.clear();
                                        datas_temp = videoMsgInfos;
                                        data.addAll(datas_temp);
                                        normalAdapter.notifyDataSetChanged();

                                    } else {
                                        datas_temp.clear();
                                        datas_temp = videoMsgInfos;
                                        data.addAll(datas_temp);
                                        normalAdapter.notifyDataSetChanged();
                                    }
                                } else {//为空
                                    // An empty first page clears everything and shows the empty
                                    // view. An empty later page leaves the list as it is and shows
                                    // a "no more data" toast.
                                    if ("1".equals("" + p_page)) {//第一页就没有数据
                                        datas_temp.clear();
                                        videoMsgInfos.clear();
                                        data.clear();
                                        normalAdapter.notifyDataSetChanged();
                                        showEmptyView();
                                    } else {//没有更多数据
                                        Log.e("SQS", "此时page=" + p_page);
                                        UIHelper.toastOneMsg(getActivity(), "没有更多的数据了!");

                                    }
                                }


                            } else {
                                // A success message with no payload shows a toast asking the user
                                // to contact technical staff.
                                UIHelper.toastOneMsg(getContext(), "获取数据失败，请联系技术人员。");
                            }
                            break;
                        case 1://响应失败
                            // Undoes the increment made by load-more, so the next load-more asks
                            // for the same page again. The guard keeps p_page at 1 or above.
                            if (p_page > 1) p_page = p_page - 1;
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            UIHelper.hideDialogForLoading();
                            UIHelper.toastOneMsg(getContext(), (String) msg.obj);

                            break;
                        default:
                            if (p_page > 1) p_page = p_page - 1;
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            UIHelper.hideDialogForLoading();
                            // The payload is parsed as VideoMsgInfo and assigned to
                            // BaseReseponseInfo. This compiles only because VideoMsgInfo is
                            // assignable to that type, and only its code is read.
                            BaseReseponseInfo baseReseponseInfo =
                                    JSON.parseObject(msg.obj.toString(),VideoMsgInfo.class);
                            // Code 7000 shows the error text and turns off both refresh and
                            // load-more. Nothing in this file turns them back on. Any other code
                            // hides the text and is passed to the inherited onError.
                            if(baseReseponseInfo.getCode()==7000){
                                err_msg_tv.setVisibility(View.VISIBLE);
                                refreshLayout.setEnableLoadMore(false);
                                refreshLayout.setEnableRefresh(false);
                            }else{
                                err_msg_tv.setVisibility(View.GONE);
                                onError(baseReseponseInfo);
                            }

                            break;
                    }
                }
            }, 123, "" + p_page, "10", new GetResponse() {
                @Override
                public void getres(String object) {
                }
            });
            postPageRequest.addParams("clientId", clientId);
            // vehicleId is sent only when it is non-null, non-empty and not the literal text
            // "null".
            if (vehicleId != null && !"".equals(vehicleId) && !"null".equals(vehicleId)) {
                postPageRequest.addParams("vehicleId", vehicleId);
            }
            postPageRequest.addParams("licensePlate", input_str);
            postPageRequest.addParams("startTime", startTime + "000000");
            postPageRequest.addParams("endTime", endTime + "235959");
            // 30000 ms timeout with zero retries and no backoff, so each request is sent once.
            postPageRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0));
            GPSApplication.requestQueue.add(postPageRequest);
        }else{
            UIHelper.toastOneMsg(getContext(),"网络较慢，请刷新重试");
        }

    }

    /**
     * Both labels start at today's date part of "yyyy-MM-dd HH:mm". The full current timestamp is
     * the latest value either picker allows.
     */
    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        String sss[] = now.split(" ");
        starttime_tv.setText(sss[0]);
        endtime_tv.setText(sss[0]);

        customDatePicker1 = new CustomDatePicker(getContext(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                String last_time = endtime_tv.getText().toString();
                // The picker returns "date time", and only the date part is used. If TimeUtilDay
                // accepts it against the current end label, the start label is updated and page 1
                // is reloaded; otherwise a toast asks for a correct range.
                boolean reqiset = TimeUtilDay.checkTimeStatus(time.split(" ")[0], last_time);

                if (reqiset) {
                    starttime_tv.setText(time.split(" ")[0]);
                    p_page = 1;
                    togetVideo();
                } else {
                    UIHelper.toastOneMsg(getContext(), "请选择正确的开始时间与结束时间");
                }


            }
        }, "2010-01-01 00:00", now);
        customDatePicker1.showSpecificTime(false); // 不显示时和分
        customDatePicker1.setIsLoop(false); // 不允许循环滚动
        customDatePicker2 = new CustomDatePicker(getContext(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                String starttime = starttime_tv.getText().toString();
                // Mirrors the start picker: the current start label is checked against the chosen
                // end date before page 1 is reloaded.
                boolean reqiset = TimeUtilDay.checkTimeStatus(starttime, time.split(" ")[0]);
                if (reqiset) {
                    endtime_tv.setText(time.split(" ")[0]);
                    p_page = 1;
                    togetVideo();
                } else {
                    UIHelper.toastOneMsg(getContext(), "请选择正确的开始时间与结束时间");
                }
            }
        }, "2010-01-01 00:00", now);
        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.setIsLoop(false); // 不允许循环滚动
    }

    private void initView() {
        err_msg_tv = MMView.findViewById(R.id.err_msg_tv);
        refreshLayout = MMView.findViewById(R.id.refreshLayout);
        recyclerView = MMView.findViewById(R.id.recyclerview);
        et = MMView.findViewById(R.id.cardiagnose_lience_et);
        search_iv = MMView.findViewById(R.id.cardiagnose_lience_search_iv);
        start_time_lin = MMView.findViewById(R.id.act_cardiagnose_starttime_lin);
        end_time_lin = MMView.findViewById(R.id.act_cardiagnose_endtime_lin);
        starttime_tv = MMView.findViewById(R.id.act_cardiagnose_starttime_tv);
        endtime_tv = MMView.findViewById(R.id.act_cardiagnose_endtime_tv);
        empty_view = MMView.findViewById(R.id.empty_view);
        // title_right is looked up in the host activity, not in this fragment's root, so the
        // activity layout must contain that id.
        title_right = getActivity().findViewById(R.id.title_right);
        start_time_lin.setOnClickListener(this);
        end_time_lin.setOnClickListener(this);
        search_iv.setOnClickListener(this);
        title_right.setOnClickListener(this);
        Glide.with(getContext()).load(R.drawable.calendar_white).into(title_right);

        normalAdapter = new NormalAdapter(data, getContext());
        // Two-column grid that scrolls vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setAdapter(normalAdapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                p_page = 1;
                // The list is emptied and the adapter notified before the request.
                data.clear();
                datas_temp.clear();
                normalAdapter.notifyDataSetChanged();
                togetVideo();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request; the failure branches in togetVideo lower
                // it again.
                p_page = p_page + 1;
                togetVideo();
            }
        });
    }


    /**
     * Left empty; view setup happens in initDate.
     */
    @Override
    public void initUI(View view, Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.cardiagnose;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cardiagnose_lience_search_iv://搜索
                p_page = 1;
                togetVideo();

                break;
            case R.id.act_cardiagnose_starttime_lin://开始时间
                customDatePicker1.show(starttime_tv.getText().toString());
                break;
            case R.id.act_cardiagnose_endtime_lin://结束时间
                customDatePicker2.show(endtime_tv.getText().toString());
                break;
            // Opens the chooser with the end label as the date to show, or today in yyyy-MM-dd if
            // the label is blank. Request code 1001 is what onActivityResult matches.
            case R.id.title_right:
                Intent home_intent = new Intent(getContext(), TiredWarmNumChooseActivity.class);
                home_intent.putExtra("ved", "");
                String time = endtime_tv.getText().toString().trim();
                if ("".equals(time)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    time = sdf.format(new Date());
                }
                home_intent.putExtra("isShowingDate", time);
                startActivityForResult(home_intent, 1001);
                break;
        }
    }
    /**
     * Calendar icon in the host activity's title bar, assigned in initView.
     */
    ImageView title_right;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // this.data is the record list, while data is the returned Intent. Only a non-null result
        // for request 1001 is handled.
        if (requestCode == 1001 && this.data != null && data != null) {
            String time = data.getStringExtra("selctDate");
            // Both labels get the same "selctDate" value, so the query covers that single day
            // starting from page 1.
            endtime_tv.setText(time);
            starttime_tv.setText(time);
            p_page = 1;
            this.data.clear();
            datas_temp.clear();
            togetVideo();

        }
    }

    //对时间格式进行操作
    public String removeline(String oldtime) {
        // Splits on "-" and joins the first three parts, so a yyyy-MM-dd value becomes yyyyMMdd.
        // Text with fewer than two dashes throws ArrayIndexOutOfBoundsException.
        String times1[] = oldtime.split("-");
        String rettime = times1[0] + times1[1] + times1[2];
        return rettime;
    }

    private void showEmptyView() {
        // Shown only when the first page comes back empty; any non-empty page hides it through
        // hideEmptyView.
        empty_view.setVisibility(View.VISIBLE);

    }

    private void hideEmptyView() {
        empty_view.setVisibility(View.GONE);
    }

    private MsgReceiver msgReceiver;
}
