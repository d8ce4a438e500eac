/*
 * setListener must be called before progress broadcasts are useful; until then, and for any action
 * other than ACTION_PROGRESS, onReceive does nothing.
 */
package gps.sft.com.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gps.sft.com.ui.activity.ProgressChangeInterface;
import gps.sft.com.util.AppUpdateService;

/**
 * Receives the app-update download progress broadcast (AppUpdateService.ACTION_PROGRESS) and
 * hands the progress to the listener.
 */
public class MsgReceiver extends BroadcastReceiver {

    private ProgressChangeInterface listener;

    public void setListener(ProgressChangeInterface listener) {
        // Holds a single listener: a second call replaces the first, and null turns forwarding
        // off.
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null && AppUpdateService.ACTION_PROGRESS.equals(intent.getAction())) {
            // A broadcast without the progress extra reports 0, the getIntExtra default.
            listener.OnProgressChange(intent.getIntExtra(AppUpdateService.EXTRA_PROGRESS, 0));
        }
    }
}
