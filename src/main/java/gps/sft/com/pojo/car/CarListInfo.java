/*
 * Holds one car of the car list, plus the code and msg inherited from BaseReseponseInfo, so one
 * object can carry both a reply status and the car's data. Every field is a plain bean property
 * with a getter and setter and no checks, so nothing is validated, trimmed or defaulted beyond
 * Java's own field defaults.
 */
package gps.sft.com.pojo.car;

import gps.sft.com.constant.BaseReseponseInfo;

/**
 * A car of the car list, with its owner and the count of each kind of bound device.
 */
public class CarListInfo extends BaseReseponseInfo {
    /**
     * The id is a String here, so it is compared with equals, not ==.
     */
    private String id;
    private String licensePlate;
    private String ownerName;
    private String phone;
    private String imageUrl;
    private String type;
    /**
     * A primitive long, so a time never set reads as 0 rather than null, and a caller cannot tell
     * a missing time from zero.
     */
    private long createTime;
    /**
     * The four device counts are primitive ints, so any count never set reads as 0, which a screen
     * shows the same as a real zero.
     */
    private int yjxWiredNum;
    private int trackerWiredNum;
    private int trackerWirelessNum;
    private int momentaNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getYjxWiredNum() {
        return yjxWiredNum;
    }

    public void setYjxWiredNum(int yjxWiredNum) {
        this.yjxWiredNum = yjxWiredNum;
    }

    public int getTrackerWiredNum() {
        return trackerWiredNum;
    }

    public void setTrackerWiredNum(int trackerWiredNum) {
        this.trackerWiredNum = trackerWiredNum;
    }

    public int getTrackerWirelessNum() {
        return trackerWirelessNum;
    }

    public void setTrackerWirelessNum(int trackerWirelessNum) {
        this.trackerWirelessNum = trackerWirelessNum;
    }

    public int getMomentaNum() {
        return momentaNum;
    }

    public void setMomentaNum(int momentaNum) {
        this.momentaNum = momentaNum;
    }
}
