/*
 * Carries the three counts added today: vehicles, people and devices. HomePresenter.getTodayAdd
 * parses them from the server string with fastjson and hands them to the view, and any key that is
 * absent stays 0.
 */
package gps.sft.com.pojo.home;

import gps.sft.com.constant.BaseReseponseInfo;

public class TodayAddInfo extends BaseReseponseInfo{
   //      今日新增车辆
    private int newVehicle;
    //     今日新增人员
    private int newClient;
    //    今日新增设备
    private int newDevice;

    public int getNewVehicle() {
        return newVehicle;
    }

    public void setNewVehicle(int newVehicle) {
        this.newVehicle = newVehicle;
    }

    public int getNewClient() {
        return newClient;
    }

    public void setNewClient(int newClient) {
        this.newClient = newClient;
    }

    public int getNewDevice() {
        return newDevice;
    }

    public void setNewDevice(int newDevice) {
        this.newDevice = newDevice;
    }
}
