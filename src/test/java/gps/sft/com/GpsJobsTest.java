/*
 * Robolectric tests drive the GPS tab: its map markers, plate search, info window, follow toggle,
 * car drawer, stock drawer, nearby-cars circle and map settings. Every test first calls gpsTab(),
 * which sets main and map; the helpers read the map's children through these fields, taking
 * visible ImageViews as markers and the first child that is no ImageView as the open info window.
 * The tests change the backend store directly (speeds, focus, hide flags, extra devices and
 * vehicles) and then check what the screen shows. The @After method puts back exactly those
 * changes.
 */
package gps.sft.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Circle;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.evenbus.EvenFocusBus;
import gps.sft.com.ui.activity.fragGps.MapSettingActivity;
import gps.sft.com.ui.fragment.rootfragment.gpsfrag.GpsFragment2;
import gps.sft.com.util.XMlOperationUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** Jobs: the GPS tab's map, search, info window, follow, drawer, nearby cars and settings. */
@RunWith(RobolectricTestRunner.class)
public class GpsJobsTest {
    /**
     * Set by gpsTab() and read by every helper, so they are null until it runs.
     */
    private Activity main;
    private MapView map;
    /**
     * Counted by onFocus, and only after a test registers this object on the default EventBus.
     */
    private int focusEvents;
    /** Each seeded device's status icon: moving (green), parked offline (gray), fast (yellow), removal alarm (red), online still (blue). */
    private static final HashSet<Integer> STATUS_ICONS = new HashSet<>(Arrays.asList(R.mipmap.green_car_y, R.mipmap.gray_car_w,
            R.mipmap.yellow_van_y, R.mipmap.red_coach_w, R.mipmap.blue_car_y));

    @After
    public void reset() {
        // Undoes each store change a test can make: the speed of 868120300000003, the focus of
        // vehicle 102, the hide flag of 105, the spare device 868120300000007 and every 冀A
        // vehicle.
        device("868120300000003").put("speed", 82.0);
        vehicle("102").put("focus", false);
        vehicle("105").put("hide", 0);
        App.backend().store().getJSONArray("devices").remove(device("868120300000007"));
        App.backend().store().getJSONArray("vehicles").removeIf(v -> ((JSONObject) v).getString("licensePlate").startsWith("冀A"));
    }

    @Test
    public void allCarsShowOneStatusMarkerPerDeviceAndRefreshEveryTwelveSeconds() throws Exception {
        gpsTab();
        assertEquals(STATUS_ICONS, icons());

        // Once the speed is 0 and 12 s have passed, the next redraw is expected to show blue_van_y
        // in place of the yellow icon, still with five markers.
        device("868120300000003").put("speed", 0);
        App.pass(12000);
        App.waitFor(() -> icons().contains(R.mipmap.blue_van_y));
        assertEquals(5, markers().size());
    }

    @Test
    public void searchingAPlateListsMatchesAndPickingOneOpensItsWindow() throws Exception {
        gpsTab();
        TextView search = main.findViewById(R.id.ll_fragment_main_et);
        // "京" matches six cars. The third row is 京B67890, and tapping it opens the window of
        // device 868120300000003.
        search.setText("京");
        main.findViewById(R.id.ll_fragment_main_search).performClick();
        App.waitFor(() -> App.popup() != null && App.popup().isShowing());
        RecyclerView list = (RecyclerView) App.popup().getContentView();
        App.idle();
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("京B67890", App.texts(list.getChildAt(2)).get(0));
        list.getChildAt(2).performClick();
        App.waitFor(() -> window() != null);
        assertTrue(windowShows("京B67890"));
        assertTrue(windowShows("设备编号：868120300000003"));

        // a car with no device has no position; a plate with no match leaves the list closed
        list.getChildAt(5).performClick();
        App.waitFor(() -> "暂无定位信息".equals(App.toast()));
        // Only the text is set here, with no search click, and a second later the popup has to be
        // closed because nothing matches "沪A".
        search.setText("沪A");
        App.pass(1000);
        assertFalse(App.popup().isShowing());

        // 51 matches come in two pages, the second when the list's end shows
        for (int i = 0; i < 51; i++) {
            // Vehicles 200 to 250 get the plates 冀A10000 to 冀A10050, 51 in all. The list first
            // shows 50, and scrolling to its end brings in the 51st.
            App.backend().store().getJSONArray("vehicles").add(JSON.parseObject("{\"id\":\"" + (200 + i) + "\",\"clientId\":\"1\",\"licensePlate\":\"冀A" + (10000 + i) + "\"}"));
        }
        search.setText("冀A");
        App.waitFor(() -> App.popup().isShowing() && list.getAdapter().getItemCount() == 50);
        App.idle();
        list.scrollBy(0, 10000);
        App.waitFor(() -> list.getAdapter().getItemCount() == 51);
    }

    @Test
    public void tappingAMarkerShowsTheCarsWindowWithPreviousNextAndClose() throws Exception {
        gpsTab();
        open("868120300000001");
        View w = window();
        for (String text : new String[]{"京A12345", "低速", "已关注", "所属客户：朝阳分公司", "车        主：张伟", "车辆类型：轿车(燃油)",
                "设备编号：868120300000001", "安装时间：", "当日里程：2.8km", "速度：36.5km/h", "方向：正东"}) {
            assertTrue(text, App.shows(w, text));
        }
        // The address line is awaited because it is filled in after the window opens; device 001
        // is recent enough to show no 15-minute warning.
        App.waitFor(() -> windowShows("纬度39.90870, 经度116.39750附近"));
        assertFalse(App.shows(w, "定位时间已超过15分钟"));

        // next_iv moves the window to device 002, which is offline. last_iv moves back to 001, and
        // infowind_close leaves no window.
        w.findViewById(R.id.next_iv).performClick();
        App.idle();
        assertTrue(windowShows("设备编号：868120300000002"));
        for (String text : new String[]{"离线", "5小时", "76%", "速度：0.0km/h", "定位时间已超过15分钟"}) {
            assertTrue(text, windowShows(text));
        }
        window().findViewById(R.id.last_iv).performClick();
        App.idle();
        assertTrue(windowShows("设备编号：868120300000001"));
        window().findViewById(R.id.infowind_close).performClick();
        App.idle();
        assertNull(window());
    }

    @Test
    public void followFromTheWindowFlipsTheIconStoresItAndPostsTheEvent() throws Exception {
        gpsTab();
        // Each follow toggle has to post exactly one EvenFocusBus: one after following and two
        // after unfollowing.
        EventBus.getDefault().register(this);
        open("868120300000003");
        assertTrue(windowShows("加关注"));
        window().findViewById(R.id.gps_infowindow_focus_lin).performClick();
        // The store's focus flag for vehicle 102 follows the window's toggle.
        App.waitFor(() -> windowShows("已关注"));
        assertEquals("关注成功", App.toast());
        assertTrue(vehicle("102").getBooleanValue("focus"));
        assertEquals(1, focusEvents);

        window().findViewById(R.id.gps_infowindow_focus_lin).performClick();
        App.waitFor(() -> windowShows("加关注"));
        assertEquals("取消成功", App.toast());
        assertFalse(vehicle("102").getBooleanValue("focus"));
        assertEquals(2, focusEvents);
    }

    @Subscribe
    public void onFocus(EvenFocusBus event) {
        focusEvents++;
    }

    @Test
    public void drawerListsCarsByStatusKeywordFollowAndCustomerAndATappedDeviceGoesOnTheMap() throws Exception {
        // Vehicle 105 is marked hidden with a password before the tab loads, so its row asks for
        // that password.
        vehicle("105").put("hide", 1);
        vehicle("105").put("pwd", "6666");
        gpsTab();
        main.findViewById(R.id.fragment_gps_filtrate).performClick();
        // Five cars: the header counts 3 online and 2 offline, and the filters below narrow the
        // list by status, keyword and follow.
        App.waitFor(() -> groups().size() == 5);
        assertTrue(App.shows(drawer(), "全部(5)"));
        assertTrue(App.shows(drawer(), "在线(3)"));
        assertTrue(App.shows(drawer(), "离线(2)"));
        drawer().findViewById(R.id.gps_fragment_online_but).performClick();
        App.waitFor(() -> groups().equals(Arrays.asList("京A12345", "京B67890", "京D13579")));
        App.idle();
        // The online list is complete, so a load-more pull only gives the "没有更多的数据了!" toast.
        pullUp(drawer().findViewById(R.id.refreshLayout));
        App.waitFor(() -> "没有更多的数据了!".equals(App.toast()));
        ((TextView) drawer().findViewById(R.id.drawlayout_search_et)).setText("李娜");
        drawer().findViewById(R.id.drawlayout_search_iv).performClick();
        App.waitFor(() -> groups().equals(Arrays.asList("京B67890")));
        App.idle();
        main.findViewById(R.id.draw_focus_car_tv).performClick();
        App.waitFor(() -> groups().equals(Arrays.asList("京A12345", "京D13579")));
        main.findViewById(R.id.draw_all_car_tv).performClick();
        App.waitFor(() -> groups().size() == 5);
        App.idle();
        drawer().findViewById(R.id.gps_fragment_unonLine_but).performClick();
        App.waitFor(() -> groups().equals(Arrays.asList("京C24680", "京E11223")));

        // hidden cars ask their password: a wrong one is refused, the right one opens the car's devices
        unlock("京E11223", "1234");
        App.waitFor(() -> "密码错误".equals(App.toast()));
        unlock("京C24680", "8888");
        row("京C24680").performClick();
        App.waitFor(() -> App.shows(drawer(), "***00004"));
        ExpandableListView list = drawer().findViewById(R.id.expand_list);
        // The flat position of group 0, child 0 is needed, because performItemClick takes a
        // position in the flattened list and not a group/child pair.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        list.performItemClick(list.getChildAt(flat), flat, 0);
        // The device row is masked as ***00004, but tapping it opens the window of 868120300000004
        // with its removal alarm.
        App.waitFor(() -> windowShows("设备编号：868120300000004"));
        assertTrue(windowShows("京C24680"));
        assertTrue(windowShows("拆除报警"));

        main.findViewById(R.id.fragment_gps_filtrate).performClick();
        drawer().findViewById(R.id.gps_drawlayout_left_choosecompany).performClick();
        App.waitFor(() -> App.popup().getContentView() instanceof ListView);
        ListView tree = (ListView) App.popup().getContentView();
        App.idle();
        // Picks the fifth tree entry, position 4, with no view. The drawer then holds only 京C24680
        // and its button reads "海淀分公司(1)".
        tree.performItemClick(null, 4, 4);
        App.waitFor(() -> groups().equals(Arrays.asList("京C24680")));
        assertEquals("海淀分公司(1)", ((TextView) drawer().findViewById(R.id.gps_drawlayout_left_choosecompany)).getText().toString());
    }

    @Test
    public void stockDrawerListsUnboundDevicesByStatusAndATappedOneShowsAloneWithTheReducedWindow() throws Exception {
        // An unbound spare device, 60 minutes offline. The stock drawer then lists two unbound
        // devices: 868120300000006, which stays in the online filter, and this one, which stays in
        // the offline filter.
        JSONObject spare = JSON.parseObject("{\"deviceName\":\"868120300000007\",\"deviceType\":\"1\",\"clientId\":\"3\",\"lat\":39.95,"
                + "\"lng\":116.30,\"speed\":0,\"direction\":0,\"offlineMinutes\":60,\"power\":100,\"createTime\":0}");
        App.backend().store().getJSONArray("devices").add(spare);
        gpsTab();
        main.findViewById(R.id.fragment_gps_filtrate).performClick();
        App.idle();
        main.findViewById(R.id.draw_stock_tv).performClick();
        RecyclerView stock = main.findViewById(R.id.recycler);
        App.waitFor(() -> stock.getAdapter().getItemCount() == 2);
        App.idle();
        assertTrue(App.shows(stock, "868120300000006"));
        assertTrue(App.shows(stock, "868120300000007"));
        // The status buttons sit two levels above the RecyclerView. The header text "全部（2)" mixes
        // full-width and ASCII brackets, exactly as shown.
        View filters = (View) stock.getParent().getParent();
        assertTrue(App.shows(filters, "全部（2)"));
        filters.findViewById(R.id.gps_fragment_online_but).performClick();
        App.waitFor(() -> App.shows(stock, "868120300000006") && !App.shows(stock, "868120300000007"));
        filters.findViewById(R.id.gps_fragment_unonLine_but).performClick();
        App.waitFor(() -> App.shows(stock, "868120300000007") && !App.shows(stock, "868120300000006"));
        filters.findViewById(R.id.gps_fragment_all_but).performClick();
        App.waitFor(() -> stock.getAdapter().getItemCount() == 2);
        App.idle();

        // Tapping a stock device shows it alone on the map, with a window that has its bottom row
        // gone and no speed line. "All cars" brings back the five markers.
        stock.getChildAt(1).performClick();
        App.waitFor(() -> windowShows("设备编号：868120300000007"));
        assertEquals(1, markers().size());
        assertEquals(View.GONE, window().findViewById(R.id.bottomItem).getVisibility());
        assertFalse(windowShows("速度："));

        main.findViewById(R.id.fragment_gps_allcar).performClick();
        App.waitFor(() -> markers().size() == 5);
    }

    @Test
    public void nearbyCarsAroundThePhonesFixShowACircleAndTheCarsWithinItThenAllCarsReturn() throws Exception {
        // A last-known GPS fix is planted before the tab opens, so "nearby" has a position to
        // centre on.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9088);
        here.setLongitude(116.3978);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        gpsTab();
        main.findViewById(R.id.nearcar).performClick();
        // Two cars lie inside the circle drawn at the fix with a 2200 m radius, and the all-cars
        // button appears so the test can go back to five markers.
        App.waitFor(() -> markers().size() == 2 && main.findViewById(R.id.fragment_gps_allcar).isShown());
        assertEquals(39.9088, circle().getCenter().latitude, 1e-9);
        assertEquals(2200, circle().getRadius(), 0);
        open("868120300000002");
        assertTrue(windowShows("京A12345"));

        // My-location moves the camera to the fix's longitude at zoom 15.
        main.findViewById(R.id.myLocationTv).performClick();
        assertEquals(116.3978, map.getMap().getCameraPosition().target.longitude, 1e-9);
        assertEquals(15, map.getMap().getCameraPosition().zoom, 0);
        main.findViewById(R.id.fragment_gps_allcar).performClick();
        App.waitFor(() -> markers().size() == 5);
    }

    @Test
    public void mapSettingsChangeTypeIntervalLabelsAndWarningAndTheLegendAndMyLocationButtons() throws Exception {
        gpsTab();
        // With no planted fix, nearby only toasts "gps信号弱，请稍候再试" and my-location leaves the camera
        // target unchanged.
        main.findViewById(R.id.nearcar).performClick();
        assertEquals("gps信号弱，请稍候再试", App.toast());
        com.amap.api.maps.model.LatLng target = map.getMap().getCameraPosition().target;
        main.findViewById(R.id.myLocationTv).performClick();
        assertEquals(target, map.getMap().getCameraPosition().target);
        main.findViewById(R.id.mapLegendIv).performClick();
        assertTrue(App.popup().isShowing());
        assertTrue(App.shows(App.popup().getContentView(), "离线"));
        main.findViewById(R.id.mapLegendIv).performClick();
        assertFalse(App.popup().isShowing());

        main.findViewById(R.id.fragment_gps_maplayer).performClick();
        Activity settings = App.next();
        assertTrue(settings instanceof MapSettingActivity);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.map_mode_normal_rl_chooseview).getVisibility());
        settings.findViewById(R.id.map_mode_satellite_rl).performClick();
        App.idle();
        // Two taps on timeadd bring the shown interval to 14. The refreshdur value checked later
        // in the XML is the same 14.
        settings.findViewById(R.id.timeadd_tv).performClick();
        App.idle();
        settings.findViewById(R.id.timeadd_tv).performClick();
        App.idle();
        assertEquals("14", ((TextView) settings.findViewById(R.id.refreshtime_tv)).getText().toString());
        settings.findViewById(R.id.switch_showlicense).performClick();
        settings.findViewById(R.id.switch_showlocatinwarm).performClick();
        settings.findViewById(R.id.confirm).performClick();
        App.idle();
        assertTrue(settings.isFinishing());
        // The satellite choice leaves the map with type 2 once confirmed.
        assertEquals(2, map.getMap().getMapType());

        App.pass(12000);
        // With licence labels on, the marker drawables no longer come from the five status
        // resources. Robolectric's bitmap description still names each mipmap the icon was drawn
        // from, so every status icon is found that way.
        App.waitFor(() -> Collections.disjoint(icons(), STATUS_ICONS));
        StringBuilder drawn = new StringBuilder();
        for (ImageView v : markers()) drawn.append(shadowOf(((BitmapDrawable) v.getDrawable()).getBitmap()).getDescription());
        for (String icon : new String[]{"green_car_y", "gray_car_w", "yellow_van_y", "red_coach_w", "blue_car_y"}) {
            assertTrue(icon, drawn.toString().contains("mipmap/" + icon));
        }
        assertEquals(14, XMlOperationUtil.getValueByKeyFromXml("refreshdur", Integer.class, main));
        open("868120300000002");
        // With the location warning switched off, device 002 no longer shows the 15-minute warning
        // it showed before.
        assertFalse(windowShows("定位时间已超过15分钟"));
        open("868120300000003");
        // The interval is now 14 s. After 13 s the window still shows the old 82.0 km/h, and only
        // after about one more second does it show 50.0 km/h.
        device("868120300000003").put("speed", 50.0);
        App.pass(13000);
        Thread.sleep(300);
        App.idle();
        assertTrue(windowShows("速度：82.0km/h"));
        App.pass(1000);
        App.waitFor(() -> windowShows("速度：50.0km/h"));
    }

    /** Launcher, login, main screen, then the GPS tab with its markers drawn. */
    private void gpsTab() throws Exception {
        // Opens the main screen, shows the GPS tab and waits for the five seeded markers before
        // each test goes on.
        main = App.main();
        main.findViewById(R.id.rlv_activity_main_gps).performClick();
        App.idle();
        map = main.findViewById(R.id.map);
        App.waitFor(() -> markers().size() == 5);
        App.allowNextTap();
    }

    /** Taps the markers in turn until the info window shows this device. */
    private void open(String deviceName) {
        // Each tap replaces the open window, so the loop stops at the first marker whose window
        // names the device. It throws when none does.
        for (ImageView marker : markers()) {
            marker.performClick();
            App.idle();
            if (windowShows("设备编号：" + deviceName)) return;
        }
        throw new AssertionError("no marker of " + deviceName);
    }

    private boolean windowShows(String text) {
        return window() != null && App.shows(window(), text);
    }

    /** The open info window, or null. */
    private View window() {
        // The first child of the MapView that is not an ImageView is taken as the window, which is
        // why markers() leaves it out.
        for (int i = 0; i < map.getChildCount(); i++) {
            if (!(map.getChildAt(i) instanceof ImageView)) return map.getChildAt(i);
        }
        return null;
    }

    /** The circle the GPS tab drew around the phone (null when none). */
    private Circle circle() throws Exception {
        // The circle is read through reflection from GpsFragment2's private field "circle".
        java.lang.reflect.Field f = GpsFragment2.class.getDeclaredField("circle");
        f.setAccessible(true);
        return (Circle) f.get(gpsFragment());
    }

    private Object gpsFragment() {
        // The first fragment in main's support fragment manager holds GpsFragment2 as a child
        // fragment, tagged with its class name.
        return ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag(GpsFragment2.class.getName());
    }

    /** The drawer's car list (the AllcarFragment's view). */
    private View drawer() {
        // The drawer is taken as the grandparent of the expand_list view.
        return ((View) main.findViewById(R.id.expand_list).getParent().getParent());
    }

    /** The plates of the drawer's list, in order. */
    private List<String> groups() {
        ExpandableListView list = main.findViewById(R.id.expand_list);
        List<String> out = new ArrayList<>();
        // Read from the adapter, so every group counts, including groups not laid out on screen.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            out.add(((gps.sft.com.pojo.car.WebCarListInfo) list.getExpandableListAdapter().getGroup(i)).getLicensePlate());
        }
        return out;
    }

    /** The drawer row showing this plate. */
    private View row(String plate) {
        ExpandableListView list = main.findViewById(R.id.expand_list);
        // Unlike groups(), only attached child views are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (App.shows(list.getChildAt(i), plate)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + plate);
    }

    /** Taps a hidden car's row and answers its password prompt; returns once the reply has come. */
    private void unlock(String plate, String password) {
        row(plate).performClick();
        App.idle();
        TextView input = App.popup().getContentView().findViewById(R.id.pw_input_et);
        input.setText(password);
        App.popup().getContentView().findViewById(R.id.confirm).performClick();
        // The password field being emptied is taken as the sign that the server has answered.
        App.waitFor(() -> input.length() == 0);
    }

    /** Drags the list up past its end and lets go, as to load more. */
    private static void pullUp(View layout) {
        long t = android.os.SystemClock.uptimeMillis();
        // Starts in the layout's middle and drags 400 px up over 150 ms before letting go.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    private static JSONObject vehicle(String id) {
        // Returns the live stored object, or null when no vehicle has that id.
        for (Object v : App.backend().store().getJSONArray("vehicles")) {
            if (id.equals(((JSONObject) v).getString("id"))) return (JSONObject) v;
        }
        return null;
    }

    private static JSONObject device(String name) {
        for (Object d : App.backend().store().getJSONArray("devices")) {
            if (name.equals(((JSONObject) d).getString("deviceName"))) return (JSONObject) d;
        }
        return null;
    }

    /** The visible marker views (an open info window is the map's child that is no ImageView). */
    private List<ImageView> markers() {
        List<ImageView> out = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            View v = map.getChildAt(i);
            // Hidden markers are left out, so the count gives the cars currently shown.
            if (v instanceof ImageView && v.getVisibility() == View.VISIBLE) out.add((ImageView) v);
        }
        return out;
    }

    private HashSet<Integer> icons() {
        HashSet<Integer> out = new HashSet<>();
        // A marker with no drawable counts as 0. Otherwise the resource id the drawable was
        // created from is used, which is 0 for bitmaps built in code.
        for (ImageView v : markers()) out.add(v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId());
        return out;
    }
}
