/*
 * Carries a notice's start and end times and its text, all as raw strings from JSON.
 */
package gps.sft.com.pojo.app;

/**
 * Maintenance notice: when the service stops and restarts, and what is said.
 */
public class ServiceReloadInfo {
    /**
     * The times are not parsed here, so comparing them with the clock needs a parse in the
     * server's format.
     */
    private String startTime;
    private String endTime;
    private String content;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
