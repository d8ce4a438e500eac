// Stand-in for the AMap SDK's MyLocationStyle (written from this app's callers): the stand-in map draws no location dot, so only the interval is kept.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private long interval;

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    /** Stand-in hook for AMap: the time between location reports, 0 for one report. */
    public long getInterval() {
        return interval;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }
}
