/*
 * Holds the plate, device name and vehicle id of one plate-search hit as plain bean properties.
 */
package gps.sft.com.pojo.car;

/**
 * A car found by plate search.
 */
public class SimpleCarLicnesePojo {
    private String licensePlate;
    private String deviceName;
    /**
     * Numeric here, while LicenseListInfo and WebCarListInfo keep vehicleId as a String, so
     * matching them needs Integer.parseInt or String.valueOf.
     */
    private int vehicleId;

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }
}
