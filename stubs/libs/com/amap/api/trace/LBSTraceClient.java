// Stand-in for the AMap trace SDK's LBSTraceClient (written from this app's callers): the "corrected" trace is the input, handed back on the main looper.
package com.amap.api.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LBSTraceClient {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LBSTraceClient(Context context) {
    }

    public void queryProcessedTrace(final int lineID, List<TraceLocation> locations, int coordType, final TraceListener listener) {
        final List<LatLng> points = new ArrayList<>();
        for (TraceLocation l : locations) {
            points.add(new LatLng(l.getLatitude(), l.getLongitude()));
        }
        float distance = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            distance += AMapUtils.calculateLineDistance(points.get(i), points.get(i + 1));
        }
        final int total = (int) distance;
        handler.post(() -> listener.onFinished(lineID, points, total, 0));
    }

    /**
     * Does nothing here, so the listener never gets a status, unlike the SDK, which starts
     * tracing.
     */
    public void startTrace(TraceStatusListener listener) {
    }
}
