/*
 * Robolectric tests that drive the home tab the way a user would, through the App helper: launch
 * and log in, tap views, wait for background replies, and read the shown texts back. The expected
 * values come from rows in App.backend().store(), a JSON store the tests also add rows to.
 * keepStore snapshots that store before each test and restoreStore puts it back afterwards. The
 * private helpers simulate input (click, pull, choose, pick, pickDate) and each then runs App.idle
 * so posted work settles. column and text read results back. Filter screens are opened for a
 * result, and closeFilter hands that result back by hand.
 */
package gps.sft.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.activity.fragHome.OfflineCarListActivity;
import gps.sft.com.ui.activity.fragHome.WarmCarListActivity;
import gps.sft.com.ui.activity.fragHome.WarmInfoActivity;
import gps.sft.com.ui.activity.fragHome.WarmNumChooseActivity;
import gps.sft.com.ui.activity.other.OffllineCarPopActivity;
import gps.sft.com.util.XMlOperationUtil;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs: the home tab's counts, today's additions, tiles, offline cars, alarm list and detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeJobsTest {
    /**
     * The order of these ids fixes the order of counts(), so it must match the expected list in
     * the counts test: all, bound, alarm, online, offline, offline over three days, followed,
     * wired, wireless.
     */
    private static final int[] COUNTS = {R.id.home_all_num, R.id.home_bound_num, R.id.home_alarm_num, R.id.home_online_num,
            R.id.home_offline_num, R.id.home_offline3_num, R.id.home_focus_num, R.id.home_wired_num, R.id.home_wireless_num};
    /**
     * A deep copy of the store taken before each test; restoreStore copies it back key by key.
     */
    private JSONObject seed;

    /** The tests add rows to the stand-in's store, which outlives a test: each ends with the store it began with. */
    @Before
    public void keepStore() {
        // Serializing to text and parsing again gives nested arrays that are not shared with the
        // store, so the rows a test adds to "alarms" or "devices" never reach the snapshot.
        seed = JSON.parseObject(App.backend().store().toJSONString());
    }

    @After
    public void restoreStore() {
        // Clearing first drops any top-level key a test added; putAll then puts back the
        // snapshot's own arrays in place of the arrays the test edited.
        App.backend().store().clear();
        App.backend().store().putAll(seed);
    }

    @Test
    public void countsShowTheCachedCopyFirstThenTheServersWithRedDotsForChangedCounts() throws Exception {
        // These cached values in the app's XML preferences are what the tab shows before the
        // server answers, and they are the earlier counts the red dots compare against: the
        // server's followed count is 2 against the cached 1, so its dot shows; its alarm count is
        // 3 against 3, so that dot stays hidden.
        XMlOperationUtil.putKeyAndValueInXml(RuntimeEnvironment.getApplication(), "vehicleSum", "9");
        XMlOperationUtil.putKeyAndValueInXml(RuntimeEnvironment.getApplication(), "focusVehicleNum", "1");
        XMlOperationUtil.putKeyAndValueInXml(RuntimeEnvironment.getApplication(), "alertVehicleSum", "3");
        Activity login = App.welcomeToNext();
        App.login(login, "admin", "123456");
        Activity main;
        // While this block holds the store's monitor the backend sends no reply, so the only value
        // the first render can show is the cached 9.
        synchronized (App.backend().store()) { // the server answers nothing yet
            main = App.next();
            assertEquals("9", text(main, R.id.home_all_num));
        }
        // Once the lock is released the server's total of 5 replaces the cached 9; waitFor polls
        // until that happens.
        App.waitFor(() -> "5".equals(text(main, R.id.home_all_num)));
        assertEquals(Arrays.asList("5", "5", "3", "3", "2", "1", "2", "3", "3"), counts(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_focus_redpoint).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.home_alarm_redpoint).getVisibility());

        // One more alarm today raises the alarm count from 3 to 4, so after a pull-down refresh
        // the alarm dot shows. The followed count stays at 2, equal to what the first load left,
        // so its dot goes.
        alarm("868120300000005", 0, "09:00:00");
        pull(main.findViewById(R.id.home_refresh), 1);
        App.waitFor(() -> "4".equals(text(main, R.id.home_alarm_num)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_alarm_redpoint).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.home_focus_redpoint).getVisibility());
    }

    @Test
    public void todaysAdditionsCountTheCarsClientsAndDevicesCreatedToday() throws Exception {
        Activity main = App.main();
        // From the seeded rows, 2 cars, 1 client and 1 device were created today. Waiting on the
        // car count first means the reply has arrived before the other two are read.
        App.waitFor(() -> "2".equals(text(main, R.id.home_today_car)));
        assertEquals("1", text(main, R.id.home_today_client));
        assertEquals("1", text(main, R.id.home_today_device));
    }

    @Test
    public void tilesOpenAlarmListOfflinePopupAndListAndTheFollowedAndOnlineCarsOnTheGpsTab() throws Exception {
        Activity main = App.main();
        // Waiting on the three-day offline count makes sure the counts have loaded before any tile
        // is tapped, so the popup opened below shows 1 and not a stale value.
        App.waitFor(() -> "1".equals(text(main, R.id.home_offline3_num)));
        click(main, R.id.home_alarm_ll);
        assertTrue(App.next() instanceof WarmCarListActivity);
        click(main, R.id.home_offline_ll);
        assertTrue(App.next() instanceof OfflineCarListActivity);
        click(main, R.id.home_offline3_ll);
        Activity popup = App.next();
        assertTrue(popup instanceof OffllineCarPopActivity);
        assertEquals("1", text(popup, R.id.carTotal1));
        // lookInfo closes the popup and opens the offline list in its place.
        click(popup, R.id.lookInfo);
        assertTrue(popup.isFinishing());
        assertTrue(App.next() instanceof OfflineCarListActivity);

        // The followed and online tiles switch main to its GPS tab instead of starting an
        // activity, so the plates are looked up in main's own window.
        View screen = main.getWindow().getDecorView();
        click(main, R.id.home_focus_ll);
        App.waitFor(() -> App.shows(screen, "京D13579"));
        assertTrue(App.shows(screen, "京A12345"));
        assertFalse(App.shows(screen, "京B67890"));
        // Tapping the home tab's button first brings the tiles back into view.
        click(main, R.id.rlv_activity_main_home);
        click(main, R.id.home_online_ll);
        App.waitFor(() -> App.shows(screen, "京B67890"));
        // The online filter's label carries the count 3, the same as home_online_num.
        assertTrue(App.shows(screen, "在线(3)"));
        assertTrue(App.shows(screen, "京A12345"));
        assertFalse(App.shows(screen, "京C24680"));
    }

    @Test
    public void offlineCarsFilterByDaysDeviceTypeCustomerAndCodeAndLoadMore() throws Exception {
        // This edits the store's array in place; restoreStore removes the added rows after the
        // test.
        JSONArray devices = App.backend().store().getJSONArray("devices");
        // The names run from 868120310000010 to 868120310000059. With offlineMinutes 10000, about
        // 6.9 days, each device counts as offline for more than three days, which takes that count
        // from 1 to 51.
        for (int i = 0; i < 50; i++) { // 50 more wired devices of 京E11223, a week offline
            devices.add(JSON.parseObject("{\"deviceName\":\"8681203100000" + (10 + i) + "\",\"deviceType\":\"1\",\"vehicleId\":\"105\","
                    + "\"clientId\":\"1\",\"lat\":39.9,\"lng\":116.4,\"offlineMinutes\":10000}"));
        }
        Activity main = App.main();
        App.waitFor(() -> "51".equals(text(main, R.id.home_offline3_num)));
        click(main, R.id.home_offline3_ll);
        Activity popup = App.next();
        // Closing the popup with its close icon reports the shown count to the server, which
        // stores 51 as offlineConfirmNum.
        click(popup, R.id.closeIv);
        assertTrue(popup.isFinishing());
        App.waitFor(() -> "51".equals(App.backend().store().getString("offlineConfirmNum")));

        click(main, R.id.home_offline_ll);
        Activity list = App.next();
        RecyclerView rows = list.findViewById(R.id.act_warmcarlist_rlv);
        // The first page holds 50 rows. The remaining row only arrives through load-more.
        App.waitFor(() -> rows.getAdapter().getItemCount() == 50);
        // The pull has to start at the list's end for an upward drag to count as load-more;
        // App.pass(100) lets the scroll settle first.
        rows.scrollToPosition(49);
        App.pass(100);
        pull(list.findViewById(R.id.refreshLayout), -1);
        App.waitFor(() -> rows.getAdapter().getItemCount() == 51);

        choose(list, R.id.off3day_time_tv, R.id.tv_min10);  // 全部
        choose(list, R.id.off3day_devicetype_rlv, R.id.tv_min5);  // 无线
        click(list, R.id.off3day_commit);
        App.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("京A12345", "京C24680"), column(rows, R.id.item_offlincarlist_licencetv));

        // The customer field opens a separate picker activity, which pickCustomer handles.
        click(list, R.id.off3day_custom_rlv);
        pickCustomer("海淀分公司");
        assertEquals("海淀分公司", text(list, R.id.off3day_custom_tv));
        click(list, R.id.off3day_commit);
        App.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("京C24680"), column(rows, R.id.item_offlincarlist_licencetv));

        // After clearing, only the device code and the time choice narrow the list, so a single
        // row remains.
        click(list, R.id.off3day_clear);
        ((EditText) list.findViewById(R.id.off3day_devicecode_et)).setText("868120300000002");
        choose(list, R.id.off3day_time_tv, R.id.tv_min10);
        click(list, R.id.off3day_commit);
        App.waitFor(() -> column(rows, R.id.item_offlincarlist_licencetv).equals(Arrays.asList("京A12345")));
        assertEquals(Arrays.asList("868120300000002"), column(rows, R.id.item_offlincarlist_device));
    }

    @Test
    public void alarmListPicksADateFiltersByCustomerDateAndPlateAndLoadsMore() throws Exception {
        // Twenty alarms today at 08:00 to 08:19, added to the 3 seeded ones, make 23. The first
        // page shows 20, and the load-more below adds 3.
        for (int i = 0; i < 20; i++) {
            alarm("868120300000005", 0, String.format("08:%02d:00", i));
        }
        Activity main = App.main();
        click(main, R.id.home_alarm_ll);
        Activity list = App.next();
        RecyclerView rows = list.findViewById(R.id.act_warmcarlist_rlv);
        App.waitFor(() -> rows.getAdapter().getItemCount() == 20);
        assertTrue(column(rows, R.id.item_warmcar_carlicense).contains("京D13579"));
        rows.scrollToPosition(19);
        App.pass(100);
        pull(list.findViewById(R.id.refreshLayout), -1);
        App.waitFor(() -> rows.getAdapter().getItemCount() == 23);

        // A start date of yesterday leaves one seeded alarm, whose plate and alarm text are
        // checked below.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        click(list, R.id.act_warmcarlist_starttime_lv);
        pickDate(yesterday);
        App.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(yesterday.toString(), text(list, R.id.act_warmcarlist_starttime_tv));
        assertEquals(Arrays.asList("京A12345"), column(rows, R.id.item_warmcar_carlicense));
        assertEquals(Arrays.asList("断电报警"), column(rows, R.id.item_warmcar_warmcontent));

        Activity filter = openFilter(list);
        click(filter, R.id.gps_drawlayout_left_choosecompany_rv1);
        AdapterView<?> customers = (AdapterView<?>) App.popup().getContentView();
        // The customer popup fills in the background; waiting for its 4 rows keeps pick from
        // searching a list that is still empty.
        App.waitFor(() -> customers.getAdapter().getCount() == 4);
        pick(customers, "海淀分公司");
        click(filter, R.id.act_cardiagnose_starttime_lin);
        // Picking today again for the date, as well as the customer and the plate prefix, leaves
        // only 京C24680's alarm.
        pickDate(LocalDate.now());
        ((EditText) filter.findViewById(R.id.warmfilter_license)).setText("京C");
        closeFilter(list, filter);
        App.waitFor(() -> column(rows, R.id.item_warmcar_carlicense).equals(Arrays.asList("京C24680")));
        assertEquals(Arrays.asList("海淀分公司"), column(rows, R.id.item_warmcar_company));
    }

    @Test
    public void alarmSearchWithNoMatchShowsTheEmptyView() throws Exception {
        Activity main = App.main();
        click(main, R.id.home_alarm_ll);
        Activity list = App.next();
        RecyclerView rows = list.findViewById(R.id.act_warmcarlist_rlv);
        App.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        Activity filter = openFilter(list);
        ((EditText) filter.findViewById(R.id.warmfilter_license)).setText("京Z");
        closeFilter(list, filter);
        App.waitFor(() -> list.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void alarmDetailShowsTheCarsAlarmsWithAddressesAndItsCalendarPicksAnotherDay() throws Exception {
        // One alarm today for device 868120300000001, and one on the last day of the current month
        // in the year picked later. daysAgo is the day distance from today to that day, so the
        // store dates it exactly there.
        alarm("868120300000001", 0, "09:10:00");
        LocalDate month = LocalDate.now().withYear(2021);
        LocalDate past = month.withDayOfMonth(month.lengthOfMonth());
        alarm("868120300000001", (int) ChronoUnit.DAYS.between(past, LocalDate.now()), "12:00:00");
        Activity main = App.main();
        click(main, R.id.home_alarm_ll);
        Activity list = App.next();
        RecyclerView rows = list.findViewById(R.id.act_warmcarlist_rlv);
        // 3 seeded alarms plus the one added today. The alarm from the earlier year does not fall
        // in the list's range.
        App.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        // column reads the attached rows in child order, so the index of the plate in it is also
        // the child index of that row.
        rows.getChildAt(column(rows, R.id.item_warmcar_carlicense).indexOf("京A12345")).findViewById(R.id.item_warmcar_searchinfo).performClick();
        Activity info = App.next();
        assertTrue(info instanceof WarmInfoActivity);
        RecyclerView alarms = info.findViewById(R.id.act_warmcarlist_rlv);
        // The added alarm's coordinates are whole numbers, with no decimal point.
        App.waitFor(() -> column(alarms, R.id.warm_location_tv).containsAll(Arrays.asList("纬度39.90500, 经度116.38500附近", "纬度40.00000, 经度116.00000附近")));
        // Only this car's alarms are shown, one at the seeded coordinates and one at the added
        // ones.
        assertEquals(Arrays.asList("拆卸报警", "震动报警"), column(alarms, R.id.warm_introduce_tv));
        assertEquals("京A12345", text(info, R.id.tired_act_licensePlate));
        assertEquals("868120300000001", text(info, R.id.machineId));

        click(info, R.id.title_right);
        // The intent is captured before next() so that the calendar's result can later be handed
        // back to info with the same request.
        Intent calendarIntent = App.started();
        Activity calendar = App.next();
        assertTrue(calendar instanceof WarmNumChooseActivity);
        AdapterView<?> days = calendar.findViewById(R.id.date_gridview);
        App.waitFor(() -> text(calendar, R.id.sumDistance).startsWith("当月报警"));
        // The cell for today reads 2.0 because device 868120300000001 has two alarms today: the
        // seeded one and the one just added.
        assertEquals("2.0", cell(days, LocalDate.now().getDayOfMonth(), R.id.km_tv));
        click(calendar, R.id.year_lin);
        pick((AdapterView<?>) App.popup().getContentView(), "2021");
        App.waitFor(() -> text(calendar, R.id.sumDistance).equals("当月报警：1次")); // the month runs to its end, not to today
        // The grid is scanned for the cell whose day text is that number; clicking it sets the
        // calendar's result and finishes it.
        int last = past.getDayOfMonth();
        assertEquals("1.0", cell(days, last, R.id.km_tv));
        for (int p = 0; p < days.getAdapter().getCount(); p++) {
            if (String.valueOf(last).equals(cellText(days, p, R.id.date_time_tv))) {
                days.performItemClick(null, p, p);
            }
        }
        assertTrue(calendar.isFinishing());
        // The calendar's result is forwarded to info by hand.
        shadowOf(info).receiveResult(calendarIntent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        // With the earlier day chosen, the detail screen shows only the alarm added for that day.
        App.waitFor(() -> column(alarms, R.id.warm_time_tv).equals(Arrays.asList(past + " 12:00:00")));
        assertEquals(past.toString(), text(info, R.id.warm_date_tv));
    }

    // ---------------------------------------------------------------- helpers

    /** Adds an alarm to the stand-in's store: a device's vibration alarm at a clock time daysAgo, at whole-number coordinates. */
    private static void alarm(String device, int daysAgo, String start) {
        // The store row names the device, a type code, the day offset and the start and end times.
        // lat 40 and lng 116 are whole numbers, which the detail screen formats as 40.00000 and
        // 116.00000.
        App.backend().store().getJSONArray("alarms").add(JSON.parseObject("{\"deviceName\":\"" + device + "\",\"alarmType\":14013,\"daysAgo\":"
                + daysAgo + ",\"start\":\"" + start + "\",\"end\":\"" + start + "\",\"lat\":40,\"lng\":116}"));
    }

    /**
     * The view must be a TextView, or the cast throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> counts(Activity main) {
        List<String> out = new ArrayList<>();
        for (int id : COUNTS) out.add(text(main, id));
        return out;
    }

    /**
     * App.idle afterwards runs whatever the click posted, such as an activity start or a request
     * callback, before the test goes on.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        App.idle();
    }

    /** A drag down (dir 1) or up (-1) over a refresh layout, far enough to refresh or load more. */
    private static void pull(View layout, int dir) {
        // Each step is 60 dp in px, with dir setting the sign. Two moves make 120 dp; at a density
        // of 2 that is 240 px from the middle of the layout.
        float step = 60 * layout.getResources().getDisplayMetrics().density * dir;
        float y = layout.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y + step, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, y + 2 * step, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, y + 2 * step, 0));
        App.idle();
    }

    /** The texts of one view in each row the list shows. */
    private static List<String> column(RecyclerView list, int id) {
        // App.pass(20) lets the list lay out first. Only attached children are read, so the result
        // holds the rows on screen, not every item in the adapter.
        App.pass(20);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Opens a drop-down field's popup and picks an option of it. */
    private static void choose(Activity a, int field, int option) {
        click(a, field);
        // The option is looked up inside the popup's own content, since it is not part of the
        // activity's views.
        App.popup().getContentView().findViewById(option).performClick();
        App.idle();
    }

    /** Clicks the row of an adapter view that shows the text. */
    private static void pick(AdapterView<?> list, String text) {
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            // Each row is built fresh from the adapter with no view to reuse, so rows that are off
            // screen can be matched too. The first row holding the text is clicked; if none holds
            // it, an AssertionError is thrown.
            View row = list.getAdapter().getView(p, null, (ViewGroup) list);
            if (find(row, text) != null) {
                list.performItemClick(row, p, p);
                App.idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String cellText(AdapterView<?> grid, int position, int id) {
        return ((TextView) grid.getAdapter().getView(position, null, (ViewGroup) grid).findViewById(id)).getText().toString();
    }

    /** What the calendar grid shows under a day. */
    private static String cell(AdapterView<?> grid, int day, int id) {
        for (int p = 0; p < grid.getAdapter().getCount(); p++) {
            // The first cell whose day text equals the number is used.
            if (String.valueOf(day).equals(cellText(grid, p, R.id.date_time_tv))) return cellText(grid, p, id);
        }
        throw new AssertionError("no day " + day);
    }

    /** The customer picker the app opened: waits for its list and taps a customer. */
    private static void pickCustomer(String name) throws Exception {
        Activity picker = App.next();
        // The names load in the background, so this waits until one shows the name before the rows
        // are scanned.
        App.waitFor(() -> App.shows(picker.getWindow().getDecorView(), name));
        RecyclerView names = picker.findViewById(R.id.recycler_list);
        for (int i = 0; i < names.getChildCount(); i++) {
            // The text view holding the name is clicked, not the row, and every matching row gets
            // a click.
            if (App.shows(names.getChildAt(i), name)) find(names.getChildAt(i), name).performClick();
        }
        App.idle();
        // A pick closes the picker.
        assertTrue(picker.isFinishing());
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text. It returns
     * null when no view matches.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Turns the wheels of the date dialog shown last to a day and confirms. */
    private static void pickDate(LocalDate day) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        // The wheels are collected in view order and taken as year, month and day.
        collect(dialog, NumberPicker.class, wheels);
        int[] values = {day.getYear(), day.getMonthValue(), day.getDayOfMonth()};
        for (int i = 0; i < 3; i++) {
            // setValue tells no listener: widen each wheel as turning the one before it would
            wheels.get(i).setMinValue(Math.min(wheels.get(i).getMinValue(), values[i]));
            wheels.get(i).setMaxValue(Math.max(wheels.get(i).getMaxValue(), values[i]));
            wheels.get(i).setValue(values[i]);
        }
        // The dialog's confirm button is found by its text and not by an id.
        find(dialog, "确定").performClick();
        App.idle();
    }

    /**
     * Collects every view of the given type in pre-order, so the list follows the view order on
     * screen.
     */
    private static <T extends View> void collect(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) collect(((ViewGroup) root).getChildAt(i), type, out);
        }
    }

    private static Activity openFilter(Activity list) throws Exception {
        // Done before the tap so that the filter button's guard against repeated presses lets this
        // press through.
        App.allowNextTap();
        click(list, R.id.filtrate);
        return App.next();
    }

    /** Confirms the filter screen and hands its result back to the alarm list, as the app's own flow does. */
    private static void closeFilter(Activity list, Activity filter) {
        // The request intent has to be read before confirming, because receiveResult needs the
        // intent that started the filter.
        Intent opened = shadowOf(list).peekNextStartedActivityForResult().intent;
        click(filter, R.id.warmfilter_confirm);
        assertTrue(filter.isFinishing());
        shadowOf(list).receiveResult(opened, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        App.idle();
    }
}
