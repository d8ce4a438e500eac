// Stand-in for the AMap navigation SDK's AmapNaviParams (written from this app's callers).
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {
    private final Poi end;
    private final AmapNaviType naviType;

    /**
     * Start and waypoints are dropped here; only the end and the type are kept.
     */
    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType) {
        this.end = end;
        this.naviType = naviType;
    }

    public Poi getEnd() {
        return end;
    }

    public AmapNaviType getNaviType() {
        return naviType;
    }
}
