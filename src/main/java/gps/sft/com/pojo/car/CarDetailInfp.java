/*
 * Flat bean for a full vehicle record as the reply returns it: car identity, owner, loan terms,
 * staff contacts and the bound device, mostly as strings. loanMoney and assessMoney are doubles,
 * loanNum is an int and createTime is a long, so these four read 0 when absent while the rest read
 * null. CarInfo covers many of the same fields but keeps money and the loan count as strings, so
 * copying between the two needs conversion.
 */
package gps.sft.com.pojo.car;

import gps.sft.com.constant.BaseReseponseInfo;

/**
 * Vehicle record: car, owner, loan and device details. Money amounts are in yuan.
 */
public class CarDetailInfp extends BaseReseponseInfo {
    /**
     * The identifying fields are strings, so any leading zeros or letters in them are kept.
     */
    private String vehicleId;
    private String clientName;
    private String licensePlate;
    /**
     * VIN is all capitals, and its accessors keep that spelling as getVIN and setVIN.
     */
    private String VIN;
    /**
     * engineNumber is text and its format is not checked.
     */
    private String engineNumber;
    private String brand;
    private String type;
    /**
     * fuelType is a string here, while VehicleInfoPojo (fuelType) and RegionItem (fueltype) hold a
     * fuel type as an int.
     */
    private String fuelType;
    private String bodyColor;
    private String ownerName;
    private String phone;
    /**
     * identityCard is text, so any letters or leading zeros in it are kept.
     */
    private String identityCard;
    /**
     * The owner and company addresses are separate strings, and both may be null.
     */
    private String ownerAddress;
    private String companyAddress;
    /**
     * remarks is free text that passes through unchanged.
     */
    private String remarks;
    private String loanUse;
    /**
     * The loan dates are plain strings with no format enforced, so ordering them needs parsing.
     */
    private String loanDate;
    private String loanBeginDate;
    private String loanEndDate;
    private String loanType;
    /**
     * loantCycle keeps that spelling in its getter and setter, so the JSON key is loantCycle.
     */
    private String loantCycle;
    /**
     * Staff contacts come as name and phone pairs (clerker/clerkPhone and risker/riskerPhone), and
     * each half is set on its own.
     */
    private String clerker;
    private String clerkPhone;
    private String risker;
    private String riskerPhone;
    /**
     * The device details sit flat on the record, so it can hold at most one device.
     */
    private String deviceName;
    /**
     * deviceType is a string here, as it is in VehicleInfoPojo.
     */
    private String deviceType;
    private String factory;
    private String model;
    private String flowNumber;
    /**
     * protocol is text, and nothing here chooses behaviour by it.
     */
    private String protocol;
    /**
     * heartRate is text, so arithmetic on it needs a parse first.
     */
    private String heartRate;
    /**
     * The amounts are doubles, so for example 0.1 + 0.2 comes out as 0.30000000000000004. Round
     * them when showing or summing.
     */
    private double loanMoney;
    private double assessMoney;
    /**
     * loanNum is an int and reads 0 both when missing and when it is really zero.
     */
    private int loanNum;
    /**
     * createTime is a long with no unit stated here. It is 0 when the key is absent.
     */
    private long createTime;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getBodyColor() {
        return bodyColor;
    }

    public void setBodyColor(String bodyColor) {
        this.bodyColor = bodyColor;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getOwnerAddress() {
        return ownerAddress;
    }

    public void setOwnerAddress(String ownerAddress) {
        this.ownerAddress = ownerAddress;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getLoanUse() {
        return loanUse;
    }

    public void setLoanUse(String loanUse) {
        this.loanUse = loanUse;
    }

    public String getLoanDate() {
        return loanDate;
    }

    public void setLoanDate(String loanDate) {
        this.loanDate = loanDate;
    }

    public String getLoanBeginDate() {
        return loanBeginDate;
    }

    public void setLoanBeginDate(String loanBeginDate) {
        this.loanBeginDate = loanBeginDate;
    }

    public String getLoanEndDate() {
        return loanEndDate;
    }

    public void setLoanEndDate(String loanEndDate) {
        this.loanEndDate = loanEndDate;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public String getLoantCycle() {
        return loantCycle;
    }

    public void setLoantCycle(String loantCycle) {
        this.loantCycle = loantCycle;
    }

    public String getClerker() {
        return clerker;
    }

    public void setClerker(String clerker) {
        this.clerker = clerker;
    }

    public String getClerkPhone() {
        return clerkPhone;
    }

    public void setClerkPhone(String clerkPhone) {
        this.clerkPhone = clerkPhone;
    }

    public String getRisker() {
        return risker;
    }

    public void setRisker(String risker) {
        this.risker = risker;
    }

    public String getRiskerPhone() {
        return riskerPhone;
    }

    public void setRiskerPhone(String riskerPhone) {
        this.riskerPhone = riskerPhone;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFlowNumber() {
        return flowNumber;
    }

    public void setFlowNumber(String flowNumber) {
        this.flowNumber = flowNumber;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public double getLoanMoney() {
        return loanMoney;
    }

    public void setLoanMoney(double loanMoney) {
        this.loanMoney = loanMoney;
    }

    public double getAssessMoney() {
        return assessMoney;
    }

    public void setAssessMoney(double assessMoney) {
        this.assessMoney = assessMoney;
    }

    public int getLoanNum() {
        return loanNum;
    }

    public void setLoanNum(int loanNum) {
        this.loanNum = loanNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
