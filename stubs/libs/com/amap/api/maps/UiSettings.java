// Stand-in for the AMap SDK's UiSettings (written from this app's callers): the stand-in map has no controls, so settings are ignored.
package com.amap.api.maps;

public class UiSettings {
    public void setLogoBottomMargin(int margin) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setZoomPosition(int position) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
