/*
 * Edits one existing vehicle record: initDate takes a CarInfo from the launching intent, and
 * initView finds the views, wires every clickable view to the single onClick dispatcher, copies
 * the record into the form with initMsg and builds the body-colour picker. While editing, option
 * pickers filled by POST lookups (province, city, insurance, finance), lazily built date pickers
 * and radio-style button groups write string codes into the select_* fields; brand and customer
 * come back from other screens as EventBus events. A photo taken or picked goes to a fixed file,
 * is uploaded with OkHttp, and is then registered with muladdpic, whose returned ids are kept in
 * img_id_str. editcar validates the form and posts every field plus those ids, then finishes the
 * screen on success.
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
import gps.sft.com.pojo.car.CarInfo;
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
import okhttp3.Callback;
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
 * Acts as its own click listener so one switch on view id drives the whole form, and as the
 * EasyPermissions callback target for the camera and album permission requests.
 */
public class EditCarInfoActivity extends BaseActivityWithTitle implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * String codes that editcar sends as-is. The defaults apply when the record leaves a choice
     * empty, but initMsg overwrites most of them through performClick. select_province_id starts
     * null, which makes the city row refuse to query, and select_customer_id starts from the
     * application-wide client id.
     */
    private String select_customer_id = GPSApplication.clientId, select_carband_id, select_province_id, select_city_id, select_instruance_company = "0", select_fiancecompany_id = "0", select_car_class = "2", select_caruse_class = "1", select_fuel_class = "2", select_import_class = "1", select_status_class = "0", select_color_class, select_loan_backmoneyweek, select_hide_class = "2", select_licenseStyle_class = "1", select_sex = "1";
    RelativeLayout customer_rlv, city_rlv, province_rlv, insurance_rlv, financial_rlv, brand_rlv, carBodyColorRlv,licenceStyle_rlv;
    TextView customer_tv, city_tv, province_tv, insruance_tv, finace_tv, color_class_tv, loan_backmoneyweek_tv;

    /**
     * Buttons grouped by the form's choices (use, type, fuel, origin, status, visibility); onClick
     * makes each group behave like a radio group by selecting one button and clearing the rest.
     */
    Button caruseOperatingBut, caruseNoOperatingBut, caruseOtherBut, cartypeVanBut, cartypePassengerBut, cartypeCarBut, cartypeOtherBut, fuelOilBut, fuelGasBut, fuelNewPowerBut, fuelOtherBut, importBut, domesticBut, statuesNormalBut, statuesPauseBut, hidepermission, showpermission;
    private ImageView add_iv;
    /**
     * Built once in initPickView and reused for every tap on the colour row.
     */
    private OptionsPickerView pvOptionsColor;
    /**
     * pvOptions is rebuilt and replaced by each province, city, insurance or finance lookup; the
     * loan type and loan cycle pickers are built on first tap and then reused.
     */
    private OptionsPickerView pvOptions, pvOptionsLoanType, pvOptionsLoanBackMoneyWeek;
    private LinearLayout car_title_lin, owner_title_lin, loan_title_lin;
    private ScrollView scrollView;
    /**
     * Replaced on every tap of the add image; checkPermission and onPermissionsGranted hand this
     * current instance to goCamear or goAlbum, which dismiss it.
     */
    private PersonalPopupWindow pop;
    RelativeLayout certificateDateRlv, carfromfactoryDateRlv, pic_rootview, loan_type_rlv, loan_backmoneyweek_rlv;

    /**
     * hidePermissionPw holds the password that editcar requires and sends only when the vehicle is
     * marked hidden ("1").
     */
    EditText hidePermissionPw, car_licence_et, car_machine_et, car_mainframe_et, car_affiliatedframe_et, factory, carModel, car_note_et, addcar_maintenancedistance_class_et, addcar_oil_class_et, addcar_maintenanceweek_class_et, addcar_certificate_class_et;
    TextView carfromfactoryDateTv, getCertificateDateTv, confirm_tv, cancel_tv, band_tv, licenseColorTv;
    EditText distance, pailiang, gonoglv;
    /**
     * Both pickers are created on first use and then kept, so their date ranges are fixed at that
     * moment.
     */
    private CustomDatePicker carFromFactoryCustomDatePicker, getCertificateDatePicker;

    EditText owner_name, owner_tel, owner_address, owner_idcard,owner_age,owner_profession,owner_census,company_name,company_linkman,company_phone,company_address;
    private View licenseStyleView;
    private TextView car_title, owner_title, loan_title;


    /**
     * Toggled by tapping the owner and loan titles to expand or collapse those sections.
     */
    private boolean isShowOwnerMsg = false, isShowLoanMsg = false;

    /**
     * The record being edited; initMsg and onClick read it without a null check, so the launching
     * intent must carry it under the "carInfo" key.
     */
    private CarInfo carInfo;
    /**
     * Public image URL built from the upload response and then registered through muladdpic.
     */
    private String img_path;
    private TextView loan_getmoneydate,loan_backmoneydate,loan_backmoneyenddate;
    private EditText loan_use,loan_moneycount,loan_assesscount,loan_backweeksize,loan_yewuyuanname,loan_yewuyuanphone,loan_fengkongyuanname,loan_fengkongyuanphone;
    private CustomDatePicker customDatePicker1,customDatePicker2,customDatePicker3;
    /**
     * Current time as "yyyy-MM-dd HH:mm", set in initView; the date pickers open on it when their
     * field is still empty.
     */
    private String now;

    /**
     * Captures color_class_tv, so it must run after the views are found; initView calls it after
     * initFindView, otherwise the picker's callback would see a null target and skip its update.
     */
    private void initPickView() {
        initOptionPicker_color(color_class_tv);
    }

    /**
     * Binds the owner, loan and section views by id; the loan date TextViews bound here double as
     * the click targets that open the date pickers.
     */
    private void initFindView() {
        color_class_tv = findViewById(R.id.addcar_color_class);
        add_iv = findViewById(R.id.addcar_addiv);
        owner_name = findViewById(R.id.addcar_car_carowner_name_et);
        owner_tel = findViewById(R.id.addcar_car_carowner_tel_et);
        owner_address = findViewById(R.id.addcar_car_carowner_address_et);
        owner_idcard = findViewById(R.id.addcar_car_carowner_idcard_et);
        distance = findViewById(R.id.addcar_distatnce_class);
        car_title = findViewById(R.id.act_about_carmsg_title);
        owner_title = findViewById(R.id.act_about_ownermsg_title);
        loan_title = findViewById(R.id.act_about_loanmsg_title);
        car_title_lin = findViewById(R.id.act_about_carmsg_title_root);
        owner_title_lin = findViewById(R.id.act_about_ownermsg_title_root);
        loan_title_lin = findViewById(R.id.act_about_loanmsg_title_root);
        owner_age = findViewById(R.id.addcar_car_carowner_age_et);
        owner_profession = findViewById(R.id.addcar_car_carowner_profession_et);
        owner_census = findViewById(R.id.addcar_car_carowner_census_et);
        company_name = findViewById(R.id.addcar_car_carowner_company_et);
        company_linkman = findViewById(R.id.addcar_car_carowner_company_linkman_et);
        company_phone = findViewById(R.id.addcar_company_linkman_tel_et);
        company_address = findViewById(R.id.addcar_rl_company_workaddress_et);
        loan_type_rlv = findViewById(R.id.addcar_rl_loan_type);
        loan_type_tv = findViewById(R.id.addcar_loan_class);

        loan_backmoneyweek_rlv = findViewById(R.id.addcar_rl_loan_backmoneyweek);
        loan_backmoneyweek_tv= findViewById(R.id.addcar_loan_backmoneyweek);

        loan_getmoneydate = findViewById(R.id.addcar_tv_loan_getmoneydate);
        loan_backmoneydate = findViewById(R.id.addcar_tv_loan_backmoneydate);
        loan_backmoneyenddate = findViewById(R.id.addcar_tv_loan_backmoneyenddate);

        loan_use = findViewById(R.id.addcar_et_loan_use);
        loan_moneycount = findViewById(R.id.addcar_et_loan_money);
        loan_assesscount = findViewById(R.id.addcar_et_loan_assessmoney);
        loan_backweeksize = findViewById(R.id.addcar_et_loan_backmoneyweeksize);
        loan_yewuyuanname = findViewById(R.id.addcar_et_loan_yewuyuan);
        loan_yewuyuanphone = findViewById(R.id.addcar_et_loan_yewuyuanphone);
        loan_fengkongyuanname = findViewById(R.id.addcar_et_loan_fengkongyuan);
        loan_fengkongyuanphone = findViewById(R.id.addcar_et_loan_fengkongyuanphone);

        scrollView = findViewById(R.id.addcar_scrollview);
    }

    /**
     * Registers this activity as the listener for every listed view. initView runs it before
     * initMsg, because initMsg restores the button groups with performClick, which only reaches
     * onClick once the listener is set; without that order the select_* codes would stay at their
     * defaults.
     */
    private void addListener() {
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
        certificateDateRlv.setOnClickListener(this);
        carfromfactoryDateRlv.setOnClickListener(this);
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

    Button manBut,womanBut;

    /**
     * Copies the record into the form. The customer label first shows the application's current
     * client name and is replaced only when the record names its own client; each id field
     * (customer, brand, insurance, finance, province, city) is taken from the record together with
     * its label, so label and id stay paired.
     */
    private void initMsg() {
        customer_tv.setText(GPSApplication.clientNmae);
        String clientName = carInfo.getClientName();
        if (StringUtil.hasText(clientName)) {
            customer_tv.setText(clientName);
            select_customer_id = carInfo.getClientId();
        }
        // A vehicle with a bound device gets a grey customer row, and onClick then refuses to open
        // the customer chooser.
        if (carInfo.getDeviceNum() != 0) {
            customer_rlv.setBackgroundColor(Color.parseColor("#e6eaf0"));
        }
        String licensePlate = carInfo.getLicensePlate();
        // Plate, engine number and both frame numbers are set whenever they are non-null, even
        // when empty. The other fields are set only when hasText passes, so their layout
        // hints stay otherwise.
        if (licensePlate != null) {
            car_licence_et.setText(licensePlate);
        }
        String chepaiColor = carInfo.getChepaiColor();
        // Keeps the plate-colour code for submission and shows it through the shared plate-style
        // renderer, the same call the plate-colour popup uses.
        if (StringUtil.hasText(chepaiColor)) {
            select_licenseStyle_class = chepaiColor;
            ResponseConvertUtil.glideWithLincenseType(EditCarInfoActivity.this,licenseColorTv,chepaiColor,"");
        }

        String engineNumber = carInfo.getEngineNumber();
        if (engineNumber != null) {
            car_machine_et.setText(engineNumber);
        }
        String vIN = carInfo.getVIN();
        if (vIN != null) {
            car_mainframe_et.setText(vIN);
        }
        String gVIN = carInfo.getgVIN();
        if (gVIN != null) {
            car_affiliatedframe_et.setText(gVIN);
        }
        String bodyColor = carInfo.getBodyColor();
        // The record stores a code; carcolorToStr turns it into the label shown, and the colour
        // picker turns a picked label back into a code with carcolorToInt.
        if (StringUtil.hasText(bodyColor)) {
            select_color_class = bodyColor;
            color_class_tv.setText(ResponseConvertUtil.carcolorToStr(bodyColor));
        }

        String brand = carInfo.getBrand();
        // The brand id is restored only alongside a brand name; with no name it stays null and
        // editcar will not submit until a brand is chosen.
        if (StringUtil.hasText(brand)) {
            band_tv.setText(brand);
            select_carband_id = carInfo.getBrandId();
        }
        String carSort = carInfo.getCarSort();
        if (StringUtil.hasText(carSort)) {
            carModel.setText(carSort);
        }
        String insuranceCompanyName = carInfo.getInsuranceCompanyName();
        if (StringUtil.hasText(insuranceCompanyName)) {
            insruance_tv.setText(insuranceCompanyName);
            // Replaces the default "0" only when the record names an insurance company.
            select_instruance_company = carInfo.getInsuranceCompanyId();
        }
        String creditName = carInfo.getCreditName();
        if (StringUtil.hasText(creditName)) {
            finace_tv.setText(creditName);
            select_fiancecompany_id = carInfo.getCreditId();
        }
        String manufacturerName = carInfo.getManufacturerName();
        if (StringUtil.hasText(manufacturerName)) {
            factory.setText(manufacturerName);
        }
        String vehicleDate = carInfo.getVehicleDate();
        if (StringUtil.hasText(vehicleDate)) {
            carfromfactoryDateTv.setText(vehicleDate);
        }
        String certificationAauthority = carInfo.getCertificationAauthority();
        if (StringUtil.hasText(certificationAauthority)) {
            addcar_certificate_class_et.setText(certificationAauthority);
        }
        String certificatesTime = carInfo.getCertificatesTime();
        if (StringUtil.hasText(certificatesTime)) {
            getCertificateDateTv.setText(certificatesTime);
        }

        String distance1 = carInfo.getDistance();
        if (StringUtil.hasText(distance1)) {
            distance.setText(distance1);
        }

        String useOil = carInfo.getUseOil();
        if (StringUtil.hasText(useOil)) {
            addcar_oil_class_et.setText(useOil);
        }
        String maintenanceCycle = carInfo.getMaintenanceCycle();
        if (StringUtil.hasText(maintenanceCycle)) {
            addcar_maintenanceweek_class_et.setText(maintenanceCycle);
        }
        String maintenanceMileage = carInfo.getMaintenanceMileage();
        if (StringUtil.hasText(maintenanceMileage)) {
            addcar_maintenancedistance_class_et.setText(maintenanceMileage);
        }

        String displacement = carInfo.getDisplacement();
        if (StringUtil.hasText(displacement)) {
            pailiang.setText(displacement);
        }
        String consumption = carInfo.getConsumption();
        if (StringUtil.hasText(consumption)) {
            gonoglv.setText(consumption);
        }

        String province = carInfo.getProvince();
        if (StringUtil.hasText(province)) {
            province_tv.setText(province);
            // Setting the province id here lets the city row query immediately without re-picking
            // the province.
            select_province_id = carInfo.getProvinceId();
        }
        String city = carInfo.getCity();
        if (StringUtil.hasText(city)) {
            city_tv.setText(city);
            select_city_id = carInfo.getCityId();
        }
        String remarks = carInfo.getRemarks();
        if (StringUtil.hasText(remarks)) {
            car_note_et.setText(remarks);
        }

        // The image preview container is hidden while editing.
        pic_rootview.setVisibility(View.GONE);

        // Each performClick routes through onClick so the button state and the code are set
        // together. Any value other than "3" or "2", including null, falls to the operating
        // button, giving select_caruse_class "1".
        String usageNature = carInfo.getUsageNature();
        if ("3".equals(usageNature)) {
            caruseOtherBut.performClick();
        } else if ("2".equals(usageNature)) {
            caruseNoOperatingBut.performClick();
        } else {
            caruseOperatingBut.performClick();
        }

        String type = carInfo.getType();
        // Mapping mirrors onClick: "1" other, "3" passenger, "4" car; anything else selects the
        // van button and code "2".
        if ("1".equals(type)) {
            cartypeOtherBut.performClick();
        } else if ("3".equals(type)) {
            cartypePassengerBut.performClick();
        } else if ("4".equals(type)) {
            cartypeCarBut.performClick();
        } else {
            cartypeVanBut.performClick();
        }
        String fuelType = carInfo.getFuelType();
        // "1" other, "3" gas, "4" new power; anything else, including null, selects oil and code
        // "2".
        if ("1".equals(fuelType)) {
            fuelOtherBut.performClick();
        } else if ("3".equals(fuelType)) {
            fuelGasBut.performClick();
        } else if ("4".equals(fuelType)) {
            fuelNewPowerBut.performClick();
        } else {
            fuelOilBut.performClick();
        }
        String importType = carInfo.getImportType();
        // Only "2" selects imported; every other value selects domestic ("1").
        if ("2".equals(importType)) {
            importBut.performClick();
        } else {
            domesticBut.performClick();
        }
        String useStatus = carInfo.getUseStatus();
        // Only "1" selects paused; every other value selects normal ("0").
        if ("1".equals(useStatus)) {
            statuesPauseBut.performClick();
        } else {
            statuesNormalBut.performClick();
        }

        int hide = carInfo.getHide();
        // Set directly rather than through performClick, so the password field is revealed but
        // left empty; saving a hidden vehicle therefore needs the password typed again.
        if (hide == 1) {
            hidepermission.setSelected(true);
            hidePermissionPw.setVisibility(View.VISIBLE);
            select_hide_class = "1";
        } else {
            showpermission.setSelected(true);
            select_hide_class = "2";
        }

        String ownerName = carInfo.getOwnerName();
        if (StringUtil.hasText(ownerName)){
            owner_name.setText(ownerName);
        }

        String sex = carInfo.getSex();
        // Only "2" selects the woman button; any other value, including null, selects man and code
        // "1".
        if ("2".equals(sex)){
            womanBut.performClick();
        }else {
            manBut.performClick();
        }
        String age = carInfo.getAge();
        if (StringUtil.hasText(age)){
            owner_age.setText(age);
        }

        String work = carInfo.getWork();
        if (StringUtil.hasText(work)){
            owner_profession.setText(work);
        }
        String phone = carInfo.getPhone();
        if (StringUtil.hasText(phone)){
            owner_tel.setText(phone);
        }

        String identityCard = carInfo.getIdentityCard();
        if (StringUtil.hasText(identityCard)){
            owner_idcard.setText(identityCard);
        }
        String ownerAddress = carInfo.getOwnerAddress();
        if (StringUtil.hasText(ownerAddress)){
            owner_address.setText(ownerAddress);
        }
        String registerAddress = carInfo.getRegisterAddress();
        if (StringUtil.hasText(registerAddress)){
            owner_census.setText(registerAddress);
        }
        String companyName = carInfo.getCompanyName();
        if (StringUtil.hasText(companyName)){
            company_name.setText(companyName);
        }
        String contactMan = carInfo.getContactMan();
        if (StringUtil.hasText(contactMan)){
            company_linkman.setText(contactMan);
        }
        String contactPhone = carInfo.getContactPhone();
        if (StringUtil.hasText(contactPhone)){
            company_phone.setText(contactPhone);
        }
        String companyAddress = carInfo.getCompanyAddress();
        if (StringUtil.hasText(companyAddress)){
            company_address.setText(companyAddress);
        }

        String loanType = carInfo.getLoanType();
        if (StringUtil.hasText(loanType)){
            // The loan type is kept only as this display text; editcar converts the text back to a
            // code with loantypeToInt, so the label is what carries the choice.
            loan_type_tv.setText(ResponseConvertUtil.loantypeCodeToStr(loanType));
        }

        String loanUse = carInfo.getLoanUse();
        if (StringUtil.hasText(loanUse)){
            loan_use.setText(loanUse);
        }

        String loanMoney = carInfo.getLoanMoney();
        if (StringUtil.hasText(loanMoney)){
            // Stored amounts are divided by 10000 for display; for example "250000" shows as
            // "25.0", and editcar multiplies by 10000 again to send "250000".
            String loanMoney_tv =""+ Double.parseDouble(loanMoney)/10000;
            loan_moneycount.setText(loanMoney_tv);
        }

        String loanDate = carInfo.getLoanDate();
        if (StringUtil.hasText(loanDate)){
            loan_getmoneydate.setText(loanDate);
        }

        String loanBeginDate = carInfo.getLoanBeginDate();
        if (StringUtil.hasText(loanBeginDate)){
            loan_backmoneydate.setText(loanBeginDate);
        }

        String assessMoney = carInfo.getAssessMoney();
        if (StringUtil.hasText(assessMoney)){
            // Same display scaling as the loan amount: the stored value over 10000.
            String assessMoney_tv =""+ Double.parseDouble(assessMoney)/10000;
            loan_assesscount.setText(assessMoney_tv);
        }


        String loanNum = carInfo.getLoanNum();
        if (StringUtil.hasText(loanNum)){
            loan_backweeksize.setText(loanNum);
        }

        String loanEndDate = carInfo.getLoanEndDate();
        if (StringUtil.hasText(loanEndDate)){
            loan_backmoneyenddate.setText(loanEndDate);
        }

        String loantCycle = carInfo.getLoantCycle();
        if (StringUtil.hasText(loantCycle)){
            // The stored cycle code is kept for submission, and loanCirleToStr gives the label;
            // the cycle picker produces the same codes from its position.
            select_loan_backmoneyweek = loantCycle;
            loan_backmoneyweek_tv.setText(ResponseConvertUtil.loanCirleToStr(loantCycle));
        }

        String clerker = carInfo.getClerker();
        if (StringUtil.hasText(clerker)){
            loan_yewuyuanname.setText(clerker);
        }

        String clerkPhone = carInfo.getClerkPhone();
        if (StringUtil.hasText(clerkPhone)){
            loan_yewuyuanphone.setText(clerkPhone);
        }

        String risker = carInfo.getRisker();
        if (StringUtil.hasText(risker)){
            loan_fengkongyuanname.setText(risker);
        }

        String riskerPhone = carInfo.getRiskerPhone();
        if (StringUtil.hasText(riskerPhone)){
            loan_fengkongyuanphone.setText(riskerPhone);
        }
    }

    @Override
    public int getLayoutId() {
        // Uses the add-vehicle layout, so every view id in this class comes from that layout.
        return R.layout.activity_addcar;
    }

    @Override
    protected String setTitle() {
        // Title shown by the base class bar.
        return "车辆编辑";
    }


    @Override
    protected void initDate() {
        super.initDate();
        // initMsg depends on this extra, so it must be read before initView runs initMsg.
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Pan mode shifts the window so the focused field stays visible above the keyboard instead
        // of resizing the scroll view.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Registered so the brand and customer choosers can return their picks to the Event
        // methods; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initFindView();
        addListener();
        initMsg();
        initPickView();
        // The vehicle section's own title is hidden on this screen.
        car_title.setVisibility(View.GONE);
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }


    @Override
    public void onClick(View v) {
        // Clicks from addListener and the performClick calls in initMsg all land in this one
        // switch, keyed by view id.
        switch (v.getId()) {
            case R.id.addcar_rl_customer:
                hidekeyborard(v);
                // Customer changes are blocked once a device is bound (getDeviceNum not 0),
                // matching the grey row set in initMsg.
                if (carInfo.getDeviceNum()!=0){
                    showToast("此车辆已绑设备不可修改客户");
                    return;
                }
                // The chooser reports its pick through EventBus, handled by Event(AZItemEntity),
                // which updates select_customer_id and the label.
                CenterHintActivity.startUp(EditCarInfoActivity.this, "AddCarActivity");
                break;
            case R.id.addcar_rl_city:
                hidekeyborard(v);
                // The city lookup sends select_province_id as its code, so it is refused while no
                // province has been chosen.
                if (select_province_id == null || "".equals(select_province_id)) {
                    UIHelper.toastOneMsg(this,"请先选择省份");
                    return;
                }
                getCity();
                break;
            case R.id.addcar_rl_licence_colorrlv:
                showLicenseStylePop();
                break;
            case R.id.addcar_rl_baoxian:
                hidekeyborard(v);
                getInsuranceConmanyList();
                break;
            case R.id.addcar_rl_jinrong:
                hidekeyborard(v);
                getFianceCompany();
                break;
            case R.id.addcar_rl_certificate_date:
                // The picker is built on first tap; it opens on the field's current date, or on
                // now when the field is empty.
                initCertificateDatePicker();
                String time3 = getCertificateDateTv.getText().toString();
                if (time3 == null || "".equals(time3)) {
                    time3 = now;
                }
                getCertificateDatePicker.show(time3);
                break;
            case R.id.addcar_rl_carfromfactory_date:
                initCarFromFactory();
                String time4 = carfromfactoryDateTv.getText().toString();
                if (time4 == null || "".equals(time4)) {
                    time4 = now;
                }
                carFromFactoryCustomDatePicker.show(time4);
                break;
            case R.id.addcar_rl_province:
                hidekeyborard(v);
                // Clearing the city before the province lookup stops a city id from the old
                // province being submitted with a new one.
                select_city_id = "";
                city_tv.setText("");
                getProvince();
                break;
            case R.id.addcar_rl_brand:
                hidekeyborard(v);
                // The brand chooser answers with an event whose sort letters are "carbrand", which
                // Event(AZItemEntity) stores as the brand.
                CarBrandChooseActivity.startUp(EditCarInfoActivity.this);
                break;
            case R.id.act_about_ownermsg_title:
                // Flips the flag, then shows the owner section and scrolls down 60 dp so the newly
                // shown fields come into view.
                if (isShowOwnerMsg) {
                    isShowOwnerMsg = false;
                } else {
                    isShowOwnerMsg = true;
                }
                if (isShowOwnerMsg) {
                    owner_title_lin.setVisibility(View.VISIBLE);
                    scrollView.smoothScrollBy(0, DensityUtil.dp2px(60));
                } else {
                    owner_title_lin.setVisibility(View.GONE);
                }
                break;
            case R.id.act_about_loanmsg_title:
                if (isShowLoanMsg) {
                    isShowLoanMsg = false;
                } else {
                    isShowLoanMsg = true;
                }
                // Same toggle for the loan section; this scroll is 100 raw pixels rather than a dp
                // value.
                if (isShowLoanMsg) {
                    loan_title_lin.setVisibility(View.VISIBLE);
                    scrollView.smoothScrollBy(0, 100);
                } else {
                    loan_title_lin.setVisibility(View.GONE);
                }
                break;
            case R.id.addcar_addiv:
                // showPopupWindow must run first because it creates pop; the popup is then shown
                // at the bottom of the window anchored to the tapped image.
                showPopupWindow();
                pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.addcar_cancel:
                finish();
                break;
            case R.id.addcar_caruse_other:
                // Use codes: operating "1", non-operating "2", other "3"; each case selects its
                // own button and clears the other two.
                select_caruse_class = "3";
                caruseOperatingBut.setSelected(false);
                caruseNoOperatingBut.setSelected(false);
                caruseOtherBut.setSelected(true);
                break;
            case R.id.addcar_caruse_nooperating:
                select_caruse_class = "2";
                caruseOperatingBut.setSelected(false);
                caruseNoOperatingBut.setSelected(true);
                caruseOtherBut.setSelected(false);
                break;
            case R.id.addcar_caruse_operating:
                select_caruse_class = "1";
                caruseOperatingBut.setSelected(true);
                caruseNoOperatingBut.setSelected(false);
                caruseOtherBut.setSelected(false);
                break;
            case R.id.addcar_but_cartype_other:
                // Type codes: other "1", van "2", passenger "3", car "4".
                select_car_class = "1";
                cartypeVanBut.setSelected(false);
                cartypePassengerBut.setSelected(false);
                cartypeCarBut.setSelected(false);
                cartypeOtherBut.setSelected(true);
                break;
            case R.id.addcar_but_cartype_car:
                select_car_class = "4";
                cartypeVanBut.setSelected(false);
                cartypePassengerBut.setSelected(false);
                cartypeCarBut.setSelected(true);
                cartypeOtherBut.setSelected(false);
                break;
            case R.id.addcar_but_cartype_passenger:
                select_car_class = "3";
                cartypeVanBut.setSelected(false);
                cartypePassengerBut.setSelected(true);
                cartypeCarBut.setSelected(false);
                cartypeOtherBut.setSelected(false);
                break;
            case R.id.addcar_but_cartype_van:
                select_car_class = "2";
                cartypeVanBut.setSelected(true);
                cartypePassengerBut.setSelected(false);
                cartypeCarBut.setSelected(false);
                cartypeOtherBut.setSelected(false);
                break;
            case R.id.addcar_but_fuel_gas:
                // Fuel codes: other "1", oil "2", gas "3", new power "4".
                select_fuel_class = "3";
                fuelOilBut.setSelected(false);
                fuelGasBut.setSelected(true);
                fuelNewPowerBut.setSelected(false);
                fuelOtherBut.setSelected(false);
                break;
            case R.id.addcar_but_fuel_oil:
                select_fuel_class = "2";
                fuelOilBut.setSelected(true);
                fuelGasBut.setSelected(false);
                fuelNewPowerBut.setSelected(false);
                fuelOtherBut.setSelected(false);
                break;
            case R.id.addcar_but_fuel_other:
                select_fuel_class = "1";
                fuelOilBut.setSelected(false);
                fuelGasBut.setSelected(false);
                fuelNewPowerBut.setSelected(false);
                fuelOtherBut.setSelected(true);
                break;
            case R.id.addcar_but_fuel_power:
                select_fuel_class = "4";
                fuelOilBut.setSelected(false);
                fuelGasBut.setSelected(false);
                fuelNewPowerBut.setSelected(true);
                fuelOtherBut.setSelected(false);
                break;
            case R.id.addcar_rl_import_but:
                // Origin codes: domestic "1", imported "2".
                select_import_class = "2";
                domesticBut.setSelected(false);
                importBut.setSelected(true);
                break;
            case R.id.addcar_rl_domestic_but:
                select_import_class = "1";
                domesticBut.setSelected(true);
                importBut.setSelected(false);
                break;
            case R.id.addcar_confirm:
                editcar();
                break;
            case R.id.addcar_rl_statues_but_normal:
                // Status codes: normal "0", paused "1".
                select_status_class = "0";
                statuesNormalBut.setSelected(true);
                statuesPauseBut.setSelected(false);
                break;
            case R.id.addcar_rl_statues_but_pause:
                select_status_class = "1";
                statuesNormalBut.setSelected(false);
                statuesPauseBut.setSelected(true);
                break;
            case R.id.addcar_city_showpermission_show:
                // "2" means visible and hides the password field; the hide case sets "1" and shows
                // it, and editcar then requires that password.
                showpermission.setSelected(true);
                hidepermission.setSelected(false);
                hidePermissionPw.setVisibility(View.GONE);
                select_hide_class = "2";
                break;
            case R.id.addcar_city_showpermission_hide:
                showpermission.setSelected(false);
                hidepermission.setSelected(true);
                hidePermissionPw.setVisibility(View.VISIBLE);
                select_hide_class = "1";
                break;
            case R.id.addcar_rl_color:
                hidekeyborard(v);
                // Built once in initPickView; the choice updates the label and select_color_class.
                pvOptionsColor.show();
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

            case R.id.addcar_rl_loan_type:
                // Built on the first tap only, then reused; the keyboard is hidden so it does not
                // cover the wheel.
                initOptionPicker_loantype(loan_type_tv);
                hidekeyborard(v);
                pvOptionsLoanType.show();
                break;

            case R.id.addcar_rl_loan_backmoneyweek:
                initOptionPicker_loanbackmoneyweek(loan_backmoneyweek_tv);
                hidekeyborard(v);
                pvOptionsLoanBackMoneyWeek.show();
                break;

            case R.id.addcar_tv_loan_getmoneydate:
                // Each loan date picker follows the same pattern: build once, then open on the
                // field's text or on now when empty.
                initGetMoneyTimePicker();
                String time1 = loan_getmoneydate.getText().toString();
                if (time1 == null || "".equals(time1)) {
                    time1 = now;
                }
                customDatePicker1.show(time1);
                break;

            case R.id.addcar_tv_loan_backmoneydate:
                initBackmMoneyStartTimePicker();
                String time2 = loan_backmoneydate.getText().toString();
                if (time2 == null || "".equals(time2)) {
                    time2 = now;
                }
                customDatePicker2.show(time2);
                break;

            case R.id.addcar_tv_loan_backmoneyenddate:
                initBackmMoneyEndTimePicker();
                String time5 = loan_backmoneyenddate.getText().toString();
                if (time5 == null || "".equals(time5)) {
                    time5 = now;
                }
                customDatePicker3.show(time5);
                break;
        }
    }

    /**
     * Rebuilds the shared pvOptions from the province list; the wheel shows names, and the chosen
     * index options1 looks up the same entry in datas to fill the label and select_province_id
     * from its code.
     */
    private void initOptionPicker_province(final List<ProvinceInfo> datas, final TextView targetView) {//条件选择器初始化
        final List<String> nameList = new ArrayList<>();
        for (ProvinceInfo data : datas) {
            nameList.add(data.getName());
        }

        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (targetView != null) {
                    targetView.setText(datas.get(options1).getName().toString().trim());
                    select_province_id = datas.get(options1).getCodeIn().toString();
                }
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .isRestoreItem(true)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0x00000000) //设置外部遮罩颜色
                .build();

        pvOptions.setPicker(nameList);
        pvOptions.show();
    }

    /**
     * Same as the province picker but fills city_tv and select_city_id; getCity calls it only for
     * a non-empty list.
     */
    private void initOptionPicker_city(final List<CityInfo> datas, final TextView targetView) {//条件选择器初始化
        final List<String> nameList = new ArrayList<>();
        for (CityInfo data : datas) {
            nameList.add(data.getName());
        }

        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (targetView != null) {
                    targetView.setText(datas.get(options1).getName().toString().trim());
                    select_city_id = datas.get(options1).getCodeIn().toString();
                }
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .isRestoreItem(true)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0x00000000) //设置外部遮罩颜色
                .build();

        pvOptions.setPicker(nameList);
        pvOptions.show();
    }

    /**
     * The insurance company id is taken from the entry at the chosen index and replaces the
     * default "0".
     */
    private void initOptionPicker_insurance(final List<InsuranceCompanyInfo> datas, final TextView targetView) {//条件选择器初始化
        final List<String> nameList = new ArrayList<>();
        for (InsuranceCompanyInfo data : datas) {
            nameList.add(data.getName());
        }

        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (targetView != null) {
                    targetView.setText(datas.get(options1).getName().toString().trim());
                    select_instruance_company = datas.get(options1).getId();
                }
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .isRestoreItem(true)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0x00000000) //设置外部遮罩颜色
                .build();

        pvOptions.setPicker(nameList);
        pvOptions.show();
    }

    /**
     * The finance company id from the entry at the chosen index replaces select_fiancecompany_id's
     * default "0".
     */
    private void initOptionPicker_finace(final List<FinanceCompanyInfo> datas, final TextView targetView) {//条件选择器初始化
        final List<String> nameList = new ArrayList<>();
        for (FinanceCompanyInfo data : datas) {
            nameList.add(data.getName());
        }

        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (targetView != null) {
                    targetView.setText(datas.get(options1).getName().toString().trim());
                    select_fiancecompany_id = datas.get(options1).getId().toString();
                }
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .isRestoreItem(true)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0x00000000) //设置外部遮罩颜色
                .build();

        pvOptions.setPicker(nameList);
        pvOptions.show();
    }

    /**
     * Six fixed labels; the chosen label is shown and converted with carcolorToInt into the code
     * sent as bodyColor. The picker is only configured here; onClick shows it.
     */
    public void initOptionPicker_color(final TextView targetView) {
        final List<String> data = new ArrayList<>();
        data.add("黄色");
        data.add("银色");
        data.add("黑色");
        data.add("白色");
        data.add("红色");
        data.add("其它");


        pvOptionsColor = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (targetView != null) {
                    targetView.setText(data.get(options1).toString().trim());
                    select_color_class = ResponseConvertUtil.carcolorToInt(data.get(options1).toString().trim());
                }
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .isRestoreItem(true)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0x00000000) //设置外部遮罩颜色
                .build();
        pvOptionsColor.setPicker(data);
    }


    public void initOptionPicker_loantype(final TextView targetView) {
        // Once built, later calls return here, so the TextView captured on the first call stays
        // the target.
        if (pvOptionsLoanType != null) {
            return;
        }
        final List<String> data = new ArrayList<>();
        data.add("按揭分期");
        data.add("抵押贷款");
        data.add("融资租赁");
        data.add("以租代购");
        // The callback sets only the label; no code field is stored, and editcar derives the loan
        // type code from this text.
        pvOptionsLoanType = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (targetView != null) {
                    targetView.setText(data.get(options1).toString().trim());
                }
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .isRestoreItem(true)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0x00000000) //设置外部遮罩颜色
                .build();
        pvOptionsLoanType.setPicker(data);
    }

    public void initOptionPicker_loanbackmoneyweek(final TextView targetView) {
        if (pvOptionsLoanBackMoneyWeek != null) {
            return;
        }
        final List<String> data = new ArrayList<>();
        data.add("12期");
        data.add("24期");
        data.add("36期");

        pvOptionsLoanBackMoneyWeek = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (targetView != null) {
                    targetView.setText(data.get(options1).toString().trim());
                    // The code is the wheel position plus one: "12期" gives "1", "24期" gives "2",
                    // "36期" gives "3".
                    select_loan_backmoneyweek = (options1 + 1) + "";
                }
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .isRestoreItem(true)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0x00000000) //设置外部遮罩颜色
                .build();
        pvOptionsLoanBackMoneyWeek.setPicker(data);
    }

    private void initCarFromFactory() {
        if (carFromFactoryCustomDatePicker != null) {
            return;
        }
        // Range is 2012-01-01 to today; the result comes back as "yyyy-MM-dd HH:mm" and the split
        // keeps only the date, so "2018-05-03 00:00" becomes "2018-05-03".
        carFromFactoryCustomDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                carfromfactoryDateTv.setText(time.split(" ")[0]);
            }
        }, "2012-01-01 00:00", TimeUtilDay.getCurrentDate() + " 00:00");
        // Time columns are turned off, so only a date is picked, and the wheels stop at the ends
        // of the range instead of wrapping.
        carFromFactoryCustomDatePicker.showSpecificTime(false);
        carFromFactoryCustomDatePicker.setIsLoop(false);
    }

    private void initCertificateDatePicker() {
        if (getCertificateDatePicker != null) {
            return;
        }
        // Same range and date-only format as the factory date picker, writing to the certificate
        // date label.
        getCertificateDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                getCertificateDateTv.setText(time.split(" ")[0]);
            }
        }, "2012-01-01 00:00", TimeUtilDay.getCurrentDate() + " 00:00");
        getCertificateDatePicker.showSpecificTime(false);
        getCertificateDatePicker.setIsLoop(false);
    }

    private void initGetMoneyTimePicker() {
        if (customDatePicker1 == null) {
            // Loan release date: range from 2016-01-01 to today, date part only.
            customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    loan_getmoneydate.setText(time.split(" ")[0]);
                }
            }, "2016-01-01 00:00", TimeUtilDay.getCurrentDate() + " 00:00");
            customDatePicker1.showSpecificTime(false);
            customDatePicker1.setIsLoop(false);
        }

    }

    private void initBackmMoneyStartTimePicker() {
        if (customDatePicker2 == null) {
            // Repayment start: a fixed range from 2016-01-01 to 2020-12-31, not tied to today.
            customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    loan_backmoneydate.setText(time.split(" ")[0]);
                }
            }, "2016-01-01 00:00", "2020-12-31 00:00");
            customDatePicker2.showSpecificTime(false);
            customDatePicker2.setIsLoop(false);
        }

    }

    private void initBackmMoneyEndTimePicker() {
        if (customDatePicker3 == null) {
            // Repayment end: a fixed range from 2016-01-01 to 2023-12-31.
            customDatePicker3 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    loan_backmoneyenddate.setText(time.split(" ")[0]);
                }
            }, "2016-01-01 00:00", "2023-12-31 00:00");
            customDatePicker3.showSpecificTime(false);
            customDatePicker3.setIsLoop(false);
        }
    }

    /**
     * Queues a POST whose Handler is created on the main thread, so handleMessage runs there. Code
     * 123 is success, 1 carries a message string, and any other code is parsed as an error body
     * for onError; every branch hides the loading dialog first.
     */
    public void getProvince() {
        UIHelper.showDialogForLoading(this, "查询中", false);

        POSTRequest request =
                new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.URL_PROVINCE), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 123:
                                UIHelper.hideDialogForLoading();
                                // The success body is a bare JSON array of provinces, passed
                                // straight to the picker, which also shows it.
                                List<ProvinceInfo> list = JSON.parseArray(msg.obj.toString(), ProvinceInfo.class);
                                initOptionPicker_province(list, province_tv);
                                break;
                            case 1:
                                UIHelper.hideDialogForLoading();
                                UIHelper.toastOneMsg(EditCarInfoActivity.this,(String) msg.obj);
                                break;
                            default:
                                UIHelper.hideDialogForLoading();
                                BaseReseponseInfo listInfo = JSON.parseObject(msg.obj.toString(), CustomerListInfo.class);
                                onError(listInfo);
                                break;
                        }
                    }
                }, 123);


        GPSApplication.requestQueue.add(request);

    }

    /**
     * Asks for the cities of select_province_id; the success body is an object whose "AreaInfo"
     * holds the city array.
     */
    public void getCity() {
        UIHelper.showDialogForLoading(this, "查询中", false);

        POSTRequest request =
                new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.URL_CITY), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 123:
                                UIHelper.hideDialogForLoading();
                                JSONObject json = JSONObject.parseObject(msg.obj.toString());
                                String list2 = json.getString("AreaInfo");
                                List<CityInfo> list = JSON.parseArray(list2, CityInfo.class);
                                // With no cities the label shows "暂无" and the id becomes "", which
                                // makes editcar leave cityId out of the request.
                                if (list == null || list.size() == 0) {
                                    select_city_id = "";
                                    city_tv.setText("暂无");
                                    return;
                                }
                                initOptionPicker_city(list, city_tv);
                                break;
                            case 1:
                                UIHelper.hideDialogForLoading();
                                UIHelper.toastOneMsg(EditCarInfoActivity.this,(String) msg.obj);
                                break;
                            default:
                                UIHelper.hideDialogForLoading();
                                BaseReseponseInfo info = JSON.parseObject(msg.obj.toString(), CityInfo.class);
                                onError(info);
                                break;
                        }
                    }
                }, 123);
        request.addParams("code", select_province_id);


        GPSApplication.requestQueue.add(request);

    }

    /**
     * Same handler pattern as the other lookups, sent as a POSTPageRequest with the fixed
     * arguments "1" and "20" and a response callback that does nothing; the list is read from
     * "com_list".
     */
    public void getInsuranceConmanyList() {
        UIHelper.showDialogForLoading(this, "查询中", false);
        POSTPageRequest request = new POSTPageRequest(UrlConfig.getURLPreFix(UrlConfig.URL_INSRUANCECOMPANY), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 123:
                        UIHelper.hideDialogForLoading();
                        JSONObject json = JSONObject.parseObject(msg.obj.toString());
                        String list = json.getString("com_list");
                        List<InsuranceCompanyInfo> carList = JSON.parseArray(list, InsuranceCompanyInfo.class);
                        // With an empty list the label shows "暂无" but select_instruance_company
                        // keeps its previous value.
                        if (carList.size() == 0) {
                            insruance_tv.setText("暂无");
                            UIHelper.toastOneMsg(EditCarInfoActivity.this,"暂无可选");
                        }else {
                            initOptionPicker_insurance(carList, insruance_tv);
                        }
                        break;
                    case 1:
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(EditCarInfoActivity.this,(String) msg.obj);
                        break;
                    default:
                        UIHelper.hideDialogForLoading();
                        BaseReseponseInfo info = JSON.parseObject(msg.obj.toString(), CarListInfo.class);
                        onError(info);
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
     * Finance lookup; the success body's "com_list" array feeds the picker, and an empty list sets
     * "暂无" and leaves the id unchanged.
     */
    public void getFianceCompany() {
        UIHelper.showDialogForLoading(this, "查询中", false);

        POSTRequest request =
                new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.URL_FINANCECOMPANY), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 123:
                                UIHelper.hideDialogForLoading();
                                JSONObject json = JSONObject.parseObject(msg.obj.toString());
                                String list = json.getString("com_list");
                                List<FinanceCompanyInfo> carList = JSON.parseArray(list, FinanceCompanyInfo.class);
                                if (carList.size() == 0) {
                                    finace_tv.setText("暂无");
                                    UIHelper.toastOneMsg(EditCarInfoActivity.this,"暂无可选");
                                }else {
                                    initOptionPicker_finace(carList, finace_tv);
                                }
                                break;
                            case 1:
                                UIHelper.hideDialogForLoading();
                                UIHelper.toastOneMsg(EditCarInfoActivity.this,(String) msg.obj);
                                break;
                            default:
                                UIHelper.hideDialogForLoading();
                                BaseReseponseInfo info = JSON.parseObject(msg.obj.toString(), FinanceCompanyInfo.class);
                                onError(info);
                                break;
                        }
                    }
                }, 123);

        GPSApplication.requestQueue.add(request);

    }

    /**
     * Reads every field, checks in order the record id, brand, hide password, owner name, and
     * plate or VIN, stopping at the first failure with a toast, then posts the whole form. On
     * success it toasts and finishes; the dialog is hidden before any branch runs.
     */
    public void editcar() {
        //车辆信息
        String licensePlate = car_licence_et.getText().toString().trim();
        String engineNumber = car_machine_et.getText().toString().trim();
        String vIN = car_mainframe_et.getText().toString().trim();
        String gVIN = car_affiliatedframe_et.getText().toString().trim();
        // The plate-colour code is sent as a string, defaulting to "1" when neither the record nor
        // the popup set it.
        String chepaicolor = ""+select_licenseStyle_class;
        String carSort = carModel.getText().toString().trim();
        String manufacturerName = factory.getText().toString().trim();
        String vehicleDate = carfromfactoryDateTv.getText().toString().trim();
        String certificationAauthority = addcar_certificate_class_et.getText().toString().trim();
        String certificatesTime = getCertificateDateTv.getText().toString().trim();
        String distance1 = distance.getText().toString().trim();
        String useOil = addcar_oil_class_et.getText().toString().trim();
        String maintenanceCycle = addcar_maintenanceweek_class_et.getText().toString().trim();
        String maintenanceMileage = addcar_maintenancedistance_class_et.getText().toString().trim();
        String displacement = pailiang.getText().toString().trim();
        String consumption = gonoglv.getText().toString().trim();
        String remarks = car_note_et.getText().toString().trim();

        //车主信息
        String ownerName = owner_name.getText().toString().trim();
        String phone = owner_tel.getText().toString().trim();
        String ownerAddress = owner_address.getText().toString().trim();
        // ID card letters are upper-cased before sending, so a trailing "x" goes out as "X".
        String identityCard = owner_idcard.getText().toString().trim().toUpperCase();
        String age = owner_age.getText().toString().trim();
        String work = owner_profession.getText().toString().trim();
        String registerAddress = owner_census.getText().toString().trim();
        String companyName = company_name.getText().toString().trim();
        String contactMan = company_linkman.getText().toString().trim();
        String contactPhone = company_phone.getText().toString().trim();
        String companyAddress = company_address.getText().toString().trim();
        String pwd = hidePermissionPw.getText().toString().trim();

        // Display text of the loan type; converted to a code only when the parameter is added.
        String loanType = loan_type_tv.getText().toString().trim();
        String loantCycle = select_loan_backmoneyweek;
        String loanDate = loan_getmoneydate.getText().toString().trim();
        String loanBeginDate = loan_backmoneydate.getText().toString().trim();
        String loanEndDate = loan_backmoneyenddate.getText().toString().trim();
        String loanUse = loan_use.getText().toString().trim();
        String loanMoney=null,assessMoney =null;
        // Empty or non-numeric text throws NumberFormatException. That amount then keeps its
        // raw text. Each amount is parsed on its own, so one failing does not affect the other.
        try {
            loanMoney = loan_moneycount.getText().toString().trim();
            // The cast truncates after scaling: "25.5" becomes 255000, and "0.00015" becomes 1.5
            // and then 1.
            loanMoney  = "" +(int)(Double.parseDouble(loanMoney)*10000);
        }catch (NumberFormatException e){
            // 无法解析的金额按原文提交
        }
        try {
            assessMoney = loan_assesscount.getText().toString().trim();
            assessMoney = "" +(int)(Double.parseDouble(assessMoney)*10000);
        }catch (NumberFormatException e){
            // 无法解析的金额按原文提交
        }

        String clerkPhone = loan_yewuyuanphone.getText().toString().trim();

        String loanNum = loan_backweeksize.getText().toString().trim();
        String clerker = loan_yewuyuanname.getText().toString().trim();


        String risker = loan_fengkongyuanname.getText().toString().trim();

        String riskerPhone = loan_fengkongyuanphone.getText().toString().trim();

        // Without an id the server could not know which record to update, so submission stops
        // here.
        if (!StringUtil.hasText(carInfo.getId())) {
            UIHelper.toastOneMsg(this,"未获取到车辆ID");
            return;
        }

        if (select_carband_id == null || "".equals(select_carband_id)) {
            UIHelper.toastOneMsg(this,"请选择车辆品牌");
            return;
        }

        // A hidden vehicle ("1") needs a non-empty password; a visible one skips the check.
        if ("1".equals(select_hide_class)) {
            if ("".equals(pwd)) {
                UIHelper.toastOneMsg(this,"隐藏密码不能为空");
                return;
            }

        }

        if (ownerName == null || "".equals(ownerName)) {
            UIHelper.toastOneMsg(this,"请填写车主姓名");
            return;
        }

        // At least one of plate and VIN must be filled; either alone is enough.
        if (!StringUtil.hasText(licensePlate) && !StringUtil.hasText(vIN)) {
            UIHelper.toastOneMsg(this,"车牌号/车架号不能同时为空");
            return;
        }


        UIHelper.showDialogForLoading(this, "提交中", false);

        POSTRequest request =
                new POSTRequest("车辆编辑接口",UrlConfig.getURLPreFix(UrlConfig.URL_CAR_EDIT), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        UIHelper.hideDialogForLoading();
                        switch (msg.what) {
                            case 123:
                                UIHelper.toastOneMsg(EditCarInfoActivity.this,"编辑成功");
                                finish();
                                break;
                            case 1:
                                UIHelper.toastOneMsg(EditCarInfoActivity.this,(String) msg.obj);
                                break;
                            default:
                                BaseReseponseInfo info = JSON.parseObject(msg.obj.toString(), CarBandListInfo.class);
                                onError(info);
                                break;
                        }
                    }
                }, 123);
        // Parameters follow the current select_* codes; the plate is upper-cased here rather than
        // when read.
        request.addParams("clientId", select_customer_id);
        request.addParams("id", carInfo.getId());
        request.addParams("brandId", select_carband_id);
        request.addParams("licensePlate", licensePlate.toUpperCase());
        request.addParams("engineNumber", engineNumber);
        request.addParams("VIN", vIN);
        request.addParams("gVIN", gVIN);
        request.addParams("chepaiColor",chepaicolor);
        request.addParams("bodyColor", select_color_class);
        request.addParams("carSort", carSort);
        request.addParams("insuranceCompanyId", select_instruance_company);
        request.addParams("creditId", select_fiancecompany_id);
        request.addParams("manufacturerName", manufacturerName);
        request.addParams("displacement", displacement);
        request.addParams("consumption", consumption);
        request.addParams("vehicleDate", vehicleDate);
        request.addParams("certificatesTime", certificatesTime);
        request.addParams("provinceId", select_province_id);
        // Omitted when the id is the empty string that getCity or a province change leaves behind.
        if (!"".equals(select_city_id)) {
            request.addParams("cityId", select_city_id);
        }
        request.addParams("type", select_car_class);
        request.addParams("usageNature", select_caruse_class);
        request.addParams("fuelType", select_fuel_class);
        request.addParams("ownerName", ownerName);
        request.addParams("importType", select_import_class);
        request.addParams("phone", phone);
        request.addParams("identityCard", identityCard);
        request.addParams("ownerAddress", ownerAddress);
        request.addParams("useStatus", select_status_class);
        request.addParams("distance", distance1);
        request.addParams("hide", select_hide_class);
        // The password travels only with a hidden vehicle.
        if ("1".equals(select_hide_class)) {
            request.addParams("pwd", pwd);
        }

        // Loan type goes out as the code derived from the label; the amounts go out scaled by
        // 10000, or as their raw text when parsing failed.
        request.addParams("loanType", ResponseConvertUtil.loantypeToInt(loanType));
        request.addParams("loanUse", loanUse);
        request.addParams("loanMoney", loanMoney);
        request.addParams("assessMoney", assessMoney);
        request.addParams("loanNum", loanNum);
        request.addParams("loantCycle", loantCycle);
        request.addParams("clerker", clerker);
        request.addParams("clerkPhone", clerkPhone);
        request.addParams("risker", risker);
        request.addParams("riskerPhone", riskerPhone);
        request.addParams("loanDate", loanDate);
        request.addParams("loanBeginDate", loanBeginDate);
        request.addParams("loanEndDate", loanEndDate);

        // These optional fields are added only when non-empty, so clearing one sends nothing for
        // it rather than an empty value.
        if (remarks != null && !"".equals(remarks)) {
            request.addParams("remarks", remarks);
        }
        // Always sent: the ids from the latest registered upload, or an empty string when no
        // picture was uploaded on this screen.
        if (img_id_str != null && !"".equals(img_id_str)) {
            request.addParams("vehicle_imglist", img_id_str);
        } else {
            request.addParams("vehicle_imglist", "");
        }

        if (age!=null&&!"".equals(age)){
            request.addParams("age", age);
        }
        if (select_sex!=null&&!"".equals(select_sex)){
            request.addParams("sex", select_sex);
        }
        if (work!=null&&!"".equals(work)){
            request.addParams("work", work);
        }
        if (registerAddress!=null&&!"".equals(registerAddress)){
            request.addParams("registerAddress", registerAddress);
        }
        if (companyName!=null&&!"".equals(companyName)){
            request.addParams("companyName", companyName);
        }
        if (contactMan!=null&&!"".equals(contactMan)){
            request.addParams("contactMan", contactMan);
        }
        if (contactPhone!=null&&!"".equals(contactPhone)){
            request.addParams("contactPhone", contactPhone);
        }
        if (companyAddress!=null&&!"".equals(companyAddress)){
            request.addParams("companyAddress", companyAddress);
        }
        if (useOil!=null&&!"".equals(useOil)){
            request.addParams("useOil", useOil);
        }
        if (certificationAauthority!=null&&!"".equals(certificationAauthority)){
            request.addParams("certificationAauthority", certificationAauthority);
        }
        if (maintenanceMileage!=null&&!"".equals(maintenanceMileage)){
            request.addParams("maintenanceMileage", maintenanceMileage);
        }
        if (maintenanceCycle!=null&&!"".equals(maintenanceCycle)){
            request.addParams("maintenanceCycle", maintenanceCycle);
        }


        GPSApplication.requestQueue.add(request);

    }


    /**
     * 申请危险权限
     */
    private void checkPermission(int requestCodeperm) {
        // Code 1 is the camera and code 2 the album; with permissions already held the action
        // starts at once, otherwise the request reuses the same code so onPermissionsGranted can
        // resume the matching action.
        if (requestCodeperm == 1) {
            if (EasyPermissions.hasPermissions(this, permCamear)) {
                goCamear(pop);
            } else {
                EasyPermissions.requestPermissions(this, "应用缺少拍照权限,请授权", requestCodeperm, permCamear);
            }
        } else if (requestCodeperm == 2) {
            if (EasyPermissions.hasPermissions(this, permsAlbum)) {
                goAlbum(pop);
            } else {
                EasyPermissions.requestPermissions(this, "应用缺少内存卡读写权限,请授权", requestCodeperm, permsAlbum);
            }
        }

    }


    /**
     * The camera request needs storage too, because the photo is written to a file on external
     * storage.
     */
    String[] permCamear = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};//相机，访问存储卡权限

    String[] permsAlbum = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};//照片拍照、相册选择

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handing the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The camera path rechecks the full permission set, since the callback can report only
        // some of them granted; the album path opens without that recheck.
        if (requestCode == 1 && EasyPermissions.hasPermissions(this, permCamear)) {
            goCamear(pop);
        } else if (requestCode == 2) {
            goAlbum(pop);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial only shows a toast; the popup is left as it was.
        UIHelper.toastOneMsg(this,"未获取到相应权限，部分功能将无法使用");
    }

    public void showPopupWindow() {
        // A new popup is created on each call and stored in pop; camera and album taps go through
        // the permission check, cancel simply dismisses.
        pop = new PersonalPopupWindow(this);
        pop.setOnItemClickListener(new PersonalPopupWindow.OnItemClickListener() {
            @Override
            public void onCaremaClicked() {
                checkPermission(1);
            }

            @Override
            public void onPhotoClicked() {
                checkPermission(2);
            }

            @Override
            public void onCancelClicked() {
                pop.dismiss();
            }
        });

    }

    public void goCamear(PopupWindow popupWindow) {//跳转至相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//启动相机的Action为 MediaStore.ACTION_IMAGE_CAPTURE
        // Every capture targets this one fixed file, which onActivityResult reopens by the same
        // path.
        File temp = new File(Environment.getExternalStorageDirectory().getPath(), "yjxdriver.jpg");//声明temp文件
        Uri imageUri;//声明存放照片的URi
        // Below API 24 a plain file URI is handed to the camera; from 24 on a FileProvider content
        // URI with a read grant is used, since file URIs may not be passed to other apps there.
        if (Build.VERSION.SDK_INT < 24) {
            imageUri = Uri.fromFile(temp);  //如果当前版本小于7.0；则用旧方法获取URI
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(this, "gps.sft.com.gpsyjx.fileprovider", temp);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 11 is the one onActivityResult treats as a camera result.
        startActivityForResult(intent, 11);
        popupWindow.dismiss();
    }

    public void goAlbum(PopupWindow popupWindow) {//跳转至相册
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // Request code 2 marks an album pick in onActivityResult.
        startActivityForResult(intent, 2);
        popupWindow.dismiss();
    }

    /**
     * Shared by the decode thread, savePic, the upload success callback that displays it, and
     * onDestroy, which recycles it.
     */
    private Bitmap bitmap;
    private File tempFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recreated on every result so both paths write to and upload the same fixed file.
        tempFile = new File(Environment.getExternalStorageDirectory().getPath(), "yjxdriver.jpg");
        // Camera results are processed on a worker thread; the upload is posted back to the UI
        // thread once the file is rewritten.
        if (requestCode == 11 && resultCode == RESULT_OK) {//拍照回调
            UIHelper.showDialogForLoading(this,"图片上传中，请稍后",false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The EXIF orientation gives the rotation in degrees applied to the decoded
                    // image.
                    int degree = BitmapUtil.getExifOrientation(tempFile.getAbsolutePath());
                    // 创建操作图片用的矩阵对象
                    Matrix matrix = new Matrix();
                    // 执行图片的旋转动作
                    matrix.setRotate(degree);
                    // Decodes at reduced size against a 720 x 1280 bound, compresses further with
                    // comp, then rotates.
                    bitmap = BitmapUtil.decodeSampledBitmap(tempFile.getAbsolutePath(), 720, 1280);
                    bitmap = BitmapUtil.comp(bitmap);//图片按比例大小压缩
                    // Rotating by the EXIF degrees makes the pixels upright; at 90 degrees the
                    // width and height swap.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    savePic(tempFile);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadMultiFile(tempFile);
                        }
                    });
                }
            }).start();
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {//相册回调
            UIHelper.showDialogForLoading(this,"图片上传中，请稍后",false);
            Uri selectedImage = data.getData();
            String picturePath = FileUtil.getRealFilePathFromUri(this, selectedImage);
            // If the picked URI cannot be resolved to a file path, the dialog is closed and
            // nothing is uploaded.
            if (picturePath == null) {
                UIHelper.hideDialogForLoading();
                return;
            }
            // Album images are decoded and compressed on the UI thread with no rotation, then
            // written into the camera's fixed file so both paths upload the same name.
            bitmap = BitmapUtil.decodeSampledBitmap(picturePath, 720, 1280);
            bitmap = BitmapUtil.comp(bitmap);
            savePic(tempFile);
            uploadMultiFile(tempFile);
        }
    }


    /**
     * Overwrites the file with the current bitmap as JPEG at quality 100. On failure it only logs,
     * and callers still go on to upload whatever the file holds; the returned bitmap is the same
     * shared field.
     */
    public Bitmap savePic(File tempFile) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tempFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            Log.e("SQS", "savePic异常+" + e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initView, and recycles the last decoded bitmap to release
        // its pixel memory.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

    }

    /**
     * Comma-joined image ids from the latest muladdpic success, sent by editcar as
     * vehicle_imglist.
     */
    private String img_id_str;

    /**
     * Posts the file as a multipart form part named "file" with file name "yjxdriver.jpg", using a
     * new client with 20 second connect and write timeouts. OkHttp calls back on its own thread,
     * so every UI change is posted with runOnUiThread.
     */
    private void uploadMultiFile(File file) {
        String url;
        url = UrlConfig.getPicUrl() + "fileupload.php";
        RequestBody imgBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)//表单类型
                .addFormDataPart("file", "yjxdriver.jpg", imgBody)//"file",后台接收图片流的参数名,
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(EditCarInfoActivity.this,"上传失败");
                        android.util.Log.e("SQS", "uploadMultiFile() e=" + String.valueOf(e));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network thread, since it is a blocking read, before
                // switching to the UI thread.
                final String msg = response.body().string();
                final boolean ok = response.isSuccessful();
                android.util.Log.i("SQS", "uploadMultiFile() response=" + msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.hideDialogForLoading();
                        if (!ok) {
                            UIHelper.toastOneMsg(EditCarInfoActivity.this, "上传失败");
                            return;
                        }
                        UIHelper.toastOneMsg(EditCarInfoActivity.this,"上传成功");
                        Glide.with(EditCarInfoActivity.this).load(bitmap).into(add_iv);
                        // The response text is split on "/" and its second piece is taken as the
                        // stored file name: "a/b.jpg" gives "b.jpg", so img_path becomes the
                        // picture base URL plus "upload/b.jpg". With no "/" the image is shown but
                        // not registered.
                        String[] arr = msg.split("/");
                        if (arr.length > 1) {
                            img_path = UrlConfig.getPicUrl() + "upload/" + arr[1];
                            muladdpic(img_path);
                        }

                    }
                });
            }
        });
    }

    /**
     * Registers the uploaded image URL; on success the body is a JSON array of integer ids joined
     * with commas, so [12, 15] becomes "12,15". Each success replaces img_id_str, so only the
     * latest upload's ids are submitted.
     */
    public void muladdpic(String path) {
        UIHelper.showDialogForLoading(this, "查询中", false);

        POSTRequest request =
                new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.URL_MUL_PIC_ADD), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 123:
                                UIHelper.hideDialogForLoading();
                                JSONArray array = JSONArray.parseArray(msg.obj.toString());
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < array.size(); i++) {
                                    final int id = (Integer) array.get(i);
                                    if (i == array.size() - 1) {
                                        sb.append(id + "");
                                    } else {
                                        sb.append(id + ",");
                                    }
                                }

                                img_id_str = sb.toString();
                                break;
                            case 1:
                                UIHelper.hideDialogForLoading();
                                UIHelper.toastOneMsg(EditCarInfoActivity.this,(String) msg.obj);
                                break;
                            default:
                                UIHelper.hideDialogForLoading();
                                BaseReseponseInfo info = JSON.parseObject(msg.obj.toString(), CarBandListInfo.class);
                                onError(info);
                                break;
                        }
                    }
                }, 123);
        request.addParams("vehicle_imglist", path);

        GPSApplication.requestQueue.add(request);

    }

    private TextView loan_type_tv;

    public void hidekeyborard(View view) {
        // Hides the keyboard tied to the given view's window, so pickers and choosers are not
        // covered by it.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 车牌颜色选择PopupWindow
     */
    private PopupWindow centerPop;

    /**
     * 选择车牌颜色PopupWindow
     */
    private void showLicenseStylePop() {
        setBackgroundAlpha(0.5f);
        LinearLayout licenseblue_lin,licensewhite_lin,licenseblack_lin,licenseyellow_lin,license_green_lin,licenseyellowandgreen_lin,licenseshallowgreen_lin;
        if (centerPop == null) {
            licenseStyleView = LayoutInflater.from(this).inflate(R.layout.licensestylechoose, null);
            centerPop = new PopupWindow();
            centerPop.setWidth(DensityUtil.dp2px(240));
            centerPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            centerPop.setContentView(licenseStyleView);
            // A background drawable is set so that the outside-touch and focus settings that
            // follow make a tap outside dismiss the popup.
            centerPop.setBackgroundDrawable(new BitmapDrawable());
            centerPop.setOutsideTouchable(true);//点击外部消失
            centerPop.setFocusable(true); //设置可以获取焦点
            licenseblue_lin = licenseStyleView.findViewById(R.id.licenseblue_lin);
            licenseyellow_lin = licenseStyleView.findViewById(R.id.licenseyellow_lin);
            license_green_lin = licenseStyleView.findViewById(R.id.license_green_lin);
            licenseyellowandgreen_lin = licenseStyleView.findViewById(R.id.licenseyellowandgreen_lin);
            licensewhite_lin = licenseStyleView.findViewById(R.id.licensewhite_lin);
            licenseblack_lin = licenseStyleView.findViewById(R.id.licenseblack_lin);
            licenseshallowgreen_lin = licenseStyleView.findViewById(R.id.licenseshallowgreen_lin);
            // Dismissal by any route restores full window opacity, undoing the dimming done before
            // showing.
            centerPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
            licenseblue_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_licenseStyle_class = "1";
                    centerPop.dismiss();
                    ResponseConvertUtil.glideWithLincenseType(EditCarInfoActivity.this,licenseColorTv,select_licenseStyle_class,"");
                }
            });
            licenseyellow_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_licenseStyle_class = "2";
                    centerPop.dismiss();
                    ResponseConvertUtil.glideWithLincenseType(EditCarInfoActivity.this,licenseColorTv,select_licenseStyle_class,"");
                }
            });
            license_green_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_licenseStyle_class = "3";
                    centerPop.dismiss();
                    ResponseConvertUtil.glideWithLincenseType(EditCarInfoActivity.this,licenseColorTv,select_licenseStyle_class,"");
                }
            });
            licenseyellowandgreen_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_licenseStyle_class = "4";
                    centerPop.dismiss();
                    ResponseConvertUtil.glideWithLincenseType(EditCarInfoActivity.this,licenseColorTv,select_licenseStyle_class,"");
                }
            });
            licensewhite_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_licenseStyle_class = "5";
                    centerPop.dismiss();
                    ResponseConvertUtil.glideWithLincenseType(EditCarInfoActivity.this,licenseColorTv,select_licenseStyle_class,"");
                }
            });
            licenseblack_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_licenseStyle_class = "6";
                    centerPop.dismiss();
                    ResponseConvertUtil.glideWithLincenseType(EditCarInfoActivity.this,licenseColorTv,select_licenseStyle_class,"");
                }
            });
            licenseshallowgreen_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_licenseStyle_class = "7";
                    centerPop.dismiss();
                    ResponseConvertUtil.glideWithLincenseType(EditCarInfoActivity.this,licenseColorTv,select_licenseStyle_class,"");
                }
            });

        }
        centerPop.showAtLocation(licenseStyleView, Gravity.CENTER, 0, 0);
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
    //选择品牌/客户回调数据处理
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void Event(AZItemEntity<String> event) {
        if (event == null) {
            return;
        }
        if ("carbrand".equals(event.getSortLetters())) {
            select_carband_id = event.getId() + "";
            band_tv.setText(event.getValue());
            return;
        }
        select_customer_id = event.getId() + "";
        customer_tv.setText(event.getValue());
    }


    //更新图片回调数据处理
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void Event(EvenHeadBus event) {
        Uri tag = event.getUri();
        if (tag == null) {
            return;
        }
        String picturePath = FileUtil.getRealFilePathFromUri(GPSApplication.getContext(), tag);
        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
        if (bitmap != null) {
            add_iv.setImageBitmap(bitmap);
        }
    }
}
