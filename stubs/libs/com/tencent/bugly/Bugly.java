// Stand-in for Tencent Bugly (written from this app's callers): no crash or upgrade service here, init does nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
