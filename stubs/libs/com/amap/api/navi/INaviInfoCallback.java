// Stand-in for the AMap navigation SDK's INaviInfoCallback (written from this app's callers, which pass null).
package com.amap.api.navi;

/**
 * Empty here, unlike the SDK interface, which declares navigation event callbacks.
 */
public interface INaviInfoCallback {
}
