/*
 * Holds a device's current state as plain bean properties: the last time and warning text as
 * Strings, and the state duration as a number.
 */
package gps.sft.com.pojo.location;

/**
 * Current state of a device: last time, time in the state (ms) and warning text.
 */
public class NowLocationByDeviceInfo {
    private String lastTime;
    /**
     * A primitive long in milliseconds that reads as 0 when never set. Dividing by 60000 gives
     * minutes; for example, 5400000 becomes 90.
     */
    private long stateTime;
    private String warningContent;

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public long getStateTime() {
        return stateTime;
    }

    public void setStateTime(long stateTime) {
        this.stateTime = stateTime;
    }

    public String getWarningContent() {
        return warningContent;
    }

    public void setWarningContent(String warningContent) {
        this.warningContent = warningContent;
    }
}
