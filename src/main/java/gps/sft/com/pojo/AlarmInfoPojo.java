/*
 * Holds one alarm record read from JSON: an int type code and two time strings.
 */
package gps.sft.com.pojo;

/**
 * One alarm of a vehicle: its type code and start and end times.
 */
public class AlarmInfoPojo {
    /**
     * alarmType is 0 when the key is absent. Its codes are not decoded here.
     */
    private int alarmType;
    /**
     * The times stay as the server's text, and no format is checked.
     */
    private String alarmStartTime;
    private String alarmEndTime;

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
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
}
