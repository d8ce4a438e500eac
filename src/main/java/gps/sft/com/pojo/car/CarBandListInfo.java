/*
 * One brand entry with an int id and a name. The id stays 0 when absent, so an id of 0 cannot be
 * told apart from a missing one.
 */
package gps.sft.com.pojo.car;

import gps.sft.com.constant.BaseReseponseInfo;

/**
 * A car brand.
 */
public class CarBandListInfo extends BaseReseponseInfo {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
