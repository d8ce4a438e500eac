/*
 * Holds a finance company's id and name as plain String bean properties. As a BaseReseponseInfo,
 * it also carries the reply code and msg.
 */
package gps.sft.com.pojo.car.caradd;

import gps.sft.com.constant.BaseReseponseInfo;

/**
 * A finance company.
 */
public class FinanceCompanyInfo extends BaseReseponseInfo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
