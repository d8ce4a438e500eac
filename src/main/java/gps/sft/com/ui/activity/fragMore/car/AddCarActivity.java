/*
 * Runs a single form screen for registering a vehicle. View clicks and picker callbacks write the
 * user's choices into the select_* string fields, and addcar then reads those fields and the
 * trimmed text of every input, checks a few required values and posts everything as one request.
 * Province, city, insurance-company and finance-company options are fetched from the server on
 * demand and shown in a list picker whose callback stores the chosen item's code or id. Photos
 * from the camera or the gallery pass a permission check, are decoded, scaled, rotated and written
 * to one fixed file, then uploaded by multipart POST and registered with a second request whose
 * returned ids are kept for submission. Customer and brand choices come back from other screens
 * through EventBus, so initView registers this screen and onDestroy unregisters it.
 */
package gps.sft.com.ui.activity.fragMore.car;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.GetResponse;
import gps.sft.com.http.POSTPageRequest;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.pojo.car.CarBandListInfo;
import gps.sft.com.pojo.car.CarListInfo;
import gps.sft.com.pojo.car.caradd.CityInfo;
import gps.sft.com.pojo.car.caradd.FinanceCompanyInfo;
import gps.sft.com.pojo.car.caradd.InsuranceCompanyInfo;
import gps.sft.com.pojo.car.caradd.ProvinceInfo;
import gps.sft.com.pojo.client.CustomerListInfo;
import gps.sft.com.pojo.evenbus.EvenHeadBus;
import gps.sft.com.ui.base.BaseActivityWithTitle;
import gps.sft.com.ui.view.customerchoose.tuacy.azlist.CenterHintActivity;
import gps.sft.com.ui.view.customerchoose.tuacy.azlist.azlist.AZItemEntity;
import gps.sft.com.ui.view.popwindow.PersonalPopupWindow;
import gps.sft.com.ui.view.timeselect.CustomDatePicker;
import gps.sft.com.util.BitmapUtil;
import gps.sft.com.util.FileUtil;
import gps.sft.com.util.Log;
import gps.sft.com.util.ResponseConvertUtil;
import gps.sft.com.util.StringUtil;
import gps.sft.com.util.TimeUtilDay;
import gps.sft.com.util.UIHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 添加车辆
 */
public class AddCarActivity extends BaseActivityWithTitle implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Shared by the photo steps: onActivityResult decodes into it, savePic writes it to disk, the
     * upload success handler shows it with Glide, and onDestroy recycles it. On the camera path it
     * is assigned from a background thread.
     */
    private Bitmap bitmap = null;
    private File tempFile;//拍照时的临时文件
    /**
     * Photo slot: tapping it opens the camera/album chooser, and after a successful upload it
     * shows the processed bitmap.
     */
    private ImageView add_iv;
    RelativeLayout customer_rlv;
    RelativeLayout insurance_rlv;
    RelativeLayout financial_rlv;
    RelativeLayout brand_rlv;
    /**
     * Holds the chosen customer's display name; addcar treats empty text here as "no customer
     * chosen", even though select_customer_id starts with a default id.
     */
    TextView customer_tv;
    /**
     * Shows the brand name delivered by the EventBus handler for entries tagged carbrand.
     */
    TextView band_tv;
    private TextView color_class_tv;
    /**
     * Owner details. Name is required by addcar and phone is sent even when empty, while age,
     * profession and census are added to the request only when their trimmed text is non-empty.
     */
    private EditText owner_name, owner_tel, owner_age, owner_profession, owner_census;
    /**
     * Company details; addcar adds each of these to the request only when its trimmed text is
     * non-empty.
     */
    private EditText company_name, company_linkman, company_phone, company_address;
    private EditText owner_address;
    /**
     * The ID-card text is upper-cased before it is sent, so a lowercase letter typed into the
     * number is normalised.
     */
    private EditText owner_idcard;
    /**
     * Sent as-is under the distance parameter, even when empty.
     */
    private EditText distance;
    /**
     * City selection depends on province. Tapping the city row is refused until select_province_id
     * is set, and tapping the province row first clears any earlier city.
     */
    RelativeLayout province_rlv, city_rlv;
    /**
     * Section headers; the owner and loan headers toggle their matching *_lin containers between
     * visible and gone.
     */
    private TextView car_title, owner_title, loan_title;
    private LinearLayout car_title_lin, owner_title_lin, loan_title_lin;

    EditText factory;

    RelativeLayout carfromfactoryDateRlv;
    RelativeLayout certificateDateRlv;
    RelativeLayout carBodyColorRlv;
    RelativeLayout licenceStyle_rlv;
    /**
     * Each button group acts like a radio group: onClick sets the matching select_* code and marks
     * exactly one button of the group as selected.
     */
    Button fuelGasBut;
    Button fuelOilBut;
    Button fuelOtherBut;
    Button fuelNewPowerBut;
    Button cartypeVanBut;
    Button cartypePassengerBut;
    Button cartypeCarBut;
    Button cartypeOtherBut;
    Button caruseOperatingBut;
    Button caruseNoOperatingBut;
    Button caruseOtherBut;
    Button manBut;
    Button womanBut;

    EditText car_machine_et;
    EditText car_mainframe_et;
    EditText car_affiliatedframe_et;

    /**
     * Loan section inputs. At submission the loan type text is turned into a code by
     * ResponseConvertUtil.loantypeToInt, and the three date fields hold only the date part chosen
     * in their pickers.
     */
    private TextView loan_type_tv;
    private TextView loan_backmoneyweek_tv;
    private TextView loan_getmoneydate;
    private TextView loan_backmoneydate;
    private TextView loan_backmoneyenddate;
    private EditText loan_use;
    private EditText loan_moneycount;
    private EditText loan_assesscount;
    private EditText loan_backweeksize;
    private EditText loan_yewuyuanname;
    private EditText loan_yewuyuanphone;
    private EditText loan_fengkongyuanname;
    private EditText loan_fengkongyuanphone;
    private RelativeLayout loan_type_rlv;
    private RelativeLayout loan_backmoneyweek_rlv;

    EditText car_note_et;
    EditText car_licence_et;
    EditText addcar_certificate_class_et;
    EditText addcar_oil_class_et;
    EditText addcar_maintenanceweek_class_et;
    EditText addcar_maintenancedistance_class_et;
    /**
     * Password input that becomes visible only when the hide option is picked; addcar requires it
     * to be non-empty in that case and sends it as pwd.
     */
    EditText hidePermissionPw;
    EditText pailiang;//排量

    EditText carModel;

    TextView carfromfactoryDateTv;
    TextView getCertificateDateTv;
    TextView licenseColorTv;

    TextView insruance_tv;
    TextView finace_tv;

    Button domesticBut;
    Button importBut;
    Button statuesNormalBut;
    Button statuesPauseBut;
    Button hidepermission;
    Button showpermission;

    TextView province_tv;
    TextView city_tv;

    TextView cancel_tv;
    TextView confirm_tv;


    //选择器
    private OptionsPickerView pvOptions, pvOptionsColor, pvOptionsLoanType, pvOptionsLoanBackMoneyWeek;

    EditText gonoglv;//耗油率
    /**
     * URL built from the upload reply and passed to muladdpic to register the image on the server.
     */
    private String img_path;
    /**
     * Comma-joined image ids returned by muladdpic, for example a reply of [12,34] becomes
     * "12,34". addcar sends it as vehicle_imglist, or an empty string when no photo has been
     * registered.
     */
    private String img_id_str;
    private ScrollView scrollView;

    /**
     * Starts from GPSApplication.clientId and is replaced when a customer pick arrives through
     * EventBus; it is sent as clientId.
     */
    private String select_customer_id = GPSApplication.clientId;//必选
    /**
     * "0" is what gets sent when no insurance company is picked; the picker callback overwrites it
     * with the chosen item's id.
     */
    private String select_instruance_company = "0";
    /**
     * "0" is sent when no finance company is picked; the finance picker callback overwrites it
     * with the chosen item's id.
     */
    private String select_fiancecompany_id = "0";
    private String select_car_class = "2";//车辆类别 1-其它 2-面包车 3-客车 4-轿车 （默认面包车）
    private String select_caruse_class = "1";//使用性质 0-空 1-经营 2-非经营 3-其它
    private String select_fuel_class = "2";//燃料类别 0-空 1-其它 2-汽油 3-柴油 4-新能源 (默认汽油)
    private String select_import_class = "1";//进口类别 1-国产 2-进口 0-未知 3-合资
    private String select_status_class = "0";//车辆状态 0 -正常 1 - 暂停
    /**
     * Null until the province row is tapped, then empty until a city is chosen. addcar leaves out
     * cityId only when this is exactly the empty string.
     */
    private String select_city_id;
    private String select_province_id;
    /**
     * addcar checks the password only when this holds "1".
     */
    private String select_hide_class = "2";//是否隐藏权限 1 隐藏 2 显示
    private String select_carband_id;
    /**
     * Set from the color picker through ResponseConvertUtil.carcolorToInt. It stays null until a
     * color is chosen and is sent as bodyColor.
     */
    private String select_color_class;
    private String select_licenseStyle_class = "1";//车牌颜色 1 - 蓝色 2- 黄色 3 - 绿色 4 - 黄绿双拼 5 - 白色 6 - 黑色 7 - 小型新能源绿色
    private String select_sex = "1";//车主性别 1 男  2女 默认为男

    /**
     * Current time in yyyy-MM-dd HH:mm, captured once in initView. A date picker opens on it when
     * its field is still empty, because CustomDatePicker.show is given a string in that format.
     */
    private String now;

    /**
     * One-based position of the chosen installment option: picking the first entry stores "1" and
     * the third stores "3". Null until something is picked.
     */
    private String select_loan_backmoneyweek;


    /**
     * Toggle flags for the owner and loan sections. Both start false, so the first tap on a header
     * shows its section.
     */
    private boolean isShowOwnerMsg = false;
    private boolean isShowLoanMsg = false;
    /**
     * Date pickers. Each is created by its init* method on the first tap and then reused. The loan
     * pickers are numbered 1 for the loan date, 2 for the first repayment and 3 for the last
     * repayment.
     */
    private CustomDatePicker carFromFactoryCustomDatePicker, getCertificateDatePicker, customDatePicker1, customDatePicker2, customDatePicker3;

    /**
     * Current photo-source chooser. showPopupWindow makes a new one on each photo tap, and the
     * camera and album launchers dismiss it after starting their intent.
     */
    private PersonalPopupWindow pop;

    //需要申请的权限(拍照权限，相册权限)。
    String[] permCamear = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Album access needs only the storage permissions, while the camera list also includes CAMERA;
     * checkPermission picks the list by request type 1 or 2.
     */
    String[] permsAlbum = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * License color popup, inflated and wired on the first open and reused afterwards;
     * licenseStyleView is its content and also the anchor passed to showAtLocation.
     */
    private PopupWindow centerPop;//选择车牌颜色  Pop;

    private View licenseStyleView;//选择车牌颜色  v

    @Override
    public int getLayoutId() {
        // Layout whose view ids initView1 and the click switch refer to.
        return R.layout.activity_addcar;
    }

    @Override
    protected String setTitle() {
        return "车辆添加";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //软键盘弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Registration has to happen before CenterHintActivity or CarBrandChooseActivity posts a
        // result; otherwise the Event handlers below would not receive the selected customer or
        // brand.
        EventBus.getDefault().register(this);
        // Order matters: initView1 binds the views that initPickView and addListener then use.
        initView1();
        initPickView();
        addListener();
        // Captured once, so a date picker opened much later still defaults to the moment this
        // screen opened.
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * 初始化选择器
     */
    private void initPickView() {
        // Built eagerly, unlike the loan pickers, because the color row's click shows
        // pvOptionsColor directly without calling an init method first.
        initOptionPicker_color(color_class_tv);//颜色
    }


    private void addListener() {
        // Routes each clickable row and button to onClick, which dispatches on the view id.
        city_rlv.setOnClickListener(this);
        customer_rlv.setOnClickListener(this);
        insurance_rlv.setOnClickListener(this);
        financial_rlv.setOnClickListener(this);
        brand_rlv.setOnClickListener(this);
        carBodyColorRlv.setOnClickListener(this);
        add_iv.setOnClickListener(this);
        province_rlv.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        confirm_tv.setOnClickListener(this);
        car_title.setOnClickListener(this);
        loan_type_rlv.setOnClickListener(this);
        loan_backmoneyweek_rlv.setOnClickListener(this);
        loan_getmoneydate.setOnClickListener(this);
        loan_backmoneydate.setOnClickListener(this);
        loan_backmoneyenddate.setOnClickListener(this);
        owner_title.setOnClickListener(this);
        loan_title.setOnClickListener(this);
        showpermission.setOnClickListener(this);
        hidepermission.setOnClickListener(this);
        carfromfactoryDateRlv.setOnClickListener(this);
        certificateDateRlv.setOnClickListener(this);
        caruseOperatingBut.setOnClickListener(this);
        caruseNoOperatingBut.setOnClickListener(this);
        caruseOtherBut.setOnClickListener(this);
        cartypeVanBut.setOnClickListener(this);
        cartypePassengerBut.setOnClickListener(this);
        cartypeCarBut.setOnClickListener(this);
        cartypeOtherBut.setOnClickListener(this);
        fuelOilBut.setOnClickListener(this);
        fuelGasBut.setOnClickListener(this);
        fuelNewPowerBut.setOnClickListener(this);
        fuelOtherBut.setOnClickListener(this);
        domesticBut.setOnClickListener(this);
        importBut.setOnClickListener(this);
        statuesNormalBut.setOnClickListener(this);
        statuesPauseBut.setOnClickListener(this);
        licenceStyle_rlv.setOnClickListener(this);
        manBut.setOnClickListener(this);
        womanBut.setOnClickListener(this);
    }

    private void initView1() {
        // Binds the views by id from the layout. The setSelected calls at the end mark the default
        // button of each group so the screen matches the initial select_* values.
        color_class_tv = (TextView) findViewById(R.id.addcar_color_class);
        add_iv = (ImageView) findViewById(R.id.addcar_addiv);
        owner_name = (EditText) findViewById(R.id.addcar_car_carowner_name_et);
        owner_tel = (EditText) findViewById(R.id.addcar_car_carowner_tel_et);
        owner_address = (EditText) findViewById(R.id.addcar_car_carowner_address_et);

        owner_idcard = (EditText) findViewById(R.id.addcar_car_carowner_idcard_et);
        distance = (EditText) findViewById(R.id.addcar_distatnce_class);

        car_title = (TextView) findViewById(R.id.act_about_carmsg_title);
        owner_title = (TextView) findViewById(R.id.act_about_ownermsg_title);
        loan_title = (TextView) findViewById(R.id.act_about_loanmsg_title);
        car_title_lin = (LinearLayout) findViewById(R.id.act_about_carmsg_title_root);
        owner_title_lin = (LinearLayout) findViewById(R.id.act_about_ownermsg_title_root);
        loan_title_lin = (LinearLayout) findViewById(R.id.act_about_loanmsg_title_root);

        owner_age = (EditText) findViewById(R.id.addcar_car_carowner_age_et);
        owner_profession = (EditText) findViewById(R.id.addcar_car_carowner_profession_et);
        owner_census = (EditText) findViewById(R.id.addcar_car_carowner_census_et);
        company_name = (EditText) findViewById(R.id.addcar_car_carowner_company_et);
        company_linkman = (EditText) findViewById(R.id.addcar_car_carowner_company_linkman_et);
        company_phone = (EditText) findViewById(R.id.addcar_company_linkman_tel_et);
        company_address = (EditText) findViewById(R.id.addcar_rl_company_workaddress_et);

        loan_type_rlv = (RelativeLayout) findViewById(R.id.addcar_rl_loan_type);
        loan_type_tv = (TextView) findViewById(R.id.addcar_loan_class);
        loan_backmoneyweek_rlv = (RelativeLayout) findViewById(R.id.addcar_rl_loan_backmoneyweek);
        loan_backmoneyweek_tv = (TextView) findViewById(R.id.addcar_loan_backmoneyweek);
        loan_getmoneydate = (TextView) findViewById(R.id.addcar_tv_loan_getmoneydate);
        loan_backmoneydate = (TextView) findViewById(R.id.addcar_tv_loan_backmoneydate);
        loan_backmoneyenddate = (TextView) findViewById(R.id.addcar_tv_loan_backmoneyenddate);
        loan_use = (EditText) findViewById(R.id.addcar_et_loan_use);
        loan_moneycount = (EditText) findViewById(R.id.addcar_et_loan_money);
        loan_assesscount = (EditText) findViewById(R.id.addcar_et_loan_assessmoney);
        loan_backweeksize = (EditText) findViewById(R.id.addcar_et_loan_backmoneyweeksize);
        loan_yewuyuanname = (EditText) findViewById(R.id.addcar_et_loan_yewuyuan);
        loan_yewuyuanphone = (EditText) findViewById(R.id.addcar_et_loan_yewuyuanphone);
        loan_fengkongyuanname = (EditText) findViewById(R.id.addcar_et_loan_fengkongyuan);
        loan_fengkongyuanphone = (EditText) findViewById(R.id.addcar_et_loan_fengkongyuanphone);

        scrollView = (ScrollView) findViewById(R.id.addcar_scrollview);

        // These defaults must stay in step with the initial select_* values: a submission that
        // never touches a group sends the field value, not the button state. Here that is shown
        // permission, operating use, van, petrol, domestic, normal status and male.
        showpermission.setSelected(true);
        caruseOperatingBut.setSelected(true);
        cartypeVanBut.setSelected(true);
        fuelOilBut.setSelected(true);
        domesticBut.setSelected(true);
        statuesNormalBut.setSelected(true);
        manBut.setSelected(true);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Choice buttons write their code into a select_* field and
        // update which button is selected. Rows that open pickers or network lists hide the soft
        // keyboard first so it does not cover the picker.
        switch (v.getId()) {
            case R.id.act_about_loanmsg_title:
                // Showing the loan section scrolls down a little so the newly visible fields come
                // into view.
                isShowLoanMsg = !isShowLoanMsg;
                if (isShowLoanMsg) {
                    loan_title_lin.setVisibility(View.VISIBLE);
                    scrollView.smoothScrollBy(
                            0, 100);
                } else {
                    loan_title_lin.setVisibility(View.GONE);

                }
                break;
            case R.id.act_about_ownermsg_title:
                // Same toggle as the loan section, but the scroll distance is given in dp and
                // converted to pixels.
                isShowOwnerMsg = !isShowOwnerMsg;
                if (isShowOwnerMsg) {
                    owner_title_lin.setVisibility(View.VISIBLE);
                    scrollView.smoothScrollBy(
                            0, DensityUtil.dp2px(60));
                } else {
                    owner_title_lin.setVisibility(View.GONE);
                }
                break;
            // A fresh chooser is created before it is shown, so its listeners and the later
            // dismiss calls act on the same pop instance.
            case R.id.addcar_addiv:// 添加照片
                showPopupWindow();
                pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.addcar_but_cartype_van://面包车
                // Codes follow the table on select_car_class: van 2, passenger 3, sedan 4, other
                // 1.
                select_car_class = "2";
                cartypeVanBut.setSelected(true);
                cartypePassengerBut.setSelected(false);
                cartypeCarBut.setSelected(false);
                cartypeOtherBut.setSelected(false);
                break;
            case R.id.addcar_but_cartype_passenger://客车
                select_car_class = "3";
                cartypeVanBut.setSelected(false);
                cartypePassengerBut.setSelected(true);
                cartypeCarBut.setSelected(false);
                cartypeOtherBut.setSelected(false);
                break;
            case R.id.addcar_but_cartype_car://轿车
                select_car_class = "4";
                cartypeVanBut.setSelected(false);
                cartypePassengerBut.setSelected(false);
                cartypeCarBut.setSelected(true);
                cartypeOtherBut.setSelected(false);
                break;
            case R.id.addcar_but_cartype_other://其它
                select_car_class = "1";
                cartypeVanBut.setSelected(false);
                cartypePassengerBut.setSelected(false);
                cartypeCarBut.setSelected(false);
                cartypeOtherBut.setSelected(true);
                break;
            case R.id.addcar_but_fuel_oil://汽油
                // Codes follow the table on select_fuel_class: petrol 2, diesel 3, new energy 4,
                // other 1.
                select_fuel_class = "2";
                fuelOilBut.setSelected(true);
                fuelGasBut.setSelected(false);
                fuelNewPowerBut.setSelected(false);
                fuelOtherBut.setSelected(false);
                break;
            case R.id.addcar_but_fuel_gas://柴油
                select_fuel_class = "3";
                fuelOilBut.setSelected(false);
                fuelGasBut.setSelected(true);
                fuelNewPowerBut.setSelected(false);
                fuelOtherBut.setSelected(false);
                break;
            case R.id.addcar_but_fuel_power://新能源
                select_fuel_class = "4";
                fuelOilBut.setSelected(false);
                fuelGasBut.setSelected(false);
                fuelNewPowerBut.setSelected(true);
                fuelOtherBut.setSelected(false);
                break;
            case R.id.addcar_but_fuel_other://其他
                select_fuel_class = "1";
                fuelOilBut.setSelected(false);
                fuelGasBut.setSelected(false);
                fuelNewPowerBut.setSelected(false);
                fuelOtherBut.setSelected(true);
                break;
            case R.id.addcar_caruse_operating://经营
                select_caruse_class = "1";
                caruseOperatingBut.setSelected(true);
                caruseNoOperatingBut.setSelected(false);
                caruseOtherBut.setSelected(false);
                break;
            case R.id.addcar_caruse_nooperating://非经营
                select_caruse_class = "2";
                caruseOperatingBut.setSelected(false);
                caruseNoOperatingBut.setSelected(true);
                caruseOtherBut.setSelected(false);
                break;
            case R.id.addcar_caruse_other://其它
                select_caruse_class = "3";
                caruseOperatingBut.setSelected(false);
                caruseNoOperatingBut.setSelected(false);
                caruseOtherBut.setSelected(true);
                break;
            case R.id.addcar_car_carowner_sex_man_but:
                select_sex = "1";
                womanBut.setSelected(false);
                manBut.setSelected(true);
                break;
            case R.id.addcar_car_carowner_sex_woman_but:
                select_sex = "2";
                womanBut.setSelected(true);
                manBut.setSelected(false);
                break;
            case R.id.addcar_rl_domestic_but://国产车
                select_import_class = "1";//国产
                importBut.setSelected(false);
                domesticBut.setSelected(true);
                break;
            case R.id.addcar_rl_import_but://进口车
                select_import_class = "2";//进口
                importBut.setSelected(true);
                domesticBut.setSelected(false);
                break;
            case R.id.addcar_rl_statues_but_normal://状态正常
                select_status_class = "0";//正常
                statuesNormalBut.setSelected(true);
                statuesPauseBut.setSelected(false);
                break;
            case R.id.addcar_rl_statues_but_pause: //状态暂停
                select_status_class = "1";//暂停
                statuesNormalBut.setSelected(false);
                statuesPauseBut.setSelected(true);
                break;
            case R.id.addcar_city_showpermission_hide:
                //隐藏权限
                showpermission.setSelected(false);
                hidepermission.setSelected(true);
                hidePermissionPw.setVisibility(View.VISIBLE);
                select_hide_class = "1";
                break;
            case R.id.addcar_city_showpermission_show:
                //显示权限
                showpermission.setSelected(true);
                hidepermission.setSelected(false);
                hidePermissionPw.setVisibility(View.GONE);
                select_hide_class = "2";
                break;
            // The picker is created on first use and then opened on the field's current text, or
            // on now when the field is empty. The other date rows below follow the same pattern.
            case R.id.addcar_tv_loan_getmoneydate:
                initGetMoneyTimePicker();
                String s = loan_getmoneydate.getText().toString();
                if (s == null || "".equals(s)) {
                    s = now;
                }
                customDatePicker1.show(s);
                break;
            case R.id.addcar_tv_loan_backmoneydate:
                initBackmMoneyStartTimePicker();
                String s2 = loan_backmoneydate.getText().toString();
                if (s2 == null || "".equals(s2)) {
                    s2 = now;
                }
                customDatePicker2.show(s2);
                break;
            case R.id.addcar_tv_loan_backmoneyenddate:
                initBackmMoneyEndTimePicker();
                String s3 = loan_backmoneyenddate.getText().toString();
                if (s3 == null || "".equals(s3)) {
                    s3 = now;
                }
                customDatePicker3.show(s3);
                break;
            case R.id.addcar_rl_licence_colorrlv:
                //选择车牌颜色
                showLicenseStylePop();
                break;
            // A new province makes the old city invalid, so the city id and text are cleared
            // before the province list is fetched.
            case R.id.addcar_rl_province:
                hidekeyborard(v);
                //省份
                select_city_id = "";
                city_tv.setText("");
                getProvince();
                break;
            case R.id.addcar_rl_loan_backmoneyweek:
                //按揭期数
                initOptionPicker_loanbackmoneyweek(loan_backmoneyweek_tv);
                hidekeyborard(v);
                pvOptionsLoanBackMoneyWeek.show();
                break;
            case R.id.addcar_rl_loan_type:
                //贷款类型
                initOptionPicker_loantype(loan_type_tv);
                hidekeyborard(v);
                pvOptionsLoanType.show();
                break;

            case R.id.addcar_rl_city:
                hidekeyborard(v);
                //城市
                if (select_province_id == null || "".equals(select_province_id)) {
                    UIHelper.toastOneMsg(AddCarActivity.this, "请先选择省份");
                    return;
                }
                getCity();
                break;
            case R.id.addcar_rl_customer:
                hidekeyborard(v);
                //客户
                CenterHintActivity.startUp(AddCarActivity.this, "AddCarActivity");
                break;
            case R.id.addcar_rl_carfromfactory_date:
                //出厂日期
                initCarFromFactory();
                String s4 = carfromfactoryDateTv.getText().toString();
                if (s4 == null || "".equals(s4)) {
                    s4 = now;
                }
                carFromFactoryCustomDatePicker.show(s4);
                break;

            case R.id.addcar_rl_certificate_date:
                //产证签注日
                initCertificateDatePicker();
                String s5 = getCertificateDateTv.getText().toString();
                if (s5 == null || "".equals(s5)) {
                    s5 = now;
                }
                getCertificateDatePicker.show(s5);
                break;
            case R.id.addcar_rl_baoxian://保险公司
                hidekeyborard(v);
                getInsuranceConmanyList();
                break;
            case R.id.addcar_rl_jinrong://金融公司
                hidekeyborard(v);
                getFianceCompany();
                break;
            case R.id.addcar_rl_brand://品牌
                hidekeyborard(v);
                // The brand choice also comes back through EventBus, tagged so that
                // Event(AZItemEntity) can tell it apart from a customer.
                CarBrandChooseActivity.startUp(AddCarActivity.this);
                break;
            case R.id.addcar_rl_color://颜色
                hidekeyborard(v);
                // pvOptionsColor already exists because initPickView built it during initView.
                pvOptionsColor.show();
                break;
            case R.id.addcar_cancel://取消添加
                finish();
                break;
            case R.id.addcar_confirm://确认添加
                // addcar validates first and may return with only a toast, sending nothing.
                addcar();
                break;
            default:
                break;
        }
    }


    /**
     * 省份选择
     */
    private void initOptionPicker_province(final List<ProvinceInfo> datas, final TextView et) {//条件选择器初始化

        // Builds a list of names in the same order as datas, so the picker index options1 maps
        // back to the same ProvinceInfo. The chosen item's code, not its name, becomes
        // select_province_id for the later city request. pvOptions is replaced on every call and
        // shown at once.
        List<String> list = new ArrayList<>();
        for (ProvinceInfo data : datas) {
            list.add(data.getName());
        }

        pvOptions = new OptionsPickerBuilder(AddCarActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (et != null) {
                    //返回的分别是三个级别的选中位置
                    et.setText(datas.get(options1).getName().toString().trim());
                    select_province_id = datas.get(options1).getCodeIn().toString();

                }
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setBackgroundId(0x00000000) //设置外部遮罩颜色
                .build();
        pvOptions.setPicker(list);//添加数据源
        pvOptions.show();
    }

    /**
     * 城市选择
     */
    private void initOptionPicker_city(final List<CityInfo> datas, final TextView et) {//条件选择器初始化

        // Same shape as the province picker, but the chosen city's code goes into select_city_id,
        // which addcar sends as cityId.
        List<String> list = new ArrayList<>();
        for (CityInfo data : datas) {
            list.add(data.getName());
        }

        pvOptions = new OptionsPickerBuilder(AddCarActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (et != null) {
                    //返回的分别是三个级别的选中位置
                    et.setText(datas.get(options1).getName().toString().trim());
                    select_city_id = datas.get(options1).getCodeIn().toString();

                }
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setBackgroundId(0x00000000) //设置外部遮罩颜色
                .build();
        pvOptions.setPicker(list);//添加数据源
        pvOptions.show();
    }

    /**
     * 保险公司
     */
    private void initOptionPicker_insurance(final List<InsuranceCompanyInfo> datas, final TextView et) {//条件选择器初始化

        // Names in the same order as datas. The chosen company's id replaces the default "0" in
        // select_instruance_company.
        List<String> list = new ArrayList<>();
        for (InsuranceCompanyInfo data : datas) {
            list.add(data.getName());
        }

        pvOptions = new OptionsPickerBuilder(AddCarActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (et != null) {
                    //返回的分别是三个级别的选中位置
                    et.setText(datas.get(options1).getName().toString().trim());
                    select_instruance_company = datas.get(options1).getId();

                }
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setBackgroundId(0x00000000) //设置外部遮罩颜色
                .build();
        pvOptions.setPicker(list);//添加数据源
        pvOptions.show();
    }

    /**
     * 金融公司
     */
    private void initOptionPicker_finace(final List<FinanceCompanyInfo> datas, final TextView et) {//条件选择器初始化

        // Names in the same order as datas. The chosen company's id, as a string, replaces the
        // default "0" in select_fiancecompany_id.
        List<String> list = new ArrayList<>();
        for (FinanceCompanyInfo data : datas) {
            list.add(data.getName());
        }

        pvOptions = new OptionsPickerBuilder(AddCarActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (et != null) {
                    //返回的分别是三个级别的选中位置
                    et.setText(datas.get(options1).getName().toString().trim());
                    select_fiancecompany_id = datas.get(options1).getId().toString();

                }
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setBackgroundId(0x00000000) //设置外部遮罩颜色
                .build();
        pvOptions.setPicker(list);//添加数据源
        pvOptions.show();
    }

    /**
     * 车辆品牌选择
     */
    private void initOptionPicker_carband(final List<CarBandListInfo> datas, final TextView et) {//条件选择器初始化

        // Names in the same order as datas. The chosen item's id is turned into text by string
        // concatenation, so a numeric id 7 becomes "7".
        List<String> list = new ArrayList<>();
        for (CarBandListInfo data : datas) {
            list.add(data.getName());
        }

        pvOptions = new OptionsPickerBuilder(AddCarActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (et != null) {
                    //返回的分别是三个级别的选中位置
                    et.setText(datas.get(options1).getName().toString().trim());
                    select_carband_id = datas.get(options1).getId() + "";

                }
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setBackgroundId(0x00000000) //设置外部遮罩颜色
                .build();
        pvOptions.setPicker(list);//添加数据源
        pvOptions.show();
    }

    /**
     * 车身颜色
     */
    public void initOptionPicker_color(final TextView et) {//条件选择器初始化

        // The picker index chooses a label from this list, and the label text, not the index, is
        // what carcolorToInt converts into the bodyColor code.
        final List<String> data = new ArrayList<>();
        data.add("黄色");
        data.add("银色");
        data.add("黑色");
        data.add("白色");
        data.add("红色");
        data.add("其它");

        pvOptionsColor = new OptionsPickerBuilder(AddCarActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (et != null) {
                    //返回的分别是三个级别的选中位置
                    et.setText(data.get(options1).toString().trim());
                    select_color_class = ResponseConvertUtil.carcolorToInt(data.get(options1).toString().trim());
                }
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setBackgroundId(0x00000000) //设置外部遮罩颜色
                .build();
        pvOptionsColor.setPicker(data);//添加数据源
    }

    /**
     * 贷款类型
     */
    public void initOptionPicker_loantype(final TextView et) {//条件选择器初始化
        // Built only once. The chosen label is shown in et and converted from that text by
        // loantypeToInt at submission, so no separate code field is kept for loan type.
        if (pvOptionsLoanType == null) {
            final List<String> data = new ArrayList<>();
            data.add("按揭分期");
            data.add("抵押贷款");
            data.add("融资租赁");
            data.add("以租代购");
            pvOptionsLoanType = new OptionsPickerBuilder(AddCarActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    if (et != null) {
                        //返回的分别是三个级别的选中位置
                        et.setText(data.get(options1).toString().trim());

                    }
                }
            })
                    .setTitleText("请选择")
                    .setContentTextSize(20)
                    .setDividerColor(Color.LTGRAY)
                    .setSelectOptions(0, 1)
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .setBackgroundId(0x00000000) //设置外部遮罩颜色
                    .build();
            pvOptionsLoanType.setPicker(data);//添加数据源
        }

    }

    /**
     * 还款间隔
     */
    public void initOptionPicker_loanbackmoneyweek(final TextView et) {//条件选择器初始化

        // Built only once; the callback stores the position instead of the label.
        if (pvOptionsLoanBackMoneyWeek == null) {
            final List<String> data = new ArrayList<>();
            data.add("12期");
            data.add("24期");
            data.add("36期");
            pvOptionsLoanBackMoneyWeek = new OptionsPickerBuilder(AddCarActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    if (et != null) {
                        //返回的分别是三个级别的选中位置
                        et.setText(data.get(options1).toString().trim());
                        // Stores the one-based index rather than the label: the second entry, at
                        // index 1, gives "2", which addcar sends as loantCycle.
                        select_loan_backmoneyweek = (options1 + 1) + "";
                    }
                }
            })
                    .setTitleText("请选择")
                    .setContentTextSize(20)
                    .setDividerColor(Color.LTGRAY)
                    .setSelectOptions(0, 1)
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .setBackgroundId(0x00000000) //设置外部遮罩颜色
                    .build();
            pvOptionsLoanBackMoneyWeek.setPicker(data);//添加数据源
        }
    }


    /////////////////TIME//////////////////////////////////////////////////////////////////////////////
    private void initCarFromFactory() {
        // 通过日期字符串初始化日期，格式请用：yyyy-MM-dd HH:mm
        if (carFromFactoryCustomDatePicker == null) {
            // The result arrives as "yyyy-MM-dd HH:mm"; splitting on the space keeps only the date
            // before it. The upper bound is today, so no future date can be chosen.
            carFromFactoryCustomDatePicker = new CustomDatePicker(AddCarActivity.this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) { // 回调接口，获得选中的时间
                    carfromfactoryDateTv.setText(time.split(" ")[0]);
                }
            }, "2012-01-01 00:00", TimeUtilDay.getCurrentDate() + " 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
            carFromFactoryCustomDatePicker.showSpecificTime(false); // 不显示时和分
            carFromFactoryCustomDatePicker.setIsLoop(false); // 不允许循环滚动
        }
    }

    private void initCertificateDatePicker() {
        // 通过日期字符串初始化日期，格式请用：yyyy-MM-dd HH:mm
        if (getCertificateDatePicker == null) {
            // Same setup as the factory date picker: only the date part is kept, and the range
            // ends at today.
            getCertificateDatePicker = new CustomDatePicker(AddCarActivity.this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) { // 回调接口，获得选中的时间
                    getCertificateDateTv.setText(time.split(" ")[0]);
                }
            }, "2012-01-01 00:00", TimeUtilDay.getCurrentDate() + " 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
            getCertificateDatePicker.showSpecificTime(false); // 不显示时和分
            getCertificateDatePicker.setIsLoop(false); // 不允许循环滚动
        }
    }

    /**
     * 获取贷款项目——贷款时间
     */
    private void initGetMoneyTimePicker() {
        // 通过日期字符串初始化日期，格式请用：yyyy-MM-dd HH:mm
        if (customDatePicker1 == null) {
            // Created once, with a fixed start bound and an end bound of the current date, in the
            // required "yyyy-MM-dd HH:mm" format.
            customDatePicker1 = new CustomDatePicker(AddCarActivity.this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) { // 回调接口，获得选中的时间
                    // Only the date part before the space is written to the loan date field.
                    loan_getmoneydate.setText(time.split(" ")[0]);
                }
            }, "2016-01-01 00:00", TimeUtilDay.getCurrentDate() + " 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
            customDatePicker1.showSpecificTime(false); // 不显示时和分
            customDatePicker1.setIsLoop(false); // 不允许循环滚动
        }
    }

    /**
     * 获取贷款项目——首期还款时间
     */
    private void initBackmMoneyStartTimePicker() {
        // 通过日期字符串初始化日期，格式请用：yyyy-MM-dd HH:mm
        if (customDatePicker2 == null) {
            // Unlike the loan-date picker, both bounds here are fixed strings, so the range does
            // not move with today's date.
            customDatePicker2 = new CustomDatePicker(AddCarActivity.this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) { // 回调接口，获得选中的时间
                    loan_backmoneydate.setText(time.split(" ")[0]);
                }
            }, "2016-01-01 00:00", "2020-12-31 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
            customDatePicker2.showSpecificTime(false); // 不显示时和分
            customDatePicker2.setIsLoop(false); // 不允许循环滚动
        }
    }

    /**
     * 获取贷款项目——末期还款时间
     */
    private void initBackmMoneyEndTimePicker() {
        // 通过日期字符串初始化日期，格式请用：yyyy-MM-dd HH:mm
        if (customDatePicker3 == null) {
            // Both bounds are fixed strings, and the upper one lies later than the first-repayment
            // picker's, leaving room for end dates after the first repayment.
            customDatePicker3 = new CustomDatePicker(AddCarActivity.this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) { // 回调接口，获得选中的时间
                    loan_backmoneyenddate.setText(time.split(" ")[0]);
                }
            }, "2016-01-01 00:00", "2023-12-31 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
            customDatePicker3.showSpecificTime(false); // 不显示时和分
            customDatePicker3.setIsLoop(false); // 不允许循环滚动
        }
    }

    ///////////////RUNHTTP//////////////////////////////////////////////////////////////////////////////

    /**
     * 省份列表
     */
    public void getProvince() {

        // Shows a blocking loading dialog that every handler branch hides. The Handler is created
        // here on the main thread, so its callbacks run there. what 123 is the success code passed
        // as the constructor's last argument, 1 carries a text message, and any other value is
        // parsed as an error body for onError.
        UIHelper.showDialogForLoading(this, "查询中", false);
        POSTRequest mRequest = new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.URL_PROVINCE), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 123:
                        UIHelper.hideDialogForLoading();
                        // On success the body is a bare JSON array of provinces.
                        List<ProvinceInfo> list = JSON.parseArray(msg.obj.toString(), ProvinceInfo.class);
                        initOptionPicker_province(list, province_tv);
                        break;
                    case 1:
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(AddCarActivity.this, (String) msg.obj);
                        break;
                    default:
                        UIHelper.hideDialogForLoading();
                        // The error body is parsed into a BaseReseponseInfo subclass and handed to
                        // onError.
                        BaseReseponseInfo baseReseponseInfo = JSON.parseObject(msg.obj.toString(), CustomerListInfo.class);
                        onError(baseReseponseInfo);
                        break;
                }
            }
        }, 123);

        GPSApplication.requestQueue.add(mRequest);
    }

    /**
     * 城市列表
     */
    public void getCity() {
        UIHelper.showDialogForLoading(this, "查询中", false);
        POSTRequest mRequest = new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.URL_CITY), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 123:
                        UIHelper.hideDialogForLoading();
                        // Unlike the province reply, the cities come nested under the AreaInfo
                        // key.
                        JSONObject jsonObject = JSONObject.parseObject(msg.obj.toString());
                        String s1 = jsonObject.getString("AreaInfo");
                        List<CityInfo> list = JSON.parseArray(s1, CityInfo.class);
                        // An empty or absent list means the province has no cities. The city text
                        // shows 暂无 and the id is cleared, so addcar leaves out cityId.
                        if (list == null || list.size() == 0) {
                            city_tv.setText("暂无");
                            select_city_id = "";
                            return;
                        }
                        initOptionPicker_city(list, city_tv);
                        break;
                    case 1:
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(AddCarActivity.this, (String) msg.obj);
                        break;
                    default:
                        UIHelper.hideDialogForLoading();
                        BaseReseponseInfo baseReseponseInfo = JSON.parseObject(msg.obj.toString(), CityInfo.class);
                        onError(baseReseponseInfo);
                        break;
                }
            }
        }, 123);
        // The province code stored by the province picker is the only parameter.
        mRequest.addParams("code", select_province_id);
        GPSApplication.requestQueue.add(mRequest);
    }

    /**
     * 获取保险公司列表
     */
    public void getInsuranceConmanyList() {
        UIHelper.showDialogForLoading(this, "查询中", false);
        // Uses the paged request with "1" and "20" as its page arguments. The GetResponse callback
        // is empty, so results arrive only through the Handler.
        POSTPageRequest request = new POSTPageRequest(UrlConfig.getURLPreFix(UrlConfig.URL_INSRUANCECOMPANY),
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 123:
                                UIHelper.hideDialogForLoading();
                                JSONObject jsonObject = JSONObject.parseObject(msg.obj.toString());
                                // Companies come nested under the com_list key.
                                String s = jsonObject.getString("com_list");

                                List<InsuranceCompanyInfo> list = JSON.parseArray(s, InsuranceCompanyInfo.class);
                                // An empty list shows 暂无 and a toast instead of an empty picker;
                                // select_instruance_company keeps its previous value.
                                if (list.size() == 0) {
                                    insruance_tv.setText("暂无");
                                    UIHelper.toastOneMsg(AddCarActivity.this, "暂无可选");
                                } else {
                                    initOptionPicker_insurance(list, insruance_tv);
                                }
                                break;
                            case 1:
                                UIHelper.hideDialogForLoading();
                                UIHelper.toastOneMsg(AddCarActivity.this, (String) msg.obj);
                                break;
                            default:
                                UIHelper.hideDialogForLoading();
                                BaseReseponseInfo baseReseponseInfo = JSON.parseObject(msg.obj.toString(), CarListInfo.class);
                                onError(baseReseponseInfo);
                                break;
                        }
                    }
                }, 123, "1", "20", new GetResponse() {
            @Override
            public void getres(String res) {

            }
        });

        GPSApplication.requestQueue.add(request);
    }

    /**
     * 获取金融公司列表
     */
    public void getFianceCompany() {
        UIHelper.showDialogForLoading(this, "查询中", false);
        // Same request and reply shape as the insurance list, but without paging arguments.
        POSTRequest mRequest = new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.URL_FINANCECOMPANY), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 123:
                        UIHelper.hideDialogForLoading();
                        JSONObject jsonObject = JSONObject.parseObject(msg.obj.toString());
                        String s = jsonObject.getString("com_list");
                        List<FinanceCompanyInfo> list = JSON.parseArray(s, FinanceCompanyInfo.class);
                        // An empty list shows 暂无 and a toast; select_fiancecompany_id keeps its
                        // previous value.
                        if (list.size() == 0) {
                            finace_tv.setText("暂无");
                            UIHelper.toastOneMsg(AddCarActivity.this, "暂无可选");
                        } else {
                            initOptionPicker_finace(list, finace_tv);
                        }

                        break;
                    case 1:
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(AddCarActivity.this, (String) msg.obj);
                        break;
                    default:
                        UIHelper.hideDialogForLoading();
                        BaseReseponseInfo baseReseponseInfo = JSON.parseObject(msg.obj.toString(), FinanceCompanyInfo.class);
                        onError(baseReseponseInfo);
                        break;
                }
            }
        }, 123);

        GPSApplication.requestQueue.add(mRequest);
    }

    /**添加车辆*/
    public void addcar() {
        // Reads every field first and converts the two money amounts. It then checks, in order,
        // the customer text, brand id, hide password, owner name, plate-or-frame number and plate
        // length. The first failing check shows a toast and returns before any dialog or request
        // is made.
        String custmerstr = customer_tv.getText().toString().trim();//所属客户
        String licence_str = car_licence_et.getText().toString().trim();//车牌号
        String machine_str = car_machine_et.getText().toString().trim();//发动机(选填)
        String mainframe_str = car_mainframe_et.getText().toString().trim();//车架号(选填)
        String affilitedframe_str = car_affiliatedframe_et.getText().toString().trim();//车副架号(选填)
        // License color code from the popup, default "1".
        String licenceColor_int = select_licenseStyle_class + "";
        String carModelstr = carModel.getText().toString().trim();//型号
        String factorystr = factory.getText().toString().trim();//厂家
        String carfromfagtorydatestr = carfromfactoryDateTv.getText().toString().trim();//出厂日期
        String certificate_class_str = addcar_certificate_class_et.getText().toString().trim();//发证机构
        String getCertificateDateTv_str = getCertificateDateTv.getText().toString().trim();//签证签注日
        String distance_str = distance.getText().toString().trim();

        String addcar_oil_class_et_str = addcar_oil_class_et.getText().toString().trim();//燃油状况
        String addcar_maintenanceweek_class_et_str = addcar_maintenanceweek_class_et.getText().toString().trim();//保养周期
        String addcar_maintenancedistance_class_et_str = addcar_maintenancedistance_class_et.getText().toString().trim();//保养路程
        String pailiang_str = pailiang.getText().toString().trim();//排量
        String gonoglv_str_tr = gonoglv.getText().toString().trim();//耗油率
        String car_note_et_str = car_note_et.getText().toString().trim();
        String owner_name_str = owner_name.getText().toString().trim();//车主姓名
        String owner_tel_str = owner_tel.getText().toString().trim();//车主电话(选填)
        String owner_address_str = owner_address.getText().toString().trim();//车主地址(选填)
        // Upper-casing here makes the sent ID number independent of how the letter was typed.
        String owner_idcard_str = owner_idcard.getText().toString().trim().toUpperCase();//车主身份证(选填)
        String owner_age_str = owner_age.getText().toString().trim();//车主年龄(选填)
        String owner_profession_str = owner_profession.getText().toString().trim();//车主职业(选填)
        String owner_census_str = owner_census.getText().toString().trim();//车主户籍(选填)
        String company_name_str = company_name.getText().toString().trim();//公司名称(选填)
        String company_linkman_str = company_linkman.getText().toString().trim();//公司联系人(选填)
        String company_phone_str = company_phone.getText().toString().trim();//公司联系人电话(选填)
        String company_address_str = company_address.getText().toString().trim();//公司地址(选填)
        String hideStr = hidePermissionPw.getText().toString().trim();
        String loans_loanstype_str = loan_type_tv.getText().toString().trim();//贷款类型
        // The picker's one-based index, not the typed count in loan_backweeksize; the two go out
        // as different parameters.
        String select_loansbackmoneyweek_str = select_loan_backmoneyweek;//还款期数
        String loans_getmoneydate_str = loan_getmoneydate.getText().toString().trim();//贷款时间
        String loans_startbackmoneydate_str = loan_backmoneydate.getText().toString().trim();//首期还款时间
        String loans_endbackmoneydate_str = loan_backmoneyenddate.getText().toString().trim();//末期还款时间
        String loans_use_str = loan_use.getText().toString().trim();//贷款用途
        String loans_money_str = loan_moneycount.getText().toString().trim();//贷款金额
        String loans_assessmoney_str = loan_assesscount.getText().toString().trim();//评估金额
        // Loan and assessed amounts are typed in units of ten thousand and sent as whole units.
        // For example, 1.5 becomes 15000, and 1.23456 becomes 12345 because the int cast drops the
        // fraction. Each conversion has its own try block. If an amount is empty or not numeric,
        // the parse throws and that amount keeps its raw text.
        try {
            //金额按万输入，提交前乘以10000取整；无法解析时保留原输入
            loans_money_str = (int) (Double.parseDouble(loans_money_str) * 10000) + "";
        } catch (NumberFormatException e) {
            //保留未换算的值
        }
        try {
            loans_assessmoney_str = (int) (Double.parseDouble(loans_assessmoney_str) * 10000) + "";
        } catch (NumberFormatException e) {
            //保留未换算的值
        }
        // Typed installment count, sent as loanNum.
        String loans_backmoneyweek_size_str = loan_backweeksize.getText().toString().trim();//还款期数
        String loans_yewuyuanname_str = loan_yewuyuanname.getText().toString().trim();//业务员
        String loans_yewuyuanphone_str = loan_yewuyuanphone.getText().toString().trim();//业务员电话
        String loans_fengkongyuanname_str = loan_fengkongyuanname.getText().toString().trim();//风控员
        String loans_fengkongyuanphone_str = loan_fengkongyuanphone.getText().toString().trim();//风控员电话

        // Checks the shown customer name rather than select_customer_id, so the default client id
        // alone does not pass.
        if (custmerstr == null || "".equals(custmerstr)) {
            UIHelper.toastOneMsg(AddCarActivity.this, "请选择所属客户");
            return;
        }
        if (select_carband_id == null || "".equals(select_carband_id)) {
            UIHelper.toastOneMsg(AddCarActivity.this, "请选择车辆品牌");
            return;
        }
        // Only hide value "1" needs a password; "2" skips this check.
        if (!"0".equals(select_hide_class)) {
            if ("1".equals(select_hide_class)) {
                if ("".equals(hideStr)) {
                    UIHelper.toastOneMsg(AddCarActivity.this, "隐藏密码不能为空");
                    return;
                }
            }
        }
        if (owner_name_str == null || "".equals(owner_name_str)) {
            UIHelper.toastOneMsg(AddCarActivity.this, "请填写车主姓名");
            return;
        }
        // At least one of plate number or frame number must pass hasText. A plate that
        // passes must be at least 3 characters after trimming.
        if (!StringUtil.hasText(licence_str) && !StringUtil.hasText(mainframe_str)) {
            UIHelper.toastOneMsg(AddCarActivity.this, "车牌号/车架号不能同时为空");
            return;
        }
        if (StringUtil.hasText(licence_str)) {
            if (licence_str.length() < 3) {
                UIHelper.toastOneMsg(AddCarActivity.this, "车牌长度最少3位");
                return;
            }

        }
        // Past validation, the dialog opens and each handler branch closes it.
        UIHelper.showDialogForLoading(this, "提交中", false);
        POSTRequest mRequest = new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.URL_CAR_ADD), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 123:
                        UIHelper.hideDialogForLoading();
                        // On success the user chooses between the car list and a fresh copy of
                        // this screen; both choices finish this one.
                        UIHelper.AddCarDialog(AddCarActivity.this, "车辆添加成功", new UIHelper.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClicked(int id) {
                                Intent intent = new Intent(AddCarActivity.this, CarListActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }, "查看车辆", new UIHelper.OnCancelClickListener() {
                            @Override
                            public void onCancelfirmClicked(int id) {
                                finish();
                                // Starting a new instance resets every field to its default
                                // instead of clearing the views one by one.
                                startActivity(new Intent(AddCarActivity.this,AddCarActivity.class));
                            }
                        }, "继续添加");

                        break;
                    case 1:
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(AddCarActivity.this, (String) msg.obj);
                        break;
                    default:
                        UIHelper.hideDialogForLoading();
                        // Any other result code is parsed as an error body and passed to onError.
                        BaseReseponseInfo baseReseponseInfo = JSON.parseObject(msg.obj.toString(), CarBandListInfo.class);
                        onError(baseReseponseInfo);
                        break;
                }
            }
        }, 123);
        mRequest.addParams("clientId", select_customer_id);
        mRequest.addParams("brandId", select_carband_id);//品牌id
        // The plate is upper-cased only here; the length check above used the trimmed text.
        mRequest.addParams("licensePlate", licence_str.toUpperCase());
        mRequest.addParams("engineNumber", machine_str);
        mRequest.addParams("VIN", mainframe_str);
        mRequest.addParams("gVIN", affilitedframe_str);
        mRequest.addParams("chepaiColor", licenceColor_int);
        mRequest.addParams("bodyColor", select_color_class);//选填
        mRequest.addParams("carSort", carModelstr);//型号
        mRequest.addParams("insuranceCompanyId", select_instruance_company);//选填
        mRequest.addParams("creditId", select_fiancecompany_id);//选填
        mRequest.addParams("manufacturerName", factorystr);//厂家
        mRequest.addParams("displacement", pailiang_str);//排量 选填
        mRequest.addParams("consumption", gonoglv_str_tr);//耗油率 选填

        mRequest.addParams("vehicleDate", carfromfagtorydatestr);//出厂日期 选填
        mRequest.addParams("certificatesTime", getCertificateDateTv_str);//签证签注日 选填
        mRequest.addParams("provinceId", select_province_id);

        // Skipped only when a province tap or an empty city list has cleared the id to the empty
        // string.
        if (!"".equals(select_city_id)) {
            mRequest.addParams("cityId", select_city_id);
        }
        mRequest.addParams("type", select_car_class);//选填(车辆类别 1-其它 2-面包车 3-客车 4-轿车）
        mRequest.addParams("usageNature", select_caruse_class);//选填(使用性质0-空 1-经营 2-非经营 3-其它)
        mRequest.addParams("fuelType", select_fuel_class);//选填(0 - 空 1 - 其它 2 - 汽油 3 - 柴油 4 - 新能源)
        mRequest.addParams("ownerName", owner_name_str);
        mRequest.addParams("importType", select_import_class);//(1 国产 2 进口 0 - 未知 3 - 合资)
        mRequest.addParams("phone", owner_tel_str);
        mRequest.addParams("identityCard", owner_idcard_str);
        mRequest.addParams("ownerAddress", owner_address_str);

        mRequest.addParams("useStatus", select_status_class);//状态(0-正常 1-暂停)
        mRequest.addParams("distance", distance_str);
        mRequest.addParams("hide", select_hide_class);
        // The password is sent only with hide "1", matching the validation above.
        if ("1".equals(select_hide_class)) {
            mRequest.addParams("pwd", hideStr);
        }
        // The loan type code is derived from the label shown in loan_type_tv, not from a stored
        // index.
        mRequest.addParams("loanType", ResponseConvertUtil.loantypeToInt(loans_loanstype_str));//贷款类型
        mRequest.addParams("loanUse", loans_use_str);//贷款用途
        // These hold either the converted whole-unit amount or the raw text when parsing failed.
        mRequest.addParams("loanMoney", loans_money_str);//贷款金额
        mRequest.addParams("assessMoney", loans_assessmoney_str);//评估金额
        mRequest.addParams("loanNum", loans_backmoneyweek_size_str);//还款期数
        mRequest.addParams("loantCycle", select_loansbackmoneyweek_str);//还款周期
        mRequest.addParams("clerker", loans_yewuyuanname_str);//业务经理
        mRequest.addParams("clerkPhone", loans_yewuyuanphone_str);//业务经理电话
        mRequest.addParams("risker", loans_fengkongyuanname_str);//风控员
        mRequest.addParams("riskerPhone", loans_fengkongyuanphone_str);//风控员电话
        mRequest.addParams("loanDate", loans_getmoneydate_str);//贷款时间
        mRequest.addParams("loanBeginDate", loans_startbackmoneydate_str);//首期还款时间
        mRequest.addParams("loanEndDate", loans_endbackmoneydate_str);//末期还款时间
        // From here on, optional fields are added only when non-empty, so the server receives them
        // as absent rather than blank. vehicle_imglist is the exception: both branches below add
        // it.
        if (car_note_et_str != null && !"".equals(car_note_et_str)) {
            mRequest.addParams("remarks", car_note_et_str);
        }
        if (img_id_str != null && !"".equals(img_id_str)) {
            mRequest.addParams("vehicle_imglist", img_id_str);
        } else {
            mRequest.addParams("vehicle_imglist", "");
        }
        if (owner_age_str != null && !"".equals(owner_age_str)) {
            mRequest.addParams("age", owner_age_str);
        }
        if (select_sex != null && !"".equals(select_sex)) {
            mRequest.addParams("sex", select_sex);
        }
        if (owner_profession_str != null && !"".equals(owner_profession_str)) {
            mRequest.addParams("work", owner_profession_str);
        }
        if (owner_census_str != null && !"".equals(owner_census_str)) {
            mRequest.addParams("registerAddress", owner_census_str);
        }
        if (company_name_str != null && !"".equals(company_name_str)) {
            mRequest.addParams("companyName", company_name_str);
        }
        if (company_linkman_str != null && !"".equals(company_linkman_str)) {
            mRequest.addParams("contactMan", company_linkman_str);
        }
        if (company_phone_str != null && !"".equals(company_phone_str)) {
            mRequest.addParams("contactPhone", company_phone_str);
        }
        if (company_address_str != null && !"".equals(company_address_str)) {
            mRequest.addParams("companyAddress", company_address_str);
        }
        if (addcar_oil_class_et_str != null && !"".equals(addcar_oil_class_et_str)) {
            mRequest.addParams("useOil", addcar_oil_class_et_str);
        }
        if (certificate_class_str != null && !"".equals(certificate_class_str)) {
            mRequest.addParams("certificationAauthority", certificate_class_str);
        }
        if (addcar_maintenancedistance_class_et_str != null && !"".equals(addcar_maintenancedistance_class_et_str)) {
            mRequest.addParams("maintenanceMileage", addcar_maintenancedistance_class_et_str);
        }
        if (addcar_maintenanceweek_class_et_str != null && !"".equals(addcar_maintenanceweek_class_et_str)) {
            mRequest.addParams("maintenanceCycle", addcar_maintenanceweek_class_et_str);
        }
        GPSApplication.requestQueue.add(mRequest);

    }
    //////////////PermissionDangger///////////////////////////////////////////////////////////////////

    /**
     * 权限获取申请  Type-1 拍照 2 获取相册
     *
     * @param type type
     */
    private void checkPermission(int type) {
        // When the permissions are already held, the camera or album opens at once; otherwise the
        // system dialog appears and the action resumes in onPermissionsGranted.
        if (type == 1) {
            if (EasyPermissions.hasPermissions(this, permCamear)) {
                //这里是拥有权限以后需要做的事
                goCamear(pop);
            } else {
                //没有拍照权限申请
                EasyPermissions.requestPermissions(this, "应用缺少拍照权限,请授权", type, permCamear);
            }
        } else if (type == 2) {
            if (EasyPermissions.hasPermissions(this, permsAlbum)) {
                goAlbum(pop);
            } else {
                //没有相册权限申请
                EasyPermissions.requestPermissions(this, "应用缺少内存卡读写权限,请授权", type, permsAlbum);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions needs the raw result forwarded here so that it can call
        // onPermissionsGranted or onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //交给EasyPermissions分发结果
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 权限通过后按请求类型打开相机或相册
     *
     * @param requestCode requestCode
     * @param perms       perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Camera permission results use request code 1 and album results use 2, matching
        // checkPermission. The camera opens here only when all camera permissions are held.
        if (requestCode == 1 && EasyPermissions.hasPermissions(this, permCamear)) {
            goCamear(pop);
        } else if (requestCode == 2) {
            goAlbum(pop);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial for either request gets the same toast, and nothing is launched.
        UIHelper.toastOneMsg(this, "未获取到相应权限，部分功能将无法使用");
    }

    ///////////////PHOTOUPLOAD//////////////////////////////////////////////////////////////////////////////

    /**
     * 弹出窗口
     */
    public void showPopupWindow() {
        // Creates the chooser and wires its buttons; the caller shows it. Camera and album go
        // through checkPermission with types 1 and 2.
        pop = new PersonalPopupWindow(AddCarActivity.this);
        pop.setOnItemClickListener(new PersonalPopupWindow.OnItemClickListener() {
            @Override
            public void onCaremaClicked() {
                //进入系统相机
                checkPermission(1);
            }

            @Override
            public void onPhotoClicked() {
                //进入系统相册
                checkPermission(2);
            }

            @Override
            public void onCancelClicked() {
                pop.dismiss();
            }
        });

    }

    /**
     * 进入系统相机
     */
    public void goCamear(PopupWindow pop) {
        // The camera writes its full-size photo to a fixed file in external storage, which
        // onActivityResult reopens by the same path.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File f = new File(Environment.getExternalStorageDirectory().getPath(), "yjxdriver.jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(f);
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, "gps.sft.com.gpsyjx.fileprovider", f);//通过FileProvider创建一个content类型的Uri
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 11 marks a camera result in onActivityResult.
        startActivityForResult(intent, 11);
        pop.dismiss();
    }

    /**
     * 进入系统相册
     */
    public void goAlbum(PopupWindow pop) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);//相册
        // Request code 2 marks an album result in onActivityResult.
        startActivityForResult(intent, 2);
        pop.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches write the processed image to this same fixed file and upload it from
        // there, so an album pick overwrites the last camera shot.
        final File f = new File(Environment.getExternalStorageDirectory().getPath(), "yjxdriver.jpg");
        if (requestCode == 11 && resultCode == RESULT_OK) {
            UIHelper.showDialogForLoading(this, "图片上传中，请稍后", false);
            // Camera processing runs on a background thread because decoding and recompressing a
            // full photo is slow; the upload call is posted back to the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The rotation comes from the EXIF orientation so the stored image is upright.
                    // The image is decoded at a sampled size of up to 720x1280 and passed through
                    // comp before the rotation is applied.
                    int degree = BitmapUtil.getExifOrientation(f.getAbsolutePath());
                    Matrix matrix = new Matrix();
                    matrix.setRotate(degree);

                    bitmap = BitmapUtil.decodeSampledBitmap(f.getAbsolutePath(), 720, 1280);
                    bitmap = BitmapUtil.comp(bitmap);
                    // createBitmap with the rotation matrix and filtering returns a new rotated
                    // bitmap; width and height swap for 90 and 270 degrees.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);
                    savePic(f);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadMultiFile(f);
                        }
                    });
                }
            }).start();
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    UIHelper.showDialogForLoading(this, "图片上传中，请稍后", false);
                    Uri uri = data.getData();
                    // The real file path is taken from the DATA column of the picked content Uri.
                    String path = FileUtil.getRealFilePathFromUri(this, uri);
                    // A Uri that yields no file path ends the flow quietly after hiding the
                    // loading dialog.
                    if (path == null) {
                        UIHelper.hideDialogForLoading();
                        return;
                    }
                    int degree = BitmapUtil.getExifOrientation(path);
                    Matrix matrix = new Matrix();
                    matrix.setRotate(degree);

                    // Album processing repeats the camera steps, but here on the main thread.
                    bitmap = BitmapUtil.decodeSampledBitmap(path, 720, 1280);
                    bitmap = BitmapUtil.comp(bitmap);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);
                    savePic(f);
                    uploadMultiFile(f);
                }
            }
        }
    }

    /**
     * Writes the current bitmap field over f as a quality-100 JPEG and returns that bitmap. A
     * write error is only logged, and the caller goes on to upload whatever the file holds.
     */
    public Bitmap savePic(File f) {

        try {
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("SQS", "savePic异常+" + e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 生命周期
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; the check skips unregister when this screen is
        // not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Frees the shared bitmap's pixels; the field is set to null only inside the
        // not-yet-recycled branch.
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        }
    }

    /**
     * 上传图片
     *
     * @param file file
     */
    private void uploadMultiFile(File file) {
        // Posts the file as the multipart form part "file" with a fixed file name, on a dedicated
        // OkHttp client with 20-second connect and write timeouts. The callbacks run on an OkHttp
        // thread, so each UI change is posted with runOnUiThread.
        String url = UrlConfig.getPicUrl() + "fileupload.php";
        // 创建RequestBody
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        // 创建RequestBody
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "yjxdriver.jpg", body)
                .build();
        // 创建Request
        final Request request = new Request.Builder().url(url).post(multipartBody).build();
        // 单独设置连接和写入超时时间
        final OkHttpClient okhttpClients = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();

        Call call = okhttpClients.newCall(request);
        //异步请求
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                AddCarActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(AddCarActivity.this, "上传失败");
                        android.util.Log.e("SQS", "uploadMultiFile() e=" + String.valueOf(e));
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, before switching threads, because a response body can be
                // consumed only once and the UI runnable needs its text.
                final String result = response.body().string();
                final boolean ok = response.isSuccessful();
                android.util.Log.i("SQS", "uploadMultiFile() response=" + result);
                AddCarActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.hideDialogForLoading();
                        if (!ok) {
                            UIHelper.toastOneMsg(AddCarActivity.this, "上传失败");
                            return;
                        }
                        UIHelper.toastOneMsg(AddCarActivity.this, "上传成功");
                        // Glide shows the processed bitmap already in memory instead of loading it
                        // back from the server.
                        Glide.with(AddCarActivity.this)
                                .load(bitmap)
                                .into(add_iv);
                        // The reply is split on '/', and the second piece is taken as the stored
                        // file name: a reply a/b.jpg gives upload/b.jpg under the picture base
                        // URL. A reply with no slash still shows success but registers nothing, so
                        // img_id_str is unchanged.
                        String[] split = result.split("/");
                        if (split.length > 1) {
                            img_path = UrlConfig.getPicUrl() + "upload/" + split[1];
                            /**添加服务器图片显示*/
                            muladdpic(img_path);

                        }

                    }
                });
            }
        });
    }

    /**
     * 添加服务器端图片
     */
    public void muladdpic(String str) {
        // Sends the image URL. On success it turns the returned JSON array of integer ids into a
        // comma list for img_id_str, replacing any earlier list rather than adding to it.
        UIHelper.showDialogForLoading(this, "查询中", false);
        POSTRequest mRequest = new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.URL_MUL_PIC_ADD), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 123:
                        UIHelper.hideDialogForLoading();
                        JSONArray jsonArray = JSONArray.parseArray(msg.obj.toString());
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            // Each element is cast to Integer, so the reply is expected to hold
                            // plain integers.
                            int s = (Integer) jsonArray.get(i);
                            // The last id gets no trailing comma: [5, 9] becomes "5,9", and an
                            // empty array gives an empty string.
                            if (i == jsonArray.size() - 1) {
                                sb.append(s + "");
                            } else {
                                sb.append(s + ",");
                            }
                        }
                        img_id_str = sb.toString();
                        break;
                    case 1:
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(AddCarActivity.this, (String) msg.obj);
                        break;
                    default:
                        UIHelper.hideDialogForLoading();
                        BaseReseponseInfo baseReseponseInfo = JSON.parseObject(msg.obj.toString(), CarBandListInfo.class);
                        onError(baseReseponseInfo);
                        break;
                }
            }
        }, 123);
        mRequest.addParams("vehicle_imglist", str);
        GPSApplication.requestQueue.add(mRequest);
    }


    public void hidekeyborard(View view) {
        // Uses the tapped view's window token; flag 0 hides the keyboard whether it was opened
        // implicitly or explicitly.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    private void showLicenseStylePop() {
        // Dims the window to half alpha before showing. The dismiss listener restores full alpha,
        // so every close, by a choice or by a tap outside, undoes the dimming.
        setBackgroundAlpha(0.5f);
        if (centerPop == null) {
            // 利用layoutInflater获得View
            licenseStyleView = LayoutInflater.from(this).inflate(R.layout.licensestylechoose, null);
            centerPop = new PopupWindow();
            centerPop.setWidth(DensityUtil.dp2px(240));
            centerPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            centerPop.setContentView(licenseStyleView);

            //这三行代码是为了在除了PoPupWindow以外的区域响应返回键和点击事件
            centerPop.setBackgroundDrawable(new BitmapDrawable());
            centerPop.setOutsideTouchable(true);
            centerPop.setFocusable(true);
            //初始化控件
            LinearLayout licenseblue_lin = (LinearLayout) licenseStyleView.findViewById(R.id.licenseblue_lin);
            LinearLayout licenseyellow_lin = (LinearLayout) licenseStyleView.findViewById(R.id.licenseyellow_lin);
            LinearLayout license_green_lin = (LinearLayout) licenseStyleView.findViewById(R.id.license_green_lin);
            LinearLayout licenseyellowandgreen_lin = (LinearLayout) licenseStyleView.findViewById(R.id.licenseyellowandgreen_lin);
            LinearLayout licensewhite_lin = (LinearLayout) licenseStyleView.findViewById(R.id.licensewhite_lin);
            LinearLayout licenseblack_lin = (LinearLayout) licenseStyleView.findViewById(R.id.licenseblack_lin);
            LinearLayout licenseshallowgreen_lin = (LinearLayout) licenseStyleView.findViewById(R.id.licenseshallowgreen_lin);

            //弹出框消失事件
            centerPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
            /**车牌颜色 1 - 蓝色 2- 黄色 3 - 绿色 4 - 黄绿双拼 5 - 白色 6 - 黑色 7 - 小型新能源绿色*/
            licenseblue_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row stores its code from the table above, closes the popup, and has
                    // ResponseConvertUtil redraw licenseColorTv for that code.
                    select_licenseStyle_class = "1";
                    centerPop.dismiss();
                    ResponseConvertUtil.glideWithLincenseType(AddCarActivity.this, licenseColorTv, select_licenseStyle_class, "");

                }
            });
            licenseyellow_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_licenseStyle_class = "2";
                    centerPop.dismiss();
                    ResponseConvertUtil.glideWithLincenseType(AddCarActivity.this, licenseColorTv, select_licenseStyle_class, "");

                }
            });
            license_green_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_licenseStyle_class = "3";
                    centerPop.dismiss();
                    ResponseConvertUtil.glideWithLincenseType(AddCarActivity.this, licenseColorTv, select_licenseStyle_class, "");

                }
            });
            licenseyellowandgreen_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_licenseStyle_class = "4";
                    centerPop.dismiss();
                    ResponseConvertUtil.glideWithLincenseType(AddCarActivity.this, licenseColorTv, select_licenseStyle_class, "");

                }
            });
            licensewhite_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_licenseStyle_class = "5";
                    centerPop.dismiss();
                    ResponseConvertUtil.glideWithLincenseType(AddCarActivity.this, licenseColorTv, select_licenseStyle_class, "");

                }
            });
            licenseblack_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_licenseStyle_class = "6";
                    centerPop.dismiss();
                    ResponseConvertUtil.glideWithLincenseType(AddCarActivity.this, licenseColorTv, select_licenseStyle_class, "");

                }
            });
            licenseshallowgreen_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_licenseStyle_class = "7";
                    centerPop.dismiss();
                    ResponseConvertUtil.glideWithLincenseType(AddCarActivity.this, licenseColorTv, select_licenseStyle_class, "");

                }
            });
        }
        // Shown centred on the screen each time the license color row is tapped.
        centerPop.showAtLocation(licenseStyleView, Gravity.CENTER, 0, 0);

    }

    /**
     * Changes the alpha of the whole activity window: 0.5 dims it behind the license popup and 1
     * restores it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * 客户、车辆品牌选择结果
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void Event(AZItemEntity<String> event) {
        // Receives both customer and brand picks from the chooser screens. Sort letters "carbrand"
        // mark a brand, and any other value is treated as a customer. POSTING mode runs this on
        // the thread that posted the event.
        if (event == null)
            return;
        if ("carbrand".equals(event.getSortLetters())) {
            // Ids are stored as text by string concatenation.
            select_carband_id = event.getId() + "";
            band_tv.setText(event.getValue());
        } else {
            select_customer_id = event.getId() + "";
            customer_tv.setText(event.getValue());
        }

    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void Event(EvenHeadBus evenHeadBus) {
        // Shows a picked image in add_iv straight from the Uri carried on the event. Unlike the
        // photo flow, it neither uploads nor sets the bitmap field, so img_id_str is not affected.
        Uri uri = evenHeadBus.getUri();
        if (uri == null)
            return;
        String filePathFromUri = FileUtil.getRealFilePathFromUri(GPSApplication.getContext(), uri);
        Bitmap bitmap = BitmapFactory.decodeFile(filePathFromUri);
        // A path that cannot be decoded yields null, and the view is left as it was.
        if (bitmap == null) {
            return;
        }
        add_iv.setImageBitmap(bitmap);
    }


}
