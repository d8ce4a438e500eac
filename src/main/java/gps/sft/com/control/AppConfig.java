/*
 * Holds app-wide settings: fixed values for the publish date, online threshold, client-list
 * display, per-query car count and SMS wait, plus two mutable flags.
 */
package gps.sft.com.control;

public class AppConfig {
    /**
     * 发布日期
     */
    public static final String PUBLISH_DATE = "2020-10-29";
    public static final long ONLINE_JUDGE_TIME = 300;
    /**
     * These two flags are non-final and stay false until code elsewhere assigns them.
     */
    public static  boolean isCanPhoneLogin;

    public static boolean isCanChangServicel;
    /**
     * 是否展示客户列表
     */
    public static final boolean isShowClientList = true;
    /**
     * 一次查询的车辆数量
     */
    public static final int QURY_CAR_NUMBER = 80;

    public static final int smsWeek = 60;
}
