/*
 * Launches the app under Robolectric with native graphics and dismisses the first-run agreement
 * popup if it is showing. It optionally logs in from the login system property, then prints the
 * class name and texts of the activity in front and the path of its saved screenshot.
 */
package gps.sft.com;

import android.app.Activity;
import android.widget.EditText;
import android.widget.PopupWindow;

import gps.sft.com.gpsyjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the backend stand-in, the app from its launcher, past the welcome
 * countdown; prints the screen in front and writes target/screens/start.png.
 * With -Dlogin=user:password it also logs in and shows the main screen.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        App.backend();
        App.grantPermissions();
        Activity welcome = App.launch();
        App.screenshot(welcome.getWindow().getDecorView(), "welcome");
        PopupWindow agreement = App.popup();
        if (agreement != null && agreement.isShowing()) {
            System.out.println("agreement: " + App.texts(agreement.getContentView()));
            // The click happens only when a popup exists and is showing; otherwise the countdown
            // goes on without it.
            agreement.getContentView().findViewById(R.id.confirm).performClick();
        }
        // 5000 is the same pass the tests use to get past the welcome countdown before App.next().
        App.pass(5000);
        Activity screen = App.next();
        String login = System.getProperty("login");
        // The property must contain a colon, because with none split gives one element and index 1
        // throws ArrayIndexOutOfBoundsException. Only the text between the first and second colon
        // becomes the password.
        if (login != null && screen != null) {
            ((EditText) screen.findViewById(R.id.act_login_username)).setText(login.split(":")[0]);
            ((EditText) screen.findViewById(R.id.act_login_pw)).setText(login.split(":")[1]);
            screen.findViewById(R.id.act_login_login).performClick();
            // After the login click, the test waits until an activity start is recorded; only then
            // does App.next() have something to return.
            App.waitFor(() -> App.started() != null);
            screen = App.next();
            App.pass(1000);
        }
        // When App.next() gave null, the welcome activity is the screen reported.
        if (screen == null) {
            screen = welcome;
        }
        System.out.println("foreground: " + screen.getClass().getName());
        System.out.println("texts: " + App.texts(screen.getWindow().getDecorView()));
        System.out.println("screenshot: " + App.screenshot(screen.getWindow().getDecorView(), "start").getAbsolutePath());
    }
}
