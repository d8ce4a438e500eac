/*
 * Collects permission identifiers as String constants: one "all" value plus numeric-text codes,
 * each documented with the screen or data it gates. Because they are text, matching needs string
 * equality, and "0422" would not match "422".
 */
package gps.sft.com.constant;

public class PermissionConstants {
    /**
     * 全部权限
     */
    public static final String PERMISSION_ALL ="all";
    /**
     * 根据车辆id获取最新数据
     */
    public static final String PERMISSION_NEW_LOCATION_CAR ="422";
    /**
     * 根据设备获取最新数据
     */
    public static final String PERMISSION_NEW_LOCATION_DEVICE ="423";
    /**
     * 车辆报表路线
     */
    public static final String PERMISSION_NEW_CAR_ROUTE ="424";
    /**
     * 设备报表路线
     */
    public static final String PERMISSION_NEW_DEVICE_ROUTE ="425";
    /**
     * 车辆报表里程信息
     */
    public static final String PERMISSION_DISTANCE ="426";
    /**
     * 设备报表停车点路线
     */
    public static final String PERMISSION_DEVICE_STOP_POINT ="427";
    /**
     * 车辆报表停车点路线
     */
    public static final String PERMISSION_CAR_STOP_POINT ="428";
    /**
     * 监控列表
     */
    public static final String PERMISSION_MONITORE_LIST ="420";
    /**
     * 设备列表
     */
    public static final String PERMISSION_DEVICE_LIST ="310";
    /**
     * 多媒体信息
     */
    public static final String PERMISSION_MOMENTA_MEDIAS ="630";
}
