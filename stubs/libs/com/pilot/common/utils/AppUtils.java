// Stand-in for the pilot common library (com.pilot.common.utils): app info from the PackageManager (written from this app's callers)
package com.pilot.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
