/*
 * Robolectric tests drive the app through the App helper, which stands in for the server with a
 * JSON store, launches screens, grants permissions and reports popups, toasts and started intents.
 * Each test sets up its state through App, acts on real views and checks the activities and stored
 * values that result. All tests share the backend store, so any test that edits it relies on the
 * after-test reset to undo that.
 */
package gps.sft.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.activity.fragMore.WebViewActivity;
import gps.sft.com.ui.activity.other.LoginAct;
import gps.sft.com.ui.activity.other.MainActivity;
import gps.sft.com.ui.activity.other.ServiceRestartActivity;
import gps.sft.com.ui.fragment.rootfragment.RootMainFragment;
import gps.sft.com.util.XMlOperationUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs: start, login, call, main screen, maintenance notice. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * JUnit runs this after every test, even a failing one, so a leftover notice or a narrowed
     * permission cannot leak into the next test.
     */
    @After
    public void reset() {
        // Without this, every later App.main() would meet the maintenance notice and open the
        // restart screen.
        App.backend().store().remove("notice");
        // The "all" value is the default that the other tests expect, so both bottom tabs stay
        // visible.
        App.backend().store().getJSONObject("account").put("qx", "all");
    }

    /**
     * The agreement popup appears only before the agreement has been accepted, so this test needs
     * a launch with no saved flag.
     */
    @Test
    public void firstRunShowsAgreementWhoseLinkOpensThePageAndConfirmLeadsToLogin() throws Exception {
        App.backend();
        App.grantPermissions();
        App.launch();
        View agreement = App.popup().getContentView();
        assertTrue(App.shows(agreement, "《用户协议》"));
        TextView text = agreement.findViewById(R.id.content3line);
        // Collects the clickable spans in the agreement text; the first one is taken to be the
        // agreement link.
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) text.getText()).getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        links[0].onClick(text);
        assertEquals(WebViewActivity.class.getName(), App.started().getComponent().getClassName());
        // Moves past the web page that opened, so the later next() sees only what the confirm
        // button starts.
        App.next();

        agreement.findViewById(R.id.confirm).performClick();
        // The flag is stored as the string "true", and that is how the check reads it back.
        assertEquals("true", XMlOperationUtil.getValueByKeyFromXml("isAgresMent", String.class, RuntimeEnvironment.getApplication()));
        // Lets 5000 ms of scheduled time run so the delayed move to login can happen.
        App.pass(5000);
        assertTrue(App.next() instanceof LoginAct);
    }

    @Test
    public void loginStoresTheSessionAndOpensMainWithThreeTabs() throws Exception {
        Activity main = App.main();
        assertTrue(main instanceof MainActivity);
        assertTrue(App.shows(main.getWindow().getDecorView(), "首页"));
        // Both tabs show because the reset leaves the permission at "all".
        assertTrue(main.findViewById(R.id.rlv_activity_main_gps).isShown());
        assertTrue(main.findViewById(R.id.rlv_activity_main_more).isShown());
        assertEquals("admin", XMlOperationUtil.getValueByKeyFromXml("username", String.class, main));
        assertFalse(((String) XMlOperationUtil.getValueByKeyFromXml("token", String.class, main)).isEmpty());
        // The session keeps the MD5 that was sent, not the password.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", XMlOperationUtil.getValueByKeyFromXml("userpw", String.class, main));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        Activity login = App.welcomeToNext();
        App.login(login, "admin", "654321");
        assertEquals("密码错误，请重新输入", App.toast());
        // A failed login starts no activity, so the login screen stays in front.
        assertNull(App.started());
    }

    @Test
    public void savedSessionGoesStraightToMain() throws Exception {
        App.main();
        // The session from App.main() is still stored, so this second launch skips the login
        // screen.
        App.launch();
        App.pass(5000);
        assertTrue(App.next() instanceof MainActivity);
    }

    @Test
    public void callButtonDialsTheCompany() throws Exception {
        Activity login = App.welcomeToNext();
        login.findViewById(R.id.login_act_tel).performClick();
        Intent dial = App.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number comes from a string resource, so changing that resource changes the expected
        // data.
        assertEquals("tel:" + login.getString(R.string.company_phone), dial.getData().toString());
    }

    @Test
    public void bottomBarSwitchesTabsAndGpsTabNeedsItsPermission() throws Exception {
        // Narrows the permission before login, since the main screen hides the GPS tab once it is
        // built.
        App.backend().store().getJSONObject("account").put("qx", "630");
        Activity main = App.main();
        assertFalse(main.findViewById(R.id.rlv_activity_main_gps).isShown());
        main.findViewById(R.id.rlv_activity_main_more).performClick();
        App.idle();
        assertTrue(App.shows(main.getWindow().getDecorView(), "车辆管理"));
        // The home content is gone, which proves the tab really switched and was not only drawn on
        // top.
        assertFalse(App.shows(main.getWindow().getDecorView(), "今日新增"));
    }

    @Test
    public void maintenanceNoticeOpensTheRestartScreenWhoseButtonCloses() throws Exception {
        JSONObject notice = new JSONObject();
        notice.put("startTime", "2026-12-20 01:00");
        notice.put("endTime", "2026-12-20 03:00");
        notice.put("content", "系统升级");
        App.backend().store().put("notice", notice);
        Activity main = App.main();
        // The notice reply is asynchronous, so this polls until a start is recorded.
        App.waitFor(() -> App.started() != null);
        Activity restart = App.next();
        assertTrue(restart instanceof ServiceRestartActivity);
        assertTrue(App.shows(restart.getWindow().getDecorView(), "开始时间：2026-12-20 01:00"));
        assertTrue(App.shows(restart.getWindow().getDecorView(), "系统升级"));
        restart.findViewById(R.id.know_but).performClick();
        assertTrue(restart.isFinishing());

        // The screen is recreated (turned, say) while a notice is on its way: the old fragment's reply
        // opens nothing, the new fragment asks again and opens the screen once.
        RootMainFragment old = ((MainActivity) main).findFragment(RootMainFragment.class);
        // A one-slot array serves as a counter the lambda can change, because captured locals must
        // be effectively final.
        int[] answered = {0};
        GPSApplication.requestQueue.addRequestFinishedListener(request -> {
            if (request.getUrl().contains(UrlConfig.SERVICE_RELOAD)) {
                answered[0]++;
            }
        });
        main.recreate();
        old.getServiceNotify();
        // Two replies are expected: one for the old fragment's request and one for the new
        // fragment's.
        App.waitFor(() -> answered[0] == 2);
        assertTrue(App.next() instanceof ServiceRestartActivity);
        // No second start is pending, so the old fragment's reply opened nothing.
        assertNull(App.started());
    }
}
