// Stand-in for the AMap SDK's CoordinateConverter (written from this app's callers): the stand-in map keeps WGS84, so points come back unchanged.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {
        GPS
    }

    private LatLng source;

    public CoordinateConverter(Context context) {
    }

    /**
     * The type is ignored here; in the SDK it picks the conversion applied.
     */
    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        source = latLng;
        return this;
    }

    public LatLng convert() {
        return source;
    }
}
