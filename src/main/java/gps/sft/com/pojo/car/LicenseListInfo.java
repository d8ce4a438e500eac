/*
 * Holds one plate row whose selection flag the filter screen flips. clone gives a field-by-field
 * copy, so a list of plates can be duplicated and the copies' flags changed without touching the
 * originals.
 */
package gps.sft.com.pojo.car;

/**
 * A plate of the alarm filter's plate list; isSelect is the checkbox state kept on the screen.
 */
public class LicenseListInfo implements Cloneable {
    private String vehicleId;
    private String licensePlate;
    private boolean isSelect;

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

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Object.clone copies all three fields: the Strings are shared, which is harmless since they
     * are immutable, and the boolean is copied.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
