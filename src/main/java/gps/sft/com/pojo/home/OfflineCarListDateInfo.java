/*
 * Holds the plate, owner, device name, device type and last time of one offline car as plain
 * String bean properties, with no parsing or checks. lastTime stays a String, so any sorting or
 * time arithmetic must parse it first; comparing the raw Strings orders them only as text.
 */
package gps.sft.com.pojo.home;

/**
 * Vehicle part of an offline-car row.
 */
public class OfflineCarListDateInfo {
    private String licensePlate;
    private String ownerName;
    private String deviceName;
    private String deviceType;
    private String lastTime;

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
