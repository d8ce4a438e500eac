// Stand-in for the Baidu panorama SDK's PanoramaView (written from its caller's needs): shows the asked point as text instead of street imagery.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

public class PanoramaView extends TextView {
    private double lat;
    private double lon;

    public PanoramaView(Context context) {
        this(context, null);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setPanorama(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
        setText(String.format(Locale.US, "街景 %.5f,%.5f", lat, lon));
    }

    public double getPanoramaLat() {
        return lat;
    }

    public double getPanoramaLon() {
        return lon;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
    }
}
