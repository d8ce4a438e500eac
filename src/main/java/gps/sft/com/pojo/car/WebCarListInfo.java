/*
 * Holds one car row of the drawer's expandable list together with its child device rows. The child
 * list starts empty rather than null, so it can be sized and appended to before any devices are
 * loaded.
 */
package gps.sft.com.pojo.car;

import gps.sft.com.pojo.car.gpsFragDrawer.GpsChildInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * A car of the drawer list; its devices are loaded when the group is opened.
 */
public class WebCarListInfo {
    private String vehicleId;
    private String licensePlate;
    private String licenseColor;
    private String ownerName;
    /**
     * isOnline and hide are ints, not booleans, and this class gives no meaning to their values.
     */
    private int isOnline;
    private int hide;
    /**
     * Created eagerly, so getChildInfoList never returns null unless setChildInfoList is handed
     * null.
     */
    private List<GpsChildInfo> childInfoList = new ArrayList<>();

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

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public List<GpsChildInfo> getChildInfoList() {
        // Returns the live list, not a copy, so adding to it changes this car's children directly.
        return childInfoList;
    }

    /**
     * Replaces the list reference outright: the old list is dropped, and a null argument is stored
     * as is.
     */
    public void setChildInfoList(List<GpsChildInfo> childInfoList) {
        this.childInfoList = childInfoList;
    }
}
