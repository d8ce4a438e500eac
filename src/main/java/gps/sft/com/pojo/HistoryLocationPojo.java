/*
 * One track point: nested device and vehicle objects as the reply gives them, a pointType tag, and
 * begin, end and duration strings.
 */
package gps.sft.com.pojo;

import gps.sft.com.constant.BaseReseponseInfo;

/**
 * One point of a history track. pointType is set by the track screen: 1 parking, 2 start/end, 3 kept track point.
 */
public class HistoryLocationPojo extends BaseReseponseInfo {
    /**
     * Nested objects are null when their key is missing, so readers check before use.
     */
    private DeviceInfoPojo gpsInfo;
    private VehicleInfoPojo vehicleInfo;
    /**
     * pointType is 0 until it is assigned, which matches none of the three tagged kinds.
     */
    private int pointType;
    /**
     * The begin_time property keeps its underscore while endTime is camel case, so the two JSON
     * keys differ in style.
     */
    private String begin_time;
    private String endTime;
    private String status_dur_time;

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

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStatus_dur_time() {
        return status_dur_time;
    }

    public void setStatus_dur_time(String status_dur_time) {
        this.status_dur_time = status_dur_time;
    }
}
