/*
 * Runs the "more" tab screen. It fills the user name, avatar, version label and the visibility of
 * the machine row from stored XML values and the application's permission list, and it sends menu
 * clicks to other screens or to a web page. Changing the avatar is a chain of steps. A tap on the
 * avatar opens a popup, and the chosen option checks runtime permissions. The camera or gallery
 * result is handed to HeadSettingActivity. Later, an EvenHeadBus event carrying a Uri arrives over
 * EventBus and starts a multipart upload, followed by a profile-update request. The event only
 * arrives while the fragment is registered, which happens in initDate and is undone in onDestroy.
 */
package gps.sft.com.ui.fragment.rootfragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pilot.common.utils.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.pojo.app.VersionInfo;
import gps.sft.com.pojo.car.CarBandListInfo;
import gps.sft.com.pojo.evenbus.EvenHeadBus;
import gps.sft.com.ui.activity.fragMore.AboutActivity;
import gps.sft.com.ui.activity.fragMore.DeviceMsgTimeListActivity;
import gps.sft.com.ui.activity.fragMore.HeadSettingActivity;
import gps.sft.com.ui.activity.fragMore.WebViewActivity;
import gps.sft.com.ui.activity.fragMore.car.CarListActivity;
import gps.sft.com.ui.activity.fragMore.driver.DriverListActivity;
import gps.sft.com.ui.activity.fragMore.machine.MyMachineActivity;
import gps.sft.com.ui.activity.other.LoginAct;
import gps.sft.com.ui.base.mvp.fragment.BaseFragment;
import gps.sft.com.ui.view.popwindow.PersonalPopupWindow;
import gps.sft.com.util.BitmapUtil2;
import gps.sft.com.util.FileUtil;
import gps.sft.com.util.UIHelper;
import gps.sft.com.util.XMlOperationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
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
 * Implements PermissionCallbacks so that EasyPermissions reports grant and deny results back to
 * onPermissionsGranted and onPermissionsDenied here.
 */
public class MoreFragment extends BaseFragment
        implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.act_about_img)
    ImageView actAboutImg;
    @BindView(R.id.tv_fragment_more_logout)
    TextView tv_fragment_more_logout;
    @BindView(R.id.fragment_more_Rel_zxtj)
    RelativeLayout lin_zxtj;
    @BindView(R.id.fragment_more_Rel_about)
    RelativeLayout rl_about;

    @BindView(R.id.fragment_more_Rel_machine)
    RelativeLayout rl_mymachine;

    @BindView(R.id.fragment_more_Rel_driver)
    RelativeLayout rl_driverlist;
    @BindView(R.id.fragment_more_Rel_caradd)
    RelativeLayout rl_caradd;

    @BindView(R.id.act_about_username)
    TextView user_name;


    @BindView(R.id.frag_more_version)
    TextView versionCodeTv;
    @BindView(R.id.frag_more_publishdate)
    TextView publishdateTv;

    /**
     * Copied from GPSApplication.qxlist in initPermissionList. If it is null, the machine row is
     * treated as not permitted.
     */
    private List<String> qxList;
    /**
     * A new popup is created on each avatar tap. goCamear and goAlbum dismiss it, including when
     * they are reached later through a permission grant.
     */
    private PersonalPopupWindow pop;

    /**
     * Only read by savePic, which compresses and returns whatever this holds.
     */
    private Bitmap bitmap;
    /**
     * Set in goCamear just before the camera starts, and read in onActivityResult for request 11.
     * The two calls therefore pair up within one fragment instance.
     */
    private File tempFile;
    private boolean isHaveDeviceListPermission;
    /**
     * Holds the server URL of the newly uploaded avatar, built in the upload callback.
     */
    private String img_path;
    /**
     * Camera plus storage read and write. The camera path needs all three.
     */
    String[] permCamear = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Storage read and write only, for the gallery path.
     */
    String[] permsAlbum = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    public void initUI(View rootView, Bundle savedInstanceState) {

    }


    /**
     * Passes an empty arguments bundle, so the fragment gets no input state.
     */
    public static MoreFragment newInstance() {
        Bundle args = new Bundle();
        MoreFragment fragment = new MoreFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Registers on EventBus first so the avatar event can be received. It then applies the
     * permission-driven row visibility and the stored profile, and fills the version label from
     * the installed version name.
     */
    @Override
    public void initDate() {
        EventBus.getDefault().register(this);
        initPermissionList();
        initPageView();
        versionCodeTv.setText("版本 " + AppUtils.getVersionName(GPSApplication.getContext()));
        publishdateTv.setText("发布日期 " + "2020-10-29");
    }

    /**
     * Reads "username" and "imageUrl" from stored XML values. A null or empty name clears the
     * label. A null or empty URL leaves the current image untouched, and otherwise Glide loads it
     * with 16-pixel rounded corners.
     */
    private void initPageView() {
        String username = (String) XMlOperationUtil.getValueByKeyFromXml("username", String.class, getActivity());
        String url = (String) XMlOperationUtil.getValueByKeyFromXml("imageUrl", String.class, getActivity());
        if (username != null && !"".equals(username)) {
            user_name.setText(username);
        } else {
            user_name.setText("");
        }
        if (url != null && !"".equals(url)) {
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(16));
            Glide.with(getContext()).load(url).apply(options).into(actAboutImg);
        }
    }


    private void initPermissionList() {
        qxList = GPSApplication.qxlist;
        // The machine row is shown only when the list contains the entry "310" or "all". Otherwise
        // it is removed from the layout with GONE.
        if (qxList != null && (qxList.contains("310") || qxList.contains("all"))) {
            rl_mymachine.setVisibility(View.VISIBLE);
        } else {
            rl_mymachine.setVisibility(View.GONE);
        }
    }

    /**
     * A single handler covers all eight bound views and branches on the clicked view's id. The
     * WebViewActivity intent is prepared up front but is only launched by the online-statistics
     * row.
     */
    @OnClick({R.id.act_about_img, R.id.tv_fragment_more_logout, R.id.fragment_more_Rel_zxtj,
            R.id.fragment_more_Rel_about, R.id.fragment_more_Rel_machine,
            R.id.fragment_more_Rel_driver, R.id.fragment_more_Rel_caradd, R.id.fragment_more_Rel_hzsqlist})
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebViewActivity.class);
        String webAddress = UrlConfig.getWEBADDRESS();
        switch (view.getId()) {
            case R.id.fragment_more_Rel_hzsqlist:
                startActivity(new Intent(getActivity(), DeviceMsgTimeListActivity.class));
                break;
            case R.id.act_about_img:
                showPopupWindow();
                break;
            case R.id.tv_fragment_more_logout:
                // Logout closes every activity tracked by the application before opening the login
                // screen.
                GPSApplication.closeAllActivityByMap();
                startActivity(new Intent(getContext(), LoginAct.class));
                break;
            case R.id.fragment_more_Rel_zxtj:
                // The page address is the configured web base plus "app_onLine", with the current
                // token and clientId=0 as query parameters. The title extra is passed alongside
                // it.
                intent.putExtra("url", webAddress + "app_onLine?token=" + GPSApplication.token + "&clientId=0");
                intent.putExtra("title", "上线统计");
                getActivity().startActivity(intent);
                break;
            case R.id.fragment_more_Rel_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.fragment_more_Rel_machine:
                startActivity(new Intent(getActivity(), MyMachineActivity.class));
                break;
            case R.id.fragment_more_Rel_driver:
                startActivity(new Intent(getActivity(), DriverListActivity.class));
                break;
            case R.id.fragment_more_Rel_caradd:
                startActivity(new Intent(getActivity(), CarListActivity.class));
                break;
        }
    }

    /**
     * The isRegistered guard skips unregistering when registration never happened, for example if
     * initDate did not run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * With POSTING, this runs on the thread that posted the event. A null Uri is ignored. If the
     * resolved file path cannot be decoded as a bitmap, nothing is uploaded. Otherwise a
     * compressed copy of the image is uploaded.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void Event(EvenHeadBus evenHeadBus) {
        Uri uri = evenHeadBus.getUri();
        if (uri == null) {
            return;
        }
        //图片路径
        String realFilePathFromUri = FileUtil.getRealFilePathFromUri(GPSApplication.getContext(), uri);
        if (BitmapFactory.decodeFile(realFilePathFromUri) == null) {
            return;
        } else {
            File file = new File(BitmapUtil2.compressImage(realFilePathFromUri));
            uploadMultiFile(file);
        }

    }

    /**
     * Shows a blocking loading dialog, then posts the file as multipart form field "file" under a
     * fixed file name. A fresh OkHttpClient with 20-second connect and write timeouts is built for
     * each call. enqueue runs the request off the main thread, so both callbacks move their UI
     * work onto the activity's UI thread.
     */
    private void uploadMultiFile(File file) {
        UIHelper.showDialogForLoading(getContext(), "图片上传中，请稍后", false);
        String requestURL = UrlConfig.getPicUrl() + "fileupload.php";
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "yjxdriver.jpg", fileBody)   //此处修改文件名及相应的文件后缀
                .build();

        Request request = new Request.Builder()
                .url(requestURL)
                .post(requestBody)
                .build();

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();

        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Activity activity = getActivity();
                // A null activity means the fragment is detached, so the callback returns without
                // touching the UI.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(activity, "上传失败");
                        Log.e("SQS", "uploadMultiFile() e=" + String.valueOf(e));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once here, on the worker thread, before switching threads,
                // because string() consumes it.
                final String msg = response.body().string();
                Log.i("SQS", "uploadMultiFile() response=" + msg);
                final boolean isOk = response.isSuccessful();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.hideDialogForLoading();
                        // Only the text after the first slash is kept. A response "a/b.jpg" gives
                        // picUrl + "upload/b.jpg", and anything after a second slash is dropped.
                        // With no slash, or an error status, nothing is saved and no message is shown.
                        String[] split = msg.split("/");
                        if (isOk && split.length > 1) {
                            img_path = UrlConfig.getPicUrl() + "upload/" + split[1];
                            // Registers the new URL with the profile endpoint. The "imageUrl"
                            // value is also stored right away, and stored again when that request
                            // succeeds.
                            upUserIcon(img_path);
                            XMlOperationUtil.putKeyAndValueInXml(GPSApplication.getContext(), "imageUrl", img_path);
                        }

                    }
                });
            }
        });
    }

    /**
     * Handler() binds to the calling thread's looper. This method is reached from runOnUiThread,
     * so handleMessage runs on the main thread. What 123 with a non-null obj stores the URL and
     * shows the new avatar. What 1 toasts obj as text. Any other code parses obj as VersionInfo
     * and toasts its message.
     */
    private void upUserIcon(String imgPath) {
        UIHelper.showDialogForLoading(getActivity(), "图片上传中，请稍后", false);
        POSTRequest request = new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.MODIFY_USER_ICON), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 123:
                        if (msg.obj != null) {
                            UIHelper.hideDialogForLoading();
                            XMlOperationUtil.putKeyAndValueInXml(GPSApplication.getContext(), "imageUrl", imgPath);
                            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(16));
                            Glide.with(getContext()).load(imgPath).apply(options).into(actAboutImg);
                        }
                        break;
                    case 1:
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(getActivity(), (String) msg.obj);
                        break;
                    default:
                        UIHelper.hideDialogForLoading();
                        BaseReseponseInfo baseReseponseInfo = JSON.parseObject(msg.obj.toString(), VersionInfo.class);
                        UIHelper.toastOneMsg(getActivity(), baseReseponseInfo.getMsg());
                        break;
                }
            }
        }, 123);
        request.addParams("ImageUrl", imgPath);
        GPSApplication.requestQueue.add(request);
    }

    /**
     * Holds the comma-joined ids from the latest successful muladdpic response.
     */
    private String img_id_str;

    /**
     * Posts vehicle_imglist and, on what 123, joins the returned JSON array of integers. For
     * example, [3,7,9] builds "3,", "7," and then "9", giving "3,7,9", and an empty array gives
     * "". Each element must be an integer for the (int) cast to succeed.
     */
    public void muladdpic(String vehicle_imglist) {
        UIHelper.showDialogForLoading(getContext(), "查询中", false);
        POSTRequest request = new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.URL_MUL_PIC_ADD), new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 123:
                        UIHelper.hideDialogForLoading();
                        JSONArray jsonarray = JSONArray.parseArray(msg.obj.toString());
                        StringBuffer img_id = new StringBuffer();
                        for (int i = 0; i < jsonarray.size(); i++) {
                            int id = (int) jsonarray.get(i);
                            if (i == jsonarray.size() - 1) {
                                img_id.append("" + id);
                            } else {
                                img_id.append(id + ",");
                            }
                        }
                        img_id_str = img_id.toString();

                        break;
                    case 1:
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(getContext(), (String) msg.obj);
                        break;
                    default:
                        UIHelper.hideDialogForLoading();
                        CarBandListInfo baseinfo = JSON.parseObject(msg.obj.toString(), CarBandListInfo.class);
                        break;
                }
            }
        }, 123);
        request.addParams("vehicle_imglist", vehicle_imglist);
        GPSApplication.requestQueue.add(request);
    }

    /**
     * Builds a new popup for each call and anchors it at the bottom of the avatar's window. Camera
     * maps to code 1 and gallery to code 2.
     */
    public void showPopupWindow() {
        pop = new PersonalPopupWindow(getContext());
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
        pop.showAtLocation(actAboutImg, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The argument doubles as the permission request code: 1 is camera and 2 is gallery, and any
     * other value does nothing. If permissions are missing, EasyPermissions shows the rationale
     * and requests them, and the answer comes back through onRequestPermissionsResult.
     */
    private void checkPermission(int RC_CAMEAR) {
        if (RC_CAMEAR == 1) {
            if (EasyPermissions.hasPermissions(getContext(), permCamear)) {
                goCamear(pop);
            } else {
                EasyPermissions.requestPermissions(this, "应用缺少拍照权限,请授权", RC_CAMEAR, permCamear);
            }
        } else if (RC_CAMEAR == 2) {
            if (EasyPermissions.hasPermissions(getContext(), permsAlbum)) {
                goAlbum(pop);
            } else {
                EasyPermissions.requestPermissions(this, "应用缺少内存卡读写权限,请授权", RC_CAMEAR, permsAlbum);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * EasyPermissions can call this when only part of the requested set was granted, and perms
     * lists just those.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The camera flow resumes only when every camera-flow permission is held.
        if (requestCode == 1 && EasyPermissions.hasPermissions(getContext(), permCamear)) {
            goCamear(pop);
        } else if (requestCode == 2) {
            // The gallery flow resumes without rechecking the storage pair.
            goAlbum(pop);
        }
    }

    /**
     * Any denial shows the same generic toast. The interrupted camera or gallery flow is not
     * resumed.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        UIHelper.toastOneMsg(getContext(), "未获取到相应权限，部分功能将无法使用");

    }

    public void goCamear(PopupWindow pop) {
        // tempFile gets a timestamp name under /image/ on external storage. Both branches point
        // the camera at that path: from API 24 through a MediaStore record, otherwise through a
        // file Uri.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //用于保存调用相机拍照后所生成的文件
        tempFile = new File(FileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"), System.currentTimeMillis() + ".jpg");
        //跳转到调用系统相机
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //Android7.0以上,通过MediaStore插入记录获取Uri
            // Sized for the single DATA column written below.
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
            // The inserted record's content Uri is the location the camera app writes into.
            Uri uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        // Request code 11 is matched in onActivityResult.
        startActivityForResult(intent, 11);
        pop.dismiss();
    }

    /**
     * Opens an image picker over external media images, and its result comes back under request
     * code 2.
     */
    public void goAlbum(PopupWindow pop) {
        Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(albumIntent, 2);
        pop.dismiss();
    }

    /**
     * For the camera, the result comes from tempFile, not from data, because the output location
     * was fixed in advance. For the gallery, the picked Uri is taken from data. Results that are
     * not OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            goToSettingHeadActivity(Uri.fromFile(tempFile));
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                goToSettingHeadActivity(data.getData());
            }
        }
    }

    /**
     * A null Uri is ignored. Otherwise the Uri becomes the intent data of HeadSettingActivity.
     */
    private void goToSettingHeadActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getContext(), HeadSettingActivity.class);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Writes bitmap to imgFile as a JPEG at quality 100. Exceptions are logged through the app's
     * Log and swallowed, and the same bitmap field is returned either way.
     */
    public Bitmap savePic(File imgFile) {
        try {
            FileOutputStream out = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            gps.sft.com.util.Log.e("SQS", "savePic异常+" + e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }

}
