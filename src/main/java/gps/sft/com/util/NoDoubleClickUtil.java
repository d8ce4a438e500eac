/*
 * Static debounce check shared by every caller, so a tap on one button counts against a tap on any
 * other.
 */
package gps.sft.com.util;

/**
 * Drops repeated taps: isFastClick is true when the previous tap was less than a second ago.
 */
public class NoDoubleClickUtil {
    private static final long MIN_DELAY = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_DELAY;
        // Updated even when a tap is dropped, so steady taps under a second apart are all dropped.
        lastClickTime = now;
        return fast;
    }
}
