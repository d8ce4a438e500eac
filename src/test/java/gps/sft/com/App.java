/*
 * Test helper that walks the app through its real screens under Robolectric. The usual chain is
 * backend, grantPermissions and launch, then next to open each activity the app asked to start.
 * idle, pass and waitFor drive the main looper so posted work, timers and network replies are
 * delivered. launch resets the static state that earlier tests left behind, and texts, shows,
 * toast and screenshot read what a screen displays.
 */
package gps.sft.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import gps.sft.com.backend.BackendServer;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.http.HttpRequestQueue;
import gps.sft.com.util.NoDoubleClickUtil;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric as a person does: the backend stand-in behind the app's own
 * testing switch, the manifest's launcher, each screen the app starts, clicks and waits.
 */
public final class App {
    /**
     * Static, so it survives across tests in this JVM and the server starts only once.
     */
    public static BackendServer server;

    private App() {
    }

    /** Starts the backend stand-in once and points the app's testing switch at it. */
    public static BackendServer backend() {
        if (server == null) {
            server = BackendServer.start();
        }
        // The URL fields are set on every call, not only when the server starts, so a test that
        // changed them gets them back.
        UrlConfig.OFFICIAL_OR_TESTING = false;
        UrlConfig.URL_SERVER_TESTING = server.baseUrl();
        UrlConfig.URL_SERVER_TESTING2 = server.baseUrl();
        // The SMS endpoint is a full URL of its own, so the path is appended here.
        UrlConfig.TESTSMS = server.baseUrl() + "vehicle/proof";
        UrlConfig.PIC_URL_TESTING = server.baseUrl();
        return server;
    }

    /** Grants the permissions the manifest asks for, as a person does on the first start. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.CALL_PHONE);
    }

    /**
     * Launches the manifest's MAIN/LAUNCHER activity. Robolectric makes a new Application for each
     * test but keeps static fields: those a new process would start without are reset first.
     */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((com.android.volley.RequestQueue) ReflectionHelpers.getStaticField(HttpRequestQueue.class, "requestQueue")).stop();
        ReflectionHelpers.setStaticField(HttpRequestQueue.class, "requestQueue", null);
        GPSApplication.requestQueue = HttpRequestQueue.getRequestQueue(app);
        allowNextTap();
        // ButterKnife turns this flag off on each click and back on in a posted task; a task left
        // unrun by an earlier test would block every click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Dropping EventBus's default instance discards subscribers registered by the activities
        // of earlier tests.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // The launcher intent comes from the manifest, so the test follows whichever activity the
        // manifest marks as launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** From the launcher as a person starts the app: accepts the agreement, waits out the countdown. */
    public static Activity welcomeToNext() throws Exception {
        backend();
        grantPermissions();
        launch();
        android.widget.PopupWindow agreement = popup();
        // Confirmed only when the popup is showing, so the same path works whether or not one
        // appears.
        if (agreement != null && agreement.isShowing()) {
            agreement.getContentView().findViewById(gps.sft.com.gpsyjx.R.id.confirm).performClick();
        }
        // Moves the looper clock 5 s forward so the countdown finishes and the next screen is
        // requested.
        pass(5000);
        return next();
    }

    /** Types the account on the login screen and presses login; the reply is waited for. */
    public static void login(Activity login, String user, String password) {
        ((android.widget.EditText) login.findViewById(gps.sft.com.gpsyjx.R.id.act_login_username)).setText(user);
        ((android.widget.EditText) login.findViewById(gps.sft.com.gpsyjx.R.id.act_login_pw)).setText(password);
        login.findViewById(gps.sft.com.gpsyjx.R.id.act_login_login).performClick();
        // Done when the app starts a screen or shows a toast, such as a login error; started only
        // peeks, so the intent is left for next to take.
        waitFor(() -> started() != null || toast() != null);
    }

    /** Launcher, login with the seeded account, the main screen with its home tab loaded. */
    public static Activity main() throws Exception {
        Activity login = welcomeToNext();
        login(login, "admin", "123456");
        Activity main = next();
        // One more second of looper time for the home tab's timers and loading.
        pass(1000);
        return main;
    }

    /** The text of the toast shown last (the app's toasts carry their own view), or null. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast built with its own view is read through texts; a plain one through the shadow's
        // text.
        return toast.getView() != null ? String.join(" ", texts(toast.getView())) : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Creates, shows and focuses the activity an intent names. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name its component; the class is loaded by name and must be an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start, resume and visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Window focus is given separately, since setup does not give it and views that act on
        // focus depend on it.
        controller.windowFocusChanged(true);
        // Runs what the lifecycle posted to the main looper before the activity is handed back.
        idle();
        return controller.get();
    }

    /** Opens the screen the app started last (null when none was started). */
    public static Activity next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity removes the intent, so each started screen is opened once; an
        // intent without a component, such as one for the dialer, gives null.
        return intent == null || intent.getComponent() == null ? null : start(intent);
    }

    /**
     * NoDoubleClickUtil drops a tap within a second of real time after the last one (the login tap,
     * say), which a person never makes: forget the last tap.
     */
    public static void allowNextTap() {
        // With zero, the next tap is far from the last in real time and so is accepted.
        ReflectionHelpers.setStaticField(NoDoubleClickUtil.class, "lastClickTime", 0L);
    }

    /** The intent of the screen the app started last, left in place. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** The popup shown last. */
    public static android.widget.PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    public static void idle() {
        // Runs every task that is due now on the main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper (timers, countdowns). */
    public static void pass(long millis) {
        // Moves the looper clock forward, running delayed tasks as they fall due.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds (network replies arrive on it), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is wall-clock time, since network replies come from real threads and not from
        // the looper clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // Short sleeps give those threads time to post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The visible texts under a view, in screen order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view hides its whole subtree, as it does for a person looking at the
        // screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            // An empty field is counted by its hint, so an empty input can be found by its prompt
            // text.
            if (text.isEmpty()) {
                text = String.valueOf(((TextView) view).getHint() == null ? "" : ((TextView) view).getHint()).trim();
            }
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        // Depth-first in child order, with a parent's text before its children's.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Whether some visible view under root shows this text. */
    public static boolean shows(View root, String text) {
        for (String s : texts(root)) {
            // A substring match on each text, e.g. shows(root, "12") is true for a view reading
            // 123.
            if (s.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Writes what the view draws to target/screens/name.png (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(View root, String name) throws Exception {
        // Uses the view's laid-out size; a view that has not been laid out gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory the tests run in.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
