/*
 * Plain bean for the vehicle block nested in position and track replies. Strings hold names, the
 * ints hold the vehicle and fuel type codes, and a long holds the bind time, all filled by
 * property name from JSON.
 */
package gps.sft.com.pojo;

/**
 * Vehicle part of a position reply: plate, owner, client, brand, types and the bound device.
 */
public class VehicleInfoPojo {
    private String vehicleId;
    private String licensePlate;
    private String licenseColor;
    private String ownerName;
    private String ownerPhone;
    /**
     * clientName is display text only. No client id is kept in this bean.
     */
    private String clientName;
    /**
     * brandName is only a name, and no brand id travels with it.
     */
    private String brandName;
    /**
     * deviceName and deviceType name the bound device. Both are null when the reply leaves them
     * out.
     */
    private String deviceName;
    private String deviceType;
    /**
     * vehicleType and fuelType stay 0 when missing. Their codes are not decoded in this class.
     */
    private int vehicleType;
    private int fuelType;
    /**
     * bindTime is a long here, whereas RegionItem keeps bindTime as a string, so values copied
     * across need converting.
     */
    private long bindTime;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getLicenseColor() {
        return licenseColor;
    }

    public void setLicenseColor(String licenseColor) {
        this.licenseColor = licenseColor;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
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

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public int getFuelType() {
        return fuelType;
    }

    public void setFuelType(int fuelType) {
        this.fuelType = fuelType;
    }

    public long getBindTime() {
        return bindTime;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }
}
