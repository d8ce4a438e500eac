// Stand-in for the AMap SDK's Polyline (written from this app's callers): records its points.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<Polyline> owner;
    private volatile List<LatLng> points;

    /** Made by AMap.addPolyline; owner is the map's list of polylines. */
    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.owner = owner;
        points = new ArrayList<>(options.getPoints());
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> latLngs) {
        points = new ArrayList<>(latLngs);
    }

    public void remove() {
        owner.remove(this);
    }
}
