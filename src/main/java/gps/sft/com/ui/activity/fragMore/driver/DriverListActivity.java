/*
 * Shows a paged list of drivers, twenty per page, with pull-to-refresh, load-more, an add button
 * and a popup with one driver's details. onCreate wires the views and listeners, then loads page
 * 1. The refresh and load-more listeners only change the shared page counter before calling
 * getDriverList, whose Handler merges each response into the data list the adapter shows. The page
 * counter is set to 1 on refresh and after a driver is added, goes up on load-more, and steps back
 * when a request fails.
 */
package gps.sft.com.ui.activity.fragMore.driver;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.GetResponse;
import gps.sft.com.http.POSTPageRequest;
import gps.sft.com.pojo.driver.DriverListInfo;
import gps.sft.com.ui.adapter.DriverRecylerAdapter;
import gps.sft.com.ui.base.mvp.activity.BaseCompatActivity;
import gps.sft.com.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述： 司机列表
 */

public class DriverListActivity extends BaseCompatActivity implements View.OnClickListener {

    private TextView add_iv;
    private LinearLayout back_lin;
    private LinearLayout empty_view;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DriverRecylerAdapter adapter;
    /**
     * Backing list handed to the adapter. It is only cleared and appended to in place, never
     * reassigned, so the adapter keeps seeing the same instance until onDestroy sets it to null.
     */
    private List<DriverListInfo> data = new ArrayList<>();
    /**
     * Holds the most recent page. After a response it is reassigned to the list parsed from that
     * response, so clearing it later empties that earlier parsed list.
     */
    private List<DriverListInfo> datas_temp = new ArrayList<>();
    /**
     * One-based page number sent with each request. Load-more increments it before requesting, and
     * a failed request steps it back so the same page is asked for again.
     */
    private int page = 1;


    /**
     * The Bundle variant stays empty; views are set up by the no-argument initView called from
     * onCreate.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up after super.onCreate, so the layout must already be in place by
        // then. The first page is requested only once the adapter and listeners exist, because the
        // response handler uses both.
        initView();
        addListener();
        getDriverList();
    }

    private void addListener() {
        add_iv.setOnClickListener(this);
        back_lin.setOnClickListener(this);
    }

    private void initView() {

        empty_view = (LinearLayout) findViewById(R.id.empty_view);
        add_iv = findViewById(R.id.act_driverlist_add);
        back_lin = findViewById(R.id.act_driverlist_back);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.act_adddriver_recyclerview);

        //刷新控件的设置
        adapter = new DriverRecylerAdapter(data, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);

        // Refresh restarts from page 1 and empties both lists and the adapter before the request,
        // so the old rows disappear at once instead of waiting for the response.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //重新读取数据
                page = 1;
                datas_temp.clear();
                data.clear();
                adapter.notifyDataSetChanged();
                getDriverList();
            }
        });

        // Load-more only advances the page; a response for a page above 1 is appended instead of
        // replacing the list.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多数据
                page++;
                getDriverList();
            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_driverlist;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_driverlist_add:
                Intent i = new Intent(this, DriverAddActivity.class);
                // Request code 5 is matched in onActivityResult together with result code 103 to
                // reload after a driver is added.
                startActivityForResult(i, 5);
                break;
            case R.id.act_driverlist_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1. The page-1 success branch clears data before adding, so the list is
        // replaced, not duplicated. The notify below runs before the response arrives and shows
        // the current contents.
        if (requestCode == 5 && resultCode == 103) {
            page = 1;
            getDriverList();
            adapter.notifyDataSetChanged();
        }
    }

    public void getDriverList() {
        // The loading dialog is shown per request, and every branch of the handler hides it again.
        UIHelper.showDialogForLoading(this, "加载中", false);
        // Page and page size are sent as strings, 20 rows per page. The 123 passed below is the
        // same code the success branch checks for.
        POSTPageRequest request = new POSTPageRequest(UrlConfig.getURLPreFix(UrlConfig.URL_DRIVER_LIST), new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Code 1 carries a plain error text in msg.obj. Both spinners are stopped, and
                    // past the first page the page is decremented: a failing page 3 leaves page at
                    // 2, so the next load-more asks for 3 again.
                    case 1:
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(DriverListActivity.this, (String) msg.obj);
                        if (page > 1) page--;
                        break;
                    case 123:
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        UIHelper.hideDialogForLoading();
                        // onDestroy sets data to null, so a response that arrives after the
                        // activity is gone is dropped here.
                        if (data == null) {
                            break;
                        }
                        // The success payload is parsed as a JSON array of drivers.
                        List<DriverListInfo> results = JSON.parseArray(msg.obj.toString(), DriverListInfo.class);
                        if (results.size() != 0) {
                            hideEmptyView();

                            // Page 1 replaces the list, and later pages append to it; for example,
                            // two full pages give 40 rows.
                            if (1 == page) {
                                data.clear();
                                datas_temp.clear();
                                datas_temp = results;
                                data.addAll(datas_temp);
                                adapter.notifyDataSetChanged();
                            } else {
                                datas_temp.clear();
                                datas_temp = results;
                                data.addAll(datas_temp);
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            // An empty first page shows the empty placeholder and clears the list.
                            // An empty later page only shows a toast saying nothing more exists
                            // and leaves the rows shown.
                            if (1 == page) {
                                showEmptyView();
                                datas_temp.clear();
                                results.clear();
                                data.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                UIHelper.toastOneMsg(DriverListActivity.this, "没有更多的数据了!");
                            }
                        }
                        break;
                    // Any other code carries a JSON body that is parsed into a response object and
                    // passed to the base class's onError. The page is then stepped back as for
                    // code 1.
                    default:
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        UIHelper.hideDialogForLoading();
                        BaseReseponseInfo info = JSON.parseObject(msg.obj.toString(), DriverListInfo.class);
                        onError(info);
                        if (page > 1) page--;
                        break;
                }
            }
        }, 123, page + "", "20", new GetResponse() {
            @Override
            public void getres(String getres) {

            }
        });
        // The request runs on the application's shared request queue.
        GPSApplication.requestQueue.add(request);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the lists is what the null check in getDriverList's success branch detects for
        // late responses.
        data = null;
        datas_temp = null;
    }


    /**
     * 弹出显示司机信息的PopupWindow
     */
    public void popwindow(DriverListInfo info) {
        // Builds a new popup on each call from the item layout and fills six text fields from the
        // given driver.
        PopupWindow popupWindow = new PopupWindow(this);

        /* 从资源文件中获取的item布局view */
        View view = LayoutInflater.from(this).inflate(R.layout.item_driverpopupwindows, null);

        TextView name, tel, license, idCard, homeaddress, certificationAauthority;

        name = view.findViewById(R.id.pop_driver_name);
        tel = view.findViewById(R.id.pop_driver_tel);
        license = view.findViewById(R.id.pop_driver_license);
        idCard = view.findViewById(R.id.pop_driver_id_card);
        homeaddress = view.findViewById(R.id.pop_driver_homeaddress);
        certificationAauthority = view.findViewById(R.id.pop_driver_certificationAauthority);

        name.setText(info.getName());
        tel.setText(info.getPhone());
        String DrivingLicense = info.getDrivingLicense();
        // A driving-license value of "10" is displayed with the label 其它; any other value is shown
        // as returned.
        if ("10".equals(DrivingLicense)) {
            DrivingLicense = "其它";
        }
        license.setText(DrivingLicense);
        idCard.setText(info.getIdentCard());
        homeaddress.setText(info.getHomeAddress());

        String certificationAauthority1 = info.getCertificationAauthority();
        // The literal string "null", an empty string and a real null all show 暂无. Calling
        // "null".equals on a null value returns false, so the later null check is reached without
        // an exception.
        if (!"null".equals(certificationAauthority1) && !"".equals(certificationAauthority1) && certificationAauthority1 != null) {
            certificationAauthority.setText(certificationAauthority1);
        } else {
            certificationAauthority.setText("暂无");
        }


        // The window is dimmed to half opacity while the popup is up, and the dismiss listener
        // restores full opacity.
        setBackgroundAlpha(0.5f);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the popup close it. Closing it fires the dismiss listener that undoes the dimming.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setContentView(view);

        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });
    }


    /**
     * Changes the alpha of the whole activity window through its layout params; 1 means fully
     * opaque.
     */
    public void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    /**
     * Called only when the first page comes back empty. hideEmptyView runs whenever a non-empty
     * page arrives.
     */
    private void showEmptyView() {
        empty_view.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        empty_view.setVisibility(View.GONE);
    }
}
