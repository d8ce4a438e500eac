// Stand-in for the AMap SDK's PolylineOptions (written from this app's callers).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng p : latLngs) {
            points.add(p);
        }
        return this;
    }

    public void setPoints(List<LatLng> latLngs) {
        points.clear();
        points.addAll(latLngs);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /**
     * Textures, width and color are ignored here; the SDK uses them to style the line.
     */
    public PolylineOptions setCustomTextureList(List<BitmapDescriptor> textures) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
