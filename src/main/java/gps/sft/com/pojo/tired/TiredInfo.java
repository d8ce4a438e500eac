/*
 * Holds one fatigue record. The constructor fixes the type and time, and only the address has a
 * setter, so it alone can be swapped in after creation.
 */
package gps.sft.com.pojo.tired;

/**
 * One fatigue-driving record; the address is replaced once the geocoder answers.
 */
public class TiredInfo {
    private String fatigueType;
    private String address;
    private String time;

    public TiredInfo(String fatigueType, String address, String time) {
        this.fatigueType = fatigueType;
        this.address = address;
        this.time = time;
    }

    public String getFatigueType() {
        return fatigueType;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Replaces the address in place, so any list holding this object sees the new text.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getTime() {
        return time;
    }
}
