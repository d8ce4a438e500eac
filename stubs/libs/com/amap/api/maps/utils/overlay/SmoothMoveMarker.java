// Stand-in for the AMap SDK's SmoothMoveMarker (written from this app's callers): steps a marker through its points on the main looper.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    public interface MoveListener {
        void move(double distance);
    }

    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = this::step;
    private BitmapDescriptor descriptor;
    private MoveListener moveListener;
    private Marker marker;
    private List<LatLng> points = new ArrayList<>();
    private int index;
    private int totalDuration = 10;
    private boolean moving;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) {
            marker.setIcon(descriptor);
        }
    }

    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    public void setTotalDuration(int seconds) {
        totalDuration = seconds;
    }

    public void setPoints(List<LatLng> latLngs) {
        stopMove();
        points = new ArrayList<>(latLngs);
        index = 0;
        if (!points.isEmpty()) {
            setPosition(points.get(0));
        }
    }

    public void setPosition(LatLng latLng) {
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(latLng).icon(descriptor));
        } else {
            marker.setPosition(latLng);
        }
    }

    public LatLng getPosition() {
        return marker == null ? null : marker.getPosition();
    }

    public Marker getMarker() {
        return marker;
    }

    public void setRotate(float rotate) {
        if (marker != null) {
            marker.setRotateAngle(rotate);
        }
    }

    public void startSmoothMove() {
        if (moving || points.isEmpty()) {
            return;
        }
        moving = index < points.size() - 1;
        report();
        if (moving) {
            handler.postDelayed(step, stepMillis());
        }
    }

    public void stopMove() {
        moving = false;
        handler.removeCallbacks(step);
    }

    public void destroy() {
        stopMove();
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    private void step() {
        if (!moving) {
            return;
        }
        index++;
        setPosition(points.get(index));
        if (index >= points.size() - 1) {
            moving = false;
        }
        report();
        if (moving) {
            handler.postDelayed(step, stepMillis());
        }
    }

    private void report() {
        if (moveListener == null) {
            return;
        }
        double remaining = 0;
        for (int i = index; i + 1 < points.size(); i++) {
            remaining += AMapUtils.calculateLineDistance(points.get(i), points.get(i + 1));
        }
        moveListener.move(remaining);
    }

    private long stepMillis() {
        // Each segment gets an equal share of the total duration, with a 16 ms floor, and the
        // marker jumps from vertex to vertex, unlike the SDK, which glides along the line at an
        // even speed. Example: 11 points over 10 s give 10000 / 10 = 1000 ms per step.
        return Math.max(16, totalDuration * 1000L / Math.max(1, points.size() - 1));
    }
}
