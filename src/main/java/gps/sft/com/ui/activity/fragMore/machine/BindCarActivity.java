/*
 * Lets the user pick a vehicle to bind to a device whose name and type arrive as Intent extras.
 * Vehicles are fetched in pages of 20, filtered by the license-plate text from the search box. A
 * search resets to page 1, and load-more fetches the next page with the last searched text.
 * Choosing a row calls bindCar, which posts the device and vehicle to the bind endpoint. On
 * success it returns the vehicle id with result code 102 and closes.
 */
package gps.sft.com.ui.activity.fragMore.machine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.GetResponse;
import gps.sft.com.http.POSTPageRequest;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.pojo.car.CarListInfo;
import gps.sft.com.ui.activity.CarBindListener;
import gps.sft.com.ui.adapter.CarBindRecylerAdapter;
import gps.sft.com.ui.base.BaseActivityWithTitle;
import gps.sft.com.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class BindCarActivity extends BaseActivityWithTitle implements View.OnClickListener, CarBindListener {

    private TextView device_tv;
    private EditText device_et;
    private ImageView search_iv;
    private RecyclerView recyclerView;
    private CarBindRecylerAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Device identifiers read from the Intent extras. Both are sent with the bind request, and
     * deviceType is also passed to the adapter. bindCar refuses to proceed while deviceType is
     * null.
     */
    private String deviceName = "";
    private String deviceType;
    private List<CarListInfo> data = new ArrayList<>();
    private List<CarListInfo> datas_temp = new ArrayList<>();
    private int page = 1;
    /**
     * The last submitted search text. Load-more reuses it so that later pages belong to the same
     * query. It starts empty, so the first load sends an empty licensePlate.
     */
    private String searchText = "";


    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceName = getIntent().getStringExtra("DeviceName");
        deviceType = getIntent().getStringExtra("DeviceType");
        intView();
        initDate1();
        addListener();
        // The initial load uses the empty search text and runs after the views and adapter exist,
        // since the response handler updates them.
        searchByLicense(searchText);
    }

    private void addListener() {
        device_et.setOnClickListener(this);
    }

    private void initDate1() {
        device_tv.setText("设备编号：" + deviceName);
    }

    private void intView() {
        search_iv = findViewById(R.id.mymachine2_search);
        device_et = findViewById(R.id.mymachine2_et);
        device_tv = findViewById(R.id.act_mymachine2_machineID);

        recyclerView = findViewById(R.id.act_mymachine2_recyclerview);
        refreshLayout = findViewById(R.id.refreshLayout2);
        search_iv.setOnClickListener(this);
        adapter = new CarBindRecylerAdapter(data, this, deviceType);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is disabled, leaving load-more as the only way to page, so the handler
        // only ever calls finishLoadMore.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多数据
                page++;
                searchByLicense(searchText);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mymachine2;
    }


    @Override
    protected String setTitle() {
        return "我的设备";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mymachine2_search:
                // trim() never returns null, so searchText is non-null from here on. Both branches
                // below clear the lists, reset to page 1 and search: the first for non-empty text,
                // the second for empty text.
                searchText = device_et.getText().toString().trim();
                if (searchText != null && !"".equals(searchText)) {
                    data.clear();
                    datas_temp.clear();
                    page = 1;
                    searchByLicense(searchText);
                } else if ("".equals(searchText)) {
                    data.clear();
                    datas_temp.clear();
                    page = 1;
                    searchByLicense(searchText);
                }
                break;
        }
    }

    /**
     * Sends the page number, a page size of 20 and the licensePlate filter. The handler replaces
     * the list for page 1 and appends for later pages.
     */
    public void searchByLicense(String inputText) {
        UIHelper.showDialogForLoading(BindCarActivity.this, "查询中", false);
        POSTPageRequest request = new POSTPageRequest("车辆列表", UrlConfig.getURLPreFix(UrlConfig.URL_CAR_MANAGER), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 123:
                        refreshLayout.finishLoadMore();
                        UIHelper.hideDialogForLoading();
                        // A null payload on success leaves the list untouched.
                        if (msg.obj != null) {
                            List<CarListInfo> results = JSON.parseArray(msg.obj.toString(), CarListInfo.class);

                            if (results.size() != 0) {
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
                                // An empty first page clears the list, with no placeholder shown.
                                // An empty later page only shows a toast.
                                if (1 == page) {
                                    datas_temp.clear();
                                    results.clear();
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    UIHelper.toastOneMsg(BindCarActivity.this, "没有更多的数据了!");
                                }
                            }
                        }
                        break;
                    // Code 1 carries an error text. Past page 1 the page is decremented, so the
                    // next load-more requests the same page again.
                    case 1:
                        refreshLayout.finishLoadMore();
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(BindCarActivity.this, (String) msg.obj);
                        if (page > 1) page--;
                        break;
                    // Any other code carries a JSON body that is parsed and passed to the base
                    // class's onError, and the page is stepped back as for code 1.
                    default:
                        refreshLayout.finishLoadMore();
                        UIHelper.hideDialogForLoading();
                        BaseReseponseInfo info = JSON.parseObject(msg.obj.toString(), CarListInfo.class);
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
        request.addParams("licensePlate", inputText);
        GPSApplication.requestQueue.add(request);
    }


    //绑定车辆
    @Override
    public void onBindClick(CarListInfo info, int pos) {
        // Listener callback for a row's bind action; the car is forwarded to bindCar.
        bindCar(info);
    }

    /**
     * Both guards show a toast and return before the loading dialog or any request is started.
     */
    public void bindCar(CarListInfo info) {
        if (deviceType == null) {
            UIHelper.toastOneMsg(this, "未获取到设备类型，暂时无法绑定，请稍后再试");
            return;
        }

        // vehicleId is never reassigned, so the anonymous Handler below can capture it and put it
        // in the result Intent.
        String vehicleId = info.getId();


        if (vehicleId == null) {
            UIHelper.toastOneMsg(this, "未获取到车辆ID，暂时无法绑定，请稍后再试");
            return;
        }
        UIHelper.showDialogForLoading(this, "请稍候", false);
        // Posts to the unbind-and-bind endpoint; the success branch matches the 123 passed as the
        // last argument.
        POSTRequest ps = new POSTRequest("绑定车辆", UrlConfig.getURLPreFix(UrlConfig.URL_MATCHINE_UNBINDANDBAND), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(BindCarActivity.this, (String) msg.obj);
                        break;
                    case 123:
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(BindCarActivity.this, "绑定成功");
                        Intent intent = new Intent();
                        intent.putExtra("vehicleId", vehicleId);
                        // The starting activity receives result code 102 with the vehicleId extra
                        // once this activity finishes.
                        BindCarActivity.this.setResult(102, intent);
                        finish();
                        break;
                    default:
                        UIHelper.hideDialogForLoading();
                        BaseReseponseInfo info = JSON.parseObject(msg.obj.toString(), CarListInfo.class);
                        onError(info);
                        break;
                }
            }
        }, 123);
        ps.addParams("deviceType", deviceType);
        ps.addParams("deviceName", deviceName);
        ps.addParams("vehicleId", vehicleId);
        // move is sent as the fixed string "1" alongside the device and vehicle identifiers.
        ps.addParams("move", "1");
        GPSApplication.requestQueue.add(ps);
    }


}
