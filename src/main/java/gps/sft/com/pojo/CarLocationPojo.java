/*
 * Holds one vehicle's location snapshot. It groups device position data, vehicle details, mileage,
 * an alarm list, address lines, power, online time and a focus flag behind plain getters and
 * setters. Each setter stores the reference it is given unchanged, so list fields stay shared with
 * whoever set them and read back null until assigned.
 */
package gps.sft.com.pojo;

import gps.sft.com.constant.BaseReseponseInfo;

import java.util.List;

public class CarLocationPojo extends BaseReseponseInfo {

    private  boolean isFocus;

    private int power;

    /**
     * Null until setAlarmInfo is called, and the getter returns it as is, so callers must handle
     * null rather than expect an empty list.
     */
    private List<AlarmInfoPojo> alarmInfo;



    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }



    public MileagePojpmileage getMileage() {
        return mileage;
    }

    public void setMileage(MileagePojpmileage mileage) {
        this.mileage = mileage;
    }

    private MileagePojpmileage mileage;

    public long getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    /**
     * Stored as a raw long with no unit conversion, so a value of 0 cannot be told apart from a
     * value that was never set.
     */
    private long onlineTime;

    public DeviceInfoPojo getGpsInfo() {
        return gpsInfo;
    }

    public void setGpsInfo(DeviceInfoPojo gpsInfo) {
        this.gpsInfo = gpsInfo;
    }

    public VehicleInfoPojo getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(VehicleInfoPojo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    private DeviceInfoPojo gpsInfo;

    private VehicleInfoPojo vehicleInfo;


    public List<String> getGeoAddress() {
        return geoAddress;
    }

    public void setGeoAddress(List<String> geoAddress) {
        this.geoAddress = geoAddress;
    }

    /**
     * Null until set, and the list is held by reference, so later changes made by the caller show
     * through getGeoAddress.
     */
    private List<String> geoAddress;

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public List<AlarmInfoPojo> getAlarmInfo() {
        return alarmInfo;
    }

    public void setAlarmInfo(List<AlarmInfoPojo> alarmInfo) {
        this.alarmInfo = alarmInfo;
    }

}
