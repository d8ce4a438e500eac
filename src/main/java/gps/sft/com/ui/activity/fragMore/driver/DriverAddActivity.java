/*
 * Collects a new driver's details on one screen and submits them as a single POST. The customer
 * and license-type pickers, the two date pickers and the photo source all write into views or
 * fields, and addDriver reads them back when confirm is tapped. A photo is saved into one fixed
 * file on external storage from either the camera or the gallery, compressed, and uploaded with
 * OkHttp; the server's reply becomes image_url, which addDriver sends if it is set. Server replies
 * come back as Handler messages on the main thread; upload callbacks are moved there with
 * runOnUiThread.
 */
package gps.sft.com.ui.activity.fragMore.driver;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import butterknife.BindView;
import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.pojo.client.CustomerListInfo;
import gps.sft.com.ui.base.BaseActivityWithTitle;
import gps.sft.com.ui.view.timeselect.CustomDatePicker;
import gps.sft.com.util.BitmapUtil;
import gps.sft.com.util.FileUtil;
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

/**
 * 添加司机
 *
 */
public class DriverAddActivity extends BaseActivityWithTitle implements View.OnClickListener{

    private RelativeLayout cusomer_rlv;
    private TextView customer_tv;
    private EditText driver_name;
    private EditText driver_phone;
    private EditText driver_idcard;
    private EditText driver_home;
    private TextView license_type_tv;
    private RelativeLayout type_license_rlv;
    private TextView license_date_tv;
    private RelativeLayout date_license_rlv;
    private EditText driver_remark;
    private TextView cancel_tv;
    private TextView confirm_tv;

    /**
     * Stays null until a customer is picked in the customer picker; addDriver then falls back to
     * GPSApplication.clientId.
     */
    private String select_customer_id;
    /**
     * Holds the label picked in the license-type picker, not the text of license_type_tv.
     * addDriver requires it and may overwrite it with the code it sends.
     */
    private String select_license_type;

    /**
     * Set only after a successful upload whose reply contains a '/', so a failed upload leaves the
     * previous value in place.
     */
    private String image_url;
    private ImageView driver_img;
    /**
     * Shared by the customer and license-type pickers; each open builds a new picker and replaces
     * the one held here.
     */
    private OptionsPickerView pvOptions;
    /**
     * Last decoded photo, replaced by its compressed copy in saveAndCompress.
     */
    private Bitmap bitmap;
    private CustomDatePicker customDatePicker;
    /**
     * Rebuilt by showPopupWindow on every tap of the photo view.
     */
    private PopupWindow pop;
    /**
     * now is the current time as yyyy-MM-dd HH:mm; todayDate is its date half before the space.
     */
    private String now,todayDate;
    @BindView(R.id.adddriver_rlv_firstLicenseDate_tv2)
    TextView adddriverRlvFirstLicenseDateTv2;
    @BindView(R.id.adddriver_rlv_firstLicenseDate)
    RelativeLayout firstLicenseDateRlv;
    private CustomDatePicker licenseFirstCustomDatePicker;
    @BindView(R.id.addcar_rl_standbytel_et)
    EditText driverStandbyPhoneEt;
    @BindView(R.id.addcar_rl_certificationAauthority_et)
    EditText addcar_rl_certificationAauthority_et;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed before the pickers are built, because the first-license picker uses now as its
        // upper bound and both pickers open on todayDate.
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        todayDate = now.split(" ")[0];
        initView();
        // Must follow initView, since the listeners are attached to the views it looks up.
        addListener();
        initLicenseOverDatePicker();
        initLicenseFirstDatePicker();
    }

    /**
     * firstLicenseDateRlv is assigned by DriverAddActivity_ViewBinding, not by initView, so that
     * binding has to have run before this or the call fails on a null view.
     */
    private void addListener() {
        cusomer_rlv.setOnClickListener(this);
        type_license_rlv.setOnClickListener(this);
        date_license_rlv.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        confirm_tv.setOnClickListener(this);
        driver_img.setOnClickListener(this);
        firstLicenseDateRlv.setOnClickListener(this);
    }

    /**
     * Left empty; the views are looked up in the private no-argument initView called from
     * onCreate.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Several ids carry add-car names but are used here for the driver fields, so follow the
     * assignments, not the id names.
     */
    private void initView() {
        cusomer_rlv= (RelativeLayout) findViewById(R.id.addcar_rl_province);
        type_license_rlv= (RelativeLayout)findViewById(R.id.adddriver_rlv);
        date_license_rlv= (RelativeLayout)findViewById(R.id.adddriver_rlv_expiryDate);
        cancel_tv= (TextView)findViewById(R.id.addcar_cancel);
        confirm_tv= (TextView)findViewById(R.id.addcar_confirm);
        customer_tv= (TextView)findViewById(R.id.addcar_province_tv);
        license_type_tv= (TextView)findViewById(R.id.adddriver_rlv_tv2);
        driver_name= (EditText)findViewById(R.id.addcar_car_frame_et);
        driver_phone= (EditText)findViewById(R.id.addcar_car_machine_et);
        driver_idcard= (EditText)findViewById(R.id.addcar_car_lience_et);
        driver_home= (EditText)findViewById(R.id.addcar_note);
        driver_img= (ImageView) findViewById(R.id.addcar_addiv);
        license_date_tv= (TextView)findViewById(R.id.adddriver_rlv_expiryDate_tv2);
        driver_remark= (EditText)findViewById(R.id.addcar_remark_et);
    }

    @Override
    protected String setTitle() {
        return "司机添加";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_adddriver;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.addcar_rl_province:
                getCustomer();
                break;
            case R.id.adddriver_rlv:
                // Hides any keyboard opened by the text fields so that it does not sit over the
                // picker.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                initOptionPicker_license_type(license_type_tv);
                break;
            case R.id.adddriver_rlv_expiryDate:
                // 日期格式为yyyy-MM-dd
                customDatePicker.show(todayDate);
                break;
            case R.id.adddriver_rlv_firstLicenseDate:
                // 日期格式为yyyy-MM-dd
                licenseFirstCustomDatePicker.show(todayDate);
                break;
            case R.id.addcar_cancel:
                finish();
                break;
            case  R.id.addcar_confirm:
                addDriver();
                break;
            case R.id.addcar_addiv:
                // showPopupWindow has to come first, because it creates the pop that is shown on
                // the next line.
                showPopupWindow();
                pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
        }
    }
    /**
     * 客户查询
     */
    public void getCustomer(){
        UIHelper.showDialogForLoading(DriverAddActivity.this, "查询中", false);
        POSTRequest customerRequst=new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.URL_CUSTOMER), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    // 123 matches the code passed as the last POSTRequest argument; msg.obj then
                    // holds a JSON array of customers.
                    case 123:
                        UIHelper.hideDialogForLoading();
                        List<CustomerListInfo> customers= JSON.parseArray(msg.obj.toString(),CustomerListInfo.class);
                        initOptionPicker_customer(customers,customer_tv);
                        break;
                    // In this branch msg.obj is a ready-made message string that is shown as a
                    // toast.
                    case 1:
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(DriverAddActivity.this,(String) msg.obj);
                        break;
                    // Any other code is parsed as an error response and handed to onError.
                    default:
                        UIHelper.hideDialogForLoading();
                        BaseReseponseInfo info= JSON.parseObject(msg.obj.toString(),CustomerListInfo.class);
                        onError(info);
                        break;
                }
            }
        }, 123);
        // Only queued here; the result arrives later through the Handler above.
        GPSApplication.requestQueue.add(customerRequst);
    }

    /**
     * Shows the customers by client name; picking one fills the text view and records the
     * customer's id.
     */
    private void initOptionPicker_customer(final List<CustomerListInfo> customers,final TextView et) {
        List<String> options1Items=new ArrayList<>();
        // Names are added in list order, so the index the picker returns also indexes customers.
        for(CustomerListInfo info:customers){
            options1Items.add(info.getClientName());
        }
        //条件选择器
        pvOptions = new OptionsPickerBuilder(DriverAddActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (et != null) {
                    et.setText(customers.get(options1).getClientName().toString().trim());
                    // The id is turned into a string by concatenating with "", because request
                    // parameters are strings.
                    select_customer_id=customers.get(options1).getId()+"";
                }
            }
        })

                .setTitleText("请选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setBackgroundId(0x00000000)
                .build();
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    /**
     * Fixed list of ten license classes, with "其它" last; the pick is both shown and stored in
     * select_license_type.
     */
    private void initOptionPicker_license_type(final TextView et) {
        final List<String> strs=new ArrayList<>();
        strs.add("A1");
        strs.add("A2");
        strs.add("A3");
        strs.add("B1");
        strs.add("B2");
        strs.add("C1");
        strs.add("C2");
        strs.add("C3");
        strs.add("C4");
        strs.add("其它");
        //条件选择器
        pvOptions = new OptionsPickerBuilder(DriverAddActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (et != null) {
                    et.setText(strs.get(options1));
                    select_license_type=strs.get(options1);
                }
            }
        })

                .setTitleText("请选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setBackgroundId(0x00000000)
                .build();
        pvOptions.setPicker(strs);
        pvOptions.show();
    }
    /**
     * 司机添加
     */
    public void addDriver(){
        String name = driver_name.getText().toString().trim();
        String phone = driver_phone.getText().toString().trim();
        String standbyPhone= driverStandbyPhoneEt.getText().toString().trim();
        String lience = driver_idcard.getText().toString().trim();
        String home = driver_home.getText().toString().trim();
        String license_date = license_date_tv.getText().toString().trim();
        String applyDate = adddriverRlvFirstLicenseDateTv2.getText().toString().trim();
        String remark = driver_remark.getText().toString().trim();
        String certificationAuthority = addcar_rl_certificationAauthority_et.getText().toString().trim();
        // Values come from trim(), so input made only of spaces counts as empty.
        if (name==null || "".equals(name)){
            UIHelper.toastOneMsg(DriverAddActivity.this,"请填写司机姓名");
            return;
        }
        if (phone==null||"".equals(phone)){
            UIHelper.toastOneMsg(DriverAddActivity.this,"请填写司机电话");
            return;
        }
        // Length is the only phone check: a 10-digit entry fails here, while any 11 characters
        // pass.
        if (phone.length()!=11){
            UIHelper.toastOneMsg(DriverAddActivity.this,"请填写正确的11位手机号码");
            return;
        }
        if (lience==null||"".equals(lience)){
            UIHelper.toastOneMsg(DriverAddActivity.this,"请填写身份证");
            return;
        }
        // As with the phone, only the length is checked; 17 characters fail and any 18 pass.
        if (lience.length()!=18){
            UIHelper.toastOneMsg(DriverAddActivity.this,"请填写正确的18位身份证号码");
            return;
        }
        if(select_license_type==null ||"".equals(select_license_type)){
            UIHelper.toastOneMsg(DriverAddActivity.this,"请选择驾照类型");
            return;
        }
        if(home==null ||"".equals(home)){
            UIHelper.toastOneMsg(DriverAddActivity.this,"请填写家庭住址");
            return;
        }
        // The dialog blocks further taps until one of the handler branches hides it.
        UIHelper.showDialogForLoading(DriverAddActivity.this,"提交中",false);
        POSTRequest request = new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.URL_DRIVER_ADD), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // On success a dialog is shown; confirming it returns result code 103 to the
                    // caller and closes the screen.
                    case 123:
                        UIHelper.hideDialogForLoading();
                        UIHelper.AddCarDialog(DriverAddActivity.this, "司机添加成功", new UIHelper.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClicked(int type) {
                                Intent intent = new Intent();
                                setResult(103, intent);
                                finish();
                            }
                        }, "查看", null, null);
                        break;
                    case 1:
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(DriverAddActivity.this, (String) msg.obj);
                        break;
                    default:
                        UIHelper.hideDialogForLoading();
                        BaseReseponseInfo info = JSON.parseObject(msg.obj.toString(), CustomerListInfo.class);
                        onError(info);
                        break;
                }
            }
        }, 123);
        request.addParams("name",name);
        // With no customer picked, the application-wide clientId is sent instead.
        request.addParams("clientId",select_customer_id!=null?select_customer_id:GPSApplication.clientId);
        request.addParams("phone",phone);
        request.addParams("identCard",lience);
        // The "其它" label is sent as "10". The field itself is overwritten, so a later submit sends
        // "10" directly and the required check still passes.
        if("其它".equals(select_license_type)){
            select_license_type="10";
        }
        request.addParams("drivingLicense",select_license_type);
        request.addParams("homeAddress",home);
        // Present only after a photo upload has succeeded.
        if (image_url!=null&&!"".equals(image_url)){
            request.addParams("driverImages",image_url);
        }
        if (license_date!=null&&!"".equals(license_date)){
            request.addParams("expiryDate",license_date);
        }
        if (applyDate!=null&&!"".equals(applyDate)){
            request.addParams("applyDate",applyDate);
        }
        if (standbyPhone!=null && !"".equals(standbyPhone)){
            request.addParams("backupPhone",standbyPhone);
        }
        if (remark!=null&&!"".equals(remark)){
            request.addParams("remark",remark);
        }
        if (certificationAuthority!=null&&!"".equals(certificationAuthority)){
            request.addParams("certificationAauthority",certificationAuthority);
        }
        GPSApplication.requestQueue.add(request);
    }

    /**
     * Sends the file as the multipart form part "file" to fileupload.php under the picture URL,
     * using a client built for this call with 10 s connect and 15 s write timeouts. The loading
     * dialog is hidden on both failure and response.
     */
    private void uploadMultiFile(File file) {
        UIHelper.showDialogForLoading(this, "图片上传中，请稍后", false);
        String url= UrlConfig.getPicUrl()+"fileupload.php";

        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file","yjxdriver.jpg", fileBody)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        //new client
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(15,TimeUnit.SECONDS)
                .build();

        // enqueue runs its callbacks on an OkHttp worker thread, so every UI change is posted back
        // with runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                DriverAddActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(DriverAddActivity.this, "上传失败");
                        Log.e("SQS", "uploadMultiFile() e=" + String.valueOf(e));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read on the worker thread; string() consumes it, so it is read only
                // once and captured for the UI runnable.
                final String msg =response.body().string();
                final boolean ok = response.isSuccessful();
                Log.i("SQS", "uploadMultiFile() response=" + msg );
                DriverAddActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.hideDialogForLoading();
                        if (!ok) {
                            UIHelper.toastOneMsg(DriverAddActivity.this, "上传失败");
                            return;
                        }
                        UIHelper.toastOneMsg(DriverAddActivity.this, "上传成功");
                        // Only the second '/'-separated piece is kept. A reply of "a/b.jpg" gives
                        // images[1] = "b.jpg" and image_url = getPicUrl() + "upload/b.jpg"; a
                        // reply with no '/' leaves image_url unchanged.
                        String[] images = msg.split("/");
                        if (images.length>1){
                            image_url=UrlConfig.getPicUrl()+"upload/"+images[1];
                        }

                    }
                });
            }
        });
    }
    /**
     * Builds a bottom sheet with camera, album and cancel buttons. Tapping the background or
     * cancel only dismisses it; the other two buttons start an activity for a result and then
     * dismiss.
     */
    public void showPopupWindow(){


        pop = new PopupWindow(this);

        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Focusable together with outside-touchable lets a touch outside the popup close it.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout)view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v) {
                pop.dismiss();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v) {
                // Request code 11 is handled in onActivityResult. The camera writes straight into
                // the fixed yjxdriver.jpg file, so no image data comes back in the Intent.
                Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");

                File file = new File(Environment.getExternalStorageDirectory().getPath(), "yjxdriver.jpg");
                Uri imageUri;
                if (Build.VERSION.SDK_INT < 24) {
                    imageUri = Uri.fromFile(file);
                } else {
                    // 第二个参数为 包名+.fileprovider
                    imageUri = FileProvider.getUriForFile(DriverAddActivity.this, "gps.sft.com.gpsyjx.fileprovider", file);
                }
                //指定照片保存路径（SD卡）
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent1, 11);
                pop.dismiss();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v) {
                Intent intent2 = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 2 is handled in onActivityResult, which reads the picked image's
                // Uri from the returned Intent.
                startActivityForResult(intent2, 2);// 选择相册
                pop.dismiss();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }
    /**
     * Both the camera and the gallery paths end in the same file: the photo is compressed, written
     * over yjxdriver.jpg, shown in driver_img and that file is uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Same path that the camera was told to write to, and the target that saveAndCompress
        // writes to.
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "yjxdriver.jpg");

        // A cancelled camera result is ignored here.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            bitmap= BitmapFactory.decodeFile(file.getAbsolutePath());
            driver_img.setImageBitmap(saveAndCompress(bitmap,file));
            uploadMultiFile(file);

        } else if (requestCode == 123) {
            if (data != null) {
                Bundle photo = data.getExtras();
                if (photo != null) {
                    Bitmap pic = photo.getParcelable("data");
                    driver_img.setImageBitmap(pic);
                }
            }

        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    // Returns without changing anything if the Uri cannot be turned into a file
                    // path.
                    String imagePath = FileUtil.getRealFilePathFromUri(this, uri);
                    if (imagePath == null) {
                        return;
                    }

                    bitmap = BitmapFactory.decodeFile(imagePath);

                    // The gallery image is copied over the camera file, so uploadMultiFile always
                    // sends the same path.
                    driver_img.setImageBitmap(saveAndCompress(bitmap,file));
                    uploadMultiFile(file);

                }
            }
        }

    }

    /**
     * Compresses through BitmapUtil.comp, keeps the result in the bitmap field, writes it as JPEG
     * over file and returns it for display.
     */
    public Bitmap saveAndCompress(Bitmap bitmap,File file){

        //压缩图片
        this.bitmap= BitmapUtil.comp(bitmap);

        // 将Bitmap转成File
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // Quality 100 keeps the JPEG step from lowering quality further; any size reduction
            // comes from BitmapUtil.comp.
            this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.bitmap;

    }


    /**
     * Expiry-date picker with a fixed range; only the date half of the chosen time goes into
     * license_date_tv.
     */
    private void initLicenseOverDatePicker() {
        customDatePicker = new CustomDatePicker(DriverAddActivity.this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker hands back "yyyy-MM-dd HH:mm"; the part before the space is the date.
                license_date_tv.setText(time.split(" ")[0]);
            }
        },"2012-01-01 00:00","2026-01-01 00:00");
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false);
    }

    /**
     * First-license picker whose upper bound is now, so a date after the screen opened cannot be
     * chosen.
     */
    private void initLicenseFirstDatePicker() {
        licenseFirstCustomDatePicker = new CustomDatePicker(DriverAddActivity.this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                adddriverRlvFirstLicenseDateTv2.setText(time.split(" ")[0]);
            }
        },"1990-01-01 00:00",now);
        licenseFirstCustomDatePicker.showSpecificTime(false); // 不显示时和分
        licenseFirstCustomDatePicker.setIsLoop(false);
    }
}
