/*
 * Robolectric tests for car management, opened from the More tab: the list with day headers,
 * paging, search and filters, the details with their photos, adding a car through every picker and
 * the camera, and editing a hidden car. keepStore saves the vehicles and images arrays as JSON
 * text before each test and restoreStore puts parsed copies back, so cars and pictures a test adds
 * are gone afterwards. carList opens the list and waits for its first page, details opens a row,
 * and chooseFromAZList, pick, click and find drive the pickers and dialogs by their shown text.
 */
package gps.sft.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.car.CarListInfo;
import gps.sft.com.ui.activity.fragMore.car.AddCarActivity;
import gps.sft.com.ui.activity.fragMore.car.CarInfoActivity;
import gps.sft.com.ui.activity.fragMore.car.CarListActivity;
import gps.sft.com.ui.activity.fragMore.car.EditCarInfoActivity;
import gps.sft.com.ui.view.pic.ImagePerviewViewPagerActivity;
import gps.sft.com.util.TimeUtilDay;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Jobs: car list, details, add with its pickers and photo, edit. */
@RunWith(RobolectricTestRunner.class)
public class CarsJobsTest {
    /**
     * JSON text, so edits to the live array during a test cannot change the saved copy.
     */
    private String vehicles;
    private String images;

    @Before
    public void keepStore() {
        vehicles = JSON.toJSONString(App.backend().store().get("vehicles"));
        images = JSON.toJSONString(App.backend().store().get("images"));
    }

    /** The server outlives the test: cars and pictures added here would show in later tests. */
    @After
    public void restoreStore() {
        // Swaps in new arrays parsed from the snapshot, not the objects the test changed.
        App.backend().store().put("vehicles", JSON.parseArray(vehicles));
        App.backend().store().put("images", JSON.parseArray(images));
    }

    @Test
    public void carListShowsDayHeadersWithTheServersCountLoadsMoreAndCallsTheOwner() throws Exception {
        JSONArray all = App.backend().store().getJSONArray("vehicles");
        // Nine cars for client 2 created i seconds ago, all today; 京F00001 is the newest, so it
        // comes first.
        for (int i = 1; i <= 9; i++) {
            JSONObject v = new JSONObject();
            v.put("id", String.valueOf(200 + i));
            v.put("clientId", "2");
            v.put("licensePlate", "京F0000" + i);
            v.put("ownerName", "车主" + i);
            v.put("createTime", System.currentTimeMillis() - i * 1000L);
            all.add(v);
        }
        Activity list = carList();
        ListView lv = list.findViewById(R.id.lv_fragment_list);
        // The first page holds 10 cars, while the day header counts all 11 of today's cars.
        assertEquals(10, lv.getAdapter().getCount());
        // 11 cars today, 10 on this page: the header counts the server's total for the day.
        assertEquals(Arrays.asList(TimeUtilDay.getCurrentDate().replace('-', '/'), "合计:11条", "京F00001", "车主1", "暂无信息"),
                App.texts(lv).subList(0, 5));

        // Scrolls to the last row, then drags up on the refresh layout to load the next page: 14
        // rows, including another day's header with count 1.
        lv.setSelection(9);
        App.pass(100);
        drag(list.findViewById(R.id.refreshLayout), -300);
        App.waitFor(() -> lv.getAdapter().getCount() == 14);
        lv.setSelection(13);
        App.pass(100);
        assertTrue(App.texts(lv).containsAll(Arrays.asList("京D13579", "刘洋", "合计:1条", "京E11223", "陈静", "13800138005")));

        // The last visible row's phone button dials that car's owner.
        lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.phone).performClick();
        Intent dial = App.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138005", dial.getDataString());
    }

    @Test
    public void carListSearchesByKeywordAndShowsTheEmptyViewWithoutMatch() throws Exception {
        Activity list = carList();
        ListView lv = list.findViewById(R.id.lv_fragment_list);
        ((EditText) list.findViewById(R.id.keyword_et)).setText("京C");
        // A keyword of 京C leaves one car under a count-1 header; 沪Z leaves none, so the adapter is
        // empty and the empty view is shown.
        list.findViewById(R.id.ll_fragment_list_iv_search).performClick();
        App.waitFor(() -> lv.getAdapter().getCount() == 1);
        App.pass(100);
        assertTrue(App.texts(lv).containsAll(Arrays.asList("合计:1条", "京C24680", "王强")));

        ((EditText) list.findViewById(R.id.keyword_et)).setText("沪Z");
        list.findViewById(R.id.ll_fragment_list_iv_search).performClick();
        App.waitFor(() -> list.findViewById(R.id.empty_view).isShown());
        assertEquals(0, lv.getAdapter().getCount());
    }

    @Test
    public void carListFiltersByStatusAndDeviceType() throws Exception {
        Activity list = carList();
        // Status and device type filters combine: after online, gps leaves only 京A12345; all
        // statuses with gps gives 京A12345 and 京C24680; all device types then lists all five.
        filter(list, R.id.btn_fragment_statistics_offline, "京C24680");
        filter(list, R.id.btn_fragment_statistics_noactive, "京E11223");
        filter(list, R.id.btn_fragment_statistics_online, "京A12345", "京B67890", "京D13579");
        filter(list, R.id.btn_fragment_machine_gps, "京A12345");
        filter(list, R.id.btn_fragment_statistics_all, "京A12345", "京C24680");
        filter(list, R.id.btn_fragment_machine_all, "京A12345", "京B67890", "京C24680", "京D13579", "京E11223");
    }

    @Test
    public void carDetailsShowTheFieldsAndPhotosThatOpenThePager() throws Exception {
        // Photos are stored before the details open, so the details show 2; the second opens the
        // pager at 2/2.
        addPhotos();
        Activity details = details(carList(), 0);
        assertTrue(App.texts(details.getWindow().getDecorView()).containsAll(Arrays.asList("朝阳分公司", "京A12345", "奥迪", "轿车",
                "LFV3A28K0N3000101", "北京市", "中国人民财产保险", "上汽通用汽车金融", "一汽奥迪", "张伟", "13800138001")));
        RecyclerView photos = details.findViewById(R.id.carinfo_imgs);
        assertEquals(2, photos.getAdapter().getItemCount());
        photos.getChildAt(1).findViewById(R.id.iv_item_image).performClick();
        Activity pager = App.next();
        assertTrue(pager instanceof ImagePerviewViewPagerActivity);
        assertTrue(App.shows(pager.getWindow().getDecorView(), "2/2"));
    }

    @Test
    public void addCarThroughEveryPickerAndAPhotoThenTheListShowsIt() throws Exception {
        Activity list = carList();
        list.findViewById(R.id.act_carlist_add).performClick();
        Activity add = App.next();
        assertTrue(add instanceof AddCarActivity);

        add.findViewById(R.id.addcar_rl_customer).performClick();
        // Returns the names each A-Z picker listed: customers ending with the entry for all of
        // them, and the brands in the shown order.
        assertEquals(Arrays.asList("北京顺达汽车服务有限公司", "朝阳分公司", "海淀分公司", "望京车队", "#全部"), chooseFromAZList("海淀分公司"));
        add.findViewById(R.id.addcar_rl_brand).performClick();
        assertEquals(Arrays.asList("奥迪", "宝马", "比亚迪", "本田", "大众", "丰田", "吉利"), chooseFromAZList("比亚迪"));

        add.findViewById(R.id.addcar_rl_province).performClick();
        pick("广东省");
        add.findViewById(R.id.addcar_rl_city).performClick();
        pick("深圳市");
        add.findViewById(R.id.addcar_rl_baoxian).performClick();
        pick("中国平安财产保险");
        add.findViewById(R.id.addcar_rl_jinrong).performClick();
        pick("平安银行汽车金融");
        add.findViewById(R.id.addcar_rl_color).performClick();
        pick("银色");
        add.findViewById(R.id.addcar_but_cartype_car).performClick();
        add.findViewById(R.id.addcar_rl_carfromfactory_date).performClick();
        // Null confirms the date wheel as it opens, so the factory date stored and shown later is
        // today.
        pick(null);
        add.findViewById(R.id.addcar_rl_licence_colorrlv).performClick();
        // The yellow plate colour is stored as chepaiColor 2, and the finance lease choice as
        // loanType 3.
        App.popup().getContentView().findViewById(R.id.licenseyellow_lin).performClick();
        add.findViewById(R.id.act_about_loanmsg_title).performClick();
        add.findViewById(R.id.addcar_rl_loan_type).performClick();
        pick("融资租赁");
        // Only the assessed amount, in units of ten thousand; the loan amount stays empty.
        ((EditText) add.findViewById(R.id.addcar_et_loan_assessmoney)).setText("1.5");

        // A real 40 by 30 JPEG at this path, so the capture result has a picture file to send.
        File photo = new File(Environment.getExternalStorageDirectory(), "yjxdriver.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera is not allowed yet: the app asks, the person allows all it asks for, and the camera opens.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        add.findViewById(R.id.addcar_addiv).performClick();
        click(App.popup().getContentView(), "拍照");
        // The camera request is read back, then answered by hand: a new int array holds only 0,
        // which is PERMISSION_GRANTED for each permission.
        ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
        App.grantPermissions();
        add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, App.started().getAction());
        // RESULT_OK with null data stands for a finished capture.
        shadowOf(add).receiveResult(App.started(), Activity.RESULT_OK, null);
        // Stored by the server, and its id back in the app once the loading dialog closes.
        App.waitFor(() -> App.backend().store().getJSONArray("images").size() == 1 && !ShadowDialog.getLatestDialog().isShowing());

        ((EditText) add.findViewById(R.id.addcar_car_lience_et)).setText("粤b88888");
        add.findViewById(R.id.act_about_ownermsg_title).performClick();
        ((EditText) add.findViewById(R.id.addcar_car_carowner_name_et)).setText("赵六");
        // The success dialog's view button finishes the add screen and opens a new car list, now 6
        // cars; the new car follows the date header and count.
        add.findViewById(R.id.addcar_confirm).performClick();
        App.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && App.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "车辆添加成功"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看车辆");
        assertTrue(add.isFinishing());
        Activity updated = App.next();
        assertTrue(updated instanceof CarListActivity);
        ListView lv = updated.findViewById(R.id.lv_fragment_list);
        App.waitFor(() -> lv.getAdapter().getCount() == 6);
        assertEquals(Arrays.asList("粤B88888", "赵六"), App.texts(lv).subList(2, 4));

        View details = details(updated, 0).getWindow().getDecorView();
        assertTrue(App.texts(details).containsAll(Arrays.asList("海淀分公司", "比亚迪", "轿车", "银色", "广东省", "深圳市",
                "中国平安财产保险", "平安银行汽车金融", TimeUtilDay.getCurrentDate())));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.carinfo_imgs)).getAdapter().getItemCount());
        // The new car is appended as the sixth vehicle; an assessed 1.5 in units of ten thousand
        // is stored as 15000.
        JSONObject stored = App.backend().store().getJSONArray("vehicles").getJSONObject(5);
        assertEquals("2", stored.getString("chepaiColor"));
        assertEquals("3", stored.getString("loanType"));
        assertEquals(15000, stored.getIntValue("assessMoney"));
    }

    @Test
    public void addCarRefusesAMissingOwnerOrPlateAndContinueAddingOpensAFreshForm() throws Exception {
        Activity list = carList();
        list.findViewById(R.id.act_carlist_add).performClick();
        Activity add = App.next();
        add.findViewById(R.id.addcar_rl_customer).performClick();
        chooseFromAZList("朝阳分公司");
        add.findViewById(R.id.addcar_rl_brand).performClick();
        chooseFromAZList("宝马");

        // The owner name is checked before the plate: first confirm fails on the owner, the second
        // on plate and frame being both empty.
        add.findViewById(R.id.addcar_confirm).performClick();
        assertEquals("请填写车主姓名", App.toast());
        add.findViewById(R.id.act_about_ownermsg_title).performClick();
        ((EditText) add.findViewById(R.id.addcar_car_carowner_name_et)).setText("孙七");
        add.findViewById(R.id.addcar_confirm).performClick();
        assertEquals("车牌号/车架号不能同时为空", App.toast());

        ((EditText) add.findViewById(R.id.addcar_car_main_frame_et)).setText("LSVAU2180N3000999");
        add.findViewById(R.id.addcar_confirm).performClick();
        App.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && App.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续添加"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续添加");
        assertTrue(add.isFinishing());
        Activity again = App.next();
        assertTrue(again instanceof AddCarActivity);
        assertEquals("", ((TextView) again.findViewById(R.id.addcar_customer)).getText().toString());
        assertEquals("孙七", App.backend().store().getJSONArray("vehicles").getJSONObject(5).getString("ownerName"));
    }

    @Test
    public void editAHiddenCarFromItsDetailsThenTheDetailsShowTheChangeAndKeepThePhotos() throws Exception {
        addPhotos();
        // The first car is hidden with a stored password, yet the edit form asks for one again, so
        // an empty field refuses the save.
        App.backend().store().getJSONArray("vehicles").getJSONObject(0).fluentPut("hide", 1).put("pwd", "8888");
        Activity list = carList();
        Activity details = details(list, 0);
        // The title's right button opens the edit screen and finishes the details.
        details.findViewById(R.id.title_right_tv).performClick();
        App.idle();
        assertTrue(details.isFinishing());
        Activity edit = App.next();
        assertTrue(edit instanceof EditCarInfoActivity);
        EditText owner = edit.findViewById(R.id.addcar_car_carowner_name_et);
        assertEquals("张伟", owner.getText().toString());
        assertTrue(edit.findViewById(R.id.addcar_city_showpermission_hide).isSelected());
        assertFalse(edit.findViewById(R.id.addcar_city_showpermission_show).isSelected());
        EditText password = edit.findViewById(R.id.addcar_city_showpermission_et);
        assertEquals(View.VISIBLE, password.getVisibility());
        edit.findViewById(R.id.addcar_confirm).performClick();
        assertEquals("隐藏密码不能为空", App.toast());
        password.setText("6666");

        owner.setText("张卫东");
        edit.findViewById(R.id.addcar_rl_province).performClick();
        pick("河北省");
        edit.findViewById(R.id.addcar_rl_city).performClick();
        pick("保定市");
        edit.findViewById(R.id.addcar_confirm).performClick();
        App.waitFor(() -> edit.isFinishing());
        assertEquals("编辑成功", App.toast());

        // The same list activity reopens the details, which show the new owner and city, keep the
        // other fields, and still list both photos.
        View changed = details(list, 0).getWindow().getDecorView();
        assertTrue(App.texts(changed).containsAll(Arrays.asList("张卫东", "河北省", "保定市", "奥迪", "A4L", "13800138001")));
        assertEquals(2, ((RecyclerView) changed.findViewById(R.id.carinfo_imgs)).getAdapter().getItemCount());
        assertEquals("6666", App.backend().store().getJSONArray("vehicles").getJSONObject(0).getString("pwd"));
    }

    /** Two stored pictures, and the first car lists them as its photos. */
    private static void addPhotos() {
        // Pictures 1 and 2 with URLs under the backend's base URL; the first car's vehicle_imglist
        // names them as comma-separated ids.
        for (int id = 1; id <= 2; id++) {
            JSONObject image = new JSONObject();
            image.put("id", id);
            image.put("url", App.backend().baseUrl() + "upload/car" + id + ".jpg");
            App.backend().store().getJSONArray("images").add(image);
        }
        App.backend().store().getJSONArray("vehicles").getJSONObject(0).put("vehicle_imglist", "1,2");
    }

    /** Taps a filter button of the car list and waits for the plates that it then lists. */
    private static void filter(Activity list, int button, String... plates) {
        ListView lv = list.findViewById(R.id.lv_fragment_list);
        list.findViewById(button).performClick();
        // The wait ends only when the adapter's plates equal the expected ones in order and count.
        App.waitFor(() -> {
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                shown.add(((CarListInfo) lv.getAdapter().getItem(i)).getLicensePlate());
            }
            return shown.equals(Arrays.asList(plates));
        });
    }

    /** Launcher → login → More tab → car management, with the first page loaded. */
    private Activity carList() throws Exception {
        Activity main = App.main();
        main.findViewById(R.id.rlv_activity_main_more).performClick();
        App.idle();
        // The car management entry of the More tab starts the list activity, taken from App.next.
        main.findViewById(R.id.fragment_more_Rel_caradd).performClick();
        App.idle();
        Activity list = App.next();
        assertTrue(list instanceof CarListActivity);
        ListView lv = list.findViewById(R.id.lv_fragment_list);
        App.waitFor(() -> lv.getAdapter().getCount() > 0);
        return list;
    }

    /** Taps the row of the list at a position and opens the car's details, loaded. */
    private Activity details(Activity list, int row) throws Exception {
        ListView lv = list.findViewById(R.id.lv_fragment_list);
        // getChildAt counts visible rows, not adapter positions; the details count as loaded once
        // the owner name text is non-empty.
        lv.getChildAt(row).findViewById(R.id.item_fragment_rootview).performClick();
        Activity details = App.next();
        assertTrue(details instanceof CarInfoActivity);
        App.waitFor(() -> ((TextView) details.findViewById(R.id.carinfo_ownername_tv)).length() > 0);
        return details;
    }

    /** In the A–Z picker the app started (customers or brands), taps a name; answers the names listed. */
    private static List<String> chooseFromAZList(String name) throws Exception {
        Activity picker = App.next();
        RecyclerView rows = picker.findViewById(R.id.recycler_list);
        App.waitFor(() -> rows.getChildCount() > 0);
        // Texts of the rows shown before the click; the picker must finish once a name is tapped.
        List<String> names = App.texts(rows);
        click(rows, name);
        assertTrue(picker.isFinishing());
        return names;
    }

    /** Clicks the view under root that shows this text. */
    private static void click(View root, String text) {
        // Takes the first TextView, depth first, whose whole text equals text, then runs pending
        // work.
        find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())).performClick();
        App.idle();
    }

    /** Waits for the picker dialog, turns its wheel to the choice (null: as it opens) and confirms. */
    private static void pick(String choice) {
        // Waits for a showing dialog that has a confirm button, then sets the wheel to the
        // choice's index in its displayed values.
        App.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && App.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (choice != null) {
            NumberPicker wheel = (NumberPicker) find(root, v -> v instanceof NumberPicker);
            wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(choice));
        }
        click(root, "确定");
    }

    private static View find(View root, Predicate<View> match) {
        // Pre-order search: the root, then each child's subtree in order; answers the first match
        // or null.
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger drags dy pixels over the view (negative: up, to load more). */
    private static void drag(View view, int dy) {
        // DOWN at the centre, five MOVEs 10 ms apart each adding dy/5, then UP at y + dy; for dy =
        // -300 the finger passes y-60, y-120 up to y-300.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 5f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
