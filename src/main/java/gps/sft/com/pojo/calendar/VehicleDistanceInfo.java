/*
 * Holds one calendar day's driven distance as a date string and a float mileage, both stored as
 * given without parsing or validation.
 */
package gps.sft.com.pojo.calendar;

import gps.sft.com.constant.BaseReseponseInfo;

/**
 * 日历的车的行驶距离
 */
public class VehicleDistanceInfo extends BaseReseponseInfo {
    private String createDate;
    /**
     * A float keeps about seven significant digits, so a value such as 123456.78 loses its last
     * fractional digits.
     */
    private float mileage;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public float getMileage() {
        return mileage;
    }

    public void setMileage(float mileage) {
        this.mileage = mileage;
    }
}
