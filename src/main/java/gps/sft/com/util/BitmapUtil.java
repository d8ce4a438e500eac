/*
 * Static picture helpers that work together on photo uploads and keep no state.
 * decodeSampledBitmap loads a smaller bitmap, comp shrinks its JPEG encoding, and
 * getExifOrientation tells how far the photo must be turned.
 */
package gps.sft.com.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Picture helpers for photo uploads: sampled decoding, JPEG size reduction and the EXIF rotation.
 */
public class BitmapUtil {

    /**
     * Decodes the file at a power-of-two sample size so that it is not much larger than reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass reads only the bounds and allocates no pixels. For an unreadable file outWidth
        // is -1, so the sample stays 1 and the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles while the halved image would still reach the requested size in both directions,
        // e.g. 4000x3000 for 480x800: sample 2 passes (2000x1500), but at sample 4 the 750 height
        // is below 800, so the decode is 2000x1500.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        // Switched back so the second call decodes pixels at the chosen sample.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Re-encodes as JPEG, lowering the quality until it is at most about 200 KB, and decodes the result.
     */
    public static Bitmap comp(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Steps of 10 down to quality 10, where the loop stops even if the data is still larger.
        // out.size()/1024 truncates, so up to 200 KB plus 1023 bytes passes.
        while (out.size() / 1024 > 200 && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Decoding the JPEG gives a bitmap that keeps the quality loss at the same pixel size; if
        // decoding fails, the input bitmap is returned unchanged.
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
        return bitmap != null ? bitmap : image;
    }

    /**
     * Degrees the picture must be turned to stand upright (0, 90, 180 or 270).
     */
    public static int getExifOrientation(String path) {
        try {
            // Mirrored or transposed orientation values fall to default and give 0, as does a file
            // that cannot be read.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
