/*
 * Shows one vehicle's fatigue records for the current day in a list, with pull-to-refresh and
 * load-more paging. getData sends a paged request whose main-thread Handler parses each row,
 * converts its GPS coordinate into AMap coordinates and passes this page's points to
 * geocodeAddresses. geocodeAddresses resolves the points on worker threads and appends the results
 * to addresses on the main thread. msgHandler then copies those addresses onto the rows by index.
 * datas, datas_temp and addresses are shared between these steps, and a refresh empties all three
 * together.
 */
package gps.sft.com.ui.activity.fragTiredWarm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import gps.sft.com.GPSApplication;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.GetResponse;
import gps.sft.com.http.POSTPageRequest;
import gps.sft.com.pojo.tired.TiredInfo;
import gps.sft.com.ui.adapter.TiredLVAdapter;
import gps.sft.com.ui.base.BaseActivityWithTitle;
import gps.sft.com.util.Log;
import gps.sft.com.util.ThreadUtil;
import gps.sft.com.util.TimeUtilDay;
import gps.sft.com.util.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TiredActivity extends BaseActivityWithTitle {

    private ListView lv;
    /**
     * Rows shown by the adapter: page 1 replaces them and each later page is appended.
     */
    private List<TiredInfo> datas = new ArrayList<TiredInfo>();
    /**
     * Rows of the latest non-empty page only, rebuilt for each response and then copied into
     * datas.
     */
    private List<TiredInfo> datas_temp = new ArrayList<TiredInfo>();
    /**
     * Filled in row order by geocodeAddresses and matched to datas by index. It must be cleared whenever
     * datas is reset, or the sizes never match in msgHandler.
     */
    private List<String> addresses = new ArrayList<String>();
    private TiredLVAdapter adapter;
    private RefreshLayout refreshLayout;
    private String vehicled;
    private TextView ownerName_tv;
    private TextView licensePlate_tv;
    private TextView count_tv;
    private String start_time;//开始时间
    private String end_time;//结束时间
    private GeocodeSearch geocoderSearch;
    /**
     * Passed as the first address of every new row; msgHandler later overwrites each row's address
     * with the geocoded one.
     */
    private String formatAddress;
    /**
     * Current page counter: load-more raises it, refresh sets it back to 1, and a failed request
     * lowers it again.
     */
    private Integer p_page=1;
    private Integer p_num=20;
    @Override
    public int getLayoutId() {
        return R.layout.tired_layout;
    }

    @Override
    protected String setTitle() {
        return "疲劳信息";
    }

    @Override
    protected void initView(Bundle saveInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initviews();
        // The response is handled later through a Handler, so setAdapter and setListeners have run
        // before any row reaches the adapter.
        getData("1");
        setAdapter();
        setListeners();
    }

    private void setListeners() {

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The counter is raised before the request. A failed request lowers it again; an
                // empty page leaves it raised.
                p_page+=1;
                getData(""+ p_page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Rows and addresses are emptied together so that msgHandler's size check lines up
                // with the new first page.
                p_page =1;
                datas.clear();
                datas_temp.clear();
                addresses.clear();
                adapter.notifyDataSetChanged();
                getData("1");
            }

        });
    }

    /**
     * The parameter p_page is the page number as text and shadows the field, so the handler
     * reaches the counter as TiredActivity.this.p_page. Code 123 carries data, code 1 carries an
     * error text, and any other code is treated as a failure.
     */
    private void getData(String p_page){
        UIHelper.showDialogForLoading(this,"数据获取中！",false);
        //存储返回后，获取到每个listView条目的经纬度并调用逆地理编码的经纬度
        List<LatLonPoint> points = new ArrayList<>();
        POSTPageRequest postPageRequest = new
                POSTPageRequest(UrlConfig.getURLPreFix(UrlConfig.URL_TIRED_LIST),new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(TiredActivity.this, (String) msg.obj);
                        // Undoes the load-more increment so that the same page is requested again
                        // next time; page 1 is never lowered.
                        if (TiredActivity.this.p_page > 1) TiredActivity.this.p_page--;
                        break;
                    case 123:
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (msg.obj!=null){
                            //获取数据列表
                            JSONObject jsonObject = (JSONObject) msg.obj;
                            Log.LogLong("SQS", jsonObject.toJSONString());

                            JSONArray jsonArray = jsonObject.getJSONArray("fatigueList");
                            JSONObject object = jsonObject.getJSONObject("vehicle");
                            ownerName_tv.setText(object.getString("ownerName"));
                            licensePlate_tv.setText(object.getString("licensePlate"));
                            // On a non-empty page the loading dialog stays up here, and msgHandler
                            // hides it once geocoding has finished.
                            if (jsonArray.size()!=0){
                                datas_temp.clear();
                                points.clear();
                                for (int i = 0; i <jsonArray.size() ; i++) {
                                    //疲劳类型
                                   String fatigueType ;
                                    //时间
                                   String time ;
                                    //获取到JSONArray中的JSONObject对象
                                    JSONObject o1 = jsonArray.getJSONObject(i);
                                    //获取fatigueType对象
                                    fatigueType = o1.getString("fatigueType");
                                    // timestamp is read as a string and parsed as a long; a
                                    // non-numeric value throws NumberFormatException inside the
                                    // handler.
                                    time = TimeUtilDay.formatTimeYMDandHMS1(Long.parseLong(o1.getString("timestamp")));
                                    String lat = o1.getString("lat");
                                    String lng = o1.getString("lng");
                                    Double aDouble;
                                    Double aDouble1;
                                    LatLonPoint latLonPoint;
                                    // "".equals(null) is false, so the later null checks are what
                                    // reject a missing value. A row without coordinates still gets
                                    // the point (0,0), which keeps points aligned with the rows.
                                    if (!"".equals(lat) &&!"".equals(lng)&&lat!=null&&lng!=null){
                                        // For example, "031.50" becomes "31.50" and "031" becomes
                                        // "31". A value with more than one dot becomes "", and
                                        // Double.parseDouble then throws.
                                        String s1 = remove0(lat);
                                        String s2 = remove0(lng);
                                        //将String 转换成Double
                                        aDouble = Double.parseDouble(s1);
                                        aDouble1 = Double.parseDouble(s2);
                                        // Converts the raw GPS coordinate into AMap's map
                                        // coordinates before reverse geocoding.
                                        CoordinateConverter converter = new CoordinateConverter(TiredActivity.this);
                                        // CoordType.GPS 待转换坐标类型
                                        converter.from(CoordinateConverter.CoordType.GPS);
                                        // sourceLatLng待转换坐标点 LatLng类型
                                        converter.coord(new LatLng(aDouble,aDouble1));
                                        // 执行转换操作
                                        LatLng desLatLng = converter.convert();
                                        latLonPoint = new LatLonPoint(desLatLng.latitude,desLatLng.longitude);
                                    }else {
                                        latLonPoint = new LatLonPoint(0,0);
                                    }
                                    // points and datas_temp grow in step, so index i of points
                                    // belongs to row i of this page.
                                    points.add(latLonPoint);
                                    TiredInfo info = new TiredInfo(fatigueType,formatAddress,time);
                                    datas_temp.add(info);
                                }
                                // geocodeAddresses only receives this page's points. Its results are
                                // appended after the addresses of earlier pages.
                                if ("1".equals(p_page)){
                                    // Page 1 replaces all earlier rows.
                                    datas.clear();
                                    datas.addAll(datas_temp);
                                    adapter.notifyDataSetChanged();
                                    //在调用获取第一页数据后调用逆地理编码，根据组装的LatLonPoint列表获取对应的address
                                    geocodeAddresses(points);
                                }else {
                                    datas.addAll(datas_temp);
                                    adapter.notifyDataSetChanged();
                                    //在根据页码组装的LatLonPoint列表获取对应的address
                                    geocodeAddresses(points);
                                    UIHelper.toastOneMsg(TiredActivity.this, "获取数据成功!");
                                }
                            }else {
                                // An empty page 1 clears the rows. An empty later page leaves the
                                // rows as they are, and p_page stays raised.
                                if ("1".equals(p_page)){
                                    UIHelper.hideDialogForLoading();
                                    datas.clear();
                                    points.clear();
                                    adapter.notifyDataSetChanged();
                                    UIHelper.toastOneMsg(TiredActivity.this, "暂无数据!");
                                }else {
                                    UIHelper.hideDialogForLoading();
                                    UIHelper.toastOneMsg(TiredActivity.this, "没有更多的数据了!");
                                }
                            }
                        }

                        break;
                    default:
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        UIHelper.hideDialogForLoading();
                        // The same page undo as in case 1.
                        if (TiredActivity.this.p_page > 1) TiredActivity.this.p_page--;
                        break;
                }
            }
        }, 123, p_page, "10", new GetResponse() {
            @Override
            public void getres(String str) {
                // Parses the raw body again only to read p_count; a body that is not a JSON object
                // throws here.
                String s1 = JSON.parseObject(str).getString("p_count");
                count_tv.setText(s1);
            }
        });
        //设置请求参数
        postPageRequest.addParams("vehicleId",vehicled );
        postPageRequest.addParams("startTime", start_time);
        postPageRequest.addParams("endTime", end_time);
        //加入请求队列
        GPSApplication.requestQueue.add(postPageRequest);

    }

    private void setAdapter() {
        adapter = new TiredLVAdapter(this,datas);
        lv.setAdapter(adapter);
    }

    private void initviews() {
        lv = findViewById(R.id.lv_fragment_purchase);
        refreshLayout = findViewById(R.id.refreshLayout);
        ownerName_tv = findViewById(R.id.tired_act_ownerName);
        count_tv = findViewById(R.id.tired_act_count);
        licensePlate_tv = findViewById(R.id.tired_act_licensePlate);
        vehicled = getIntent().getStringExtra("vehicled");
        // removeline joins the parts of a year-month-day string, so start_time gets 000000 and
        // end_time gets 235959 appended, spanning the whole current day.
        String current_time = removeline(TimeUtilDay.getCurrentDate());
        start_time = current_time+ "000000";
        end_time = current_time+ "235959";
        geocoderSearch = new GeocodeSearch(this);
    }

    //实现剔除日期中的“-”的方法
    public String removeline(String date){
        // A date with fewer than three dash-separated parts throws ArrayIndexOutOfBoundsException,
        // and any parts after the third are dropped.
        String[] split = date.split("-");
        String year = split[0];
        String mouth = split[1];
        String day = split[2];
        date = year+mouth+day;
        return date;
    }

    //实现剔除经纬度前面所有0的方法
    public String remove0(String lat){
        // split drops trailing empty strings, so "" and "." give an empty array, and ".5" gives an
        // empty first part; both of these return "".
        String[] s = lat.split("\\.");
        if (s.length==0)
            return "";
        String s1 = s[0];
        if (s1==null||"".equals(s1))
            return "";
        if (s.length == 2){
            // parseInt drops leading zeros and keeps a sign, e.g. "-008" becomes -8. An integer
            // part outside int range throws NumberFormatException.
            int o = Integer.parseInt(s1);
            return o+"."+s[1];
        }else if (s.length == 1){
            return String.valueOf(Integer.parseInt(s1));
        }else {
            return "";
        }
    }


    /**
     * Built on the main thread, so its messages run on the same thread that changes datas and
     * addresses.
     */
    private Handler msgHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Every message hides the loading dialog left up by a non-empty page.
            UIHelper.hideDialogForLoading();
            if (msg.what==1){
                for (String message :
                        addresses) {
                    Log.i("SQS", "++++++"+message);
                }
                Log.i("SQS", datas.size()+"------------------"+addresses.size());
                // Addresses are copied only when the counts agree. For example, 20 rows with 20
                // addresses are matched index by index. 40 rows with 20 addresses, where page 2
                // was loaded before page 1's geocoding finished, show the failure toast instead.
                if (addresses.size()==datas.size()){
                    for (int k =0;k<addresses.size();k++){
                        datas.get(k).setAddress(addresses.get(k));
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    UIHelper.toastOneMsg(TiredActivity.this,"地址获取失败，请稍候再试");
                }
            }
        }
    };



    /**
     * Resolves the points one at a time on a ThreadUtil worker into a local list that shadows the
     * field. Only non-null addresses are kept, so the list can be shorter than the input. A
     * message is sent once the last index is reached; none is sent for an empty input, and an
     * AMapException ends the loop without a message. msgHandler reads the field addresses, not
     * msg.obj.
     */
    private void getAddresses(List<LatLonPoint> geopointlist){
        List<String> addresses = new ArrayList<>();
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                RegeocodeQuery query;
                try {
                    for (int i = 0; i<geopointlist.size();i++){
                        //根据对应的坐标点来获取对应的AddressName并存放在List中
                        query= new RegeocodeQuery(geopointlist.get(i), 200, GeocodeSearch.AMAP);
                        RegeocodeAddress regeocodeAddress = geocoderSearch.getFromLocation(query);
                        if (regeocodeAddress!=null&&regeocodeAddress.getFormatAddress()!=null){
                            String adr = regeocodeAddress.getFormatAddress();
                            addresses.add(adr);
                        }
                        //遍历完成后再来把这个列表放入到handler中去
                        if (i==geopointlist.size()-1){
                            Message message = msgHandler.obtainMessage();
                            message.what=1;
                            message.obj=addresses;
                            msgHandler.sendMessage(message);
                        }
                    }
                } catch (AMapException io) {
                    //出现异常时不发送结果，address信息为空
                }

            }
        });

    }




    /**
     * Starts one thread per point and waits for all of them, then appends the results in index
     * order to the field addresses and posts them to msgHandler. A failed lookup or a null result
     * stores "暂无". An empty list posts right away with nothing added.
     */
    private void geocodeAddresses(List<LatLonPoint> geopointlist){
        //获取到列表中有多少个坐标点，并为每个坐标点创建一个子线程
        int numThread = geopointlist.size();
        //创建Map集合，多线程获取地址时并无明显的先后顺序，所以先按编号存在Map里，后期再进行排序
        Map<Integer, String> stringMap = new ConcurrentHashMap<>();
        //存放创建出的所有线程
        List<Thread> threadList = new ArrayList<>();
        //使用循环开启所有子线程
        for (int i=0;i<numThread;i++) {
            //内部类中使用的变量需为effectively final
            int index = i;
            // Every thread shares geocoderSearch and writes exactly one map key, its own index,
            // unless something other than AMapException is thrown.
            Thread t = new Thread(() -> {
                //在子线程中进行逆地理编码，结果按编号放入map
                try {
                    RegeocodeQuery query= new RegeocodeQuery(geopointlist.get(index), 200, GeocodeSearch.AMAP);
                    RegeocodeAddress regeocodeAddress = geocoderSearch.getFromLocation(query);
                    if (regeocodeAddress!=null&&regeocodeAddress.getFormatAddress()!=null){
                        stringMap.put(index,regeocodeAddress.getFormatAddress());
                    }else {
                        stringMap.put(index,"暂无");
                    }
                }catch (AMapException e){
                    stringMap.put(index,"暂无");
                    Log.e("SQS", "IO异常:"+ e.getErrorCode());
                    //异常会打印到控制台
                    e.printStackTrace();
                }

            });
            //启动线程
            t.start();
            //将线程放入列表
            threadList.add(t);
        }

        //创建子线程后，在后台线程中等待它们全部结束
        ThreadUtil.getInstance().execute(() -> {
            // Joins the threads in start order. An interrupted join moves on to the next thread
            // without waiting for that one.
            for (int i=0;i<numThread;i++) {
                try {
                    Thread t = threadList.get(i);
                    t.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            //所有子线程执行完后，把Map集合里的地址按照编号的大小有序提取出来
            Log.i("SQS","执行主线程");
            //拿到Map里的KeySet对所有的key值进行操作
            Object[] arr = stringMap.keySet().toArray();
            //按编号排序
            Arrays.sort(arr);
            // The keys are Integers, so Arrays.sort orders them numerically. For example, threads
            // that finish in the order 2, 0, 1 still yield the addresses of points 0, 1, 2.
            List<String> sorted = new ArrayList<>();
            for (int i = 0; i < arr.length; i++) {
                Log.i("SQS", "最终排序结果"+stringMap.get(arr[i]));
                sorted.add(stringMap.get(arr[i]));
            }
            //在主线程中追加到addresses后再通知msgHandler
            msgHandler.post(() -> {
                // Runs on the main thread through msgHandler, so appending here cannot race with
                // onRefresh clearing the list. The message sent next is queued behind this
                // runnable.
                addresses.addAll(sorted);
                Message message = msgHandler.obtainMessage();
                message.what=1;
                message.obj=addresses;
                msgHandler.sendMessage(message);
            });
        });

    }
}
