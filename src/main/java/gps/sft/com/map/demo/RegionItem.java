/*
 * Flat getter/setter bean for one car on the map: identity, owner and client, bound device, two
 * coordinate pairs, motion, status, warnings, times, mileage and power. Each getter/setter pair is
 * a property that the JSON mapping reads and writes, so renaming one renames its key. Almost
 * everything is text, including coordinates and speed. Only vehicleType, fueltype, special and
 * statetime are numbers.
 */
package gps.sft.com.map.demo;

/**
 * A car as drawn on the map by the older info-window adapter; its JSON goes into the marker title.
 */
public class RegionItem {
    private String vehicleId;
    private String licensePlate;
    private String chepaiColor;
    private String ownerName;
    private String phone;
    private String clientName;
    private String deviceName;
    private String deviceType;
    /**
     * bindTime is a string here, while VehicleInfoPojo holds it as a long.
     */
    private String bindTime;
    /**
     * lat and lng are strings, so a caller must parse them first. A null or blank value makes
     * Double.parseDouble throw.
     */
    private String lat;
    private String lng;
    /**
     * This second coordinate pair is separate from lat/lng. Each of the four is set on its own,
     * and nothing here keeps the two pairs consistent.
     */
    private String amapLat;
    private String amapLng;
    /**
     * direction and speed are text too, so any rotation or arithmetic needs a parse first.
     */
    private String direction;
    private String speed;
    /**
     * status and state are two separate strings, and nothing here links one to the other.
     */
    private String status;
    private String state;
    /**
     * warningCodes and warningContent are separate strings, and the bean does not tie a code to
     * its text.
     */
    private String warningCodes;
    private String warningContent;
    /**
     * timestamp and lastTime are both strings, with no format enforced here.
     */
    private String timestamp;
    private String lastTime;
    private String todayMileage;
    /**
     * power is text and needs parsing before any numeric use.
     */
    private String power;
    /**
     * The int fields stay 0 when the key is absent, so a 0 cannot be told apart from a missing
     * value.
     */
    private int vehicleType;
    private int fueltype;
    private int special;
    /**
     * statetime is a long, so a value past the int range still fits. It stays 0 when absent.
     */
    private long statetime;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getChepaiColor() {
        return chepaiColor;
    }

    public void setChepaiColor(String chepaiColor) {
        this.chepaiColor = chepaiColor;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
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

    public String getBindTime() {
        return bindTime;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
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

    public String getAmapLat() {
        return amapLat;
    }

    public void setAmapLat(String amapLat) {
        this.amapLat = amapLat;
    }

    public String getAmapLng() {
        return amapLng;
    }

    public void setAmapLng(String amapLng) {
        this.amapLng = amapLng;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getWarningCodes() {
        return warningCodes;
    }

    public void setWarningCodes(String warningCodes) {
        this.warningCodes = warningCodes;
    }

    public String getWarningContent() {
        return warningContent;
    }

    public void setWarningContent(String warningContent) {
        this.warningContent = warningContent;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getTodayMileage() {
        return todayMileage;
    }

    public void setTodayMileage(String todayMileage) {
        this.todayMileage = todayMileage;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public int getFueltype() {
        return fueltype;
    }

    public void setFueltype(int fueltype) {
        this.fueltype = fueltype;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public long getStatetime() {
        return statetime;
    }

    public void setStatetime(long statetime) {
        this.statetime = statetime;
    }
}
