// Stand-in for the AMap search SDK's GeocodeSearch (written from this app's callers): answers from the input coordinates, calling no server.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public GeocodeSearch(Context context) {
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        LatLonPoint p = query.getPoint();
        return new RegeocodeAddress(String.format(Locale.US, "纬度%.5f, 经度%.5f附近", p.getLatitude(), p.getLongitude()));
    }
}
