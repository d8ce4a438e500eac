/*
 * Drives one car's info-window actions end to end under Robolectric. Each test goes through tap or
 * open, which show the main screen's GPS tab, click map markers until the info window names the
 * wanted device, and press one of its buttons. The test then checks the screen or intent that
 * follows. The markers and line helpers read the map's child views and its latest polyline. Tests
 * share the backend's JSON store and the main field that tap sets, and reset puts back the store
 * entries and the navigation params that tests change.
 */
package gps.sft.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AmapNaviPage;

import com.baidu.lbsapi.panoramaview.PanoramaView;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.map.baidu.PanoDemoMain;
import gps.sft.com.ui.activity.fragGps.TrackActivity;
import gps.sft.com.ui.activity.other.TrackAnimActivity;
import gps.sft.com.util.TimeUtilDay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Jobs: one car's actions from the buttons of its info window on the GPS tab. */
@RunWith(RobolectricTestRunner.class)
public class CarActionsJobsTest {
    /**
     * Device whose marker most tests click; its seeded record supplies the plate, owner phone,
     * speed and coordinates asserted below.
     */
    private static final String DEVICE = "868120300000001";
    /**
     * Main activity of the latest tap; the upload-rate test reuses it to reach the more tab after
     * the rate screen has closed.
     */
    private Activity main;

    /** The backend's store and AmapNaviPage.lastParams outlive a test: what these tests change is put back. */
    @After
    public void reset() {
        // Undoes the chase test, which rewrites this device's speed and latitude so the popup's
        // poll sees a moved car.
        App.backend().store().getJSONArray("devices").getJSONObject(0).fluentPut("speed", 36.5).put("lat", 39.9087);
        // Removes only the request the rate test submits, matched by its content, so the seeded
        // requests stay for other tests.
        App.backend().store().getJSONArray("adjusts").removeIf(a -> "设置回传间隔5分钟".equals(((JSONObject) a).getString("content")));
        AmapNaviPage.lastParams = null;
        // The day-pick test may move the seeded second track to another day; this sets it back to
        // one day ago.
        App.backend().store().getJSONArray("tracks").getJSONObject(1).put("daysAgo", 1);
    }

    /**
     * Expects the day's seeded track to draw a ten-point line with four markers, one of them a
     * parking marker, then checks play, pause, reset, seeking, the parking filter and the
     * cell-tower toggle.
     */
    @Test
    public void trackDrawsFixedPointsAndParksPlaysSeeksAndTogglesCellTowers() throws Exception {
        TrackActivity track = (TrackActivity) open(DEVICE, R.id.navigation_LL);
        MapView map = track.findViewById(R.id.map1);
        App.waitFor(() -> markers(map, R.mipmap.stop_posi).size() == 1);
        assertEquals(10, line(map).size());
        assertEquals(4, markers(map, 0).size());

        View play = track.findViewById(R.id.track_startOrPause);
        SeekBar seek = track.findViewById(R.id.seekbar);
        play.performClick();
        App.pass(300);
        // A selected play button means not playing: it turns unselected after the first press and
        // selected again after the second.
        assertFalse(play.isSelected());
        play.performClick();
        App.idle();
        int paused = seek.getProgress();
        App.pass(1000);
        assertTrue(play.isSelected());
        assertTrue(paused > 0);
        // After pausing, the bar must be past zero and must not move while another 1000 ms pass.
        assertEquals(paused, seek.getProgress());
        track.findViewById(R.id.track_reset).performClick();
        App.idle();
        assertEquals(0, seek.getProgress());

        // Start and stop tracking are sent through the bar's own listener around setProgress, as a
        // finger drag would send them, so the activity's drag handling runs.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        seek.setProgress(seek.getMax() - 1);
        drag.onStopTrackingTouch(seek);
        markers(map, R.mipmap.icon_car).get(0).performClick();
        App.idle();
        // The car's popup time must follow the bar: 07:55 one step before the end, 07:25 at the
        // middle.
        assertTrue(App.shows(map, "定位时间：" + TimeUtilDay.getCurrentDate() + " 07:55:00"));
        drag.onStartTrackingTouch(seek);
        seek.setProgress(seek.getMax() / 2);
        drag.onStopTrackingTouch(seek);
        assertTrue(App.shows(map, "定位时间：" + TimeUtilDay.getCurrentDate() + " 07:25:00"));

        track.findViewById(R.id.parktime_rlv).performClick();
        App.idle();
        App.popup().getContentView().findViewById(R.id.tv_min30).performClick();
        // With the 30-minute parking threshold the single parking marker must disappear, and the
        // threshold view must show 30.
        App.waitFor(() -> markers(map, R.mipmap.stop_posi).isEmpty());
        assertTrue(App.shows(track.findViewById(R.id.parktime_rlv), "30"));

        track.findViewById(R.id.act_track_jizhan_rootview).performClick();
        // Turning cell towers on must redraw the line with twelve points instead of ten and select
        // the toggle.
        App.waitFor(() -> line(map).size() == 12);
        assertTrue(track.findViewById(R.id.act_track_jizhan).isSelected());
    }

    /**
     * This device has no points for the day: expects the toast, a disabled seek bar, and a play
     * button that stays selected, that is, not playing.
     */
    @Test
    public void trackOfADayWithoutPointsSaysSoAndDoesNotPlay() throws Exception {
        TrackActivity track = (TrackActivity) open("868120300000005", R.id.navigation_LL);
        App.waitFor(() -> App.toast() != null);
        assertEquals("没用查询到相关轨迹", App.toast());
        assertFalse(track.findViewById(R.id.seekbar).isEnabled());
        track.findViewById(R.id.track_startOrPause).performClick();
        App.idle();
        assertTrue(track.findViewById(R.id.track_startOrPause).isSelected());
    }

    @Test
    public void dayPickShowsTheMonthsMileageAndReloadsTheTrack() throws Exception {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The seed's second track is yesterday's; on the 1st that is last month, so it moves to the 2nd.
        int other = today > 1 ? today - 1 : 2;
        // daysAgo is today − other, normally 1; on the 1st it is 1 − 2 = −1, a day later in the
        // same month.
        App.backend().store().getJSONArray("tracks").getJSONObject(1).put("daysAgo", today - other);
        TrackActivity track = (TrackActivity) open(DEVICE, R.id.navigation_LL);
        MapView map = track.findViewById(R.id.map1);
        App.waitFor(() -> line(map).size() == 10);
        // The date view's tap is preceded by allowNextTap, as loginAgain does before a login
        // press.
        App.allowNextTap();
        track.findViewById(R.id.act_track_starttime_lin).performClick();
        App.idle();
        // The started intent is kept so the calendar's result can be handed back for it later
        // through receiveResult.
        Intent pick = App.started();
        Activity calendar = App.next();
        App.waitFor(() -> App.shows(calendar.findViewById(R.id.sumDistance), "当月总里程"));
        // Worked numbers: normally 6.1 km is today's 2.8 plus 3.3 from the other day; on the 1st
        // only today's 2.8 is expected.
        assertEquals("当月总里程：" + (today > 1 ? "6.1" : "2.8") + "km", App.texts(calendar.findViewById(R.id.sumDistance)).get(0));
        assertEquals(Arrays.asList(String.valueOf(today), "2.8"), App.texts(day(calendar, today)));

        GridView grid = calendar.findViewById(R.id.date_gridview);
        View cell = day(calendar, other);
        // The click must finish the calendar; its result code and intent are then passed to the
        // track screen by hand, as Robolectric does not deliver them by itself.
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        assertTrue(calendar.isFinishing());
        shadowOf(track).receiveResult(pick, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        // The other day's track has four points, and the start-time text must show its date: today
        // shifted by other − today days, usually −1.
        App.waitFor(() -> line(map).size() == 4);
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, other - today);
        assertTrue(App.shows(track.findViewById(R.id.act_track_starttime_tv), new SimpleDateFormat("yyyy-MM-dd").format(date.getTime())));
    }

    /**
     * The car tab shows the car and owner; the loan tab replaces them, so the owner's name is
     * gone; the device tab shows the tracker's details.
     */
    @Test
    public void recordShowsCarLoanAndDeviceTabs() throws Exception {
        Activity record = open(DEVICE, R.id.record_LL);
        View root = record.getWindow().getDecorView();
        App.waitFor(() -> App.shows(root, "LFV3A28K0N3000101"));
        assertTrue(App.texts(root).containsAll(Arrays.asList("朝阳分公司", "京A12345", "奥迪", "轿车(燃油)", "张伟", "13800138001")));
        record.findViewById(R.id.act_about_rlv_loanmsg).performClick();
        App.idle();
        assertTrue(App.texts(root).containsAll(Arrays.asList("按揭分期", "购车", "20", "26", "2026-05-10", "孙丽")));
        assertFalse(App.shows(root, "张伟"));
        record.findViewById(R.id.act_about_rlv_machinemsg).performClick();
        App.idle();
        assertTrue(App.texts(root).containsAll(Arrays.asList("868120300000001", "有线", "深圳星联科技", "XL-W200", "已绑定")));
    }

    /**
     * The rate screen lists this device's group, and the test ticks the second device. A
     * confirmation dismissed with back must not submit. The confirmed 5-minute request is stored
     * and appears first in the more tab's request list.
     */
    @Test
    public void uploadRateChangeForTheChosenDeviceIsStoredAndListedInTheMoreTab() throws Exception {
        Activity rate = open(DEVICE, R.id.gps_infowindow_modify_device_rate);
        RecyclerView devices = rate.findViewById(R.id.act_modify_device_msg_rlv);
        App.waitFor(() -> devices.getChildCount() == 2);
        assertTrue(App.shows(rate.findViewById(R.id.act_modify_device_msg_license_tv), "京A12345"));
        View second = devices.getChildAt(1);
        assertEquals("868120300000002", App.texts(second).get(0));
        second.findViewById(R.id.item_modifydevicerate_cb).performClick();
        App.idle();
        // Back closes a first confirmation; the next one shows the new interval.
        ((EditText) rate.findViewById(R.id.act_modify_device_msg_et)).setText("4");
        rate.findViewById(R.id.act_modify_device_msg_commit).performClick();
        App.idle();
        ShadowDialog.getLatestDialog().onBackPressed();
        App.idle();
        ((EditText) rate.findViewById(R.id.act_modify_device_msg_et)).setText("5");
        rate.findViewById(R.id.act_modify_device_msg_commit).performClick();
        App.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(App.shows(confirm.getWindow().getDecorView(), "设置回传间隔5分钟"));
        confirm.findViewById(R.id.btn_confirm_quit_confirm).performClick();
        App.waitFor(rate::isFinishing);
        assertEquals("提交成功", App.toast());

        main.findViewById(R.id.rlv_activity_main_more).performClick();
        App.idle();
        main.findViewById(R.id.fragment_more_Rel_hzsqlist).performClick();
        App.idle();
        View list = App.next().findViewById(R.id.act_devicemsglist_rlv);
        App.waitFor(() -> App.shows(list, "设置回传间隔5分钟"));
        // Expected first row's texts, in order: plate, status, device number, request content.
        assertEquals(Arrays.asList("京A12345", "受理中", "868120300000002", "设置回传间隔5分钟"), App.texts(list).subList(0, 4));
        assertTrue(App.shows(list, "设置每天回传时间点08:00"));
    }

    @Test
    public void navigationHandsTheCarsPointToGaodeBaiduOrTheBuiltInNavigation() throws Exception {
        // Only Gaode is installed at first, so choosing Baidu must toast that it is missing until
        // its package is installed too.
        install("com.autonavi.minimap");
        tap(DEVICE, R.id.navi_ll);
        MapView map = main.findViewById(R.id.map);
        choose("高德地图");
        assertEquals(Intent.ACTION_VIEW, App.started().getAction());
        assertEquals("com.autonavi.minimap", App.started().getPackage());
        // Gaode and the built-in navigation get 39.9074, 116.3913, while the Baidu URI is asserted
        // with 39.9147, 116.404.
        assertEquals(39.9074, Double.parseDouble(App.started().getData().getQueryParameter("dlat")), 1e-6);
        assertEquals(116.3913, Double.parseDouble(App.started().getData().getQueryParameter("dlon")), 1e-6);

        // Each later choice reopens the chooser from the info window's navigation button, still on
        // the map.
        map.findViewById(R.id.navi_ll).performClick();
        choose("百度地图");
        assertEquals("百度地图未安装", App.toast());
        install("com.baidu.BaiduMap");
        map.findViewById(R.id.navi_ll).performClick();
        choose("百度地图");
        assertTrue(App.started().getDataString().startsWith("baidumap://map/direction?"));
        assertTrue(App.started().getDataString().contains("latlng:39.9147,116.404&mode=driving"));

        map.findViewById(R.id.navi_ll).performClick();
        choose("内部导航");
        // lastParams holds the last built-in navigation request; reset clears it between tests.
        assertEquals("车辆位置", AmapNaviPage.lastParams.getEnd().getName());
        LatLng end = AmapNaviPage.lastParams.getEnd().getCoordinate();
        assertEquals(39.9074, end.latitude, 1e-6);
        assertEquals(116.3913, end.longitude, 1e-6);
    }

    @Test
    public void chaseShowsTheDistanceToThePhoneAndPollsTheCarIntoItsPopup() throws Exception {
        // The phone sits 0.01° of latitude north of the car's 39.9087, about 1.1 km, which the
        // screen shows as 1.1KM.
        Location phone = new Location(LocationManager.GPS_PROVIDER);
        phone.setLatitude(39.9187);
        phone.setLongitude(116.3975);
        phone.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, phone);
        tap(DEVICE, R.id.trace_ll);
        // Built through a controller from the next started intent, so the test can later pause,
        // stop and destroy it.
        ActivityController<TrackAnimActivity> controller = Robolectric.buildActivity(TrackAnimActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Activity chase = controller.get();
        MapView map = chase.findViewById(R.id.travel_navigation_map);
        App.waitFor(() -> markers(map, R.mipmap.icon_car).size() == 1);
        assertTrue(App.shows(chase.findViewById(R.id.traceDistanceTv), "相距1.1KM"));
        markers(map, R.mipmap.icon_car).get(0).performClick();
        View popup = App.popup().getContentView();
        App.waitFor(() -> App.shows(popup, "纬度39.90870"));
        assertTrue(App.texts(popup).containsAll(Arrays.asList("京A12345", "张伟", "36.5km/h", "相距1.1KM")));

        // Moves the car 0.005° north, which leaves about 555 m to the phone; passing 10000 ms
        // gives the popup's poll time to pick up the new speed and latitude.
        App.backend().store().getJSONArray("devices").getJSONObject(0).fluentPut("speed", 50).put("lat", 39.9137);
        App.pass(10000);
        App.waitFor(() -> App.shows(popup, "50.0km/h") && App.shows(popup, "纬度39.91370"));
        // The phone's position is reported again every 2 s; the car's marker reaches its new point in real time.
        App.waitFor(() -> {
            App.pass(2000);
            return App.shows(chase.findViewById(R.id.traceDistanceTv), "相距555M");
        });
        // Leaving while the car stands still ends the drawing thread that waits for it to move.
        Thread drawing = ReflectionHelpers.getField(chase, "thread");
        // Reads the activity's private thread by reflection and waits until it blocks, so
        // destroying must wake it and end it within 5 s.
        App.waitFor(() -> drawing.getState() == Thread.State.WAITING);
        controller.pause().stop().destroy();
        drawing.join(5000);
        assertFalse(drawing.isAlive());
    }

    @Test
    public void callDialsTheOwner() throws Exception {
        // The dial intent must carry the seeded owner's phone number.
        tap(DEVICE, R.id.call_LL);
        assertEquals(Intent.ACTION_DIAL, App.started().getAction());
        assertEquals("tel:13800138001", App.started().getDataString());
    }

    @Test
    public void streetViewOpensAtTheCarsPoint() throws Exception {
        // The panorama must open at the car's coordinates and label them with five decimals.
        Activity street = open(DEVICE, R.id.street_ll);
        assertTrue(street instanceof PanoDemoMain);
        PanoramaView pano = street.findViewById(R.id.panorama_view);
        assertEquals(39.9074, pano.getPanoramaLat(), 1e-6);
        assertEquals(116.3913, pano.getPanoramaLon(), 1e-6);
        assertTrue(App.shows(street.getWindow().getDecorView(), "街景 39.90740,116.39130"));
    }

    /** Main screen, GPS tab, the device's marker clicked, then a button of its info window. */
    private void tap(String deviceName, int button) throws Exception {
        main = App.main();
        main.findViewById(R.id.rlv_activity_main_gps).performClick();
        App.idle();
        MapView map = main.findViewById(R.id.map);
        App.waitFor(() -> map.getChildCount() > 0);
        for (View marker : markers(map, 0)) {
            marker.performClick();
            App.idle();
            if (App.shows(map, "设备编号：" + deviceName)) {
                map.findViewById(button).performClick();
                App.idle();
                return;
            }
        }
        throw new AssertionError("no marker for " + deviceName);
    }

    /** The screen a button of the device's info window opens. */
    private Activity open(String deviceName, int button) throws Exception {
        tap(deviceName, button);
        // The activity that the button press started.
        return App.next();
    }

    /** Clicks the button of the shown map chooser. */
    private static void choose(String text) {
        // Clicks every child whose text matches, not only the first; the chooser popup must be
        // showing.
        App.idle();
        ViewGroup buttons = (ViewGroup) App.popup().getContentView();
        assertTrue(App.popup().isShowing());
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (App.shows(buttons.getChildAt(i), text)) {
                buttons.getChildAt(i).performClick();
            }
        }
        App.idle();
    }

    private static void install(String packageName) {
        // Registers a bare package with the shadow package manager, so the app finds that map app
        // installed.
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /** The calendar's cell of a day of the shown month. */
    private static View day(Activity calendar, int day) {
        // A cell matches only when the day number is its first text. Day 2 therefore skips a cell
        // that starts with 12 or shows 2.8 later.
        GridView grid = calendar.findViewById(R.id.date_gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (App.texts(grid.getChildAt(i)).indexOf(String.valueOf(day)) == 0) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no cell for day " + day);
    }

    /** The marker views on the map showing the icon (0: all). */
    private static List<View> markers(MapView map, int icon) {
        // Keeps ImageView children whose drawable was created from the given resource id. Icon 0
        // keeps every ImageView.
        List<View> out = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            View v = map.getChildAt(i);
            if (v instanceof ImageView && (icon == 0 || shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == icon)) {
                out.add(v);
            }
        }
        return out;
    }

    /** The points of the map's last polyline (the stand-in keeps its polylines in a list). */
    @SuppressWarnings("unchecked")
    private static List<?> line(MapView map) {
        // Reads AMap's private polylines list by reflection and returns the newest line's points,
        // or an empty list when no line is drawn.
        try {
            java.lang.reflect.Field f = AMap.class.getDeclaredField("polylines");
            f.setAccessible(true);
            List<Polyline> lines = (List<Polyline>) f.get(map.getMap());
            return lines.isEmpty() ? new ArrayList<>() : lines.get(lines.size() - 1).getPoints();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
