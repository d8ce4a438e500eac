/*
 * One child row under a vehicle group. It holds the vehicle id, device name, online state, device
 * type and a selection flag that only this object keeps.
 */
package gps.sft.com.pojo.car.gpsFragDrawer;

public class GpsChildInfo {

    private String vehicleId;
    private String deviceName;
    /**
     * Boxed Integer, so it is null until set, and unboxing it into an int then throws
     * NullPointerException.
     */
    private Integer isOnline;
    private String deviceType;

    /**
     * Defaults to false and is not tied to any other field; isCheck and setCheck only read and
     * store it.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Integer getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Integer isOnline) {
        this.isOnline = isOnline;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }


}
