/*
 * Holds parameters for a GPS device operation: a time value kept as a free-form string, and an
 * AMap latitude and longitude pair as doubles. Each field has a plain getter and setter, with no
 * checks.
 */
package gps.sft.com.pojo.warm;

import gps.sft.com.constant.BaseReseponseInfo;

//GPS设备操作参数
public class GpsOptInfo extends BaseReseponseInfo
{

    private String gpsTimes;

    public String getGpsTimes() {
        return gpsTimes;
    }

    public void setGpsTimes(String gpsTimes) {
        this.gpsTimes = gpsTimes;
    }

    //      高德纬度、经度
    private double aMapLat;
    private double aMapLon;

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
}
