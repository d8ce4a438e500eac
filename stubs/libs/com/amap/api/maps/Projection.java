// Stand-in for the AMap SDK's Projection (written from this app's callers): a Web Mercator mapping around the recorded camera.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    private double scale() {
        return 256 * map.density() * Math.pow(2, map.getCameraPosition().zoom);
    }

    private static double mercY(double lat) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
    }

    public Point toScreenLocation(LatLng p) {
        LatLng t = map.getCameraPosition().target;
        Point c = map.centerPoint();
        double s = scale();
        double x = c.x + (p.longitude - t.longitude) / 360 * s;
        double y = c.y + (mercY(t.latitude) - mercY(p.latitude)) / (2 * Math.PI) * s;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point p) {
        LatLng t = map.getCameraPosition().target;
        Point c = map.centerPoint();
        double s = scale();
        double lon = t.longitude + (p.x - c.x) / s * 360;
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(mercY(t.latitude) - (p.y - c.y) / s * 2 * Math.PI)) - Math.PI / 2);
        return new LatLng(lat, lon);
    }

    /**
     * Fills only latLngBounds, unlike the SDK's VisibleRegion, which also carries the four corner
     * points.
     */
    public VisibleRegion getVisibleRegion() {
        LatLng sw = fromScreenLocation(new Point(0, map.height()));
        LatLng ne = fromScreenLocation(new Point(map.width(), 0));
        return new VisibleRegion(new LatLngBounds(sw, ne));
    }
}
