/*
 * Shows a paged list of alarm records for the vehicle and filters passed in the launching Intent,
 * and fills in a street address for each record. onCreate reads the filters, sets up the list and
 * requests page 1; pull-to-refresh, load-more and the date picker result reset or advance p_page
 * and call getData again. getData posts the request, and its handler converts each record's GPS
 * coordinates to AMap coordinates before passing the points to geocodeAddresses. That method
 * reverse-geocodes every point on its own thread and restores page order, and msgHandler copies
 * the addresses onto datas only when the address count equals the record count.
 */
package gps.sft.com.ui.activity.fragHome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import butterknife.BindView;
import gps.sft.com.GPSApplication;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.GetResponse;
import gps.sft.com.http.POSTPageRequest;
import gps.sft.com.pojo.warm.WarmInfoInfo;
import gps.sft.com.ui.adapter.WarmInfoLVAdapter;
import gps.sft.com.ui.base.BaseActivityWithTitle;
import gps.sft.com.util.Log;
import gps.sft.com.util.StringUtil;
import gps.sft.com.util.ThreadUtil;
import gps.sft.com.util.UIHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 报警详情
 */

public class WarmInfoActivity extends BaseActivityWithTitle {

    /**
     * Backing list of the adapter; it grows across pages and is cleared on refresh or when a new
     * date is chosen, together with addresses, so the two stay the same length.
     */
    private List<WarmInfoInfo> datas = new ArrayList<>();
    /**
     * Holds only the most recent page; each successful response replaces it with the parsed list.
     */
    private List<WarmInfoInfo> datas_temp = new ArrayList<>();


    private RecyclerView rlv;

    private WarmInfoLVAdapter adapter;

    private GeocodeSearch geocoderSearch;
    private String vehicled;
    private String clidenId;
    private String warningCode;
    private String startTime;
    private String endTime;
    private TextView ownerName_tv;
    private TextView licensePlate_tv;
    @BindView(R.id.title_right)
    //显示日期的图标
    ImageView title_right_iv;
    @BindView(R.id.warm_date_tv)
    //显示当前选择的日期
    TextView warm_date_tv;
    /**
     * Current page number, starting at 1; load-more increments it and a failed request steps it
     * back, so a failed page 3 returns it to 2.
     */
    private Integer p_page = 1;
    private Integer p_num = 20;
    private TextView machineId_tv;


    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected String setTitle() {
        return "报警明细";
    }

    /**
     * Order matters: initviews must run before getData because the request reads the filter fields
     * and the response handler uses refreshLayout and the header views. The response comes back as
     * a Handler message on the main thread, which is handled only after onCreate returns, so
     * setAdapter has already created adapter by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initviews();
        initRecler();
        getData("1");
        setAdapter();
        setListeners();
    }

    private void initRecler() {
        rlv = (RecyclerView) findViewById(R.id.act_warmcarlist_rlv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv.setLayoutManager(linearLayoutManager);

    }

    private RefreshLayout refreshLayout;

    private void setListeners() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // All three lists and addresses are cleared before page 1 is requested, so
                // addresses from earlier pages cannot accumulate and break the size match in
                // msgHandler.
                p_page = 1;
                datas.clear();
                datas_temp.clear();
                addresses.clear();
                adapter.notifyDataSetChanged();
                getData(1 + "");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                p_page++;
                getData(p_page + "");
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.warminfo;
    }

    //图标被点击了，弹出日期选择对话框了
    public void OnCick(View v) {
        // Passes the vehicle id and the date now shown, or today as yyyy-MM-dd when the label is
        // empty; the choice returns to onActivityResult under request code 1001.
        Intent intent = new Intent(this, WarmNumChooseActivity.class);
        intent.putExtra("ved", vehicled);
        String date = warm_date_tv.getText().toString().trim();
        if ("".equals(date)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String dateStr = sdf.format(new Date());
            date = dateStr;
        }
        intent.putExtra("isShowingDate", date);
        startActivityForResult(intent, 1001);//报警日期选择页面
    }

    //日期选择后的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen date is displayed as returned, and the result of StringUtil.removeline on it
        // becomes both startTime and endTime; getData appends 000000 and 235959, so the query
        // spans that single day. The list restarts from page 1.
        if (requestCode == 1001) {//从日期选择界面回来了
            if (data != null) {
                String date = data.getStringExtra("selctDate");
                warm_date_tv.setText(date);
                date = StringUtil.removeline(date);
                startTime = date;
                endTime = date;
                p_page = 1;
                datas.clear();
                datas_temp.clear();
                addresses.clear();
                getData(p_page + "");

            }
        }
    }

    /**
     * Sends the given page number with a page size of "10". The handler treats what 123, the code
     * passed to the request constructor, as data, what 1 as an error carrying a message, and any
     * other code as a silent failure.
     */
    private void getData(String page) {
        //防止多次操作，没有完成给一个灰屏
        UIHelper.showDialogForLoading(WarmInfoActivity.this, "数据获取中！", false);
        // Filled by the handler with one point per record, in page order, because geocodeAddresses
        // keys its results by index.
        final List<LatLonPoint> geopointlist = new ArrayList<>();
        //进入页面获取到数据
        final POSTPageRequest pageRequest = new POSTPageRequest(UrlConfig.getURLPreFix(UrlConfig.WARM_INFO), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 1:
                                refreshLayout.finishLoadMore();
                                refreshLayout.finishRefresh();
                                UIHelper.hideDialogForLoading();
                                String warn_info_res = (String) msg.obj;
                                UIHelper.toastOneMsg(WarmInfoActivity.this, warn_info_res);
                                // A failed load-more steps the page back so the next load-more
                                // retries the same page; page 1 stays at 1.
                                if (p_page > 1) p_page--;
                                break;
                            case 123://获取到了
                                if (msg.obj != null) {
                                    refreshLayout.finishLoadMore();
                                    refreshLayout.finishRefresh();
                                    // The body is parsed as a JSON array of WarmInfoInfo; the
                                    // header shows the owner, plate and device name of the first
                                    // record only.
                                    List<WarmInfoInfo> datas_tem = JSON.parseArray(msg.obj.toString(), WarmInfoInfo.class);
                                    if (datas_tem.size() != 0) {
                                        ownerName_tv.setText(datas_tem.get(0).getOwnerName());
                                        licensePlate_tv.setText(datas_tem.get(0).getLicensePlate());
                                        machineId_tv.setText(datas_tem.get(0).getDeviceName());
                                        datas_temp.clear();
                                        geopointlist.clear();
                                        for (int i = 0; i < datas_tem.size(); i++) {
                                            WarmInfoInfo warmInfoInfo = datas_tem.get(i);
                                            LatLonPoint llp = null;
                                            String lat = warmInfoInfo.getLat();
                                            String lng = warmInfoInfo.getLng();
                                            // Records without coordinates get a (0.0, 0.0) point
                                            // instead of being skipped, so the point list stays
                                            // exactly as long as the record list and indexes still
                                            // line up.
                                            if (!"".equals(lat) && !"".equals(lng) && lat != null && lng != null) {
                                                // remove0 strips leading zeros from the integer
                                                // part, e.g. "031.2345" becomes "31.2345" and
                                                // "116" stays "116".
                                                String lat_in = remove0(lat);
                                                String lng_in = remove0(lng);
                                                Double lat_def = Double.parseDouble(lat_in);
                                                Double lng_def = Double.parseDouble(lng_in);
                                                // Converts from GPS to AMap coordinates, which the
                                                // reverse-geocode query with GeocodeSearch.AMAP
                                                // expects.
                                                CoordinateConverter converter = new CoordinateConverter(WarmInfoActivity.this);
                                                converter.from(CoordinateConverter.CoordType.GPS);
                                                converter.coord(new LatLng(lat_def, lng_def));
                                                LatLng desLatLng = converter.convert();
                                                llp = new LatLonPoint(desLatLng.latitude, desLatLng.longitude);
                                            } else {
                                                llp = new LatLonPoint(0.0, 0.0);
                                            }
                                            geopointlist.add(llp);
                                        }
                                        datas_temp = datas_tem;
                                        // Page 1 replaces datas and later pages append; either way
                                        // only this page's points are geocoded, and the loading
                                        // dialog stays up until msgHandler hides it.
                                        if ("1".equals(page)) {
                                            datas.clear();
                                            datas.addAll(datas_temp);
                                            geocodeAddresses(geopointlist);
                                        } else {
                                            datas.addAll(datas_temp);
                                            geocodeAddresses(geopointlist);

                                        }
                                    } else {
                                        // An empty page 1 clears the list and reports no data; an
                                        // empty later page only reports that there is nothing
                                        // more.
                                        if ("1".equals(page)) {
                                            UIHelper.hideDialogForLoading();
                                            datas.clear();
                                            geopointlist.clear();
                                            adapter.notifyDataSetChanged();
                                            UIHelper.toastOneMsg(WarmInfoActivity.this, "暂无数据!");
                                        } else {
                                            UIHelper.hideDialogForLoading();
                                            UIHelper.toastOneMsg(WarmInfoActivity.this, "没有更多的数据了!");
                                        }
                                    }
                                }
                                break;
                            default:
                                // Any other message code ends the refresh or load-more and steps
                                // the page back like an error, but shows no toast.
                                refreshLayout.finishLoadMore();
                                refreshLayout.finishRefresh();
                                UIHelper.hideDialogForLoading();
                                if (p_page > 1) p_page--;
                                break;
                        }
                    }
                }, 123,
                page,
                "10",
                new GetResponse() {
                    @Override
                    public void getres(String res) {

                    }
                }
        );
        // Each filter is sent only when non-empty; warningCodes is always sent, as an empty string
        // when none is set.
        if (vehicled != null && !"".equals(vehicled)) {
            pageRequest.addParams("vehicleIds", vehicled);
        }
        if (clidenId != null && !"".equals(clidenId)) {
            pageRequest.addParams("clidenId", clidenId);
        }
        if (warningCode != null && !"".equals(warningCode)) {
            pageRequest.addParams("warningCodes", warningCode);
        } else {
            pageRequest.addParams("warningCodes", "");//当没有选择报警的具体信息的时候传空字符串
        }
        if (startTime != null && !"".equals(startTime)) {
            // The time-of-day digits turn a date into the first second of the start day and the
            // last second of the end day.
            pageRequest.addParams("startTime", startTime + "000000");
        }
        if (endTime != null && !"".equals(endTime)) {
            pageRequest.addParams("endTime", endTime + "235959");
        }
        // The request runs on the application-wide queue; its result reaches the Handler above.
        GPSApplication.requestQueue.add(pageRequest);


    }

    private void setAdapter() {
        adapter = new WarmInfoLVAdapter(this, datas);
        rlv.setAdapter(adapter);
    }

    private void initviews() {
        title_right_iv.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.calendar_white).into(title_right_iv);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        ownerName_tv = (TextView) findViewById(R.id.tired_act_ownerName);
        machineId_tv = (TextView) findViewById(R.id.machineId);
        licensePlate_tv = (TextView) findViewById(R.id.tired_act_licensePlate);

        //获取到的数据
        Intent intent = getIntent();
        // Any of these extras may be null, in which case getData leaves that parameter out.
        vehicled = intent.getStringExtra("vehicleIds");
        clidenId = intent.getStringExtra("clientId");
        warningCode = intent.getStringExtra("warningCodes");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        // Shared by every geocoding thread started in geocodeAddresses and getAddresses.
        geocoderSearch = new GeocodeSearch(this);
    }

    //去除整数部分前面无意义的0
    public String remove0(String lat) {
        // Splitting "031.2345" gives ["031", "2345"]. parseInt("031") is 31, so the result is
        // "31.2345". A whole number keeps its integer part; more than one dot yields "".
        String[] split = lat.split("\\.");
        String lat_last = "";
        // A string made only of dots, such as ".", splits into an empty array.
        if (split.length == 0) {
            return lat_last;
        }
        String lat_int = split[0];
        if (lat_int != null && !"".equals(lat_int)) {
            if (split.length == 2) {
                // parseInt keeps a sign, so "-031.5" becomes "-31.5"; a non-numeric integer part
                // makes it throw NumberFormatException.
                int lat_int_d = Integer.parseInt(lat_int);
                lat_last = lat_int_d + "." + split[1];
            } else if (split.length == 1) {
                lat_last = String.valueOf(Integer.parseInt(lat_int));
            } else {
                return lat_last;
            }
        } else {
            return lat_last;
        }
        return lat_last;
    }

    /**
     * Addresses in the same order as datas, appended page by page on the main thread; msgHandler
     * maps them onto datas by index.
     */
    private List<String> addresses = new ArrayList<>();

    /**
     * Geocodes the points one after another on a pool thread into a local list and sends it to
     * msgHandler after the last point; points without a formatted address are left out, so that
     * list can be shorter than the input.
     */
    private void getAddresses(final List<LatLonPoint> geopointlist) {
        final List<String> addresses = new ArrayList<>();
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < geopointlist.size(); i++) {
                        // 200 is the search radius in metres around the point.
                        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(geopointlist.get(i), 200, GeocodeSearch.AMAP);
                        RegeocodeAddress address = geocoderSearch.getFromLocation(regeocodeQuery);
                        if (address != null && address.getFormatAddress() != null) {
                            addresses.add(address.getFormatAddress());
                        }
                        if (i == geopointlist.size() - 1) {
                            Message message = msgHandler.obtainMessage();
                            message.what = 1;
                            message.obj = addresses;
                            msgHandler.sendMessage(message);
                        }
                    }

                } catch (AMapException e) {
                }
            }
        });

    }

    /**
     * Created on the main thread, so its messages run there. Every message hides the loading
     * dialog; for what 1 the addresses are written onto datas only when the counts match, e.g.
     * after page 1 gives 10 records and 10 addresses and page 2 adds 10 of each, both are 20 and
     * every record is reassigned. On a mismatch a toast is shown and no address is written.
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            UIHelper.hideDialogForLoading();
            switch (msg.what) {
                case 1:
                    for (String s : addresses) {
                        Log.i("SQS", "++++++" + s);
                    }
                    Log.i("SQS", datas.size() + "------------------" + addresses.size());
                    if (addresses.size() == datas.size()) {
                        for (int j = 0; j < addresses.size(); j++) {
                            datas.get(j).setAddress(addresses.get(j));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        UIHelper.toastOneMsg(WarmInfoActivity.this, "地址获取失败，请稍候再试");
                    }
                    break;
            }
        }

    };

    /**
     * Starts one thread per point; each stores its result under its own index, with "暂无" for a
     * missing address or an AMapException, so the map ends with one entry per point.
     */
    private void geocodeAddresses(List<LatLonPoint> geopointlist) {
        int length = geopointlist.size();
        // 各线程并发写入，需要同步
        final Map<Integer, String> map = Collections.synchronizedMap(new HashMap<Integer, String>());
        final List<Thread> threads = new ArrayList<Thread>();
        for (int i = 0; i < length; i++) {
            final int finalI = i;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(geopointlist.get(finalI), 200, GeocodeSearch.AMAP);
                        RegeocodeAddress address = geocoderSearch.getFromLocation(regeocodeQuery);
                        if (address != null && address.getFormatAddress() != null) {
                            // A null result stores "暂无" so the index still has an entry.
                            map.put(finalI, address.getFormatAddress());
                        } else {
                            map.put(finalI, "暂无");
                        }
                    } catch (AMapException e) {
                        map.put(finalI, "暂无");
                        Log.e("SQS", "IO异常:" + e.getErrorCode());
                        e.printStackTrace();
                    }
                }

            });
            thread.start();
            threads.add(thread);


        }

        // Waits on a pool thread until every lookup has finished, so map is complete before it
        // is read and the main thread is not blocked.
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < length; i++) {
                    try {
                        threads.get(i).join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Log.i("SQS", "执行主线程");

                // Sorting the Integer keys restores page order whatever order the threads finished
                // in; keys 2, 0, 1 become 0, 1, 2.
                Object[] keys = map.keySet().toArray();
                Arrays.sort(keys);
                final List<String> sorted = new ArrayList<String>();
                for (int i = 0; i < keys.length; i++) {
                    Log.i("SQS", "最终排序结果" + map.get(keys[i]));
                    sorted.add(map.get(keys[i]));
                }
                // addresses is changed only on the main thread; the post runs before the message
                // it sends, so msgHandler sees the appended list.
                msgHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        addresses.addAll(sorted);
                        Message message = msgHandler.obtainMessage();
                        message.what = 1;
                        message.obj = addresses;
                        msgHandler.sendMessage(message);
                    }
                });
            }
        });

    }
}
