/*
 * Static helper that hands a phone number to the system dialer through the application context;
 * ACTION_DIAL needs no call permission.
 */
package gps.sft.com.util;

import android.content.Intent;
import android.net.Uri;

import gps.sft.com.GPSApplication;

/**
 * Opens the dialer with a number filled in (the user places the call).
 */
public class PhoneCallUtils {

    public static void call(String phone) {
        // The number goes into the Uri as given, without encoding.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Started from the application context, so it needs a task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GPSApplication.getContext().startActivity(intent);
    }
}
