// Stand-in for the AMap SDK's Marker (written from this app's callers): keeps its fields and shows its icon as a clickable child view of the MapView; usable from any thread.
package com.amap.api.maps.model;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final ImageView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile LatLng position;
    private String title;
    private String snippet;
    private Object object;

    /** Made by AMap.addMarker. */
    public Marker(AMap map, ImageView view, MarkerOptions options) {
        this.map = map;
        this.view = view;
        apply(options);
    }

    /**
     * The drag setting from the options is never applied, so markers here cannot be dragged,
     * unlike the SDK.
     */
    private void apply(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        setRotateAngle(options.getRotateAngle());
        setIcon(options.getIcon());
    }

    public View getView() {
        return view;
    }

    public void setMarkerOptions(MarkerOptions options) {
        apply(options);
        map.placeMarker(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.placeMarker(this);
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setIcon(BitmapDescriptor icon) {
        if (icon != null) {
            onMain(() -> icon.showIn(view));
        }
    }

    public void setRotateAngle(float rotateAngle) {
        onMain(() -> view.setRotation(-rotateAngle));
    }

    public void setVisible(boolean visible) {
        onMain(() -> view.setVisibility(visible ? View.VISIBLE : View.GONE));
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.isInfoWindowShown(this);
    }

    public void remove() {
        map.removeMarker(this);
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }
}
