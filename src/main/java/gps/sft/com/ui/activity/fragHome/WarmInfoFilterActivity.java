/*
 * Builds the filter screen for the warning list: it lets the user pick a customer, a start date
 * and vehicle plates, then returns those choices to the caller as a WarmParmInfo. onCreate finds
 * the views, builds the customer list, sets up the date picker and then restores any earlier
 * filter sent in the intent. The customer popup loads its entries from the server on first use.
 * The plate popup loads the plates of the chosen customer and keeps two lists: a working copy that
 * takes the user's taps and a committed list that only changes on confirm. The confirm button
 * packs the current values into the result and finishes the activity.
 */
package gps.sft.com.ui.activity.fragHome;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.DefaultRetryPolicy;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.pojo.app.UserInfo;
import gps.sft.com.pojo.car.LicenseListInfo;
import gps.sft.com.pojo.car.gpsFragDrawer.ListInfo;
import gps.sft.com.pojo.client.CustomerListInfo;
import gps.sft.com.pojo.warm.WarmParmInfo;
import gps.sft.com.ui.adapter.GpsPopwindowLvAdapter;
import gps.sft.com.ui.adapter.WarmInfoFilterLicneseLvAdapter;
import gps.sft.com.ui.base.mvp.activity.BaseCompatActivity;
import gps.sft.com.ui.view.timeselect.CustomDatePicker;
import gps.sft.com.util.StringUtil;
import gps.sft.com.util.UIHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 智能预警筛选
 */
public class WarmInfoFilterActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * These eight boxes belong to the warning-type popup and are only found once showWarmTypePop
     * has inflated its layout.
     */
    private CheckBox checkbox1, checkbox2, checkbox3, checkbox4, checkbox5, checkbox6, checkbox7, checkbox8;
    private Button confirm_but;
    /**
     * Content view of the warning-type popup, inflated once and reused. The onClick parameter of
     * the same name hides this field inside onClick.
     */
    private View v;
    private PopupWindow pop;


    private RelativeLayout company_rlv;
    private ListView companylv;

    private PopupWindow companyPop;
    private GpsPopwindowLvAdapter popAdapter;
    private List<CustomerListInfo> pop_datas;
    private TextView company_tv;
    private TextView starttime_tv;
    private EditText license_et;
    private LinearLayout starttime_lin;
    private CustomDatePicker customDatePicker1;
    private TextView warmfilter_confirm, warmfilter_reset;
    private TextView selectAll_tv;
    /**
     * Id of the selected customer, kept as text; an empty string means no customer is chosen. It
     * is sent as the clientId parameter of the plate request and is returned as the company code.
     */
    private String clicendId = "";
    /**
     * Customer id used by the last plate request, set in getLiceseList. Comparing it with
     * clicendId decides whether a new customer pick must throw away the plate selection.
     */
    private String lastClientId = "";

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {

        return R.layout.warmfilter;
    }

    /**
     * The order matters: initView must find the views before the others use them, and
     * initDatePicker writes today's date into starttime_tv before getLastDate may overwrite it
     * with a restored date.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initCompanylv();
        initDatePicker();
        getLastDate();

    }

    /**
     * Only the customer row, the date row, reset and confirm are wired here; the popup buttons are
     * wired when their popups are inflated.
     */
    private void initView() {
        company_rlv = (RelativeLayout) findViewById(R.id.gps_drawlayout_left_choosecompany_rv1);

        license_et = (EditText) findViewById(R.id.warmfilter_license);
        company_tv = (TextView) findViewById(R.id.act_warmcarlist_compaany);// 显示选择的公司名称
        starttime_tv = (TextView) findViewById(R.id.warmfilter_license_starttime_tv);
        starttime_lin = (LinearLayout) findViewById(R.id.act_cardiagnose_starttime_lin);
        warmfilter_confirm = (TextView) findViewById(R.id.warmfilter_confirm);
        warmfilter_reset = (TextView) findViewById(R.id.warmfilter_reset);
        company_rlv.setOnClickListener(this);
        starttime_lin.setOnClickListener(this);
        warmfilter_reset.setOnClickListener(this);
        warmfilter_confirm.setOnClickListener(this);
    }

    /**
     * 初始化listview（选择公司弹出的listview）
     */
    private void initCompanylv() {
        // The dropdown list is built in code. Its adapter holds pop_datas itself, so
        // getCustomerList fills that same list in place and only needs to notify the adapter.
        companylv = new ListView(this);
        companylv.setDivider(new ColorDrawable(Color.GRAY));
        companylv.setDividerHeight(1);
        companylv.setBackgroundResource(R.drawable.shape_gray_frame);
        pop_datas = new ArrayList<CustomerListInfo>();
        popAdapter = new GpsPopwindowLvAdapter(pop_datas, this);
        companylv.setAdapter(popAdapter);
        companylv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                company_tv.setText(pop_datas.get(position).getClientName());
                companyPop.dismiss();
                // The id is turned into text by concatenation, so it can be compared with
                // lastClientId.
                clicendId = pop_datas.get(position).getId() + "";
                // The plate selection is cleared unless a plate list was already loaded for this
                // same customer. lastClientId starts empty, so the first pick always clears it; if
                // plates were loaded for client 7 and 7 is picked again, the chosen plates stay.
                if ("".equals(clicendId) || "".equals(lastClientId) || (!clicendId.equals(lastClientId))) {
                    resetLicense();
                    Log.i("SQS", "onItemClick: 重置resetlicense");
                }
            }
        });

    }

    /**
     * 获取之前的筛选条件
     */
    private void getLastDate() {
        // Each restored text field is applied only when StringUtil.hasText accepts it;
        // otherwise the existing text stays. clicendId is taken as it is.
        WarmParmInfo lastPojo = (WarmParmInfo) getIntent().getSerializableExtra("last_pojo");
        // A restored company code does not set lastClientId, so the next customer pick clears the
        // restored plate text even when it names the same customer.
        if (lastPojo != null) {
            String company_tv_str = lastPojo.getCompany_tv_str();
            clicendId = lastPojo.getCompanyCode();
            String starttime_tv_str = lastPojo.getStarttime_tv_str();
            license_tv_str = lastPojo.getLicense_tv_str();
            if (StringUtil.hasText(company_tv_str)) {
                company_tv.setText(company_tv_str);
            }
            if (StringUtil.hasText(starttime_tv_str)) {
                starttime_tv.setText(starttime_tv_str);
            }
            if (StringUtil.hasText(license_tv_str)) {
                license_et.setText(license_tv_str);
            }

        }
    }

    /**
     * 初始化选择公司lv的pop
     */
    private void initPopWindow() {
        // The popup is built on the first click rather than in onCreate, because company_rlv has
        // its real width only after layout; that width becomes the popup width.
        if (companyPop == null) {
            companyPop = new PopupWindow();
            companyPop.setContentView(companylv);
            companyPop.setWidth(company_rlv.getWidth());
            companyPop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            companyPop.setFocusable(true);
            // A background drawable together with outside-touchable lets a tap outside the popup
            // dismiss it.
            companyPop.setBackgroundDrawable(new BitmapDrawable());
            companyPop.setOutsideTouchable(true);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_cardiagnose_starttime_lin:
                customDatePicker1.show(starttime_tv.getText().toString());// 设置在日历控件弹出的日期
                break;
            case R.id.gps_drawlayout_left_choosecompany_rv1:
                initPopWindow();
                // After one successful reply, even an empty one, later clicks reuse pop_datas and
                // no longer call the server.
                if (!isHavaSuccessGetCompany) {
                    getCustomerList();
                }
                // The popup is shown at once, even while the request is still running; its rows
                // appear when the reply fills pop_datas.
                companyPop.showAsDropDown(v, 0, 0);
                break;
            case R.id.warmfilter_reset:
                // Reset returns the company, plate and date fields to their defaults and drops the
                // chosen vehicle ids. lastClientId is left as it is.
                company_tv.setText("所属客户");
                license_et.setText("");
                SimpleDateFormat s_sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String format = s_sdf.format(new Date());
                // Only the part before the space is kept, so the field shows yyyy-MM-dd without
                // the time.
                starttime_tv.setText(format.split(" ")[0]);
                clicendId = "";
                if (haveChooseCB != null) {
                    haveChooseCB.clear();
                }
                if (strs != null) {
                    strs.clear();
                }
                tempLicneseDate = null;
                break;
            case R.id.warmfilter_confirm:
                // The values are taken straight from the visible fields, so whatever the fields
                // show (default texts included) is what the caller gets.
                String s = starttime_tv.getText().toString().trim();
                {
                    Intent intent = new Intent();
                    WarmParmInfo info = new WarmParmInfo();
                    info.setCompany_tv_str(company_tv.getText().toString().trim());
                    info.setCompanyCode(clicendId);
                    info.setStarttime_tv_str(s);
                    info.setLicense_tv_str(license_et.getText().toString().trim());
                    // The caller reads the result under this key; getLastDate reads a filter of
                    // the same type under last_pojo, so the caller can send it back to restore the
                    // screen.
                    intent.putExtra("wpipojo", info);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.license_selectAll_tv:
                // Select-all works as a toggle on the working copy. If any plate is unselected,
                // every unselected one is selected; only when all were already selected are all
                // cleared. Example: with two of three selected, one click selects all three and a
                // second click clears all three. It expects liceseCloneDate to have been built by
                // cloneDate or showLicensePop.
                boolean isAll2 = false;
                for (LicenseListInfo checkBox : liceseCloneDate) {
                    if (!checkBox.getIsSelect()) {
                        checkBox.setSelect(true);
                        isAll2 = true;
                    }
                }
                if (!isAll2) {
                    for (LicenseListInfo checkBox : liceseCloneDate) {
                        checkBox.setSelect(false);
                    }
                }

                licenseAdapter.setDate(liceseCloneDate);
                break;
            case R.id.license_confirm_but:
                // A non-empty working copy becomes the committed list. After this both fields
                // point at one list, so later taps also change the committed list until a fresh
                // copy is built.
                if (liceseCloneDate != null && liceseCloneDate.size() != 0)
                    liceseFinalDate = liceseCloneDate;

                if (strs == null) {
                    strs = new ArrayList<>();
                }
                // strs is rebuilt from the committed list, so it holds the vehicle ids of exactly
                // the plates that are selected now; cloneDate uses it to mark the same vehicles
                // after a reload.
                strs.clear();
                List<String> lics = new ArrayList<>();
                for (LicenseListInfo l : liceseFinalDate) {
                    if (l.getIsSelect()) {
                        strs.add(l.getVehicleId());
                        lics.add(l.getLicensePlate());
                    }
                }

                licenseAdapter.setDate(liceseFinalDate);
                licensePop.dismiss();
                // The selected plate numbers are joined by StringUtil.dataToString and shown in
                // the plate field, which is what confirm returns.
                lic = StringUtil.dataToString(lics);
                license_et.setText(lic
                );
                break;
        }
    }

    /**
     * Drops every trace of the plate choice: the saved vehicle ids, the joined text, the field and
     * the committed list. Setting tempLicneseDate to null makes the next showLicensePop request
     * plates again.
     */
    public void resetLicense() {
        if (strs != null) {
            strs.clear();
        }
        lic = "";
        license_et.setText("");
        // The list is cleared in place, so any adapter or field that holds this same list sees it
        // empty too.
        if (liceseFinalDate != null)
            liceseFinalDate.clear();
        this.tempLicneseDate = null;

    }


    private List<CheckBox> haveChooseCB;

    /**
     * The view and popup are created on the first call only, so the boxes are found, tagged and
     * added to das just once.
     */
    private void showWarmTypePop() {

        if (v == null) {
            v = LayoutInflater.from(this).inflate(R.layout.warttype, null);
            selectAll_tv =
                    (TextView) v.findViewById(R.id.selectAll_tv);
            checkbox1 = (CheckBox) v.findViewById(R.id.checkbox1);
            checkbox2 = (CheckBox) v.findViewById(R.id.checkbox2);
            checkbox3 = (CheckBox) v.findViewById(R.id.checkbox3);
            checkbox4 = (CheckBox) v.findViewById(R.id.checkbox4);
            checkbox5 = (CheckBox) v.findViewById(R.id.checkbox5);
            checkbox6 = (CheckBox) v.findViewById(R.id.checkbox6);
            checkbox7 = (CheckBox) v.findViewById(R.id.checkbox7);
            checkbox8 = (CheckBox) v.findViewById(R.id.checkbox8);
            confirm_but = (Button) v.findViewById(R.id.confirm_but);


            // The integer tags go with the boxes; the order added to das (1 to 5, then 8, 6, 7)
            // differs from the field numbering.
            checkbox1.setTag(9);
            checkbox2.setTag(13);
            checkbox3.setTag(11);
            checkbox4.setTag(12);
            checkbox5.setTag(7);
            checkbox6.setTag(5);
            checkbox7.setTag(4);
            checkbox8.setTag(6);
            confirm_but.setOnClickListener(this);
            selectAll_tv.setOnClickListener(this);


            das.add(checkbox1);
            das.add(checkbox2);
            das.add(checkbox3);
            das.add(checkbox4);
            das.add(checkbox5);

            das.add(checkbox8);
            das.add(checkbox6);
            das.add(checkbox7);
        }
        if (pop == null) {
            pop = new PopupWindow();
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setOutsideTouchable(true);
            pop.setFocusable(true);
            pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setContentView(v);
        }
        // The popup is centred on the screen.
        pop.showAtLocation(v, Gravity.CENTER, 0, 0);

    }

    /**
     * Warning-type checkboxes in the order added by showWarmTypePop.
     */
    private List<CheckBox> das = new ArrayList<>();
    /**
     * Set by the first successful customer reply, not by an error or failure reply.
     */
    private boolean isHavaSuccessGetCompany = false;

    private PopupWindow licensePop;
    private View licenseView;
    /**
     * Plate list that, when set, showLicensePop shows instead of asking the server again.
     */
    private List<LicenseListInfo> tempLicneseDate;
    /**
     * Working copy of the plates: it takes the adapter's taps and select-all, and the confirm
     * button copies it into liceseFinalDate.
     */
    private List<LicenseListInfo> liceseCloneDate;
    /**
     * Committed plate list, the one the adapter is pointed at when the popup opens or closes.
     */
    private List<LicenseListInfo> liceseFinalDate;
    private WarmInfoFilterLicneseLvAdapter licenseAdapter;
    /**
     * Vehicle ids of the plates selected at the last confirm.
     */
    private List<String> strs;
    private String lic;
    private Button license_confirm_but;
    private ListView licese_listview;
    private TextView license_selectAll_tv;
    private String license_tv_str;

    /**
     * Builds the plate popup on its first call and shows it each time. The list then comes either
     * from the server, for clicendId, or from tempLicneseDate, copied into a new working list.
     */
    private void showLicensePop() {


        if (licenseView == null) {
            licenseView = LayoutInflater.from(this).inflate(R.layout.licensechoose, null);

            license_selectAll_tv =
                    (TextView) licenseView.findViewById(R.id.license_selectAll_tv);

            license_confirm_but = (Button) licenseView.findViewById(R.id.license_confirm_but);
            licese_listview = (ListView) licenseView.findViewById(R.id.license_ChooseLv);

            // The adapter starts with an empty committed list; the real plates arrive later
            // through setDate.
            liceseFinalDate = new ArrayList<>();
            licenseAdapter = new WarmInfoFilterLicneseLvAdapter(this, liceseFinalDate);
            licese_listview.setAdapter(licenseAdapter);


            license_selectAll_tv.setOnClickListener(this);
            license_confirm_but.setOnClickListener(this);
            licenseAdapter.setChangeDateLinstener(new WarmInfoFilterLicneseLvAdapter.ChangeDateListener() {
                @Override
                public void havaChange(int position) {
                    // Taps flip the plate at the same position in the working copy, so that copy
                    // must keep the adapter's order and length.
                    if (liceseCloneDate != null) {
                        // 状态的修改
                        boolean isSelect = liceseCloneDate.get(position).getIsSelect();
                        liceseCloneDate.get(position).setSelect(!isSelect);

                    }
                }
            });
        }
        if (licensePop == null) {
            licensePop = new PopupWindow();
            licensePop.setBackgroundDrawable(new BitmapDrawable());
            licensePop.setOutsideTouchable(true);
            licensePop.setFocusable(true);
            licensePop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            licensePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            licensePop.setContentView(licenseView);
        }
        licensePop.showAtLocation(licenseView, Gravity.CENTER, 0, 0);
        // The adapter is first given the current committed list, so old rows show until the new
        // list arrives.
        licenseAdapter.setDate(liceseFinalDate);

        // A null tempLicneseDate means no stored list, so the plates are fetched for the current
        // customer id, which may be empty.
        if (tempLicneseDate == null) {
            getLiceseList(clicendId);
        } else {
            liceseFinalDate = tempLicneseDate;
            licenseAdapter.setDate(liceseFinalDate);
            if (liceseCloneDate != null) {
                liceseCloneDate.clear();
                liceseCloneDate = null;
            }

            // Each plate is cloned so taps on the working copy leave the committed list as it is.
            liceseCloneDate = new ArrayList<>();
            for (LicenseListInfo info : liceseFinalDate) {
                try {
                    LicenseListInfo clone = (LicenseListInfo) info.clone();
                    liceseCloneDate.add(clone);

                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    private List<CustomerListInfo> clientInfos;

    /**
     * Requests the customer list and fills the customer dropdown. The handler sorts replies by
     * msg.what: 123 is success with a JSONArray, 1 carries an error text, any other value is
     * parsed as a failure body.
     */
    public void getCustomerList() {
        UIHelper.showDialogForLoading(this, "数据加载中，请稍候", false);
        POSTRequest request = new POSTRequest(
                UrlConfig.getURLPreFix(UrlConfig.URL_CUSTOMER),
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            // The flag is set before the size check, so an empty reply also stops
                            // further requests.
                            case 123:
                                // 成功返回
                                isHavaSuccessGetCompany = true;
                                UIHelper.hideDialogForLoading();
                                JSONArray array = (JSONArray) msg.obj;

                                // With an empty array pop_datas is left as it was and only a
                                // message is shown.
                                if (array.size() > 0) {
                                    clientInfos = JSON.parseArray(msg.obj.toString(), CustomerListInfo.class);
                                    pop_datas.clear();
                                    pop_datas.addAll(clientInfos);
                                    // More than four customers fixes the popup at 500 pixels, so
                                    // the list scrolls; four or fewer keep it at its natural
                                    // height.
                                    if (clientInfos != null && clientInfos.size() > 4) {
                                        companyPop.setHeight(500);
                                    } else {
                                        companyPop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                                    }
                                    popAdapter.notifyDataSetChanged();
                                } else {
                                    UIHelper.toastOneMsg(WarmInfoFilterActivity.this, "没有查询到客户信息");

                                }

                                break;
                            case 1:
                                // 错误返回
                                UIHelper.hideDialogForLoading();
                                UIHelper.toastOneMsg(WarmInfoFilterActivity.this, (String) msg.obj);
                                break;
                            default:
                                // 失败返回
                                UIHelper.hideDialogForLoading();
                                BaseReseponseInfo onFailed = JSON
                                        .parseObject(msg.obj.toString(),
                                                UserInfo.class);
                                break;
                        }
                    }
                }, 123);
        // Volley waits 15 s, retries once, and the 0 backoff keeps the timeout at 15 s, so a
        // request can take about 30 s before an error.
        request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1,
                0.0f));
        GPSApplication.requestQueue.add(request);
    }

    /**
     * The field starts at today's date. The picker is given a fixed start and the current time as
     * the other bound, with the time hidden.
     */
    private void initDatePicker() {
        SimpleDateFormat s_sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String format2 = s_sdf2.format(new Date());
        starttime_tv.setText(format2.split(" ")[0]);
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns date and time; only the text before the space is shown.
                starttime_tv.setText(time.split(" ")[0]);
            }
        }, "2010-01-01 00:00", format2);
        customDatePicker1.showSpecificTime(false); // 不显示时和分
        customDatePicker1.setIsLoop(false); // 不允许循环滚动
    }

    /**
     * Requests the plates of one customer and hands them to the plate popup. It uses the same
     * reply codes and retry policy as getCustomerList, and on a failure body it passes the parsed
     * info to onError.
     */
    private void getLiceseList(String ClientId) {
        // Recorded before the request starts, so the customer click handler can tell later whether
        // the loaded plates still match the pick.
        this.lastClientId = ClientId;
        UIHelper.showDialogForLoading(this, "数据加载中，请稍候", false);
        POSTRequest request = new POSTRequest(
                UrlConfig.getURLPreFix(UrlConfig.LICENSELIST),
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 123:
                                // 成功返回
                                if (msg.obj != null) {
                                    UIHelper.hideDialogForLoading();
                                    // The committed list is replaced by a new object, so the
                                    // adapter keeps the old one until setDate below.
                                    liceseFinalDate = JSON.parseArray(msg.obj.toString(), LicenseListInfo.class);
                                    // cloneDate runs before the adapter sees the list, so plates
                                    // chosen at the last confirm already show as selected.
                                    cloneDate();//得到的会有选择
                                    // An empty reply leaves the adapter on its previous list.
                                    if (liceseFinalDate.size() != 0)
                                        licenseAdapter.setDate(liceseFinalDate);
                                }
                                break;
                            case 1:
                                // 错误返回
                                UIHelper.hideDialogForLoading();
                                UIHelper.toastOneMsg(WarmInfoFilterActivity.this, (String) msg.obj);
                                break;
                            default:
                                // 失败返回
                                UIHelper.hideDialogForLoading();
                                BaseReseponseInfo onFailed = JSON
                                        .parseObject(msg.obj.toString(),
                                                ListInfo.class);
                                onError(onFailed);
                                break;
                        }
                    }
                }, 123);
        // An empty id is sent as it is.
        request.addParams("clientId", ClientId);

        request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1,
                0.0f));
        GPSApplication.requestQueue.add(request);
    }

    /**
     * Rebuilds the working copy from the committed list and carries the last confirmed choice into
     * a freshly loaded list. Any previous copy is cleared and dropped first.
     */
    private void cloneDate() {
        {
            if (liceseCloneDate != null) {
                liceseCloneDate.clear();
                liceseCloneDate = null;
            }

            liceseCloneDate = new ArrayList<>();
            for (LicenseListInfo info : liceseFinalDate) {
                try {
                    LicenseListInfo clone = (LicenseListInfo) info.clone();
                    // A plate whose vehicle id is in strs is marked selected in both lists, so the
                    // committed list agrees with the copy. Example: strs holding the ids of two
                    // earlier plates leaves those two selected after the reload.
                    if (strs != null && strs.size() > 0) {
                        if (strs.contains(clone.getVehicleId())) {
                            clone.setSelect(true);
                            info.setSelect(true);
                        }
                    }
                    liceseCloneDate.add(clone);

                } catch (CloneNotSupportedException e) {
                    // A plate whose clone fails is printed and left out, so the copy then has
                    // fewer items than the committed list.
                    e.printStackTrace();
                }
            }
        }
    }

}
