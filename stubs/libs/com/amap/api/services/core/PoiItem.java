// Stand-in for the AMap search SDK's PoiItem (written from this app's callers).
package com.amap.api.services.core;

public class PoiItem {
    private final String direction;
    private final int distance;

    public PoiItem(String direction, int distance) {
        this.direction = direction;
        this.distance = distance;
    }

    public String getDirection() {
        return direction;
    }

    public int getDistance() {
        return distance;
    }
}
