/*
 * Sets up app-wide services when the process starts and keeps session data in static fields that
 * any class can read. onCreate starts crash reporting, builds the shared Volley queue, loads saved
 * settings, records the screen size, configures OkHttpFinal and starts the Baidu map manager. The
 * static token, account and client fields carry login state between screens. activityMap tracks
 * open activities by class name, so closeAllActivityByMap can finish them all at once.
 */
package gps.sft.com;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;

import com.android.volley.RequestQueue;
import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

import gps.sft.com.http.HttpRequestQueue;
import gps.sft.com.util.Log;
import gps.sft.com.util.StringUtil;
import gps.sft.com.util.XMlOperationUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GPSApplication extends Application {
    public static Context ApplicationContext;
    public static List<String> qxlist = new ArrayList<String>();
    public static String qxstr = "";
    public static String clientNmae = "";
    public static String accountname = "";              //当前登录的账号
    public static String account_pw = ""; //当前登入所发的密码MD5
    public static String os = "AD";
    public static String versionname = "1.0.0";
    public static int versioncode = 100;
    public static RequestQueue requestQueue;            //volley队列
    public static boolean getVersion = true;
    public static String token = "";                    //登录凭证
    public static String clientId = "0";                //当前登录的客户ID
    public static String childrenClientId = "";
    public static Map<String, Activity> activityMap = new HashMap<String, Activity>();
    public static boolean isDownLoading = false;
    public static boolean isOfficial = false;
    public static String isMarkerShowLicense = "1";                //是否只显示车牌号样式--用于地图连续查看
    public static String isShowLocationWarm = "1";                //是否显示位置告警---用于是否播放告警音
    /**
     * Assigned at the start of onCreate, so getInstance returns null until the process has created
     * the Application.
     */
    private static GPSApplication mInstance = null;                 //GPSApplication对象
    /**
     * 百度地图变量
     * ****************************************************************************************
     */
    public BMapManager mBMapManager = null; //地图类

    public static int ScreenWidth;                                //窗口宽度
    public static int ScreenHeight;                               //窗口高度
    public static float ScreenDensity;                            //像素密度

    public static String userIconUrl; //用户头像

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup step so that code reached from onCreate can already call
        // getInstance.
        mInstance = this;

        //程序异常捕获类

        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        ApplicationContext = getApplicationContext();

        requestQueue = HttpRequestQueue.getRequestQueue(this);

        String pushToken = (String) XMlOperationUtil.getValueByKeyFromXml("token", String.class, ApplicationContext);
        // The saved token replaces the default only when StringUtil.hasText accepts it;
        // otherwise token keeps its starting value.
        if (StringUtil.hasText(pushToken)) {
            token = pushToken;
        }
        // Unlike the token, these two values are stored without a hasText check, so whatever the
        // XML lookup returns replaces the "1" defaults.
        isMarkerShowLicense = (String) XMlOperationUtil.getValueByKeyFromXml("isMarkerOnlyCar", String.class, ApplicationContext);
        isShowLocationWarm = (String) XMlOperationUtil.getValueByKeyFromXml("isShowLocationWarm", String.class, ApplicationContext);

        // Fills ScreenWidth, ScreenHeight and ScreenDensity from the default display, in pixels
        // and the display's density factor.
        windowInfo();

        versionname = "";

        versioncode = -1;

        initOKHttp();

        initEngineManager(this);
    }

    public static GPSApplication getInstance() {
        return mInstance;
    }

    public void initEngineManager(Context context) {
        // An existing manager is reused, but init is called again with a new listener each time
        // this method runs; a false result is only logged.
        if (mBMapManager == null) {
            mBMapManager = new BMapManager(context);
        }

        if (!mBMapManager.init(new MyGeneralListener())) {
            Log.e("SQS", "百度地图街景初始化错误");
        }
    }

    // 常用事件监听，用来处理授权验证错误
    public static class MyGeneralListener implements MKGeneralListener {

        @Override
        public void onGetPermissionState(int iError) {
            // Zero means the map key was accepted; any other code is logged together with its
            // value.
            if (iError != 0) {
                //授权Key错误：
                Log.e("SQS", "请在AndoridManifest.xml中输入正确的授权Key,并检查您的网络连接是否正常！error: " + iError);
            }
        }
    }

    private void initOKHttp() {
        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        //全局配置或者自定义配置
        OkHttpFinal.getInstance().init(builder.build());
    }

    /**
     * 窗口尺寸信息
     */
    private void windowInfo() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        ScreenWidth = dm.widthPixels;
        ScreenHeight = dm.heightPixels;
        ScreenDensity = dm.density;
    }

    /**
     * 当前登录的账号
     *
     * @param accountname
     */
    public static void setAccountname(String accountname) {
        GPSApplication.accountname = accountname;

        // Ties later crash reports to this account, so every change of account should go through
        // this setter rather than the field.
        CrashReport.setUserId(accountname);
    }

    public static void putActivityInfoToMap(Activity activity) {
        if (activity != null) {
            // The key is the simple class name, so two open instances of one activity class share
            // a key and the later put replaces the earlier one.
            String key = activity.getClass().getSimpleName();

            activityMap.put(key, activity);
        }
    }

    public static void removeActivityInfoFromMap(Activity activity) {
        if (activity != null) {
            String key = activity.getClass().getSimpleName();

            // Removal is by class name, so a second instance of the same class being destroyed
            // removes whichever activity is stored under that name.
            if (activityMap.containsKey(key)) {
                activityMap.remove(key);
            }
        }
    }


    public static void closeAllActivityByMap() {
        if (!activityMap.isEmpty()) {
            Collection values = activityMap.values();
            Activity activity;
            // Entries are finished but not removed here; they stay in the map until
            // removeActivityInfoFromMap is called for them.
            for (Object value : values) {
                activity = (Activity) value;
                Log.i("SQS", "关闭-" + activity.getClass().getSimpleName());
                activity.finish();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can
        // already be loaded when onCreate starts the libraries.
        MultiDex.install(this);
    }

    public static Context getContext() {
        // Returns null if called before onCreate has assigned ApplicationContext.
        return ApplicationContext;
    }

}
