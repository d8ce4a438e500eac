// Stand-in for the AMap trace SDK's TraceLocation (written from this app's callers).
package com.amap.api.trace;

public class TraceLocation {
    private final double latitude;
    private final double longitude;

    public TraceLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
