/*
 * Holds one alert record: image and video storage URLs, the plate number, a timestamp string and
 * the alert name. It can be built in one step with the five-argument constructor, or field by
 * field through setters after the no-argument constructor. All values are plain strings with no
 * checks on format or null.
 */
package gps.sft.com.pojo.tired;

import gps.sft.com.constant.BaseReseponseInfo;

public class VideoMsgInfo extends BaseReseponseInfo
{
    private String vedioOssUrl;
    //      url
    private String imageOssUrl;
    //      车牌号
    private String licensePlate;
    //     时间
    private String timestamp;
    //     名称
    private String warningName;
    private String videoOssUrl;

    public VideoMsgInfo(String imageOssUrl, String licensePlate, String timestamp, String warningName, String videoOssUrl)
    {
        this.imageOssUrl = imageOssUrl;
        this.licensePlate = licensePlate;
        this.timestamp = timestamp;
        this.warningName = warningName;
        this.videoOssUrl = videoOssUrl;
    }

    public VideoMsgInfo() {
    }

    /**
     * getVedioOssUrl and setVedioOssUrl both read and write videoOssUrl, not vedioOssUrl, so the
     * two accessor spellings share one value.
     */
    public String getVedioOssUrl() {
        return videoOssUrl;
    }

    public void setVedioOssUrl(String vedioOssUrl) {
        this.videoOssUrl = vedioOssUrl;
    }

    public String getImageOssUrl() {
        return imageOssUrl;
    }

    public void setImageOssUrl(String imageOssUrl) {
        this.imageOssUrl = imageOssUrl;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getWarningName() {
        return warningName;
    }

    public void setWarningName(String warningName) {
        this.warningName = warningName;
    }

    public String getVideoOssUrl() {
        return videoOssUrl;
    }

    public void setVideoOssUrl(String videoOssUrl) {
        this.videoOssUrl = videoOssUrl;
    }
}
