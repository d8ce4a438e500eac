// Stand-in for the AMap SDK's BitmapDescriptor (written from this app's callers): a bitmap, or a drawable resource drawn when shown.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    /**
     * Null for resource icons here, unlike the SDK, which decodes them to a bitmap.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    void showIn(ImageView view) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(resId);
        }
    }
}
