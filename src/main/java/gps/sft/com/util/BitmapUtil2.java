/*
 * Builds on BitmapUtil. compressImage chains the sampled decode, the JPEG shrinking and a final
 * write to the app cache, and convertViewToBitmap renders a view that is not attached to a window.
 */
package gps.sft.com.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import gps.sft.com.GPSApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses a picture file for upload, and draws a view (a map marker) into a bitmap.
 */
public class BitmapUtil2 {

    /**
     * Writes a reduced JPEG copy into the cache folder and returns its path; on failure the original path.
     */
    public static String compressImage(String filePath) {
        // A file that cannot be decoded is passed on unchanged.
        Bitmap decoded = BitmapUtil.decodeSampledBitmap(filePath, 480, 800);
        if (decoded == null) {
            return filePath;
        }
        // comp returns a bitmap already degraded to about 200 KB of JPEG, which is then encoded
        // once more at quality 90 below.
        Bitmap bitmap = BitmapUtil.comp(decoded);
        // Files are named by millisecond time in the cache folder; nothing here deletes them.
        File out = new File(GPSApplication.getContext().getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return filePath;
        }
        return out.getPath();
    }

    /**
     * Measures and lays out a view that is not on screen, then draws it.
     */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED lets the view take its natural size, since it has no parent to limit it.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        // At least 1 px in each direction, because createBitmap rejects a zero width or height.
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
