// Stand-in for the pilot common library (com.pilot.common.utils): dp to px (written from this app's callers)
package com.pilot.common.utils;

import android.content.Context;

public class DensityUtils {
    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
