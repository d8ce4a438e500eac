/*
 * Shows a paged, searchable list of DeviceBackTimePojo records in a RecyclerView. Pull-to-refresh,
 * load-more and the two search buttons each change the shared page and keyword fields and then
 * call getListDate. getListDate posts one page request through the application's Volley queue. Its
 * Handler parses the JSON reply and either replaces or appends to data, the list the adapter
 * renders, and calls notifyDataSetChanged after each change. The refresh spinner, the load-more
 * spinner and the loading dialog are closed in each reply branch that handles a payload.
 */
package gps.sft.com.ui.activity.fragMore;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.GetResponse;
import gps.sft.com.http.POSTPageRequest;
import gps.sft.com.pojo.DeviceBackTimePojo;
import gps.sft.com.ui.adapter.DeviceMsgTimeListAdapter;
import gps.sft.com.ui.base.BaseActivityWithTitle;
import gps.sft.com.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 回传时间申请列表
 */
public class DeviceMsgTimeListActivity extends BaseActivityWithTitle {

    RecyclerView recyclerView;
    RefreshLayout refreshLayout;
    EditText search_et;
    private DeviceMsgTimeListAdapter adapter;
    TextView search_commit_tv;
    TextView search_reset_tv;
    /**
     * The adapter was built with this exact instance, so it is only cleared and appended to in
     * place and never reassigned.
     */
    private List<DeviceBackTimePojo> data;
    /**
     * Holds the most recently received page; after a reply it points at the list parsed from that
     * reply.
     */
    private List<DeviceBackTimePojo> datas_temp;
    /**
     * One-based page index sent with each request. It is advanced before a load-more and moved
     * back by one after a failed reply, so a failed page 3 leaves it at 2 and the next load-more
     * asks for page 3 again.
     */
    private int page = 1;
    /**
     * Search text sent as the keyword parameter. It is empty until a search is submitted and is
     * set back to empty by the reset button.
     */
    private String keyword = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        data = new ArrayList<>();
        datas_temp = new ArrayList<>();
        adapter = new DeviceMsgTimeListAdapter(data, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Loads page 1 at once with an empty keyword, before any listener is attached.
        getListDate();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Setting page back to 1 makes the reply handler replace the list instead of
                // appending to it.
                page = 1;
                datas_temp.clear();
                data.clear();
                adapter.notifyDataSetChanged();
                getListDate();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request so the handler sees page > 1 and appends; a
                // failed reply decrements it again.
                page++;
                getListDate();
            }
        });


        search_commit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                datas_temp.clear();
                data.clear();
                // The keyword is read once here and reused by later refreshes and load-mores until
                // it is changed.
                keyword = search_et.getText().toString().trim();
                getListDate();
            }
        });

        search_reset_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = "";
                // autoRefresh fires the refresh listener above, which resets the page and reloads
                // with the now empty keyword.
                refreshLayout.autoRefresh();
            }
        });

    }


    public void getListDate() {
        // The dialog cannot be cancelled by the user, and each reply branch that runs hides it.
        UIHelper.showDialogForLoading(this, "加载中", false);

        POSTPageRequest request = new POSTPageRequest(UrlConfig.getURLPreFix(UrlConfig.DEVICE_MSG_BACKTIME), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 123 matches the success code passed to the request below, and the payload is
                    // a JSON array of records.
                    case 123:
                        if (msg.obj != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            UIHelper.hideDialogForLoading();
                            List<DeviceBackTimePojo> datas = JSON.parseArray(msg.obj.toString(), DeviceBackTimePojo.class);
                            if (datas.size() != 0) {
                                // Page 1 replaces the whole list, for example after a refresh or a
                                // new search, while later pages append. Twenty records on page 1
                                // followed by twenty on page 2 leave forty rows.
                                if (1 == page) {
                                    data.clear();
                                    datas_temp.clear();
                                    datas_temp = datas;
                                    data.addAll(datas_temp);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    datas_temp.clear();
                                    datas_temp = datas;
                                    data.addAll(datas_temp);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty first page empties the list so that rows from an
                                // earlier keyword disappear; an empty later page only shows a
                                // toast.
                                if (1 == page) {
                                    datas_temp.clear();
                                    datas.clear();
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    UIHelper.toastOneMsg(DeviceMsgTimeListActivity.this, "没有更多的数据了!");
                                }
                            }
                        }
                        break;
                    // Code 1 carries a readable message string, which is shown as it is.
                    case 1:
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(DeviceMsgTimeListActivity.this, (String) msg.obj);
                        if (page > 1) page--;
                        break;
                    // Any other code is parsed as an error response and passed to the base class
                    // onError.
                    default:
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        UIHelper.hideDialogForLoading();
                        BaseReseponseInfo baseReseponseInfo = JSON.parseObject(msg.obj.toString(), DeviceBackTimePojo.class);
                        onError(baseReseponseInfo);
                        if (page > 1) page--;
                        break;
                }
            }
        }, 123, "" + page, "20", new GetResponse() {
            @Override
            public void getres(String res) {
            }
        });

        request.addParams("keyword", keyword);
        // 添加重发策略，10秒超时，1次重发
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 0f));
        GPSApplication.requestQueue.add(request);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_devicemsgtime;
    }

    @Override
    protected String setTitle() {
        return "回传时间申请列表";
    }
}
