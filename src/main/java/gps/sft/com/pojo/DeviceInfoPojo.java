/*
 * Holds one device fix. It keeps raw latitude and longitude plus two further coordinate pairs in
 * parallel fields, with a time string, speed, direction, a fix indicator and a device name. Every
 * setter stores its argument unchanged, so whoever fills the object must keep the coordinate pairs
 * consistent; nothing here converts between them.
 */
package gps.sft.com.pojo;

import gps.sft.com.constant.BaseReseponseInfo;

public class DeviceInfoPojo extends BaseReseponseInfo {
    /**
     * Primitive doubles default to 0.0, so an unset position reads back as 0,0 rather than as
     * null.
     */
    private double latitude;
    private double longitude;
    private double baiDuLat;
    private double baiDuLon;
    /**
     * Kept as text exactly as supplied; no parsing or format check happens here.
     */
    private String gpsTimes;

    private String deviceName;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Integer getIsFix() {
        return isFix;
    }

    public void setIsFix(Integer isFix) {
        this.isFix = isFix;
    }

    /**
     * A boxed Integer, unlike the primitive numbers, so it is null when never set, and unboxing
     * getIsFix into an int in that case throws NullPointerException.
     */
    private Integer isFix;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    private double speed;

    /**
     * Also boxed and nullable, so the same unboxing caveat as isFix applies to getDirection.
     */
    private Integer direction;
    private double aMapLat;
    private double aMapLon;

    /**
     * The lowercase letter after get and set follows the field name as written, so the accessors
     * are getaMapLat and setaMapLat.
     */
    public double getaMapLat() {
        return aMapLat;
    }

    public void setaMapLat(double aMapLat) {
        this.aMapLat = aMapLat;
    }

    public double getaMapLon() {
        return aMapLon;
    }

    public void setaMapLon(double aMapLon) {
        this.aMapLon = aMapLon;
    }

    public String getGpsTimes() {
        return gpsTimes;
    }

    public void setGpsTimes(String gpsTimes) {
        this.gpsTimes = gpsTimes;
    }

    public double getBaiDuLat() {
        return baiDuLat;
    }

    public void setBaiDuLat(double baiDuLat) {
        this.baiDuLat = baiDuLat;
    }

    public double getBaiDuLon() {
        return baiDuLon;
    }

    public void setBaiDuLon(double baiDuLon) {
        this.baiDuLon = baiDuLon;
    }
}
