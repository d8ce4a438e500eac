/*
 * Logging front used across the app in place of android.util.Log. The static isDebug flag gates
 * every method, and LogLong splits long text into several lines.
 */
package gps.sft.com.util;

/**
 * Switchable wrapper over android.util.Log: nothing is written while isDebug is false.
 */
public class Log {
    /**
     * Public and mutable, so any code can switch logging off at runtime.
     */
    public static boolean isDebug = true;
    /** logcat cuts a line at about 4 KB, so LogLong writes long texts in parts of this size. */
    private static final int PART = 3000;

    public static void e(String tag, String msg) {
        if (isDebug)
            android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isDebug)
            android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void LogLong(String tag, String msg) {
        if (!isDebug)
            return;
        String text = String.valueOf(msg);
        // All parts go out at error level, e.g. 7000 characters as 3000, 3000 and 1000; an empty
        // text writes nothing.
        for (int start = 0; start < text.length(); start += PART) {
            android.util.Log.e(tag, text.substring(start, Math.min(text.length(), start + PART)));
        }
    }
}
