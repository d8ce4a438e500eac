/*
 * One stock-list entry: a device's name and type, both plain strings read from JSON. Either is
 * null when its key is absent.
 */
package gps.sft.com.pojo;

/**
 * A device of the stock list.
 */
public class StockListInfo {
    private String deviceName;
    private String deviceType;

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
}
