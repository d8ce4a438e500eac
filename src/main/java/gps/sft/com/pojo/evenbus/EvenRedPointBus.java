/*
 * Event payload holding one flag for hiding a red point, set at construction and changeable
 * through setHideRedPoint.
 */
package gps.sft.com.pojo.evenbus;

public class EvenRedPointBus {

    private boolean isHideRedPoint;

    public EvenRedPointBus(boolean isHideRedPoint) {
        this.isHideRedPoint = isHideRedPoint;
    }

    public boolean isHideRedPoint() {
        return isHideRedPoint;
    }

    public void setHideRedPoint(boolean hideRedPoint) {
        isHideRedPoint = hideRedPoint;
    }
}
