/*
 * Shows a paged list of vehicles with two filter groups (online status and machine type) and a
 * keyword search, and loads each page with a Volley POST request. The fields p_page,
 * satus_isOnline, satus_machine and keyword hold the current query, and infos is the list the
 * adapter shows. onStart, pull-to-refresh, search and filter taps reset the page to 1 and clear
 * infos before calling getdate, while load-more raises the page. The Handler appends each parsed
 * page to infos, or rolls the page back on failure. A phone tap in a row goes through an
 * EasyPermissions check under request code 2 before dialing.
 */
package gps.sft.com.ui.activity.fragMore.car;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.GetResponse;
import gps.sft.com.http.POSTPageRequest;
import gps.sft.com.pojo.car.CarListInfo;
import gps.sft.com.pojo.car.gpsFragDrawer.ListInfo;
import gps.sft.com.ui.adapter.ListFrgAdapter;
import gps.sft.com.ui.base.mvp.activity.BaseCompatActivity;
import gps.sft.com.util.Log;
import gps.sft.com.util.PhoneCallUtils;
import gps.sft.com.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Views are bound in initViews1 from onCreate, not in the inherited initView, which is left empty.
 */
public class CarListActivity extends BaseCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private ListView lv;
    private ImageView ll_fragment_list_iv_search;
    private ListFrgAdapter adapter;
    /**
     * Handed to the adapter in initViews1 and only changed in place (clear/addAll), never
     * reassigned, with notifyDataSetChanged after appends and after the page-1 empty case.
     */
    private List<CarListInfo> infos = new ArrayList<>();
    /**
     * Points at the most recently parsed page; clear() empties the previous page list only, since
     * infos already holds those items through addAll.
     */
    private List<CarListInfo> datas_temp = new ArrayList<>();
    private TextView err_msg_tv;
    private LinearLayout ll_fragment_list_search;
    /**
     * One-based page number sent with every request; incremented before a load-more and
     * decremented on failure when above 1.
     */
    private int p_page = 1;
    private EditText keyword_et;
    /**
     * Online filter sent as isOnline: 0 all, 1 online, 2 offline, 3 not activated, as set by the
     * four statistics buttons.
     */
    private int satus_isOnline = 0;
    /**
     * Machine-type filter sent as type: 0 all, 1, 2 or 4, as set by the four machine buttons.
     */
    private int satus_machine = 0;
    /**
     * Page size sent as a string with each request.
     */
    private String p_num = "10";
    private Button btn_fragment_statistics_all;
    private Button btn_fragment_statistics_online;
    private Button btn_fragment_statistics_offline;
    private Button btn_fragment_statistics_noactive;
    private String keyword = "";
    private LinearLayout lin_carlist_back;
    private TextView iv_carlist_add;
    private Button btn_fragment_machine_yjx;
    private Button btn_fragment_machine_gps;
    private Button btn_fragment_machine_adas;
    private Button btn_fragment_machine_all;
    private RefreshLayout smartRefreshLayout;
    private LinearLayout empty_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews1();
        addListeners();
    }

    /**
     * Runs each time the screen becomes visible, including the return from AddCarActivity, so the
     * list always reloads from page 1 with an empty keyword; the two filter values are kept, so
     * the selected buttons still match the query.
     */
    @Override
    protected void onStart() {
        super.onStart();
        p_page = 1;
        infos.clear();
        datas_temp.clear();
        keyword = "";
        keyword_et.setText("");
        initDate();
    }

    /**
     * Returns without fetching while keyword_et is not bound; otherwise it takes the keyword from
     * the edit text, which onStart has just cleared.
     */
    @Override
    public void initDate() {
        if (keyword_et != null) {
            keyword = keyword_et.getText().toString();
            getdate(satus_isOnline + "", satus_machine + "", keyword);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * @param isOnline 是否在线1-在线，2-离线3-未激活，0--全部
     * @param type     机器类型1-营账行，2-GPS，4—ADAS
     * @param keyword  搜索关键字
     */
    private void getdate(String isOnline, String type, String keyword) {
        // The loading dialog is not cancelable and is hidden at the top of handleMessage, whatever
        // the result code.
        UIHelper.showDialogForLoading(this, "数据加载中，请稍候", false);

        // The Handler is created on the UI thread that calls getdate, so the result callbacks
        // below run on the main thread and may touch views.
        POSTPageRequest postPageRequest = new POSTPageRequest(UrlConfig.getURLPreFix(UrlConfig.URL_CAR_MANAGER), new Handler() {


            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                UIHelper.hideDialogForLoading();

                // 123 为请求时传入的 what，表示请求成功
                switch (msg.what) {
                    case 123:
                        if (msg.obj != null) {
                            // Both indicators are finished because the same request serves
                            // pull-to-refresh, load-more and plain reloads.
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();

                            // The success payload is a JSON array of vehicle records; the count
                            // and time of the whole result come separately through getres.
                            List<CarListInfo> datas = JSON.parseArray(msg.obj.toString(), CarListInfo.class);

                            if (datas.size() != 0) {

                                hideEmptyView();

                                // Both branches append the page. This is correct for page 1
                                // because every path that sets p_page to 1 also clears infos
                                // first.
                                if ("1".equals(p_page + "")) {

                                    datas_temp.clear();
                                    datas_temp = datas;

                                    infos.addAll(datas_temp);
                                    adapter.notifyDataSetChanged();

                                } else {
                                    datas_temp.clear();
                                    datas_temp = datas;

                                    infos.addAll(datas_temp);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {

                                // An empty first page means nothing matches the filters, so the
                                // empty view is shown and the list is cleared. An empty later page
                                // only shows a toast.
                                if ("1".equals(p_page + "")) {
                                    showEmptyView();
                                    datas_temp.clear();
                                    infos.clear();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    Log.e("SQS", "此时page=" + p_page);
                                    UIHelper.toastOneMsg(CarListActivity.this, "没有更多的数据了!");

                                }

                            }

                        }
                        break;
                    // Any code other than 123 is treated as failure. A failed load-more restores
                    // the previous page, so a retry asks for the same page again: for example,
                    // page 3 fails, p_page drops back to 2, and the next load-more requests 3
                    // again. Page 1 never goes below 1.
                    default:
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        if (p_page > 1) {
                            p_page--;
                        }
                        // The error body is parsed as ListInfo and read through its
                        // BaseReseponseInfo type. Code 7000 only shows err_msg_tv; every other
                        // code hides it and passes the response to the inherited onError.
                        BaseReseponseInfo response = JSON.parseObject(msg.obj.toString(), ListInfo.class);

                        if (response.getCode() == 7000) {
                            err_msg_tv.setVisibility(View.VISIBLE);
                        } else {
                            err_msg_tv.setVisibility(View.GONE);
                            onError(response);
                        }
                        break;
                }
            }
        }, 123, p_page + "", p_num, new GetResponse() {
            // Receives the raw response text; a body that does not parse to a JSON object is
            // ignored. fastjson's getIntValue and getLongValue return 0 for missing keys, so the
            // adapter may get zeros.
            @Override
            public void getres(String res) {
                JSONObject jsonObject = JSONObject.parseObject(res);
                if (jsonObject == null) return;
                int vehicleNum = jsonObject.getIntValue("vehicleNum");
                long lastTime = jsonObject.getLongValue("createTime");
                adapter.notifyLastDateAndTime(vehicleNum, lastTime);
            }
        });

        // Page number and page size go through the constructor; these three are the filter
        // parameters.
        postPageRequest.addParams("keyword", keyword);
        postPageRequest.addParams("isOnline", isOnline);
        postPageRequest.addParams("type", type);

        // A 10-second timeout with one retry and a backoff multiplier of 0 keeps the second
        // attempt at 10 s too, so a dead server reaches the failure branch after about 20 s.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(10000,
                1,
                0.0f);
        postPageRequest.setRetryPolicy(retryPolicy);
        GPSApplication.requestQueue.add(postPageRequest);
    }

    /**
     * Every button and the search icon share onClick, which dispatches by view id.
     */
    private void addListeners() {
        ll_fragment_list_iv_search.setOnClickListener(this);
        btn_fragment_statistics_all.setOnClickListener(this);
        btn_fragment_statistics_online.setOnClickListener(this);
        btn_fragment_statistics_offline.setOnClickListener(this);
        btn_fragment_statistics_noactive.setOnClickListener(this);
        btn_fragment_machine_yjx.setOnClickListener(this);
        btn_fragment_machine_gps.setOnClickListener(this);
        btn_fragment_machine_adas.setOnClickListener(this);
        btn_fragment_machine_all.setOnClickListener(this);
        lin_carlist_back.setOnClickListener(this);
        iv_carlist_add.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // The page is raised before the request, and the handler appends its rows to those
                // already shown.
                p_page++;
                getdate(satus_isOnline + "", satus_machine + "", keyword);
            }


            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is emptied and the adapter notified right away, so old rows disappear
                // while page 1 loads.
                p_page = 1;
                infos.clear();
                datas_temp.clear();
                adapter.notifyDataSetChanged();
                getdate(satus_isOnline + "", satus_machine + "", keyword);
            }
        });

    }

    /**
     * Both "all" buttons start selected to match the initial filter values of 0.
     */
    private void initViews1() {
        err_msg_tv = (TextView) findViewById(R.id.err_msg_tv);
        empty_view = (LinearLayout) findViewById(R.id.empty_view);
        smartRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        ll_fragment_list_search = (LinearLayout) findViewById(R.id.ll_fragment_list_search);
        ll_fragment_list_iv_search = (ImageView) findViewById(R.id.ll_fragment_list_iv_search);
        btn_fragment_statistics_all = (Button) findViewById(R.id.btn_fragment_statistics_all);
        btn_fragment_statistics_online = (Button) findViewById(R.id.btn_fragment_statistics_online);
        btn_fragment_statistics_offline = (Button) findViewById(R.id.btn_fragment_statistics_offline);
        btn_fragment_statistics_noactive = (Button) findViewById(R.id.btn_fragment_statistics_noactive);
        lin_carlist_back = (LinearLayout) findViewById(R.id.act_carlist_back);
        iv_carlist_add = (TextView) findViewById(R.id.act_carlist_add);
        btn_fragment_machine_yjx = (Button) findViewById(R.id.btn_fragment_machine_yjx);
        btn_fragment_machine_gps = (Button) findViewById(R.id.btn_fragment_machine_gps);
        // The ADAS button's id is spelled btn_fragment_machine_addas in the layout and in onClick.
        btn_fragment_machine_adas = (Button) findViewById(R.id.btn_fragment_machine_addas);
        btn_fragment_machine_all = (Button) findViewById(R.id.btn_fragment_machine_all);
        keyword_et = (EditText) findViewById(R.id.keyword_et);
        lv = (ListView) findViewById(R.id.lv_fragment_list);
        btn_fragment_statistics_all.setSelected(true);
        btn_fragment_machine_all.setSelected(true);
        adapter = new ListFrgAdapter(this, infos);
        lv.setAdapter(adapter);
        // Installs the emoji filter below on the search box.
        keyword_et.setFilters(new InputFilter[]{inputFilter});
        // Phone taps in a row go through the permission check instead of dialing directly.
        adapter.setOnTelClickListener(new ListFrgAdapter.OnTelClickListener() {
            @Override
            public void OnTelClick(String tel) {
                checkCallPermissionAndCall(tel);
            }
        });
    }

    /**
     * In each filter group the tapped button is selected and the others are cleared. A request is
     * sent only when the value changes, so tapping the selected button again sends nothing, while
     * the search icon always refetches.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fragment_list_iv_search:
                // Search resets to page 1 and reads the current text, so a load-more afterwards
                // keeps the same keyword.
                infos.clear();
                p_page = 1;
                keyword = keyword_et.getText().toString();
                getdate(satus_isOnline + "", satus_machine + "", keyword);
                break;
            case R.id.btn_fragment_statistics_all:
                btn_fragment_statistics_all.setSelected(true);
                btn_fragment_statistics_online.setSelected(false);
                btn_fragment_statistics_offline.setSelected(false);
                btn_fragment_statistics_noactive.setSelected(false);
                if (satus_isOnline != 0) {
                    infos.clear();
                    p_page = 1;
                    satus_isOnline = 0;
                    getdate(satus_isOnline + "", satus_machine + "", keyword);
                }

                break;
            case R.id.btn_fragment_statistics_online:
                btn_fragment_statistics_all.setSelected(false);
                btn_fragment_statistics_online.setSelected(true);
                btn_fragment_statistics_offline.setSelected(false);
                btn_fragment_statistics_noactive.setSelected(false);
                if (satus_isOnline != 1) {
                    infos.clear();
                    p_page = 1;
                    satus_isOnline = 1;
                    getdate(satus_isOnline + "", satus_machine + "", keyword);
                }
                break;
            case R.id.btn_fragment_statistics_offline:
                btn_fragment_statistics_all.setSelected(false);
                btn_fragment_statistics_online.setSelected(false);
                btn_fragment_statistics_offline.setSelected(true);
                btn_fragment_statistics_noactive.setSelected(false);
                if (satus_isOnline != 2) {
                    infos.clear();
                    p_page = 1;
                    satus_isOnline = 2;
                    getdate(satus_isOnline + "", satus_machine + "", keyword);
                }
                break;
            case R.id.btn_fragment_statistics_noactive:
                btn_fragment_statistics_all.setSelected(false);
                btn_fragment_statistics_online.setSelected(false);
                btn_fragment_statistics_offline.setSelected(false);
                btn_fragment_statistics_noactive.setSelected(true);
                if (satus_isOnline != 3) {
                    infos.clear();
                    p_page = 1;
                    satus_isOnline = 3;
                    getdate(satus_isOnline + "", satus_machine + "", keyword);
                }
                break;
            case R.id.btn_fragment_machine_yjx:
                btn_fragment_machine_all.setSelected(false);
                btn_fragment_machine_yjx.setSelected(true);
                btn_fragment_machine_gps.setSelected(false);
                btn_fragment_machine_adas.setSelected(false);
                if (satus_machine != 1) {
                    infos.clear();
                    p_page = 1;
                    satus_machine = 1;
                    getdate(satus_isOnline + "", satus_machine + "", keyword);
                }
                break;
            case R.id.btn_fragment_machine_gps:
                btn_fragment_machine_all.setSelected(false);
                btn_fragment_machine_yjx.setSelected(false);
                btn_fragment_machine_gps.setSelected(true);
                btn_fragment_machine_adas.setSelected(false);
                if (satus_machine != 2) {
                    infos.clear();
                    p_page = 1;
                    satus_machine = 2;
                    getdate(satus_isOnline + "", satus_machine + "", keyword);
                }
                break;
            case R.id.btn_fragment_machine_addas:
                btn_fragment_machine_all.setSelected(false);
                btn_fragment_machine_yjx.setSelected(false);
                btn_fragment_machine_gps.setSelected(false);
                btn_fragment_machine_adas.setSelected(true);
                if (satus_machine != 4) {
                    infos.clear();
                    p_page = 1;
                    satus_machine = 4;
                    getdate(satus_isOnline + "", satus_machine + "", keyword);
                }
                break;
            case R.id.btn_fragment_machine_all:
                btn_fragment_machine_all.setSelected(true);
                btn_fragment_machine_yjx.setSelected(false);
                btn_fragment_machine_gps.setSelected(false);
                btn_fragment_machine_adas.setSelected(false);
                if (satus_machine != 0) {
                    infos.clear();
                    p_page = 1;
                    satus_machine = 0;
                    getdate(satus_isOnline + "", satus_machine + "", keyword);
                }
                break;
            case R.id.act_carlist_back:
                finish();
                break;
            case R.id.act_carlist_add:

                // Opens the add-vehicle screen with request code 5; the list reloads through
                // onStart on return.
                startActivityForResult(new Intent(this, AddCarActivity.class), 5);
                break;
        }
    }


    private void showEmptyView() {

        empty_view.setVisibility(View.VISIBLE);

    }

    private void hideEmptyView() {
        empty_view.setVisibility(View.GONE);
    }

    /**
     * If any match is found in the inserted text, the whole insertion is rejected by returning an
     * empty string, even when it also holds plain characters; returning null keeps the input as
     * typed.
     */
    private InputFilter inputFilter = new InputFilter() {
        //表情 emoji
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                Toast.makeText(CarListActivity.this, "不支持输入表情", Toast.LENGTH_LONG).show();
                return "";
            }
            return null;
        }
    };

    /**
     * Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                this);
    }

    /**
     * Code 2 is the one passed to requestPermissions; the number saved in tel before the request
     * is dialed once access is granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        if (requestCode == 2) {
            if (tel != null) {
                PhoneCallUtils.call(tel);
            }
        }
    }

    /**
     * Every denial shows the same toast, whatever the request code.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        UIHelper.toastOneMsg(this, "未获取拨打电话权限,请手动开启");
    }

    /**
     * Holds the tapped number while the asynchronous permission request is pending.
     */
    private String tel;
    /**
     * The single permission checked and requested before a call.
     */
    String[] perms = {Manifest.permission.CALL_PHONE};

    /**
     * 检查打电话权限并拨打电话
     */
    public void checkCallPermissionAndCall(String mTel) {
        tel = mTel;
        // 检查是否获得了拨打电话权限
        if (EasyPermissions.hasPermissions(this, perms)) {

            if (mTel != null && !"".equals(mTel)) {
                PhoneCallUtils.call(mTel);
            } else {
                showToast("暂无电话");
            }

        } else {
            // 没有打电话权限，此时申请权限
            EasyPermissions.requestPermissions(
                    this,
                    "没有拨打电话权限，此功能无法使用，请手动开启",
                    2,
                    perms);
        }

    }

    /**
     * Returned to the base activity as this screen's layout; the ids bound in initViews1 come from
     * it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }
}
