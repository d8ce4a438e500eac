/*
 * Describes one province by a code, a name and a simplename, each stored unchanged by its setter.
 */
package gps.sft.com.pojo.car.caradd;

import gps.sft.com.constant.BaseReseponseInfo;

public class ProvinceInfo extends BaseReseponseInfo {
    private String code;
    private String name;

    public String getSimplename() {
        return simplename;
    }

    public void setSimplename(String simplename) {
        this.simplename = simplename;
    }

    private String simplename;

    /**
     * The code field is read and written only through getCodeIn and setCodeIn; this class has no
     * getCode or setCode.
     */
    public String getCodeIn() {
        return code;
    }
    public void setCodeIn(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
