/*
 * Wraps one mileage value kept as a String, so any numeric parsing is left to the caller.
 */
package gps.sft.com.pojo;

import gps.sft.com.constant.BaseReseponseInfo;

public class MileagePojpmileage extends BaseReseponseInfo {
    private String mileage;

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }
}
