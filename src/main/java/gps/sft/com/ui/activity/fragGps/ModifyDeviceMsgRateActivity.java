/*
 * Lets the user change how often one device reports back: a fixed interval in minutes, a daily
 * time point, or free custom text. When the intent carries both a license plate and a color, the
 * plate's bound devices are fetched into a two-column grid and the first one becomes the target.
 * Otherwise a single device name from the intent is shown and used. The three check boxes set
 * msgPos, the commit button shows a confirmation built from that mode, and confirming posts the
 * same text for chooseDevice. A layout listener scrolls the root view so the commit button stays
 * above the soft keyboard.
 */
package gps.sft.com.ui.activity.fragGps;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.http.POSTRequestFromJsom;
import gps.sft.com.pojo.app.VersionInfo;
import gps.sft.com.pojo.car.gpsFragDrawer.GpsChildInfo;
import gps.sft.com.ui.adapter.ModifyDevceRataAdapter;
import gps.sft.com.ui.base.BaseActivityWithTitle;
import gps.sft.com.util.ResponseConvertUtil;
import gps.sft.com.util.UIHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 修改回传频率
 */
public class ModifyDeviceMsgRateActivity extends BaseActivityWithTitle {

    @BindView(R.id.act_modify_device_msg_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.act_modify_device_msg_license_tv)
    TextView licenseTv;
    @BindView(R.id.act_modify_device_msg_cb1)
    CheckBox cb1;
    @BindView(R.id.act_modify_device_msg_cb2)
    CheckBox cb2;
    @BindView(R.id.act_modify_device_msg_cb3)
    CheckBox cb3;
    @BindView(R.id.act_modify_device_msg_commit)
    Button commitBut;
    @BindView(R.id.act_modify_device_msg_et)
    EditText huichuanmin;
    @BindView(R.id.act_modify_device_msg_zdy)
    EditText huichuanzdy;
    @BindView(R.id.act_modify_device_msg_time)
    TextView act_modify_device_msg_time;//回传时间点
    @BindView(R.id.act_modify_device_msg_rootview)
    RelativeLayout rootview;

    @BindView(R.id.onlyonedevicename)
    TextView onlyonedevicename;//单个设备名称

    @BindView(R.id.list_rootview)
    LinearLayout list_rootview;//车机列表

    /**
     * The adapter is built over the same datas list object, so the list must be changed in place
     * and then notified; assigning a new list would leave the grid showing the old one.
     */
    private ModifyDevceRataAdapter adapter;
    private List<GpsChildInfo> datas;//设备列表

    private String license;
    private String licenseColor;


    /**
     * Selected mode: 0 is interval in minutes, 1 is daily time point, 2 is custom text. The
     * starting 0 means interval mode until a box is clicked.
     */
    private int msgPos=0;
    /**
     * Time point sent in mode 1 if the picker is never used; a pick overwrites it with an HH:mm
     * string.
     */
    private String chooseTime="12:30";
    private String deviceNameStr;//设备名称

    @Override
    protected void initView(Bundle savedInstanceState) {
        controlKeyboardLayout(rootview,commitBut);
        datas = new ArrayList<>();
        adapter = new ModifyDevceRataAdapter(datas, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        license = getIntent().getStringExtra("lic");
        licenseColor = getIntent().getStringExtra("color");
        deviceNameStr = getIntent().getStringExtra("dev");
        // Either extra missing means single-device mode: the list area is hidden, no request is
        // made, and chooseDevice is the "dev" extra, which may itself be null.
        if (license == null || licenseColor == null) {
            onlyonedevicename.setText(deviceNameStr);
            chooseDevice=deviceNameStr;
            onlyonedevicename.setVisibility(View.VISIBLE);
            licenseTv.setVisibility(View.GONE);
            list_rootview.setVisibility(View.GONE);
        }else{
            licenseTv.setText(license);
            ResponseConvertUtil.glideWithLincenseType(this, licenseTv, licenseColor, license);
            // In list mode chooseDevice stays null until the device list response selects its
            // first entry, so confirming earlier passes a null device name to modify.
            getDeviceList(license);
        }



        //时间选择
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formats hour and minute with two digits each, so a pick of 9:05 gives "09:05";
                // Locale.US keeps the digits ASCII whatever the device locale.
                chooseTime = String.format(Locale.US, "%02d:%02d", date.getHours(), date.getMinutes());
                act_modify_device_msg_time.setText(chooseTime);
            }
        }).setType(new boolean[]{false, false, false, true, true, false}).build();


        // The three listeners act like a radio group: each click forces its own box checked, even
        // when it already was, clears the other two and records the mode in msgPos.
        cb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb1.setChecked(true);
                cb2.setChecked(false);
                cb3.setChecked(false);
                msgPos=0;
            }
        });
        cb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb1.setChecked(false);
                cb2.setChecked(true);
                cb3.setChecked(false);
                msgPos=1;
            }
        });
        cb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb1.setChecked(false);
                cb2.setChecked(false);
                cb3.setChecked(true);
                msgPos=2;
            }
        });

        act_modify_device_msg_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvTime.show();//弹出选择回传时间点
            }
        });

        commitBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same three wordings as modify, so the text the user confirms matches
                // the content sent; a change to one should be mirrored in the other.
                String conents="确认修改内容：\n";
                if(msgPos==0){
                    conents+="设置回传间隔"+huichuanmin.getText().toString().trim()+"分钟";
                }else if(msgPos==1){
                    conents+="设置每天回传时间点"+chooseTime;
                }else{
                    conents+="自定义内容:"+huichuanzdy.getText().toString().trim();
                }
                UIHelper.AddCarDialog(ModifyDeviceMsgRateActivity.this, conents, new UIHelper.OnConfirmClickListener() {//修改回传频率
                    @Override
                    public void onConfirmClicked(int msg) {
                        modify(chooseDevice,msgPos);
                    }
                }, "确认", new UIHelper.OnCancelClickListener() {
                    @Override
                    public void onCancelfirmClicked(int msg) {

                    }
                }, "取消");
            }
        });

    }

    /**
     * Rebuilds the content text for rateType from the current field values, shows a blocking
     * loading dialog and posts deviceName, the activity's license (null in single-device mode),
     * content and status "1". In the handler, code 1 shows msg.obj as a toast. Code 123 with a
     * body shows success and closes the screen, and 123 without a body reports failure. Any other
     * code is parsed into a BaseReseponseInfo and passed to onError. Every branch hides the
     * loading dialog.
     */
    private void modify(String deviceName,int rateType) {
        String contentN = "";
        if (rateType == 0) {
            contentN = "设置回传间隔" + huichuanmin.getText().toString().trim() + "分钟";
        } else if (rateType == 1) {
            contentN = "设置每天回传时间点" + chooseTime;
        } else {
            contentN = "自定义内容:" + huichuanzdy.getText().toString().trim();
        }


        UIHelper.showDialogForLoading(this, "", false);
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(ModifyDeviceMsgRateActivity.this, msg.obj.toString());
                        break;
                    case 123://提交成功
                        if (msg.obj != null) {
                            UIHelper.hideDialogForLoading();
                            showToast("提交成功");
                            finish();
                        } else {
                            UIHelper.hideDialogForLoading();
                            UIHelper.toastOneMsg(ModifyDeviceMsgRateActivity.this, "获取数据失败，请联系技术人员");
                        }
                        break;
                    default:
                        UIHelper.hideDialogForLoading();
                        // The error body is parsed as VersionInfo and used only through its
                        // BaseReseponseInfo type.
                        BaseReseponseInfo baseReseponseInfo = JSON.parseObject(msg.obj.toString(), VersionInfo.class);
                        onError(baseReseponseInfo);
                        break;
                }
            }
        };
        POSTRequest request = new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.URL_MODIFY_DEVICE_RATE), mHandler, 123);
        request.addParams("deviceName", deviceName);
        request.addParams("licensePlate",license);
        request.addParams("content", contentN);
        request.addParams("status","1");
        // 10000 ms timeout, one retry, and a backoff multiplier of 0, so the retry keeps the same
        // timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 0.0f));
        GPSApplication.requestQueue.add(request);
    }

    /**
     * 获取车辆绑定设备列表接口
     */
    public void getDeviceList(String license) {
        // The map is sent as the request body, with onlineTTL as the long 300. On code 123 the
        // body is parsed as an array of GpsChildInfo; code 1 only shows a toast.
        Map<String,Object> maps=new HashMap<>();
        maps.put("licensePlate",license);
        maps.put("onlineTTL",300L);
        new POSTRequestFromJsom(maps, "新版本获取车辆绑定设备接口", UrlConfig.getNewInterface(UrlConfig.NEW_URL_DEVICE_BIND_LIST), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 123:
                        List<GpsChildInfo> gpsChildInfoList = JSON.parseArray(msg.obj.toString(), GpsChildInfo.class);
                        // A null parse leaves the current list and selection untouched.
                        if (gpsChildInfoList != null) {
                            tempDates.clear();
                            datas.clear();
                            // The first device is pre-checked and becomes chooseDevice; with an
                            // empty array the grid is cleared but chooseDevice keeps its earlier
                            // value.
                            if(gpsChildInfoList.size()!=0){
                                gpsChildInfoList.get(0).setCheck(true);
                                chooseDevice=gpsChildInfoList.get(0).getDeviceName();
                            }
                            // tempDates is filled first and then copied into datas, the list the
                            // adapter reads, before the grid is notified.
                            tempDates.addAll(gpsChildInfoList);
                            datas.addAll(tempDates);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case 1:
                        UIHelper.toastOneMsg(ModifyDeviceMsgRateActivity.this, msg.obj.toString());
                        break;
                }
            }
        }, 123).sendReq();
    }

    private List<GpsChildInfo> tempDates=new ArrayList<>();
    private String chooseDevice;
    /**
     * Public setter that replaces the device sent on confirmation; nothing in this class calls it.
     */
    public void updateDeviceName(String name){
        chooseDevice=name;
    }

    @Override
    public int getLayoutId() {
        return R.layout.modifydevicemsgrate;
    }

    @Override
    protected String setTitle() {
        return "回传频率";
    }


    /**
     * The button's window y is taken on the first keyboard pass and then kept, because later reads
     * would already include the root's own scroll offset.
     */
    private int btnY;//提交按钮在窗体中的初始纵坐标
    /**
     * Listens to every global layout of root. When isSoftShowing reports a keyboard and more than
     * 100 px of the root view lies below the visible frame, root scrolls up by the overlap between
     * the button's bottom and the frame's bottom; otherwise the scroll resets to 0. Example: btnY
     * 1500, button height 120 and visible bottom 1100 give a scroll of 520. If the button already
     * fits, the value is negative and root scrolls the other way.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isSoftShowing()) {
                    Rect rect = new Rect();
                    //获取root在窗体的可视区域
                    root.getWindowVisibleDisplayFrame(rect);
                    //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                    int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                    //若不可视区域高度大于100，则键盘显示
                    if (rootInvisibleHeight > 100) {
                        int[] location = new int[2];
                        //获取scrollToView在窗体的坐标
                        scrollToView.getLocationInWindow(location);
                        if (btnY == 0) {
                            btnY = location[1];
                        }
                        //计算root滚动高度，使scrollToView在可见区域可以被看到
                        int srollHeight = (btnY + scrollToView.getHeight()) - rect.bottom;
                        root.scrollTo(0, srollHeight);
                    } else {
                        //键盘隐藏
                        root.scrollTo(0, 0);
                    }
                } else {
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * Treats the keyboard as shown when the visible frame ends above two thirds of the decor
     * view's height. Example: a 1920 px decor view gives 1280, so a visible bottom of 1100 returns
     * true and 1800 returns false.
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的真实高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取当前屏幕的可用高度
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        return screenHeight * 2 / 3 > rect.bottom;
    }
}
