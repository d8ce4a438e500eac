/*
 * Shows text messages as toasts with a custom layout, centered and shifted down by a quarter of
 * the screen height. The shorter overloads funnel into the three-argument one, filling in the
 * application context and a short duration. A new Toast is created on each call, while the
 * inflated layout and its text view are kept in static fields and reused.
 */
package gps.sft.com.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import gps.sft.com.GPSApplication;
import gps.sft.com.gpsyjx.R;

public class ToastUtils {
    private static Toast mToast;
    /**
     * Inflated from the context of the first call and reused for every later toast.
     */
    private static View toastView;
    private static TextView toastTv;

    public static void showToast(String info) {
        showToast(info, Toast.LENGTH_SHORT);
    }

    public static void showToast(String info, int duration) {
        showToast(GPSApplication.getContext(), info, duration);
    }

    public static void showToast(Context context, String info, int duration) {
        mToast = Toast.makeText(context, info, duration);
        if (toastView == null || toastTv == null) {
            toastView = View.inflate(context, R.layout.layout_toast, null);
            toastTv = (TextView) toastView.findViewById(R.id.tv_toast_msg);
        }
        mToast.setView(toastView);
        // A positive y offset moves the toast down from the center.
        mToast.setGravity(Gravity.CENTER, 0, GPSApplication.ScreenHeight / 4);
        mToast.setDuration(Toast.LENGTH_SHORT);
        toastTv.setText(info);
        mToast.show();
    }

}
