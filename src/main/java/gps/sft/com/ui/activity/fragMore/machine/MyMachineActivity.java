/*
 * Shows a paged, filterable list of devices for the client ids held by GPSApplication, and lets
 * the user bind or unbind each device to a vehicle. Filter state lives in fields: keyword, device
 * status, bind status, device type, date range and page. Every filter change goes through
 * getFirstPageDeviceList, which resets page to 1 and calls getMachine; pull-to-refresh and
 * load-more call getMachine directly, with page set to 1 or incremented. getMachine posts a JSON
 * body, and its Handler replaces or appends rows in data, the list shared with
 * MachineRecylerAdapter. Binding goes through BindCarActivity and returns via onActivityResult,
 * using the row index saved in position_refresh.
 */
package gps.sft.com.ui.activity.fragMore.machine;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.http.POSTRequestFromJsom;
import gps.sft.com.pojo.machine.MachineInfo;
import gps.sft.com.ui.activity.BindListener;
import gps.sft.com.ui.adapter.MachineRecylerAdapter;
import gps.sft.com.ui.base.BaseActivityWithTitle;
import gps.sft.com.ui.view.timeselect.CustomDatePicker;
import gps.sft.com.util.StringUtil;
import gps.sft.com.util.TimeUtilDay;
import gps.sft.com.util.UIHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyMachineActivity extends BaseActivityWithTitle implements View.OnClickListener, BindListener {

    /**
     * Page number sent as pNum, starting at 1. It is set to 1 for new queries and on
     * pull-to-refresh, raised by load-more, and lowered again when that request does not succeed.
     */
    private int page = 1;
    ImageView title_right_iv;
    private PopupWindow popupWindow;
    private TextView commite_tv, reset_tv;
    private TextView starttime_tv, endtime_tv;
    private LinearLayout starttime_lin,endtime_lin;
    private CustomDatePicker customDatePicker1, customDatePicker2;
    ImageView search_iv;
    EditText search_et;
    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private MachineRecylerAdapter adapter;
    LinearLayout rootview,empty_view;
    /**
     * Backing list shared with the adapter. getMachine's handler clears or appends to this same
     * instance, so the adapter keeps seeing it. onDestroy sets it to null, which the handler
     * checks so it can drop late replies.
     */
    private List<MachineInfo> data = new ArrayList<>();
    /**
     * Holds the most recent page parsed from the server; each new page replaces it before being
     * copied into data.
     */
    private List<MachineInfo> datas_temp=new ArrayList<>();
    Button btn_machinestatus_all, btn_machinestatus_online, btn_machinestatus_offline, btn_machinestatus_unactive;
    Button btnBindstatusAll, btnBindstatusHavabind, btnBindstatusUnbind;
    /**
     * Keyword last read from search_et by getFirstPageDeviceList; empty means no keyword
     * parameter. Pull-to-refresh reuses it, so text typed but not yet searched is not applied.
     */
    private String source = "";
    /**
     * -1 means no status filter. Any other value sends isOnline, which is true only for 0, so 1
     * and 3 both send false.
     */
    private int devicestatus = -1;
    /**
     * -1 means no bind filter; any other value is sent unchanged as bindStatus.
     */
    private int bindstatus = -1;
    /**
     * Row index saved by onBindClick so onActivityResult knows which row to update.
     */
    private int position_refresh;
    /**
     * Date-only strings (yyyy-MM-dd), or empty for no bound. They are set when the date popup is
     * committed and cleared by resetpop.
     */
    private String start_time = "", end_time = "";
    /**
     * Today as yyyy-MM-dd, used as the picker's starting value when no date has been chosen yet.
     */
    private String current_date;
    /**
     * -1 and 0 both mean all types and are left out of the request; 1 and 2 are sent as
     * deviceType.
     */
    private int deviceType = -1;

    /**
     * Dropdown for choosing the device type, built on first use and then reused.
     */
    private PopupWindow deviceTypePop;
    LinearLayout deviceTypeLin;
    TextView device_type_tv;
    /**
     * Placeholder label texts. A date label equal to one of these means that bound is unset, and
     * several branches compare against them to decide this.
     */
    private final String START_DATE = "起始日期";
    private final String END_DATE = "结束日期";

    /**
     * Buttons indexed by mapped status: index 0 for -1, 1 for 0 and 2 for 1. The fourth status
     * button is not in this array.
     */
    private Button[] deviceStatusButs = new Button[3];
    /**
     * Same index mapping as deviceStatusButs, applied to the bind status values -1, 0 and 1.
     */
    private Button[] bindStatusButs = new Button[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mymachine;
    }

    @Override
    protected void initDate() {
        super.initDate();
        // Must run before the status helpers below, because changeDeviceStatus and
        // changeBindStatus select buttons through the arrays it fills.
        initButs();
        devicestatus = getIntent().getIntExtra("devicestatus", -1);
        bindstatus = getIntent().getIntExtra("bindstatus", -1);
        deviceType = getIntent().getIntExtra("deviceType", -1);
        // With no filter extras, the all buttons are selected directly. Otherwise each helper
        // selects its own button, which is also the all button when that extra is -1.
        if (devicestatus == -1 && bindstatus == -1 && deviceType == -1) {
            btn_machinestatus_all.setSelected(true);
            btnBindstatusAll.setSelected(true);
        } else {
            changeDeviceStatus(devicestatus);
            changeBindStatus(bindstatus);
        }
        // Applies the type filter and also triggers the first page load, since refreshDeviceType
        // calls getFirstPageDeviceList. For -1, no case matches, so the type label is left as it
        // is.
        refreshDeviceType(deviceType);
    }

    //初始化控件
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The adapter gets the shared data list and this activity as its listener, so row bind and
        // unbind actions arrive in onBindClick and OnUnBindClick.
        adapter = new MachineRecylerAdapter(data, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);
        title_right_iv.setVisibility(View.VISIBLE);
        // This icon's click handler, title_right in onClick, opens the date filter popup.
        Glide.with(this).load(R.drawable.calendar_white).into(title_right_iv);
        // Must run before any date picker is shown, because onClick falls back to current_date
        // when no date is set.
        getCurrenDate();
        setRefreshListener();
    }

    private void getCurrenDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = new Date();
        String currentDate = formatter.format(date);
        // The pattern includes the time, so splitting on the space keeps only the "yyyy-MM-dd"
        // part.
        current_date = currentDate.split(" ")[0];
    }

    private void setRefreshListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 with the stored filters. Passing true skips the
                // loading dialog, since the layout shows its own indicator.
                page = 1;
                getMachine(source, devicestatus, bindstatus, start_time, end_time, deviceType, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page. If that request fails, the handler decrements page back,
                // so a retry asks for the same page.
                page++;
                getMachine(source, devicestatus, bindstatus, start_time, end_time, deviceType, true);
            }
        });
    }

    private void initButs() {
        // The order in these arrays must match the index mapping in changeDeviceStatus and
        // changeBindStatus.
        deviceStatusButs[0] = btn_machinestatus_all;
        deviceStatusButs[1] = btn_machinestatus_online;
        deviceStatusButs[2] = btn_machinestatus_offline;
        bindStatusButs[0] = btnBindstatusAll;
        bindStatusButs[1] = btnBindstatusHavabind;
        bindStatusButs[2] = btnBindstatusUnbind;
        search_iv.setOnClickListener(this);
        title_right_iv.setOnClickListener(this);
        btn_machinestatus_all.setOnClickListener(this);
        btn_machinestatus_online.setOnClickListener(this);
        btn_machinestatus_offline.setOnClickListener(this);
        btn_machinestatus_unactive.setOnClickListener(this);
        btnBindstatusAll.setOnClickListener(this);
        btnBindstatusHavabind.setOnClickListener(this);
        btnBindstatusUnbind.setOnClickListener(this);
        deviceTypeLin.setOnClickListener(this);
    }

    @Override
    protected String setTitle() {
        return "设备管理";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mymachine2_search:
                // A keyword search also drops any date range, because resetpop clears start_time
                // and end_time before the reload.
                resetpop();
                getFirstPageDeviceList();
                break;
            case R.id.title_right:
                showpop();
                break;
            case R.id.act_cardiagnose_starttime_lin:
                // While the label still shows the placeholder, the picker opens at today;
                // otherwise it opens at the date already chosen.
                if (START_DATE.equals(starttime_tv.getText().toString().trim())) {
                    customDatePicker1.show(current_date);
                } else {
                    customDatePicker1.show(starttime_tv.getText().toString().trim());
                }
                break;
            case R.id.act_cardiagnose_endtime_lin:
                if (END_DATE.equals(endtime_tv.getText().toString().trim())) {
                    customDatePicker2.show(current_date);
                } else {
                    customDatePicker2.show(endtime_tv.getText().toString().trim());
                }
                break;
            case R.id.machine_search_reset:
                resetpop();
                break;
            case R.id.machine_search_commit:
                // Reads the labels and turns placeholder text into empty strings, so no date bound
                // is sent for it. It then loads page 1 and closes the popup.
                start_time = starttime_tv.getText().toString().trim();
                end_time = endtime_tv.getText().toString().trim();
                if (START_DATE.equals(start_time)) {
                    start_time = "";
                    starttime_tv.setText(START_DATE);
                }
                if (END_DATE.equals(end_time)) {
                    end_time = "";
                    endtime_tv.setText(END_DATE);
                }

                getFirstPageDeviceList();
                popupWindow.dismiss();
                break;
            case R.id.btn_machinestatus_all:
                changeDeviceStatus(-1);
                getFirstPageDeviceList();
                break;
            case R.id.btn_machinestatus_online:
                changeDeviceStatus(0);
                getFirstPageDeviceList();
                break;
            case R.id.btn_machinestatus_offline:
                changeDeviceStatus(1);
                getFirstPageDeviceList();
                break;
            // Status 3 is stored and sent as isOnline false. changeDeviceStatus finds no matching
            // index for 3, so all three buttons in the array end up deselected.
            case R.id.btn_machinestatus_unactive:
                changeDeviceStatus(3);
                getFirstPageDeviceList();
                break;
            case R.id.btn_bindstatus_all:
                changeBindStatus(-1);
                getFirstPageDeviceList();
                break;

            case R.id.btn_bindstatus_havabind:
                changeBindStatus(0);
                getFirstPageDeviceList();
                break;


            case R.id.btn_bindstatus_unbind:
                changeBindStatus(1);
                getFirstPageDeviceList();
                break;
            case R.id.deviceTypeLin:
                showParkTimePop();
                break;
        }
    }

    /**
     * 切换状态
     */
    public void changeDeviceStatus(int i) {
        // The raw status is stored, then i is remapped to a button index. For example, 0 becomes
        // index 1, which selects the second button and deselects the rest. Values outside -1..1
        // keep their own number and select nothing.
        devicestatus = i;
        if (i == -1) {
            i = 0;
        } else if (i == 0) {
            i = 1;
        } else if (i == 1) {
            i = 2;
        }
        for (int j = 0; j < deviceStatusButs.length; j++) {
            if (i == j) {
                deviceStatusButs[j].setSelected(true);
            } else {
                deviceStatusButs[j].setSelected(false);
            }
        }
    }

    /**
     * Same as changeDeviceStatus, but for bindstatus and bindStatusButs: -1, 0 and 1 map to
     * indexes 0, 1 and 2.
     */
    public void changeBindStatus(int i) {
        bindstatus = i;
        if (i == -1) {
            i = 0;
        } else if (i == 0) {
            i = 1;
        } else if (i == 1) {
            i = 2;
        }
        for (int j = 0; j < bindStatusButs.length; j++) {
            if (i == j) {
                bindStatusButs[j].setSelected(true);
            } else {
                bindStatusButs[j].setSelected(false);
            }
        }
    }


    public void getFirstPageDeviceList() {
        // The keyword is read only here, then the query restarts at page 1. Passing false shows
        // the blocking loading dialog.
        source = search_et.getText().toString().trim();
        page = 1;
        getMachine(source, devicestatus, bindstatus, start_time, end_time, deviceType, false);
    }

    /**
     * @param dialog       true代表下拉刷新或者上拉加载时的请求，此时标题不需要弹出dialog
     */
    private void getMachine(String search, int devicestatus, int bindstatus, String starttime, String endtime, int devicetype, boolean dialog) {
        if (!dialog)
            UIHelper.showDialogForLoading(this, "数据加载中", false);

        Map<String, Object> map = new HashMap<>();
        // Client ids come from the application-wide string converted by StringUtil.stringToArray
        // and are sent with every query.
        map.put("clientIds", StringUtil.stringToArray(GPSApplication.childrenClientId));
        if (devicestatus != -1)
            //isonline状态为true 代表在线 false离线
            map.put("isOnline", devicestatus == 0);
        // Both -1 and 0 leave deviceType out of the body.
        if (devicetype != -1 && devicetype != 0) {
            //type 全部类型时，不传
            map.put("deviceType", devicetype);
        }
        if (bindstatus != -1) {
            map.put("bindStatus", bindstatus);
        }
        // A chosen day D is widened to the whole day: start becomes "D 00:00:00" and end becomes
        // "D 23:59:59". A range with both ends set to D therefore covers all of that day.
        if (!"".equals(starttime))
            map.put("startTime", starttime + " 00:00:00");
        if (!"".equals(endtime))
            map.put("endTime", endtime + " 23:59:59");
        if (!"".equals(search))
            map.put("keyword", search);
        map.put("pNum", page);
        map.put("pSize", 50);
        // The trailing 123 is the code the handler treats as success in msg.what.
        POSTRequestFromJsom postReuest = new POSTRequestFromJsom(map,
                "新版本设备列表", UrlConfig.getNewInterface(UrlConfig.NEW_URL_DEVICE_LIS), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Both indicators are finished on every reply, whether the call came from refresh,
                // load-more or neither.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                if (!dialog)
                    UIHelper.hideDialogForLoading();
                // Any non-success reply rolls back a load-more increment. For example, if page 3
                // fails, page becomes 2, and the next load-more asks for 3 again.
                if (msg.what != 123 && page > 1)
                    page--;
                // data is null only after onDestroy, so replies that arrive after the screen is
                // gone stop here.
                if (data == null)
                    return;
                switch (msg.what) {
                    case 1: {
                        UIHelper.toastOneMsg(MyMachineActivity.this, (String) msg.obj);
                        break;
                    }
                    case 123: {
                        if (msg.obj != null) {
                            JSONObject jsonObject = JSON.parseObject(msg.obj.toString());
                            // Rows are read from the deviceInfo field of the JSON body.
                            List<MachineInfo> machineList = JSON.parseArray(
                                    jsonObject.getString("deviceInfo"), MachineInfo.class);
                            if (machineList.size() != 0) {
                                hideEmptyView();
                                // Page 1 replaces the whole list and later pages append to it;
                                // either way the adapter is told the full set changed.
                                if (1 == page) {
                                    data.clear();
                                    datas_temp.clear();
                                    datas_temp = machineList;
                                    data.addAll(datas_temp);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    datas_temp.clear();
                                    datas_temp = machineList;
                                    data.addAll(datas_temp);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty first page empties the list and shows the empty view.
                                // An empty later page only shows a toast and keeps the rows
                                // already loaded.
                                if (1 == page) {
                                    datas_temp.clear();
                                    machineList.clear();
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                    showEmptyView();
                                } else {
                                    UIHelper.toastOneMsg(MyMachineActivity.this, "没有更多的数据了!");
                                }
                            }
                        }
                        break;
                    }
                    default:
                        // Other codes carry an error body, which is parsed and passed to onError
                        // from the base class.
                        BaseReseponseInfo reseponse = JSON.parseObject(msg.obj.toString(), MachineInfo.class);
                        onError(reseponse);
                        break;
                }
            }
        }, 123);
        postReuest.sendReq();
    }

    /**
     * Posts the device name to the bind/unbind endpoint. On success only the local row at position
     * changes: its vehicle id is set to null and that one item is redrawn, with no list reload.
     */
    public void unBind(MachineInfo bean, int position) {
        UIHelper.showDialogForLoading(this, "数据加载中", false);
        POSTRequest postRequest = new POSTRequest(UrlConfig.
                getURLPreFix(UrlConfig.URL_MATCHINE_UNBINDANDBAND), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each branch hides the loading dialog shown above, because no shared step does
                // it.
                switch (msg.what) {
                    case 1:
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(MyMachineActivity.this, (String) msg.obj);

                        break;
                    case 123:
                        UIHelper.hideDialogForLoading();
                        data.get(position).setVehicleId(null);
                        adapter.notifyItemChanged(position);
                        UIHelper.toastOneMsg(MyMachineActivity.this, "解绑成功");
                        break;
                    default:
                        UIHelper.hideDialogForLoading();
                        BaseReseponseInfo reseponse = JSON.parseObject(msg.obj.toString(), BaseReseponseInfo.class);
                        onError(reseponse);
                        break;
                }
            }
        }, 123);
        postRequest.addParams("deviceName", bean.getDeviceName());
        GPSApplication.requestQueue.add(postRequest);
    }

    @Override
    public void onBindClick(MachineInfo bean, int position) {
        // Saved so the result from BindCarActivity, started with request code 101, can be written
        // back to this row.
        this.position_refresh = position;
        Intent mIntent = new Intent(this, BindCarActivity.class);
        mIntent.putExtra("DeviceName", bean.getDeviceName());
        mIntent.putExtra("DeviceType", "1");
        startActivityForResult(mIntent,101);
    }

    @Override
    public void OnUnBindClick(MachineInfo machineInfo, int position) {
        // Unbinding runs only after the user confirms; the cancel listener does nothing and leaves
        // the row untouched.
        UIHelper.AddCarDialog(this, "确认解绑？", new UIHelper.OnConfirmClickListener() {
            @Override
            public void onConfirmClicked(int bnt) {
                unBind(machineInfo, position);
            }
        }, "确认", new UIHelper.OnCancelClickListener() {
            @Override
            public void onCancelfirmClicked(int bnt) {

            }
        }, "取消");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 102 for request 101 updates the row with the returned vehicleId. Any
        // exception during the update is caught and printed, leaving the list as it was.
        if(requestCode==101 && resultCode==102){
            String vehicleId = data.getStringExtra("vehicleId");
            try{
                this.data.get(position_refresh).setVehicleId(vehicleId);
                MyMachineActivity.this.adapter.notifyItemChanged(position_refresh);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing and nulling the lists makes pending getMachine handlers return early through
        // their data == null check.
        datas_temp.clear();
        data.clear();
        data=null;
        datas_temp=null;
    }

    /**
     * 查询条件
     */
    public void initpop() {
        // Builds the date filter popup. showpop calls this only while popupWindow is null, and
        // onClick, resetpop and the pickers use the text views found here.
        popupWindow = new PopupWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.pop_machine, null);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(DensityUtil.dp2px(300));
        popupWindow.setContentView(view);
        // The background drawable is set together with outside-touchable and focusable, so that
        // touches outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        commite_tv = view.findViewById(R.id.machine_search_commit);
        reset_tv = view.findViewById(R.id.machine_search_reset);
        starttime_tv = view.findViewById(R.id.act_cardiagnose_starttime_tv);
        endtime_tv = view.findViewById(R.id.act_cardiagnose_endtime_tv);
        starttime_lin = view.findViewById(R.id.act_cardiagnose_starttime_lin);
        endtime_lin = view.findViewById(R.id.act_cardiagnose_endtime_lin);
        starttime_lin.setOnClickListener(this);
        endtime_lin.setOnClickListener(this);
        commite_tv.setOnClickListener(this);
        reset_tv.setOnClickListener(this);
        // Restores the full window opacity that showpop lowered to 0.5 before showing the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
            
        });
    }


    private void showParkTimePop() {
        // Built once; its width is taken from deviceTypeLin at this first show and kept
        // afterwards.
        if (deviceTypePop == null) {
            deviceTypePop = new PopupWindow(this);
            deviceTypePop.setWidth(deviceTypeLin.getWidth());
            deviceTypePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            deviceTypePop.setBackgroundDrawable(new BitmapDrawable());
            deviceTypePop.setOutsideTouchable(true);
            deviceTypePop.setFocusable(true);
            View view = LayoutInflater.from(this).inflate(R.layout.parktimepop, null);
            deviceTypePop.setContentView(view);
            // The inflated layout has six rows. Only the first three are used, relabelled and
            // mapped to types 0, 1 and 2; the rest are hidden.
            TextView tv_min1 = view.findViewById(R.id.tv_min1);
            TextView tv_min3 = view.findViewById(R.id.tv_min3);
            TextView tv_min5 = view.findViewById(R.id.tv_min5);
            TextView tv_min10 = view.findViewById(R.id.tv_min10);
            TextView tv_min30 = view.findViewById(R.id.tv_min30);
            TextView tv_min60 = view.findViewById(R.id.tv_min60);
            tv_min1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshDeviceType(0);
                    deviceTypePop.dismiss();
                }
            });
            tv_min3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshDeviceType(1);
                    deviceTypePop.dismiss();
                }
            });
            tv_min5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshDeviceType(2);
                    deviceTypePop.dismiss();
                }
            });
            tv_min10.setVisibility(View.GONE);
            tv_min30.setVisibility(View.GONE);
            tv_min60.setVisibility(View.GONE);


            tv_min1.setText("全部类型");
            tv_min3.setText("有线");
            tv_min5.setText("无线");
        }
        if (!deviceTypePop.isShowing()) {
            deviceTypePop.showAsDropDown(deviceTypeLin, 0, 0);
        }
    }

    /**
     * Stores the type and reloads page 1 before updating the label. Values other than 0, 1 and 2
     * still load but leave the label unchanged.
     */
    private void refreshDeviceType(int type) {
        deviceType = type;
        getFirstPageDeviceList();
        switch (type) {
            case 0:
                device_type_tv.setText("全部类型");
                break;
            case 1:
                device_type_tv.setText("有线");
                break;
            case 2:
                device_type_tv.setText("无线");
                break;
        }
    }

    /**
     * Dims or restores the whole activity window: 0.5 while the date popup shows and 1.0 when it
     * is dismissed.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;//0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 弹出pop
     */
    private void showpop() {
        // The pickers are created right after the popup because initDatePicker writes to the label
        // views that initpop looks up.
        if (popupWindow == null) {
            initpop();
            initDatePicker();
        }
        setBackgroundAlpha(0.5f);
        popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
    }

    /**
     * 重置时间条件
     */
    private void resetpop() {
        // start_time and end_time are cleared first, so they are reset even before the popup has
        // ever opened. In that case the label views do not exist yet, setText throws, and the
        // exception is caught and printed.
        try {
            start_time = "";
            end_time = "";
            starttime_tv.setText(START_DATE);
            endtime_tv.setText(END_DATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both pickers allow only dates from a fixed earliest day up to now, hide the time part and do
     * not loop. Each returns "date time" text, of which only the date is kept.
     */
    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());

        starttime_tv.setText(START_DATE);
        endtime_tv.setText(END_DATE);

        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // A new start date is checked against the end date only when one is set. If
                // TimeUtilDay.checkTimeStatus rejects the pair, a toast is shown and the old label
                // stays.
                String end = endtime_tv.getText().toString();
                if (!END_DATE.equals(end)) {
                    if (TimeUtilDay.checkTimeStatus(time.split(" ")[0],
                            end)) {
                        starttime_tv.setText(time.split(" ")[0]);
                    } else {
                        UIHelper.toastOneMsg(MyMachineActivity.this,
                                "请选择正确的开始时间与结束时间");
                    }
                } else {
                    starttime_tv.setText(time.split(" ")[0]);
                }

            }
        }, "2010-01-01 00:00", now);
        customDatePicker1.showSpecificTime(false);
        customDatePicker1.setIsLoop(false);

        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Mirror of the start picker: a new end date is checked against the start date
                // only when one is set.
                String start = starttime_tv.getText().toString();
                if (!START_DATE.equals(start)) {
                    if (TimeUtilDay.checkTimeStatus(start,
                            time.split(" ")[0])) {
                        endtime_tv.setText(time.split(" ")[0]);
                    } else {
                        UIHelper.toastOneMsg(MyMachineActivity.this,
                                "请选择正确的开始时间与结束时间");
                    }
                } else {
                    endtime_tv.setText(time.split(" ")[0]);
                }

            }
        }, "2010-01-01 00:00", now);
        customDatePicker2.showSpecificTime(false);
        customDatePicker2.setIsLoop(false);
    }

    /**
     * Shown when the first page comes back empty, and hidden again by the next non-empty reply.
     */
    private void showEmptyView() {
        empty_view.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        empty_view.setVisibility(View.GONE);
    }
}
