/*
 * Exercises the more tab: the header and avatar upload, logout, the online-statistics page, the
 * paged return-time request list, settings and password change. Tests reach the tab through
 * more(), and modifyPassword() goes on to the password screen. Helpers build a PNG, wait for Glide
 * loads, and fake drags on the refresh layout. Each test instance copies the seeded adjusts when
 * it is created, and reset restores them, the account password and the avatar URL after each test.
 */
package gps.sft.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.bugly.beta.Beta;

import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.activity.fragMore.AboutActivity;
import gps.sft.com.ui.activity.fragMore.DeviceMsgTimeListActivity;
import gps.sft.com.ui.activity.fragMore.HeadSettingActivity;
import gps.sft.com.ui.activity.fragMore.IntroduceActivity;
import gps.sft.com.ui.activity.fragMore.ModifyPwActivity;
import gps.sft.com.ui.activity.fragMore.WebViewActivity;
import gps.sft.com.ui.activity.other.LoginAct;
import gps.sft.com.ui.activity.other.MainActivity;
import gps.sft.com.util.XMlOperationUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs: the more tab's header, avatar, logout, online statistics, return-time list, settings, password. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {
    /**
     * Password value that reset puts back into the account and that a refused change must leave
     * unchanged.
     */
    private static final String PWD_123456 = "e10adc3949ba59abbe56e057f20f883e";

    /**
     * JUnit creates a new instance for each test, so this copies the seeded entries before the
     * test changes the list; the entries themselves are shared, not cloned.
     */
    private final List<Object> adjusts = new ArrayList<>(App.backend().store().getJSONArray("adjusts"));

    @After
    public void reset() {
        JSONObject account = App.backend().store().getJSONObject("account");
        account.put("pwd", PWD_123456);
        account.put("imageUrl", "");
        // Clearing and refilling keeps the same JSONArray object in the store rather than
        // replacing it.
        App.backend().store().getJSONArray("adjusts").clear();
        App.backend().store().getJSONArray("adjusts").addAll(adjusts);
    }

    /** Launcher, login, main, then the more tab. */
    private static Activity more() throws Exception {
        Activity main = App.main();
        main.findViewById(R.id.rlv_activity_main_more).performClick();
        App.idle();
        return main;
    }

    /** A small PNG. */
    private static byte[] png() {
        // 40×30 ARGB bitmap compressed to PNG bytes; the quality argument does not affect PNG
        // output.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Waits until Glide has put the picture at url into the image view. */
    private static void waitForPicture(ImageView view, String url) {
        App.waitFor(() -> {
            Object request = view.getTag();
            // Glide keeps its request in the view's tag. The request must be complete and its
            // model must equal url, so a placeholder or an earlier load does not pass.
            return request instanceof com.bumptech.glide.request.Request && ((com.bumptech.glide.request.Request) request).isComplete()
                    && url.equals(ReflectionHelpers.getField(request, "model")) && view.getDrawable() instanceof BitmapDrawable;
        });
    }

    /** Drags the refresh layout's content by dy (down refreshes, up loads more). */
    private static void pull(View layout, float dy) {
        // Down, move and up at one x, stamped 0, 50 and 100 ms after now. A positive dy drags
        // down, a negative one drags up; callers pass 300 × density, that is 300 dp.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Uploads a PNG first; the reply body is a path appended to the base URL and stored as the
     * account's imageUrl before login, so the header must load exactly that picture.
     */
    @Test
    public void headerShowsTheSessionsNameAvatarVersionAndDate() throws Exception {
        String url;
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "a.png", RequestBody.create(MediaType.parse("image/png"), png())).build();
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(App.backend().baseUrl() + "fileupload.php").post(body).build()).execute()) {
            url = App.backend().baseUrl() + r.body().string();
        }
        App.backend().store().getJSONObject("account").put("imageUrl", url);
        Activity main = more();
        View root = main.getWindow().getDecorView();
        assertEquals("admin", ((TextView) main.findViewById(R.id.act_about_username)).getText().toString());
        assertTrue(App.shows(root, "版本 1.0.0"));
        assertTrue(App.shows(root, "发布日期 2020-10-29"));
        waitForPicture(main.findViewById(R.id.act_about_img), url);
    }

    @Test
    public void albumPictureIsCroppedUploadedAndShownAsTheAvatar() throws Exception {
        Activity main = more();
        ImageView avatar = main.findViewById(R.id.act_about_img);
        avatar.performClick();
        App.idle();
        PopupWindow pop = App.popup();
        assertTrue(App.shows(pop.getContentView(), "拍照"));
        ViewGroup buttons = (ViewGroup) pop.getContentView();
        // Child 1 of the popup picks from the album; the popup must close and an ACTION_PICK on
        // external images must be started.
        buttons.getChildAt(1).performClick();
        assertFalse(pop.isShowing());
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(png());
        }
        // Fakes the album's answer with a file URI pointing at the written PNG.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Activity crop = App.next();
        assertTrue(crop instanceof HeadSettingActivity);
        crop.findViewById(R.id.tv_ok).performClick();
        assertTrue(crop.isFinishing());

        // Waits on the backend store rather than the view, since the upload finishes only after
        // the crop screen has closed.
        App.waitFor(() -> !App.backend().store().getJSONObject("account").getString("imageUrl").isEmpty());
        String url = App.backend().store().getJSONObject("account").getString("imageUrl");
        waitForPicture(avatar, url);
        assertTrue(url.startsWith(UrlConfig.getPicUrl() + "upload/"));
        // The new URL must lie under the picture base's upload/ path and must also be saved in the
        // app's preferences.
        assertEquals(url, XMlOperationUtil.getValueByKeyFromXml("imageUrl", String.class, main));

        // A second crop screen from the same intent must finish on cancel.
        Activity cancelled = App.start(crop.getIntent());
        cancelled.findViewById(R.id.tv_cancel).performClick();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void logoutOpensTheLoginScreen() throws Exception {
        Activity main = more();
        main.findViewById(R.id.tv_fragment_more_logout).performClick();
        App.idle();
        assertTrue(main.isFinishing());
        assertTrue(App.next() instanceof LoginAct);
    }

    @Test
    public void onlineStatisticsOpensTheWebPageWithTheSessionToken() throws Exception {
        Activity main = more();
        main.findViewById(R.id.fragment_more_Rel_zxtj).performClick();
        App.idle();
        // The token is read from preferences and must appear in the loaded URL together with
        // clientId=0.
        String token = (String) XMlOperationUtil.getValueByKeyFromXml("token", String.class, main);
        Activity page = App.next();
        assertTrue(page instanceof WebViewActivity);
        assertTrue(App.shows(page.getWindow().getDecorView(), "上线统计"));
        WebView web = page.findViewById(R.id.wv_webview_content);
        assertEquals(UrlConfig.getWEBADDRESS() + "app_onLine?token=" + token + "&clientId=0", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void returnTimeRequestsSearchResetRefreshAndLoadMore() throws Exception {
        JSONArray adjusts = App.backend().store().getJSONArray("adjusts");
        // Clones the first entry until 21 exist, each one minute older: from n seeded entries it
        // adds 21 − n, with contents starting at 20 minutes.
        for (int i = 0; adjusts.size() < 21; i++) {
            JSONObject r = (JSONObject) adjusts.getJSONObject(0).clone();
            r.put("content", "设置回传间隔" + (20 + i) + "分钟");
            r.put("createTime", r.getLongValue("createTime") - (i + 1) * 60000L);
            adjusts.add(r);
        }
        Activity main = more();
        main.findViewById(R.id.fragment_more_Rel_hzsqlist).performClick();
        App.idle();
        Activity list = App.next();
        assertTrue(list instanceof DeviceMsgTimeListActivity);
        RecyclerView rows = list.findViewById(R.id.act_devicemsglist_rlv);
        View refresh = list.findViewById(R.id.refreshLayout);
        // First page holds 20 rows; one load-more adds the 21st; a second load-more must only
        // toast that no data remains.
        App.waitFor(() -> rows.getAdapter().getItemCount() == 20);
        assertTrue(App.shows(rows, "京C24680"));
        assertTrue(App.shows(rows, "受理中"));

        rows.scrollToPosition(19);
        App.idle();
        pull(refresh, -300 * list.getResources().getDisplayMetrics().density);
        App.waitFor(() -> rows.getAdapter().getItemCount() == 21);
        rows.scrollToPosition(20);
        App.idle();
        pull(refresh, -300 * list.getResources().getDisplayMetrics().density);
        App.waitFor(() -> "没有更多的数据了!".equals(App.toast()));
        assertEquals(21, rows.getAdapter().getItemCount());

        ((EditText) list.findViewById(R.id.act_devicemsglist_search_et)).setText("c2468");
        list.findViewById(R.id.act_devicemsglist_search_commit).performClick();
        // The lower-case query c2468 must still yield exactly one row, the 08:00 request.
        App.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        App.idle();
        assertTrue(App.shows(rows, "设置每天回传时间点08:00"));
        ((EditText) list.findViewById(R.id.act_devicemsglist_search_et)).setText("沪Z");
        list.findViewById(R.id.act_devicemsglist_search_commit).performClick();
        App.waitFor(() -> rows.getAdapter().getItemCount() == 0);

        list.findViewById(R.id.act_devicemsglist_search_reset).performClick();
        // Reset must drop the search and show the first page of 20 again.
        App.waitFor(() -> rows.getAdapter().getItemCount() == 20);
        JSONObject added = (JSONObject) adjusts.getJSONObject(0).clone();
        added.put("content", "设置回传间隔5分钟");
        added.put("createTime", System.currentTimeMillis());
        adjusts.add(added);
        rows.scrollToPosition(0);
        App.idle();
        // After the 5-minute request is added, pulling down at the top must refresh the first page
        // to show it while the count stays 20.
        pull(refresh, 300 * list.getResources().getDisplayMetrics().density);
        App.waitFor(() -> App.shows(rows, "设置回传间隔5分钟"));
        assertEquals(20, rows.getAdapter().getItemCount());
    }

    @Test
    public void settingsCheckTheVersionSwitchPlateLabelsAndOpenTheirPages() throws Exception {
        Activity main = more();
        main.findViewById(R.id.fragment_more_Rel_about).performClick();
        App.idle();
        Activity about = App.next();
        assertTrue(about instanceof AboutActivity);
        assertEquals("admin", ((TextView) about.findViewById(R.id.act_about_username)).getText().toString());

        int checks = Beta.upgradeChecks;
        about.findViewById(R.id.act_about_rlv_check).performClick();
        // Each tap on check adds one to Beta.upgradeChecks.
        assertEquals(checks + 1, Beta.upgradeChecks);

        about.findViewById(R.id.switch_showlicense).performClick();
        // The licence switch sets the global flag and the saved isMarkerOnlyCar to "1"; a second
        // tap saves "2".
        assertEquals("1", GPSApplication.isMarkerShowLicense);
        assertEquals("1", XMlOperationUtil.getValueByKeyFromXml("isMarkerOnlyCar", String.class, about));
        about.findViewById(R.id.switch_showlicense).performClick();
        assertEquals("2", XMlOperationUtil.getValueByKeyFromXml("isMarkerOnlyCar", String.class, about));

        about.findViewById(R.id.introduce_iv).performClick();
        PopupWindow pop = App.popup();
        assertTrue(App.shows(pop.getContentView(), "显示车牌"));
        // The explanation popup dims the window to alpha 0.5, and dismissing it must restore 1.
        assertEquals(0.5f, about.getWindow().getAttributes().alpha, 0f);
        pop.dismiss();
        assertEquals(1f, about.getWindow().getAttributes().alpha, 0f);

        about.findViewById(R.id.act_about_rlv_version_introduce).performClick();
        Activity introduce = App.next();
        assertTrue(introduce instanceof IntroduceActivity);
        assertTrue(App.shows(introduce.getWindow().getDecorView(), "版本:  1.0.0"));
        assertTrue(App.shows(introduce.getWindow().getDecorView(), "时间:  2020-10-29"));

        about.findViewById(R.id.privacy).performClick();
        Activity privacy = App.next();
        assertTrue(App.shows(privacy.getWindow().getDecorView(), "隐私政策"));
        // Privacy and agreement pages open in the web view activity with their fixed URLs and
        // titles.
        assertEquals("https://privacy.example/page_safe", shadowOf((WebView) privacy.findViewById(R.id.wv_webview_content)).getLastLoadedUrl());
        about.findViewById(R.id.useragree).performClick();
        Activity agreement = App.next();
        assertTrue(App.shows(agreement.getWindow().getDecorView(), "用户协议"));
        assertEquals("https://agreement.example/page_safe", shadowOf((WebView) agreement.findViewById(R.id.wv_webview_content)).getLastLoadedUrl());
    }

    /** More tab → settings → change password. */
    private static Activity modifyPassword() throws Exception {
        Activity main = more();
        main.findViewById(R.id.fragment_more_Rel_about).performClick();
        App.idle();
        Activity about = App.next();
        about.findViewById(R.id.act_about_rlv_pwmodify).performClick();
        Activity modify = App.next();
        assertTrue(modify instanceof ModifyPwActivity);
        return modify;
    }

    /**
     * Fills the three fields and presses commit without idling, so callers wait for the toast or
     * screen themselves.
     */
    private static void submit(Activity modify, String old, String pw, String pw2) {
        ((EditText) modify.findViewById(R.id.keyword_et_oldpw)).setText(old);
        ((EditText) modify.findViewById(R.id.keyword_et_newpw)).setText(pw);
        ((EditText) modify.findViewById(R.id.keyword_et_new2pw)).setText(pw2);
        modify.findViewById(R.id.keyword_but_commit).performClick();
    }

    /** Logs in once more; the login button drops presses within a second of real time, a person types longer. */
    private static void loginAgain(Activity login, String password) {
        // Clears toasts so the next check sees this login's message, and lets the press through
        // the button's one-second guard.
        ShadowToast.reset();
        App.allowNextTap();
        App.login(login, "admin", password);
    }

    /**
     * A successful change toasts, empties the saved token, finishes the screen and opens login.
     * There the old password is refused and nothing starts, while the new one opens the main
     * screen.
     */
    @Test
    public void changedPasswordClearsTheSessionAndIsTheOneLoginNeeds() throws Exception {
        Activity modify = modifyPassword();
        submit(modify, "123456", "654321", "654321");
        App.waitFor(() -> App.started() != null);
        assertEquals("修改成功", App.toast());
        assertEquals("", XMlOperationUtil.getValueByKeyFromXml("token", String.class, modify));
        assertTrue(modify.isFinishing());
        Activity login = App.next();
        assertTrue(login instanceof LoginAct);

        loginAgain(login, "123456");
        assertEquals("密码错误，请重新输入", App.toast());
        assertNull(App.started());
        loginAgain(login, "654321");
        assertTrue(App.next() instanceof MainActivity);
    }

    @Test
    public void passwordChangeRefusesMismatchedNewPasswordsAndAWrongOldOne() throws Exception {
        Activity modify = modifyPassword();
        // Unequal new passwords are refused at once, without waiting, and the toast is checked
        // directly.
        submit(modify, "123456", "654321", "654322");
        assertEquals("请确认两次新密码输入结果一致", App.toast());

        submit(modify, "111111", "654321", "654321");
        // A wrong old password is refused only after the reply, so the test waits; the stored
        // password stays, the screen stays open and nothing is started.
        App.waitFor(() -> "原密码错误".equals(App.toast()));
        assertEquals(PWD_123456, App.backend().store().getJSONObject("account").getString("pwd"));
        assertFalse(modify.isFinishing());
        assertNull(App.started());
    }
}
