/*
 * Holds the filter values of an alarm query as strings: the fleet code, the fleet's display text,
 * a start time and a plate number. The fleet code and its display text are separate fields, and
 * nothing here keeps the two in step. No field is checked or parsed, so any format rules belong to
 * the code that sets or reads them.
 */
package gps.sft.com.pojo.warm;

import gps.sft.com.constant.BaseReseponseInfo;

public class WarmParmInfo extends BaseReseponseInfo
{
    //      车队
    private String companyCode;
    //    车队汉字
    private String company_tv_str;
    //     开始时间
    private String starttime_tv_str;
    //    车牌号
    private String license_tv_str;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompany_tv_str() {
        return company_tv_str;
    }

    public void setCompany_tv_str(String company_tv_str) {
        this.company_tv_str = company_tv_str;
    }

    public String getStarttime_tv_str() {
        return starttime_tv_str;
    }

    public void setStarttime_tv_str(String starttime_tv_str) {
        this.starttime_tv_str = starttime_tv_str;
    }

    public String getLicense_tv_str() {
        return license_tv_str;
    }

    public void setLicense_tv_str(String license_tv_str) {
        this.license_tv_str = license_tv_str;
    }
}
