/*
 * Group entry that owns a list of GpsChildInfo rows plus vehicle attributes: id, type, fuel type,
 * hide flag, license, owner name and a status string. getChildInfoList creates the list lazily, so
 * a group can be filled by appending to the returned list without calling the setter first. The
 * other accessors only store and return their fields.
 */
package gps.sft.com.pojo.car.gpsFragDrawer;

import java.util.ArrayList;
import java.util.List;

public class GpsFragmentElvInfo {

    private List<GpsChildInfo> childInfoList;

    private String id;
    /**
     * Int default of 0; this class defines no named values for it.
     */
    private int hide;

    private int vehicleType;

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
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

    private int fuelType;

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getCar_statue() {
        return car_statue;
    }

    public void setCar_statue(String car_statue) {
        this.car_statue = car_statue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String car_statue;
    private String owner_name;
    private String license;

    public List<GpsChildInfo> getChildInfoList() {
        // Lazy creation means repeated calls return the same list instance, so additions through
        // it persist. After setChildInfoList(null), the next call creates a fresh empty list.
        if (childInfoList == null) {
            childInfoList = new ArrayList<>();
        }
        return childInfoList;
    }

    /**
     * Stores the given reference directly and replaces any list the getter handed out before, so
     * earlier references no longer reflect this object.
     */
    public void setChildInfoList(List<GpsChildInfo> childInfoList) {
        this.childInfoList = childInfoList;
    }


}
