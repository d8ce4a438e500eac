// Stand-in for the AMap SDK's AMap (written from this app's callers): markers are child views of the MapView, overlays and camera are recorded.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMap {
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = Collections.synchronizedList(new ArrayList<Marker>());
    private final List<Polyline> polylines = Collections.synchronizedList(new ArrayList<Polyline>());
    private final List<Circle> circles = Collections.synchronizedList(new ArrayList<Circle>());
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private boolean destroyed;
    private final Runnable reportMyLocation = this::reportMyLocation;
    private int mapType = 1;
    private volatile CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private volatile Point pointToCenter;
    private Marker infoWindowMarker;
    private View infoWindow;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        if (listener != null) {
            // Fires once on the next main-loop turn, with nothing loaded; the SDK calls it only
            // when the map has finished loading.
            handler.post(listener::onMapLoaded);
        }
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
        postMyLocation();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        postMyLocation();
    }

    /** Reports the last known location now, then again at the style's interval while enabled and alive. */
    void postMyLocation() {
        handler.removeCallbacks(reportMyLocation);
        handler.post(reportMyLocation);
    }

    private void reportMyLocation() {
        if (myLocationEnabled && onMyLocationChangeListener != null && !destroyed) {
            onMyLocationChangeListener.onMyLocationChange(lastKnownLocation());
            if (myLocationStyle != null && myLocationStyle.getInterval() > 0) {
                // Without a style or with interval 0, the listener is told once per enable or
                // listener change, not continuously.
                handler.postDelayed(reportMyLocation, myLocationStyle.getInterval());
            }
        }
    }

    /** Stand-in hook for MapView.onDestroy: no more location reports. */
    void destroy() {
        destroyed = true;
        handler.removeCallbacks(reportMyLocation);
    }

    /**
     * Takes the newest last-known fix across Android's LocationManager providers rather than
     * locating through the SDK. It gives null when no provider has a fix or the permission is
     * refused.
     */
    private Location lastKnownLocation() {
        LocationManager lm = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : lm.getProviders(false)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    public void setMapType(int type) {
        // The type is only stored and nothing is redrawn, whereas the SDK switches the map's
        // tiles.
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : cameraPosition.target;
        float zoom = update.zoom != null ? update.zoom : cameraPosition.zoom;
        cameraPosition = new CameraPosition(target, zoom);
        placeMarkers();
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps at once with no animation, unlike the SDK, which moves the camera over time.
        moveCamera(update);
    }

    public void setPointToCenter(int x, int y) {
        pointToCenter = new Point(x, y);
        placeMarkers();
    }

    Point centerPoint() {
        return pointToCenter != null ? pointToCenter : new Point(mapView.getWidth() / 2, mapView.getHeight() / 2);
    }

    float density() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    int width() {
        return mapView.getWidth();
    }

    int height() {
        return mapView.getHeight();
    }

    /** May be called on any thread, like the SDK's; the views change on the main thread. */
    public Marker addMarker(MarkerOptions options) {
        ImageView view = new ImageView(mapView.getContext());
        view.setClickable(true);
        final Marker marker = new Marker(this, view, options);
        view.setOnClickListener(v -> {
            if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
            }
        });
        markers.add(marker);
        onMain(() -> {
            if (markers.contains(marker)) {
                mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
                placeMarker(marker);
            }
        });
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    public void clear() {
        for (Marker marker : snapshot()) {
            marker.remove();
        }
        polylines.clear();
        circles.clear();
    }

    private List<Marker> snapshot() {
        synchronized (markers) {
            return new ArrayList<>(markers);
        }
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    /** Stand-in hook for Marker: shows the adapter's view for the marker, hiding any other window. */
    public void showInfoWindow(Marker marker) {
        onMain(() -> showInfoWindowNow(marker));
    }

    private void showInfoWindowNow(Marker marker) {
        hideInfoWindowNow(infoWindowMarker);
        if (!markers.contains(marker)) {
            return;
        }
        if (infoWindowAdapter == null) {
            return;
        }
        View view = infoWindowAdapter.getInfoWindow(marker);
        if (view == null) {
            view = infoWindowAdapter.getInfoContents(marker);
        }
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        infoWindowMarker = marker;
        infoWindow = view;
        mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        placeMarker(marker);
    }

    /** Stand-in hook for Marker. */
    public void hideInfoWindow(Marker marker) {
        onMain(() -> hideInfoWindowNow(marker));
    }

    private void hideInfoWindowNow(Marker marker) {
        if (marker != null && marker == infoWindowMarker) {
            mapView.removeView(infoWindow);
            infoWindowMarker = null;
            infoWindow = null;
        }
    }

    /** Stand-in hook for Marker. */
    public boolean isInfoWindowShown(Marker marker) {
        return marker != null && marker == infoWindowMarker;
    }

    /** Stand-in hook for Marker. */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        onMain(() -> {
            hideInfoWindowNow(marker);
            mapView.removeView(marker.getView());
        });
    }

    void placeMarkers() {
        onMain(() -> {
            for (Marker marker : snapshot()) {
                placeMarker(marker);
            }
        });
    }

    /** Stand-in hook for Marker: puts its view (and open info window) at its screen point. */
    public void placeMarker(Marker marker) {
        onMain(() -> placeMarkerNow(marker));
    }

    private void placeMarkerNow(Marker marker) {
        if (marker.getPosition() == null) {
            return;
        }
        Point p = getProjection().toScreenLocation(marker.getPosition());
        View view = marker.getView();
        view.setTranslationX(p.x - view.getWidth() / 2f);
        view.setTranslationY(p.y - view.getHeight());
        if (marker == infoWindowMarker) {
            infoWindow.setTranslationX(p.x - infoWindow.getWidth() / 2f);
            infoWindow.setTranslationY(p.y - view.getHeight() - infoWindow.getHeight());
        }
    }
}
