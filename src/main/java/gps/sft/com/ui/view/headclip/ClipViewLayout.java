/*
 * Data flows from setImageSrc, which decodes a downsampled bitmap, through fitFrame, which sets
 * matrix so the bitmap covers frame. onSizeChanged recomputes frame as a centred square, so
 * fitFrame runs from both places and does nothing until a bitmap and a frame both exist. Touch
 * moves only translate matrix, clamped so the picture never leaves a gap inside the frame; there
 * is no zoom. onDraw and clip() draw the bitmap through the same matrix, so the returned square
 * matches what is shown.
 */
package gps.sft.com.ui.view.headclip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * Head picture cropper: shows the picture under a square frame (the rest dimmed); dragging moves
 * the picture, and clip() returns the framed square.
 */
public class ClipViewLayout extends FrameLayout {

    /**
     * Limit on the decoded bitmap's longer side, in pixels, which bounds its memory.
     */
    private static final int MAX_SIDE = 1024;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    /**
     * Last touch position, turned into a delta on the next move.
     */
    private float lastX, lastY;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; this turns it on.
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
    }

    /** Loads the picture (content or file uri), scaled down to at most 1024 px a side. */
    public void setImageSrc(Uri uri) {
        if (uri == null) return;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size and allocates no pixels.
            options.inJustDecodeBounds = true;
            decode(uri, options);
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits: 4000 x 3000 tests 4000, 2000,
            // then 1000, so inSampleSize is 4 and the bitmap 1000 x 750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            bitmap = decode(uri, options);
        } catch (IOException e) {
            // On an IO error the earlier bitmap, if any, stays and is refitted below.
            e.printStackTrace();
        }
        fitFrame();
        invalidate();
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        // Each pass opens a new stream because the bounds pass consumes the first;
        // try-with-resources closes it.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** The framed square as a bitmap; before layout, the centre square of the picture. */
    public Bitmap clip() {
        if (bitmap == null) return null;
        // Before the first onSizeChanged the frame is empty, so the centre square is cut straight
        // from the bitmap: 1000 x 750 gives a 750 square from x = 125.
        if (frame.isEmpty()) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        }
        // Output has the frame's size in view pixels, not the bitmap's, so its size depends on the
        // screen.
        Bitmap out = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        // Shifts view coordinates so the frame's top-left lands at (0, 0) of the output.
        canvas.translate(-frame.left, -frame.top);
        canvas.drawBitmap(bitmap, matrix, paint);
        return out;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 1080 x 1920 view gives side 864 and frame (108, 528, 972, 1392); refitting afterwards
        // discards any earlier drag.
        float side = Math.min(w, h) * 0.8f;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        fitFrame();
    }

    /** Scales the picture to just cover the frame, centred on it. */
    private void fitFrame() {
        if (bitmap == null || frame.isEmpty()) return;
        // The larger ratio makes the picture cover the square: frame 864 and bitmap 1000 x 750
        // give scale max(0.864, 1.152) = 1.152, i.e. 1152 x 864.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a picture, touches are not consumed and pass to views behind.
        if (bitmap == null) return false;
        // Only moves shift the picture; down and up just record the position below, so each drag
        // starts where the finger lands.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(shown);
            // Clamps the delta so no edge comes inside the frame: a 1152-wide picture centred on
            // frame 108..972 spans -36..1116, so dx stays in [-144, 144].
            float dx = Math.max(frame.right - shown.right, Math.min(frame.left - shown.left, event.getX() - lastX));
            float dy = Math.max(frame.bottom - shown.bottom, Math.min(frame.top - shown.top, event.getY() - lastY));
            matrix.postTranslate(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Picture first, then four dim strips around the frame, leaving the frame itself undimmed.
        if (bitmap != null) canvas.drawBitmap(bitmap, matrix, paint);
        // Style and colour are set on every draw because the same paint also draws the bitmap.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);
    }
}
