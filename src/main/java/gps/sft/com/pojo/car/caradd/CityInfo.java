/*
 * Holds one city's code and name as plain bean properties, next to the reply fields it inherits.
 */
package gps.sft.com.pojo.car.caradd;

import gps.sft.com.constant.BaseReseponseInfo;

/**
 * A city of a province. Its code travels as "codeIn": a "code" key would land in the inherited reply code.
 */
public class CityInfo extends BaseReseponseInfo {
    private String codeIn;
    private String name;

    public String getCodeIn() {
        return codeIn;
    }

    public void setCodeIn(String codeIn) {
        this.codeIn = codeIn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
