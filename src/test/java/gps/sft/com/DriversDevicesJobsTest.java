/*
 * Robolectric tests drive the driver list, driver add form, device list and bind/unbind screens
 * through their real views, against the app's in-memory backend store. Each test opens its screen
 * with open(), which goes through the More tab, and then reads results both from the rows on
 * screen and from the JSON the backend stored. Activities do not pass results to each other here,
 * so the tests capture the started intent and forward the result code and intent by hand. The
 * drivers and devices arrays and the account's qx are saved before each test and put back after
 * it, so one test's edits never reach the next.
 */
package gps.sft.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.activity.fragMore.driver.DriverAddActivity;
import gps.sft.com.ui.activity.fragMore.driver.DriverListActivity;
import gps.sft.com.ui.activity.fragMore.machine.BindCarActivity;
import gps.sft.com.ui.activity.fragMore.machine.MyMachineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs: drivers list and add, device list with its filters, unbind and bind. */
@RunWith(RobolectricTestRunner.class)
public class DriversDevicesJobsTest {
    /**
     * Deep copies of the store's drivers and devices arrays, taken before each test and put back
     * after it.
     */
    private JSONArray drivers, devices;

    @Before
    public void keepStore() {
        // The round trip through toJSONString and parseArray gives a separate copy, so the later
        // edits made through the store do not change the snapshot.
        drivers = JSON.parseArray(App.backend().store().getJSONArray("drivers").toJSONString());
        devices = JSON.parseArray(App.backend().store().getJSONArray("devices").toJSONString());
    }

    @After
    public void restoreStore() {
        // Putting the saved copies back undoes the adds, the unbind and the bind. The account's qx
        // is reset to "all" because the first test narrows it.
        App.backend().store().put("drivers", drivers);
        App.backend().store().put("devices", devices);
        App.backend().store().getJSONObject("account").put("qx", "all");
    }

    @Test
    public void driverListShowsTheDriversAndARowOpensItsDetails() throws Exception {
        // qx is narrowed before the list loads. With this value the list is expected to hold
        // exactly two drivers.
        App.backend().store().getJSONObject("account").put("qx", "420,222");
        Activity list = open(R.id.fragment_more_Rel_driver);
        assertTrue(list instanceof DriverListActivity);
        RecyclerView rows = list.findViewById(R.id.act_adddriver_recyclerview);
        // The adapter count can be right before any row views exist. row() and App.shows only look
        // at attached children, so the test lets time pass before it reads them.
        App.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        App.pass(100);
        assertTrue(App.shows(rows, "赵刚") && App.shows(rows, "13900139002") && App.shows(rows, "C1"));

        // Tapping a row opens a popup whose content view carries the driver's ID number, address
        // and issuing office.
        row(rows, "赵刚").performClick();
        View details = App.popup().getContentView();
        assertTrue(App.shows(details, "110101198001011234"));
        assertTrue(App.shows(details, "北京市朝阳区朝阳北路12号"));
        assertTrue(App.shows(details, "北京市公安局公安交通管理局"));
        App.popup().dismiss();

        // The list already holds both drivers, so a load-more pull has to report "没有更多的数据了!" and
        // leave the count at 2.
        pullUp(list.findViewById(R.id.refreshLayout), rows);
        App.waitFor(() -> "没有更多的数据了!".equals(App.toast()));
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void addDriverRefusesAShortPhoneThenStoresTheDriverAndTheListReloads() throws Exception {
        Activity list = open(R.id.fragment_more_Rel_driver);
        RecyclerView rows = list.findViewById(R.id.act_adddriver_recyclerview);
        App.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        list.findViewById(R.id.act_driverlist_add).performClick();
        // The add intent is kept so that its result can be handed back to the list activity
        // afterwards.
        Intent addIntent = App.started();
        Activity add = App.next();
        assertTrue(add instanceof DriverAddActivity);

        add.findViewById(R.id.addcar_rl_province).performClick();
        // The picker dialog may appear before its wheel is built, so the test waits for a
        // NumberPicker inside it, not just for the dialog.
        App.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class) != null);
        pick("望京车队");
        assertEquals("望京车队", text(add, R.id.addcar_province_tv));
        ((EditText) add.findViewById(R.id.addcar_car_frame_et)).setText("孙涛");
        ((EditText) add.findViewById(R.id.addcar_car_machine_et)).setText("1390013900");
        ((EditText) add.findViewById(R.id.addcar_car_lience_et)).setText("110105199203034567");
        ((EditText) add.findViewById(R.id.addcar_note)).setText("北京市朝阳区望京街9号");
        // The phone above has only 10 digits on purpose; the first confirm below must refuse it.
        add.findViewById(R.id.adddriver_rlv).performClick();
        pick("其它");
        assertEquals("其它", text(add, R.id.adddriver_rlv_tv2));
        add.findViewById(R.id.adddriver_rlv_firstLicenseDate).performClick();
        // pick(null) confirms the date wheel at its default value. The field then holds a
        // yyyy-MM-dd date, which is compared later with what was stored.
        pick(null);
        assertTrue(text(add, R.id.adddriver_rlv_firstLicenseDate_tv2).matches("\\d{4}-\\d{2}-\\d{2}"));
        add.findViewById(R.id.adddriver_rlv_expiryDate).performClick();
        pick(null);

        add.findViewById(R.id.addcar_addiv).performClick();
        App.popup().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = App.started();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The activity is given no result data (null), so the 40×30 JPEG is written first to
        // yjxdriver.jpg under external storage, where the capture result is then read from. Only
        // after that is RESULT_OK delivered, and the upload toast is awaited.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "yjxdriver.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        App.waitFor(() -> "上传成功".equals(App.toast()));

        // With the 10-digit phone the confirm stops at the toast "请填写正确的11位手机号码". Nothing is sent,
        // so the store still holds two drivers.
        add.findViewById(R.id.addcar_confirm).performClick();
        assertEquals("请填写正确的11位手机号码", App.toast());
        ((EditText) add.findViewById(R.id.addcar_car_machine_et)).setText("13900139003");
        add.findViewById(R.id.addcar_confirm).performClick();
        App.waitFor(() -> ShadowDialog.getLatestDialog() != null && App.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "司机添加成功"));
        // Confirming the success dialog finishes the add screen with result code 103, which the
        // list is given next.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_quit_confirm).performClick();
        assertTrue(add.isFinishing());
        assertEquals(103, shadowOf(add).getResultCode());

        // The result is forwarded by hand. The list then reloads from the store and shows the new
        // driver as its third row.
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        App.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        App.pass(100);
        assertTrue(App.shows(rows, "孙涛") && App.shows(rows, "13900139003") && App.shows(rows, "其它"));
        // The newest stored driver has to carry the picked fleet and licence type as the asserted
        // ids and the dates exactly as shown on screen. Its image URL has to lie under the test
        // server's upload path.
        JSONObject stored = last(App.backend().store().getJSONArray("drivers"));
        assertEquals("4", stored.getString("clientId"));
        assertEquals("10", stored.getString("drivingLicense"));
        assertEquals(text(add, R.id.adddriver_rlv_firstLicenseDate_tv2), stored.getString("applyDate"));
        assertEquals(text(add, R.id.adddriver_rlv_expiryDate_tv2), stored.getString("expiryDate"));
        assertTrue(stored.getString("driverImages").startsWith(App.server.baseUrl() + "upload/p"));
    }

    @Test
    public void deviceListFiltersByStatusBindTypeDateAndKeywordAndLoadsMore() throws Exception {
        Activity machines = open(R.id.fragment_more_Rel_machine);
        assertTrue(machines instanceof MyMachineActivity);
        RecyclerView rows = machines.findViewById(R.id.act_mymachine_recyclerview);
        // Six seeded devices show before any filter is applied.
        App.waitFor(() -> rows.getAdapter().getItemCount() == 6);

        // The status filter and the bind filter are combined, so each one is set back to its "all"
        // button before the next is tried.
        reload(machines.findViewById(R.id.btn_machinestatus_offline));
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(App.shows(rows, "868120300000002") && App.shows(rows, "868120300000004"));
        reload(machines.findViewById(R.id.btn_machinestatus_all));
        reload(machines.findViewById(R.id.btn_bindstatus_unbind));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(App.shows(rows, "868120300000006") && App.shows(rows, "移动并绑定"));
        reload(machines.findViewById(R.id.btn_bindstatus_all));

        machines.findViewById(R.id.deviceTypeLin).performClick();
        // The type popup entry tv_min5 sets the label to "无线" and leaves 3 of the 6 devices.
        reload(App.popup().getContentView().findViewById(R.id.tv_min5));
        assertEquals("无线", text(machines, R.id.device_type_tv));
        assertEquals(3, rows.getAdapter().getItemCount());
        machines.findViewById(R.id.deviceTypeLin).performClick();
        reload(App.popup().getContentView().findViewById(R.id.tv_min1));

        machines.findViewById(R.id.title_right).performClick();
        View dates = App.popup().getContentView();
        dates.findViewById(R.id.act_cardiagnose_starttime_lin).performClick();
        pick(null);
        // The start date is picked at its default. Committing the date popup leaves only device
        // 868120300000006.
        reload(dates.findViewById(R.id.machine_search_commit));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(App.shows(rows, "868120300000006"));

        ((EditText) machines.findViewById(R.id.mymachine2_et)).setText("京C");
        reload(machines.findViewById(R.id.mymachine2_search));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(App.shows(rows, "868120300000004"));
        ((EditText) machines.findViewById(R.id.mymachine2_et)).setText("京Z");
        reload(machines.findViewById(R.id.mymachine2_search));
        assertTrue(machines.findViewById(R.id.empty_view).isShown());

        // Fifty devices, 868120300000010 to 868120300000059, are added to the six already there,
        // 56 in all. The first page shows 50 of them and one load-more brings the count to 56.
        for (int i = 10; i < 60; i++) {
            App.backend().store().getJSONArray("devices").add(JSON.parseObject("{\"deviceName\":\"8681203000000" + i
                    + "\",\"deviceType\":\"1\",\"clientId\":\"3\",\"offlineMinutes\":1,\"createTime\":0}"));
        }
        ((EditText) machines.findViewById(R.id.mymachine2_et)).setText("");
        reload(machines.findViewById(R.id.mymachine2_search));
        // The keyword is cleared so that all 56 match again.
        assertEquals(50, rows.getAdapter().getItemCount());
        pullUp(machines.findViewById(R.id.refreshLayout), rows);
        App.waitFor(() -> rows.getAdapter().getItemCount() == 56);
    }

    @Test
    public void unbindThenBindFromTheDeviceRowAndTheListKeepsTheNewState() throws Exception {
        Activity machines = open(R.id.fragment_more_Rel_machine);
        RecyclerView rows = machines.findViewById(R.id.act_mymachine_recyclerview);
        App.waitFor(() -> rows.getAdapter().getItemCount() == 6);
        App.pass(100);
        // The row action's text holds the inner spaces exactly as shown; it reads as unbind while
        // the device has a vehicle.
        assertEquals("解     绑", action(rows, "868120300000001").getText().toString());
        action(rows, "868120300000001").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(App.shows(confirm.getWindow().getDecorView(), "确认解绑？"));
        // Confirming the dialog unbinds the device. The row's action switches to "移动并绑定" and the
        // stored device loses its vehicleId.
        confirm.findViewById(R.id.btn_confirm_quit_confirm).performClick();
        App.waitFor(() -> "解绑成功".equals(App.toast()));
        App.pass(100);
        assertEquals("移动并绑定", action(rows, "868120300000001").getText().toString());
        assertNull(device("868120300000001").get("vehicleId"));

        action(rows, "868120300000001").performClick();
        // While the device is unbound, the same action starts the bind screen. Its intent is kept
        // so the result can be forwarded.
        Intent bindIntent = App.started();
        Activity bind = App.next();
        assertTrue(bind instanceof BindCarActivity);
        RecyclerView cars = bind.findViewById(R.id.act_mymachine2_recyclerview);
        App.waitFor(() -> cars.getAdapter().getItemCount() == 5);
        App.pass(100);
        // The row 京B67890 shows no bind action, so the keyword search narrows the list to 京E11223,
        // which can be picked.
        assertFalse(action(cars, "京B67890").isShown());
        ((EditText) bind.findViewById(R.id.mymachine2_et)).setText("京E");
        bind.findViewById(R.id.mymachine2_search).performClick();
        App.waitFor(() -> cars.getAdapter().getItemCount() == 1);
        App.pass(100);
        action(cars, "京E11223").performClick();
        // Picking a car finishes the bind screen on its own. Its result intent carries vehicleId
        // "105", which is the same value now in the store.
        App.waitFor(bind::isFinishing);
        assertEquals("绑定成功", App.toast());
        assertEquals("105", shadowOf(bind).getResultIntent().getStringExtra("vehicleId"));
        assertEquals("105", device("868120300000001").getString("vehicleId"));

        // After the result is forwarded, the row reads as unbind again. It keeps that state after
        // a fresh search reload, because the store itself changed.
        shadowOf(machines).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        App.pass(100);
        assertEquals("解     绑", action(rows, "868120300000001").getText().toString());
        reload(machines.findViewById(R.id.mymachine2_search));
        App.pass(100);
        assertEquals("解     绑", action(rows, "868120300000001").getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    /** The app from its start to the More tab, then the entry with this id. */
    private static Activity open(int entry) throws Exception {
        // App.main() gives the main screen. The More tab has to be shown, with idle passes, before
        // its entry can be clicked, and App.next() returns the activity that the entry started.
        Activity main = App.main();
        main.findViewById(R.id.rlv_activity_main_more).performClick();
        App.idle();
        main.findViewById(entry).performClick();
        App.idle();
        return App.next();
    }

    /** The list row showing this text. */
    private static View row(RecyclerView rows, String text) {
        // Only attached child views are searched, so a row scrolled off screen is not found. The
        // first child that shows the text wins.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (App.shows(rows.getChildAt(i), text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The bind / unbind button of the row showing this text. */
    private static TextView action(RecyclerView rows, String text) {
        // Throws through row() when no row shows the text.
        return row(rows, text).findViewById(R.id.item_machine_rcyler_bind);
    }

    /** Clicks a view that reloads the list and waits until the loading dialog is gone. */
    private static void reload(View v) {
        // Waits only until the latest dialog is no longer showing, so the click is expected to
        // have opened a loading dialog first.
        v.performClick();
        App.idle();
        App.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static JSONObject device(String name) {
        // Linear scan of the live store array. It returns the stored object itself, so changes
        // made through it reach the backend, and it returns null when no device has that name.
        for (Object d : App.backend().store().getJSONArray("devices")) {
            if (name.equals(((JSONObject) d).getString("deviceName"))) {
                return (JSONObject) d;
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** In the picker dialog shown last: turns its first wheel to the value shown as text (null: leave it), then 确定. */
    private static void pick(String value) {
        // Only the first NumberPicker in the dialog is turned. The value is matched by its
        // position in getDisplayedValues(), so it must be one of the shown strings.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = first(root, NumberPicker.class);
        if (value != null) {
            wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(value));
        }
        // The confirm button is found by its text "确定" and not by an id, then the click is settled
        // with an idle pass.
        button(root, "确定").performClick();
        App.idle();
    }

    private static Button button(View root, String text) {
        // Depth-first search in pre-order: the root is tested before its children, so the first
        // match in layout order is returned, or null when there is none.
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Same depth-first, pre-order walk as button(), matching by class with isInstance, so
     * subclasses count too.
     */
    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = first(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Scrolls the list to its end and drags the refresh layout up past its trigger (load more). */
    private static void pullUp(View layout, RecyclerView rows) {
        // The list is scrolled to its last item first, so the drag is read as pulling past the end
        // and not as a scroll.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        App.pass(100);
        long t = SystemClock.uptimeMillis();
        // The gesture starts 10 px above the layout's bottom and moves up 100 px and then 300 px
        // over 30 ms before it is released.
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    private static JSONObject last(JSONArray a) {
        // Expects a non-empty array; the newest entry is the last one.
        return a.getJSONObject(a.size() - 1);
    }
}
