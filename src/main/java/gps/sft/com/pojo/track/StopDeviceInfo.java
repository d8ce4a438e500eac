/*
 * Carries a device's map position as AMap latitude and longitude doubles, together with its speed.
 * The speed is the reading from which a stop can be judged. The getters and setters do nothing
 * beyond storing and returning values.
 */
package gps.sft.com.pojo.track;

import gps.sft.com.constant.BaseReseponseInfo;

//      设备地图获取是否停车
public class StopDeviceInfo extends BaseReseponseInfo {
    //      高德纬度
    private double aMapLat;
    //    高德经度
    private double aMapLon;
    //    速度
    private double speed;

    public double getaMapLat() {
        return aMapLat;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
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
}
