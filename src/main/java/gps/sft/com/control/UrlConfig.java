/*
 * Central table of server addresses and endpoint paths, with one switch choosing between the
 * official and testing environments. Endpoint fields hold relative paths, and callers build full
 * URLs through the static getters. Each getter reads OFFICIAL_OR_TESTING at call time and returns
 * or prepends the matching base. getURLPreFix joins paths to the URL_SERVER_* bases, while
 * getNewInterface joins them to the URL_SERVER_*2 bases on port 8989. Flipping the flag at runtime
 * changes what every later getter call returns, but the SMS fields are built only once, when the
 * class loads.
 */
package gps.sft.com.control;

import android.os.Environment;

import java.io.File;

/**
 * Every member is static, so the class is used without creating an instance and keeps no
 * per-object state.
 */
public class UrlConfig {

    /**
     * This flag is public and mutable, so any code can switch environments. Set it before building
     * URLs, because strings built earlier keep the base they were made with.
     */
    public static boolean OFFICIAL_OR_TESTING = true;//true：正式 false：测试

    /**
     * Resolved once during class initialization by joining the external storage root, the platform
     * file separator and the file name. For example, a root of /storage/emulated/0 gives
     * /storage/emulated/0/yjx.apk.
     */
    public static final String mSavePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"yjx.apk";

    public static final String PIC_URL_OFFICIAL = "https://file.official.example/";

    /**
     * Not final, unlike the official picture base, so it can be reassigned at runtime, and
     * getPicUrl returns the new value on its next call.
     */
    public static String PIC_URL_TESTING = "http://file.testing.example/";

    //服务地址
    public static final String URL_SERVER_OFFICIAL2 = "http://203.0.113.20:8989/";

    /**
     * The bases end with a slash so that the relative endpoint paths below, which have no leading
     * slash, join into a well-formed address.
     */
    public static final String URL_SERVER_OFFICIAL = "https://api.official.example/";

    /**
     * Testing counterpart of URL_SERVER_OFFICIAL2, which getNewInterface uses when the flag is
     * false. It is non-final, so it can be replaced before URLs are built.
     */
    public static String URL_SERVER_TESTING2 = "http://203.0.113.30:8989/";

    /**
     * Returned by getURLPreFix when the flag is false. TESTSMS copies its value when the class
     * loads.
     */
    public static String URL_SERVER_TESTING = "https://api.official.example/";

    public static final String DOWNLOADADDRESS = "https://203.0.113.10/yjx.apk";

    /**
     * Begins with a slash, as URL_VERSION does, unlike the other paths here, which are relative.
     */
    public static final String URL_CONFIG_VERIFICATION = "/verification";

    public static final String CONTRACTADDRESS_OFFICIAL = "http://www.partner.example/protocol";

    public static final String CONTRACTADDRESS_TESTING = "http://www.testing.example/protocol";


    /**
     * Built by string concatenation during class initialization and not rebuilt afterwards.
     * getSMSaddress returns this stored string instead of recomputing it.
     */
    public static String OFFICALSMS = UrlConfig.URL_SERVER_OFFICIAL + "vehicle/proof";//正式短信接口

    /**
     * Captures URL_SERVER_TESTING as it was at class load, so a later reassignment of that field
     * does not reach this string.
     */
    public static String TESTSMS = UrlConfig.URL_SERVER_TESTING + "vehicle/proof";//短信接口

    public static String URL_VERSION = "/vehicle/version";

    //手机登录
    public static String URL_LOGIN = "yjx_dealer/vehicle/power/login";

    //全部定位信息(油机线中)
    public static String URL_ALL_LOCATION_YJX_MON = "yjx_dealer/vehicle/power/yjx_wired/location_list";//返回车柜中车位置信息

    //实时定位
    public static String URL_LOCATION_CURRENT = "yjx_dealer/vehicle/power/location_current";//返回权限内车辆位置信息

    //实时轨迹
    public static String URL_LOCATION_CAR = "yjx_dealer/vehicle/power/location_list_app";

    //在车柜中车辆列表
    public static String URL_DEVICE_BIND_LIST = "yjx_dealer/vehicle/power/device_bind_list";

    //点击车（静态数据）
    public static String URL_LOCATION = "yjx_dealer/vehicle/power/location";

    //简单车辆信息
    public static String URL_SIMPLE_SEARCH = "yjx_dealer/vehicle/power/vehicle_SimpleInfo";

    //单车轨迹
    public static String URL_SINGLE_TRACE = "yjx_dealer/vehicle/power/location_route";
    //轨迹查询(油机线中)
    public static String URL_SINGLE_TRACE_TRACK_WIRED = "yjx_dealer/vehicle/power/location_route";
    //疲劳查询
    public static String URL_TIRED_LIST = "yjx_dealer/vehicle/power/fatigue_details";
    //抓拍查询
    public static String URL_CAR_VIDEO = "yjx_dealer/vehicle/power/momentaMedias_list";
    //设备车解绑绑定
    public static String URL_MATCHINE_UNBINDANDBAND = "yjx_dealer/vehicle/power/vehicle_device_bind";
    //车辆列表（订单中、在售中）
    public static String URL_CAR_WEB_List = "yjx_dealer/vehicle/power/location_vehicle_list";
    //车辆列表新接口
    public static String URL_CAR_MANAGER = "yjx_dealer/vehicle/power/vehicle_list";
    //保险公司列表
    public static String URL_INSRUANCECOMPANY = "yjx_dealer/vehicle/power/open_insuranceCompany_list";
    //客户列表
    public static String URL_CUSTOMER = "yjx_dealer/vehicle/power/open_client_list";
    //金融公司列表
    public static String URL_FINANCECOMPANY = "yjx_dealer/vehicle/power/open_credit_list";


    //车辆品牌列表
    public static String URL_CAR_BAND_LIST = "vehicle/brandInfo_list";

    //车辆添加
    public static String URL_CAR_ADD = "yjx_dealer/vehicle/power/vehicle_add";

    //修改车辆
    public static String URL_CAR_EDIT = "yjx_dealer/vehicle/power/vehicle_edit";

    //获取省份
    public static String URL_PROVINCE = "vehicle/province";

    //获取城市
    public static String URL_CITY = "vehicle/city";

    //获取司机列表
    public static String URL_DRIVER_LIST = "yjx_dealer/vehicle/power/driver_list";

    //添加司机
    public static String URL_DRIVER_ADD = "yjx_dealer/vehicle/power/driver_add";

    //多张图片上传
    public static String URL_MUL_PIC_ADD = "yjx_dealer/vehicle/power/vehicle_images";

    //首页数据
    public static String URL_HOME_DATE = "yjx_dealer/vehicle/power/statistics";

    //首页告警数据
    public static String URL_HOME_WARM = "yjx_dealer/vehicle/power/alert_statistics";

    //首页当日新增
    public static String URL_TODAY_ADD_STATICS = "yjx_dealer/vehicle/power/new_statistics";

    //设备列表
    public static String URL_DEVICE_LIST = "yjx_dealer/vehicle/power/device_list";

    //库存设备
    public static String URL_STOCK_LIST = "yjx_dealer/vehicle/power/device_stock";

    //车辆详情
    public static String URL_VEHICLE_DATILS = "yjx_dealer/vehicle/power/vehicle_details";

    //根据sim号获取时间段的轨迹
    public static String URL_TRACK_BY_DEVICE = "yjx_dealer/vehicle/power/device_route";
    //停车点
    public static String URL_STOP_POINT = "yjx_dealer/vehicle/power/device_stop_point";

    //修改密码
    public static String URL_MODIFY_PW = "yjx_dealer/vehicle/power/resetpwd";

    //增减调费记录
    public static String URL_MODIFY_DEVICE_RATE = "yjx_dealer/vehicle/power/adjust_add";

    //我的车辆列表
    public static String URL_CAR_MSG = "yjx_dealer/vehicle/power/vehicle_info";

    //里程统计
    public static String VEHICLE_DISTANCE = "yjx_dealer/vehicle/power/vehicle_distance";

    //告警车辆列表
    public static String WARMING_CAR_LIST = "yjx_dealer/vehicle/power/report_warningStatistics";

    //离线车辆列表
    public static String OFFLINE_CAR_LIST = "yjx_dealer/vehicle/power/vehicle_offline_list";

    //隐藏车辆
    public static String HIDDE_CAR = "yjx_dealer/vehicle/power/vehicle_validate";

    //报警详情
    public static String WARM_INFO = "yjx_dealer/vehicle/power/report_waringDetails";

    //查询车牌号列表
    public static String LICENSELIST = "yjx_dealer/vehicle/power/location_vehicle_list";

    //关注车辆
    public static String VEHICLE_FOCUS = "yjx_dealer/vehicle/power/vehicle_special";

    //用户头像
    public static String MODIFY_USER_ICON = "yjx_dealer/vehicle/power/userImage";

    //告警日历
    public static String WARM_CALENDAR = "yjx_dealer/vehicle/power/waringVehicle_statistics";

    //服务续费
    public static String SERVICE_RELOAD = "vehicle/upgrade_notice";

    //附近车辆
    public static String NEAR_CAR = "yjx_dealer/vehicle/power/nearby_vehicle";

    //离线车是否在线（手动刷新离线车）
    public static String OFFLINECAR_CONFIRM = "yjx_dealer/vehicle/power/offline_confirm";

    //设备调费记录列表
    public static String DEVICE_MSG_BACKTIME = "yjx_dealer/vehicle/power/adjust_list";

    /*********************************** 新接口 *********************************************/
    //全部车辆位置信息
    public static String NEW_ALL_CAR_LOCATION = "v1/vehicle/currentLocations";//返回车柜中车位置信息

    //根据车牌获取位置信息
    public static String NEW_CURRENT_LOCATION_FROM_CAR = "v1/vehicle/getByLP";//返回车柜中车位置信息

    //根据设备号获取位置信息
    public static String NEW_CURRENT_LOCATION_FROM_DEVICE = "v1/vehicle/getByDN";//返回车柜中车位置信息


    //附近车辆
    public static String NEW_NEAR_CAR = "v1/vehicle/nearbyGps";

    //根据sim号获取时间段的轨迹
    public static String NEW_URL_TRACK_BY_DEVICE = "v1/vehicle/historyGpsInfo";
    //停车点
    public static String NEW_URL_STOP_POINT = "v1/vehicle/getSpot";

    //里程统计
    public static String NEW_URL_VEHICLE_DISTANCE = "v1/vehicle/calcMileage";

    //车辆列表（订单中、在售中）
    public static String NEW_URL_CAR_WEB_List = "v1/vehicle/gpsVehicleList";

    //在车柜中车辆列表
    public static String NEW_URL_DEVICE_BIND_LIST = "v1/vehicle/deviceByLicensePlate";

    //设备列表
    public static String NEW_URL_DEVICELIST = "v1/vehicle/getDeviceList";

    //告警车辆列表
    public static String NEW_WARMING_CAR_LIST = "v1/vehicle/searchAlarmInfo";

    //离线车辆列表
    public static String NEW_URL_OFFLINE_CAR_LIST = "v1/vehicle/offlineVehicle";

    //首页数据
    public static String NEW_URL_HOME_DATE = "v1/vehicle/statistics";

    /**
     * Holds the same path as NEW_URL_DEVICELIST, so both names produce the same request address.
     */
    public static String NEW_URL_DEVICE_LIS = "v1/vehicle/getDeviceList";

    /**
     * 获取选择时实际使用的数据链接
     * 正式环境？正式：测试
     * @return
     */
    public static String getURLPreFix(){
        // Returns only the base, trailing slash included, and callers append the endpoint path
        // themselves.
        return UrlConfig.OFFICIAL_OR_TESTING ? UrlConfig.URL_SERVER_OFFICIAL : UrlConfig.URL_SERVER_TESTING;
    }

    public static String getURLPreFix(String name){
        // For example, with the flag true and URL_LOGIN as name, the result is URL_SERVER_OFFICIAL
        // followed by yjx_dealer/vehicle/power/login. A null name is appended as the text "null"
        // by Java string concatenation rather than throwing.
        return UrlConfig.OFFICIAL_OR_TESTING ? UrlConfig.URL_SERVER_OFFICIAL + name : UrlConfig.URL_SERVER_TESTING + name;
    }

    /**
     * 获取选择时实际使用的数据链接
     * 正式环境？正式：测试
     * @return
     */
    public static String getNewInterface(String name){
        // Same joining rule as getURLPreFix(name), but it uses the port-8989 bases. For example,
        // NEW_NEAR_CAR with the flag true becomes URL_SERVER_OFFICIAL2 followed by
        // v1/vehicle/nearbyGps.
        return UrlConfig.OFFICIAL_OR_TESTING ? UrlConfig.URL_SERVER_OFFICIAL2 + name : UrlConfig.URL_SERVER_TESTING2 + name;
    }

    /**
     * 获取选择时实际使用的短信接口
     * @return
     */
    public static String getSMSaddress(){
        // Chooses between the two prebuilt SMS strings, so only the flag affects the result, not
        // later changes to the base fields.
        return UrlConfig.OFFICIAL_OR_TESTING ? UrlConfig.OFFICALSMS : UrlConfig.TESTSMS;
    }

    /**
     * 获取选择时实际使用图片链接
     * @return
     */
    public static String getPicUrl(){
        // The testing branch reads the non-final PIC_URL_TESTING at call time, so a reassignment
        // takes effect immediately.
        return UrlConfig.OFFICIAL_OR_TESTING ? UrlConfig.PIC_URL_OFFICIAL : UrlConfig.PIC_URL_TESTING;
    }

    /**
     * 获取选择时合作协议链接
     * @return
     */
    public static String getCONTRACTADDRESS(){
        // Both options are final constants, so the flag alone decides the result.
        return UrlConfig.OFFICIAL_OR_TESTING ? UrlConfig.CONTRACTADDRESS_OFFICIAL : UrlConfig.CONTRACTADDRESS_TESTING;
    }

    /**
     * 获取选择时web端地址
     * 正式环境：测试环境
     * @return
     */
    public static String getWEBADDRESS(){
        // Both web addresses are literals inside this method rather than fields, so changing
        // either one means editing this method.
        return UrlConfig.OFFICIAL_OR_TESTING ? "https://car.official.example/" : "http://client.testing.example/";
    }


}
