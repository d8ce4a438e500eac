// Stand-in for Tencent Bugly's CrashReport (written from this app's callers): reports nothing.
package com.tencent.bugly.crashreport;

public class CrashReport {
    public static void setUserId(String userId) {
    }
}
