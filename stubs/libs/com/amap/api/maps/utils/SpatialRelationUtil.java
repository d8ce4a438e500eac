// Stand-in for the AMap SDK's SpatialRelationUtil (written from this app's callers): nearest point on a polyline.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {
    /** Returns the index of the nearest vertex before the nearest point (the vertex itself when it is nearest) and that point. */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng p) {
        if (points.size() == 1) {
            return new Pair<>(0, points.get(0));
        }
        int bestIndex = -1;
        LatLng best = null;
        double bestDist = Double.MAX_VALUE;
        for (int i = 0; i + 1 < points.size(); i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            double k = Math.cos(Math.toRadians(p.latitude));
            double dx = (b.longitude - a.longitude) * k;
            double dy = b.latitude - a.latitude;
            double len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : ((p.longitude - a.longitude) * k * dx + (p.latitude - a.latitude) * dy) / len;
            t = Math.max(0, Math.min(1, t));
            LatLng q = t == 1 ? b : new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
            double d = AMapUtils.calculateLineDistance(p, q);
            if (d < bestDist) {
                bestDist = d;
                bestIndex = t == 1 ? i + 1 : i;
                best = q;
            }
        }
        return new Pair<>(bestIndex, best);
    }
}
