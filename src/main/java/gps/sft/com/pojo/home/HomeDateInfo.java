/*
 * Holds the nine dashboard counts shown in the home grid, on top of whatever BaseReseponseInfo
 * carries for the response. HomePresenter fills it in one of two ways: by fastjson from the server
 * reply, or from cached strings in an XML store. After a successful fetch it writes each count
 * back to that store, and it compares the followed and alarm counts with the cached ones to set
 * the red-point badges. Every count is a primitive int, so a key missing from the JSON leaves 0.
 */
package gps.sft.com.pojo.home;

import gps.sft.com.constant.BaseReseponseInfo;

public class HomeDateInfo extends BaseReseponseInfo{
    /**
     * 车辆总数
     */
    private int allVehicles;
    /**
     * 绑定设备总数
     */
    private int boundDevices;
    /**
     * 报警车辆
     */
    private int alarmVehicles;
    /**
     * 在线车辆
     */
    private int onlineVehicles;
    /**
     * 离线车辆
     */
    private int offlineDevices;
    /**
     * 离线3天以上车辆
     */
    private int offline3Days;
    /**
     * 关注车辆
     */
    private int followedVehicles;
    /**
     * 有线设备数
     */
    private int wiredDevices;
    /**
     * 无线设备数
     */
    private int wirelessDevices;

    public int getAllVehicles() {
        return allVehicles;
    }

    public void setAllVehicles(int allVehicles) {
        this.allVehicles = allVehicles;
    }

    public int getBoundDevices() {
        return boundDevices;
    }

    public void setBoundDevices(int boundDevices) {
        this.boundDevices = boundDevices;
    }

    public int getAlarmVehicles() {
        return alarmVehicles;
    }

    public void setAlarmVehicles(int alarmVehicles) {
        this.alarmVehicles = alarmVehicles;
    }

    public int getOnlineVehicles() {
        return onlineVehicles;
    }

    public void setOnlineVehicles(int onlineVehicles) {
        this.onlineVehicles = onlineVehicles;
    }

    /**
     * HomePresenter caches this value under the key offlineVehicleSum, and getLocalNine reads it
     * back into this field.
     */
    public int getOfflineDevices() {
        return offlineDevices;
    }

    public void setOfflineDevices(int offlineDevices) {
        this.offlineDevices = offlineDevices;
    }

    /**
     * HomePresenter caches this value under the key offlineLongTimeVehicleSum.
     */
    public int getOffline3Days() {
        return offline3Days;
    }

    public void setOffline3Days(int offline3Days) {
        this.offline3Days = offline3Days;
    }

    /**
     * This count is compared with the cached focusVehicleNum value to decide whether the
     * followed-vehicle badge shows.
     */
    public int getFollowedVehicles() {
        return followedVehicles;
    }

    public void setFollowedVehicles(int followedVehicles) {
        this.followedVehicles = followedVehicles;
    }

    public int getWiredDevices() {
        return wiredDevices;
    }

    public void setWiredDevices(int wiredDevices) {
        this.wiredDevices = wiredDevices;
    }

    public int getWirelessDevices() {
        return wirelessDevices;
    }

    public void setWirelessDevices(int wirelessDevices) {
        this.wirelessDevices = wirelessDevices;
    }
}
