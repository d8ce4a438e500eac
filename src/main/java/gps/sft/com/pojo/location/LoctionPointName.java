/*
 * Pairs a named point with its latitude and longitude. Both coordinates are kept as strings, not
 * numbers, so parsing or formatting them is left to whoever reads them. The class is Serializable
 * and extends BaseReseponseInfo.
 */
package gps.sft.com.pojo.location;

import gps.sft.com.constant.BaseReseponseInfo;

import java.io.Serializable;

public class LoctionPointName  extends BaseReseponseInfo implements Serializable

{
    //    经纬度
    private String gdLat;
    private String gdLng;
    private String pointName;

    public String getGdLat() {
        return gdLat;
    }

    public void setGdLat(String gdLat) {
        this.gdLat = gdLat;
    }

    public String getGdLng() {
        return gdLng;
    }

    public void setGdLng(String gdLng) {
        this.gdLng = gdLng;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }
}
