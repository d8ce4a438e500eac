// Stand-in for the AMap SDK's MapView (written from this app's callers): a plain background holding marker and info-window views.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFEDEAE2);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /**
     * Empty here, unlike the SDK, whose MapView must get this call to set up its map; this stub
     * builds its map on first getMap.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        if (map != null) {
            map.postMyLocation();
        }
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (map != null) {
            map.placeMarkers();
        }
    }
}
