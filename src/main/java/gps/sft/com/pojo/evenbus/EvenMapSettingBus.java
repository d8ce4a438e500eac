/*
 * Event payload with a map type and a refresh duration, both set together by the single
 * constructor and changeable afterwards through setters.
 */
package gps.sft.com.pojo.evenbus;

public class EvenMapSettingBus {

    private int mapType;
    /**
     * Boxed, so a caller may pass null, and unboxing getRefreshDur into an int then throws
     * NullPointerException.
     */
    private Integer refreshDur;

    public EvenMapSettingBus(int mapType, Integer refreshDur) {
        this.mapType = mapType;
        this.refreshDur = refreshDur;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public Integer getRefreshDur() {
        return refreshDur;
    }

    public void setRefreshDur(Integer refreshDur) {
        this.refreshDur = refreshDur;
    }
}
