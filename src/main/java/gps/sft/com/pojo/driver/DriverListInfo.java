/*
 * Holds one driver's name, phone, licence, identity card, home address and issuing authority as
 * plain String bean properties, plus the inherited reply code and msg. Nothing is validated or
 * reformatted here.
 */
package gps.sft.com.pojo.driver;

import gps.sft.com.constant.BaseReseponseInfo;

/**
 * A driver.
 */
public class DriverListInfo extends BaseReseponseInfo {
    private String name;
    /**
     * Kept as a String, so leading zeros and a plus sign survive.
     */
    private String phone;
    private String drivingLicense;
    private String identCard;
    private String homeAddress;
    private String certificationAauthority;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public String getIdentCard() {
        return identCard;
    }

    public void setIdentCard(String identCard) {
        this.identCard = identCard;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    /**
     * Bean tools take the property name from these accessors, so renaming them or the field
     * changes the name any mapper or caller must use.
     */
    public String getCertificationAauthority() {
        return certificationAauthority;
    }

    public void setCertificationAauthority(String certificationAauthority) {
        this.certificationAauthority = certificationAauthority;
    }
}
