/*
 * Event payload carrying either a focus count string or a focus-change flag. Each one-argument
 * constructor sets only its own field, leaving the other at null or false.
 */
package gps.sft.com.pojo.evenbus;

public class EvenFocusBus {

    private String focusNum;

    private boolean isFocusChange;


    /**
     * Leaves focusNum null and isFocusChange false until the setters are used.
     */
    public EvenFocusBus() {
    }

    public EvenFocusBus(String focusNum) {
        this.focusNum = focusNum;
    }

    public EvenFocusBus(boolean isFocusChange) {
        this.isFocusChange = isFocusChange;
    }

    public String getFocusNum() {
        return focusNum;
    }

    public void setFocusNum(String focusNum) {
        this.focusNum = focusNum;
    }

    public boolean isFocusChange() {
        return isFocusChange;
    }

    public void setFocusChange(boolean focusChange) {
        isFocusChange = focusChange;
    }
}
