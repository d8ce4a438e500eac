// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): dp to px by the system density (written from this app's callers)
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {
    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
