/*
 * Splits its height into 27 equal cells, one per entry of LETTERS, and maps a touch's y to a cell
 * for both hit testing and highlighting. selected is the highlighted cell, -1 when nothing is
 * touched. The listener fires only when the finger enters a different cell, not on every move
 * event. Width is forced to exactly 24 dp and height is left to the parent.
 */
package gps.sft.com.ui.view.customerchoose.tuacy.azlist.azlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A–Z (and "#") letter bar; touching or sliding over a letter reports it.
 */
public class AZSideBarView extends View {

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;
    private int selected = -1;

    public AZSideBarView(Context context) {
        this(context, null);
    }

    public AZSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (24 * getResources().getDisplayMetrics().density);
        // Wants 24 dp, limited by the parent's spec, then made exact; at density 2 that asks for
        // 48 px.
        super.onMeasure(MeasureSpec.makeMeasureSpec(resolveSize(width, widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With height 540, cells are 20 px, so y = 105 gives index 5, "F"; a y above the top or
        // below the bottom is clamped to "A" or "#".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(0x22000000);
                // Skips repeat reports while the finger stays in one cell, so a listener that
                // scrolls a list runs once per letter.
                if (index != selected) {
                    selected = index;
                    if (listener != null) listener.onLetterChange(LETTERS[index]);
                    invalidate();
                }
                break;
            // Up, cancel and any other action clear the highlight, so the next touch reports its
            // letter even when it is the same one.
            default:
                setBackgroundColor(Color.TRANSPARENT);
                selected = -1;
                invalidate();
                break;
        }
        // Consumes every event so the bar keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / LETTERS.length;
        // 80% of a cell but at most 14 sp, so a short bar shrinks its letters.
        paint.setTextSize(Math.min(cell * 0.8f, 14 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? Color.parseColor("#2196F3") : Color.parseColor("#666666"));
            // Subtracting the mean of ascent and descent centres each glyph vertically in its
            // cell.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
