/*
 * Keeps one lazily created Volley queue per process. The second null check under the class lock
 * keeps concurrent first callers from building two queues. Every later context argument is
 * ignored.
 */
package gps.sft.com.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class HttpRequestQueue {

    private static RequestQueue requestQueue;

    public HttpRequestQueue() {
    }

    public static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            synchronized (HttpRequestQueue.class) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context);
                }
            }
        }
        return requestQueue;
    }
}
