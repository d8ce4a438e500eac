/*
 * IntentService that downloads a file from a URL to a given path on its worker thread. It reports
 * progress through broadcasts limited to this app's package and then hands the file to the system
 * package installer. start packs the two extras. onHandleIntent streams the body to disk and sends
 * a broadcast only when the whole-percent value changes. install builds a content or file Uri
 * depending on the platform version.
 */
package gps.sft.com.util;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new apk to savePath, broadcasting the progress (ACTION_PROGRESS with EXTRA_PROGRESS:
 * 0-99 while loading, 100 when done, -1 on failure), then opens the installer.
 */
public class AppUpdateService extends IntentService {
    /**
     * Receivers register for this action and read EXTRA_PROGRESS as an int.
     */
    public static final String ACTION_PROGRESS = "com.example.communication.RECEIVER";
    public static final String EXTRA_PROGRESS = "progress";
    private static final String EXTRA_SAVE_PATH = "savePath";
    private static final String EXTRA_URL = "downloadUrl";

    public AppUpdateService() {
        super("AppUpdateService");
    }

    public static void start(Context context, String savePath, String downloadUrl) {
        Intent intent = new Intent(context, AppUpdateService.class);
        intent.putExtra(EXTRA_SAVE_PATH, savePath);
        intent.putExtra(EXTRA_URL, downloadUrl);
        // Repeated starts queue up, and the IntentService handles them one at a time in order.
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // onHandleIntent can be given null when the service is restarted; nothing is downloaded
        // then.
        if (intent == null)
            return;
        File apk = new File(intent.getStringExtra(EXTRA_SAVE_PATH));
        Request request = new Request.Builder().url(intent.getStringExtra(EXTRA_URL)).build();
        // Try-with-resources closes the response; a new OkHttpClient is built for each download.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx reply is turned into an exception, so the single catch below handles it
            // like a network error.
            if (!response.isSuccessful() || body == null)
                throw new java.io.IOException("HTTP " + response.code());
            // contentLength is -1 when the server sends no length; progress then stays at 0 until
            // the end.
            long total = body.contentLength();
            long done = 0;
            int last = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    // Capped at 99, so 100 is sent only after the file is written and closed; e.g.
                    // 5 MB of 10 MB gives 50.
                    int progress = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                    // A broadcast goes out only when the percentage changes, so about 100 at most
                    // are sent however small the chunks.
                    if (progress != last) {
                        last = progress;
                        sendProgress(progress);
                    }
                }
            }
        } catch (Exception e) {
            // This goes through the app's Log, so nothing is written when isDebug is false.
            Log.e("AppUpdateService", "下载失败:" + e);
            // The partial file is deleted so a half-written apk is not left behind.
            apk.delete();
            sendProgress(-1);
            return;
        }
        // Reached only after both streams are closed, so the file is complete when 100 is sent and
        // install runs.
        sendProgress(100);
        install(apk);
    }

    private void sendProgress(int progress) {
        Intent intent = new Intent(ACTION_PROGRESS);
        // setPackage keeps the broadcast inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_PROGRESS, progress);
        sendBroadcast(intent);
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A new task is needed because a Service is not an activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "gps.sft.com.gpsyjx.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
