/*
 * Holds one alarm as plain String bean properties: plate, owner, device, timestamp, warning text,
 * coordinates and an address that starts null.
 */
package gps.sft.com.pojo.warm;

/**
 * One alarm of a vehicle's alarm detail; the address is filled in by the geocoder.
 */
public class WarmInfoInfo {
    private String licensePlate;
    private String ownerName;
    private String deviceName;
    /**
     * Kept as text, so ordering by it compares characters; that matches time order only when every
     * value uses the same fixed-width format.
     */
    private String timestamp;
    private String warningContent;
    /**
     * The coordinates are Strings, so they must be parsed, for example with Double.parseDouble,
     * before use as a map point; a null or non-numeric value makes that parse throw.
     */
    private String lat;
    private String lng;
    /**
     * Null until setAddress is called; the setter replaces the value in place, so any list holding
     * this object sees the new text.
     */
    private String address;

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

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getWarningContent() {
        return warningContent;
    }

    public void setWarningContent(String warningContent) {
        this.warningContent = warningContent;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
