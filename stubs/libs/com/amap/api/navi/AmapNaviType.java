// Stand-in for the AMap navigation SDK's AmapNaviType (written from this app's callers).
package com.amap.api.navi;

public enum AmapNaviType {
    /**
     * Only DRIVER exists here; the SDK also has walking and riding types.
     */
    DRIVER
}
