/*
 * Holds one span of a track: its content text, its start and end times as Strings, a state, an
 * alarm type and a duration count, plus the inherited reply code and msg.
 */
package gps.sft.com.pojo.track;

import gps.sft.com.constant.BaseReseponseInfo;

/**
 * A parking (or other state) span of a track.
 */
public class StopCarInfo extends BaseReseponseInfo {
    private String alarmContext;
    private String alarmStartTime;
    private String alarmEndTime;
    private String state;
    /**
     * A boxed Integer, so it can be null when unset. Unboxing it into an int, as a switch or a
     * comparison with an int literal does, then throws NullPointerException.
     */
    private Integer alarmType;
    /**
     * A primitive long that reads as 0 when never set; this class does not fix its unit.
     */
    private long alarmTimeCount;

    public String getAlarmContext() {
        return alarmContext;
    }

    public void setAlarmContext(String alarmContext) {
        this.alarmContext = alarmContext;
    }

    public String getAlarmStartTime() {
        return alarmStartTime;
    }

    public void setAlarmStartTime(String alarmStartTime) {
        this.alarmStartTime = alarmStartTime;
    }

    public String getAlarmEndTime() {
        return alarmEndTime;
    }

    public void setAlarmEndTime(String alarmEndTime) {
        this.alarmEndTime = alarmEndTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(Integer alarmType) {
        this.alarmType = alarmType;
    }

    public long getAlarmTimeCount() {
        return alarmTimeCount;
    }

    public void setAlarmTimeCount(long alarmTimeCount) {
        this.alarmTimeCount = alarmTimeCount;
    }
}
