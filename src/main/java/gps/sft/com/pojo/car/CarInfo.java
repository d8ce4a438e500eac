/*
 * Editable vehicle bean covering the car, its registration and insurance, the owner or company,
 * the loan and its staff, plus a list of picture URLs. Nearly everything is a string, numbers and
 * money included, so any number read from it must be parsed first. Only deviceNum and hide are
 * ints. Several choices are stored twice, as a display name and an id (brand/brandId,
 * province/provinceId and others), and the two halves are set separately. Picture entries use the
 * nested VehicleImagesList class.
 */
package gps.sft.com.pojo.car;

import gps.sft.com.constant.BaseReseponseInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Vehicle details as shown and edited, with its pictures.
 */
public class CarInfo extends BaseReseponseInfo {
    /**
     * id and clientId are separate strings. clientName sits alongside clientId but is not derived
     * from it.
     */
    private String id;
    private String clientId;
    private String clientName;
    private String licensePlate;
    /**
     * chepaiColor keeps that spelling, which is also its JSON key.
     */
    private String chepaiColor;
    private String engineNumber;
    /**
     * VIN and gVIN are two separate strings. gVIN's accessors are getgVIN and setgVIN, with a
     * lowercase g after get.
     */
    private String VIN;
    private String gVIN;
    private String bodyColor;
    /**
     * brand holds the name and brandId the id. Changing the brand means setting both, since
     * neither setter touches the other.
     */
    private String brand;
    private String brandId;
    private String carSort;
    /**
     * The insurance company name and id form a pair that is set independently.
     */
    private String insuranceCompanyName;
    private String insuranceCompanyId;
    /**
     * creditName and creditId likewise pair a name with its id.
     */
    private String creditName;
    private String creditId;
    /**
     * manufacturerName is a name only, with no id beside it, unlike brand.
     */
    private String manufacturerName;
    private String vehicleDate;
    /**
     * certificationAauthority keeps its doubled a in the accessors, and so in the JSON key.
     */
    private String certificationAauthority;
    /**
     * certificatesTime and vehicleDate are date text, and no format is checked here.
     */
    private String certificatesTime;
    /**
     * To be read as numbers, distance, useOil, maintenanceCycle, maintenanceMileage, displacement
     * and consumption need parsing. A blank or null value makes Double.parseDouble throw.
     */
    private String distance;
    private String useOil;
    private String maintenanceCycle;
    private String maintenanceMileage;
    private String displacement;
    private String consumption;
    /**
     * province/provinceId and city/cityId are name-and-id pairs. Setting a new province leaves the
     * old city in place unless the city is cleared too.
     */
    private String province;
    private String provinceId;
    private String city;
    private String cityId;
    /**
     * remarks is free text that passes through unchanged.
     */
    private String remarks;
    /**
     * usageNature, type, fuelType, importType and useStatus are text here, even where another bean
     * uses an int code, such as fuelType in VehicleInfoPojo.
     */
    private String usageNature;
    private String type;
    private String fuelType;
    private String importType;
    private String useStatus;
    private String ownerName;
    /**
     * sex is text, with no set of allowed values enforced.
     */
    private String sex;
    /**
     * age is a string, so it needs parsing before any comparison.
     */
    private String age;
    private String work;
    /**
     * phone sits with the owner fields and contactPhone with contactMan. They are separate
     * strings.
     */
    private String phone;
    /**
     * identityCard is text, so letters and leading zeros are kept.
     */
    private String identityCard;
    /**
     * ownerAddress and registerAddress are two separate strings.
     */
    private String ownerAddress;
    private String registerAddress;
    /**
     * The company fields sit beside the owner fields. Both groups can be filled, and nothing here
     * picks one.
     */
    private String companyName;
    private String contactMan;
    private String contactPhone;
    private String companyAddress;
    /**
     * The loan amounts and count are strings here, whereas CarDetailInfp holds loanMoney and
     * assessMoney as doubles and loanNum as an int. Moving values between the beans therefore
     * needs parsing or formatting.
     */
    private String loanType;
    private String loanUse;
    /**
     * Double.parseDouble turns a loanMoney of "12000.50" into 12000.5. A null or blank string
     * throws instead.
     */
    private String loanMoney;
    /**
     * loanDate, loanBeginDate and loanEndDate are text, so checking that the end follows the
     * beginning needs parsing first.
     */
    private String loanDate;
    private String loanBeginDate;
    /**
     * assessMoney follows the same parsing rules as loanMoney.
     */
    private String assessMoney;
    /**
     * Integer.parseInt fails on text like "3.0", so loanNum must hold a whole number to be parsed
     * that way.
     */
    private String loanNum;
    private String loanEndDate;
    /**
     * loantCycle keeps that spelling in its accessors, matching CarDetailInfp.
     */
    private String loantCycle;
    /**
     * The staff pairs clerker/clerkPhone and risker/riskerPhone are set independently.
     */
    private String clerker;
    private String clerkPhone;
    private String risker;
    private String riskerPhone;
    /**
     * deviceNum is an int that reads 0 both when absent and when there are no devices.
     */
    private int deviceNum;
    /**
     * hide is an int and is 0 when the key is absent.
     */
    private int hide;
    /**
     * The picture list is null when absent and may be empty, so callers check both before
     * iterating.
     */
    private List<VehicleImagesList> vehicleImagesList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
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

    public String getChepaiColor() {
        return chepaiColor;
    }

    public void setChepaiColor(String chepaiColor) {
        this.chepaiColor = chepaiColor;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getgVIN() {
        return gVIN;
    }

    public void setgVIN(String gVIN) {
        this.gVIN = gVIN;
    }

    public String getBodyColor() {
        return bodyColor;
    }

    public void setBodyColor(String bodyColor) {
        this.bodyColor = bodyColor;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getCarSort() {
        return carSort;
    }

    public void setCarSort(String carSort) {
        this.carSort = carSort;
    }

    public String getInsuranceCompanyName() {
        return insuranceCompanyName;
    }

    public void setInsuranceCompanyName(String insuranceCompanyName) {
        this.insuranceCompanyName = insuranceCompanyName;
    }

    public String getInsuranceCompanyId() {
        return insuranceCompanyId;
    }

    public void setInsuranceCompanyId(String insuranceCompanyId) {
        this.insuranceCompanyId = insuranceCompanyId;
    }

    public String getCreditName() {
        return creditName;
    }

    public void setCreditName(String creditName) {
        this.creditName = creditName;
    }

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getVehicleDate() {
        return vehicleDate;
    }

    public void setVehicleDate(String vehicleDate) {
        this.vehicleDate = vehicleDate;
    }

    public String getCertificationAauthority() {
        return certificationAauthority;
    }

    public void setCertificationAauthority(String certificationAauthority) {
        this.certificationAauthority = certificationAauthority;
    }

    public String getCertificatesTime() {
        return certificatesTime;
    }

    public void setCertificatesTime(String certificatesTime) {
        this.certificatesTime = certificatesTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getUseOil() {
        return useOil;
    }

    public void setUseOil(String useOil) {
        this.useOil = useOil;
    }

    public String getMaintenanceCycle() {
        return maintenanceCycle;
    }

    public void setMaintenanceCycle(String maintenanceCycle) {
        this.maintenanceCycle = maintenanceCycle;
    }

    public String getMaintenanceMileage() {
        return maintenanceMileage;
    }

    public void setMaintenanceMileage(String maintenanceMileage) {
        this.maintenanceMileage = maintenanceMileage;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getConsumption() {
        return consumption;
    }

    public void setConsumption(String consumption) {
        this.consumption = consumption;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getUsageNature() {
        return usageNature;
    }

    public void setUsageNature(String usageNature) {
        this.usageNature = usageNature;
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

    public String getImportType() {
        return importType;
    }

    public void setImportType(String importType) {
        this.importType = importType;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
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

    public String getRegisterAddress() {
        return registerAddress;
    }

    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContactMan() {
        return contactMan;
    }

    public void setContactMan(String contactMan) {
        this.contactMan = contactMan;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public String getLoanUse() {
        return loanUse;
    }

    public void setLoanUse(String loanUse) {
        this.loanUse = loanUse;
    }

    public String getLoanMoney() {
        return loanMoney;
    }

    public void setLoanMoney(String loanMoney) {
        this.loanMoney = loanMoney;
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

    public String getAssessMoney() {
        return assessMoney;
    }

    public void setAssessMoney(String assessMoney) {
        this.assessMoney = assessMoney;
    }

    public String getLoanNum() {
        return loanNum;
    }

    public void setLoanNum(String loanNum) {
        this.loanNum = loanNum;
    }

    public String getLoanEndDate() {
        return loanEndDate;
    }

    public void setLoanEndDate(String loanEndDate) {
        this.loanEndDate = loanEndDate;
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

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    /**
     * Returns the held list itself, so changes made through it change this bean.
     */
    public List<VehicleImagesList> getVehicleImagesList() {
        return vehicleImagesList;
    }

    /**
     * Stores the given list reference without copying it, so later changes to the caller's list
     * show up here.
     */
    public void setVehicleImagesList(List<VehicleImagesList> vehicleImagesList) {
        this.vehicleImagesList = vehicleImagesList;
    }

    /**
     * The class is static, so an entry can be made without an enclosing CarInfo. It is
     * Serializable, so an entry can be put into an Intent or Bundle extra on its own.
     */
    public static class VehicleImagesList implements Serializable {
        /**
         * url is the picture's address as given. It is not checked or resolved here.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
