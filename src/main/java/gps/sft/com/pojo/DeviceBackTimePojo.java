/*
 * Bean for one device request row: the device and plate it targets, the request content, when it
 * was made and an int status. BaseReseponseInfo contributes whatever it adds on top.
 */
package gps.sft.com.pojo;

import gps.sft.com.constant.BaseReseponseInfo;

/**
 * One upload-interval request of a device and its status.
 */
public class DeviceBackTimePojo extends BaseReseponseInfo {
    private String deviceName;
    private String licensePlate;
    /**
     * content is the request text as sent back. It is not parsed here.
     */
    private String content;
    private String createTime;
    /**
     * status stays 0 when the reply omits it.
     */
    private int status;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
