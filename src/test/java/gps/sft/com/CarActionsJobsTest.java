package gps.sft.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Polyline;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.activity.fragGps.TrackActivity;
import gps.sft.com.util.TimeUtilDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Jobs T1–T8: one car's actions from the buttons of its info window on the GPS tab. */
@RunWith(RobolectricTestRunner.class)
public class CarActionsJobsTest {
    private static final String DEVICE = "868120300000001";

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
        assertFalse(play.isSelected());
        play.performClick();
        App.idle();
        int paused = seek.getProgress();
        App.pass(1000);
        assertTrue(play.isSelected());
        assertTrue(paused > 0);
        assertEquals(paused, seek.getProgress());
        track.findViewById(R.id.track_reset).performClick();
        App.idle();
        assertEquals(0, seek.getProgress());

        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        seek.setProgress(seek.getMax() - 1);
        drag.onStopTrackingTouch(seek);
        markers(map, R.mipmap.icon_car).get(0).performClick();
        App.idle();
        assertTrue(App.shows(map, "定位时间：" + TimeUtilDay.getCurrentDate() + " 07:55:00"));
        drag.onStartTrackingTouch(seek);
        seek.setProgress(seek.getMax() / 2);
        drag.onStopTrackingTouch(seek);
        assertTrue(App.shows(map, "定位时间：" + TimeUtilDay.getCurrentDate() + " 07:25:00"));

        track.findViewById(R.id.parktime_rlv).performClick();
        App.idle();
        App.popup().getContentView().findViewById(R.id.tv_min30).performClick();
        App.waitFor(() -> markers(map, R.mipmap.stop_posi).isEmpty());
        assertTrue(App.shows(track.findViewById(R.id.parktime_rlv), "30"));

        track.findViewById(R.id.act_track_jizhan_rootview).performClick();
        App.waitFor(() -> line(map).size() == 12);
        assertTrue(track.findViewById(R.id.act_track_jizhan).isSelected());
    }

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

    /** Main screen, GPS tab, the device's marker clicked, then a button of its info window. */
    private static Activity open(String deviceName, int button) throws Exception {
        Activity main = App.main();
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
                return App.next();
            }
        }
        throw new AssertionError("no marker for " + deviceName);
    }

    /** The marker views on the map showing the icon (0: all). */
    private static List<View> markers(MapView map, int icon) {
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
