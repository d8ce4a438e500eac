/*
 * Everything is drawn from the view's current size in onDraw: a grey outline, a grey cap, then a
 * fill whose width scales with level. The only state is level and lowPower, and both setters
 * invalidate so the next frame shows the change. Because setting a level clears the red state,
 * setLowerPower must come after setLevelHeight.
 */
package gps.sft.com.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Battery icon: an outline with a cap on the right, filled to the level (0-100). Green normally,
 * red after setLowerPower until the next setLevelHeight.
 */
public class PowerConsumptionRankingsBatteryView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level;
    private boolean lowPower;

    public PowerConsumptionRankingsBatteryView(Context context) {
        super(context);
    }

    public PowerConsumptionRankingsBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevelHeight(int level) {
        // Clamped to 0..100, so 150 draws full and -5 draws empty.
        this.level = Math.max(0, Math.min(100, level));
        lowPower = false;
        invalidate();
    }

    public void setLowerPower() {
        lowPower = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 24 x 12 dp, e.g. 72 x 36 px at density 3, unless the parent's spec forces
        // another size.
        setMeasuredDimension(resolveSize((int) (24 * d), widthMeasureSpec), resolveSize((int) (12 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // A tenth of the height but never under 1 px; h = 36 gives 3.6.
        float stroke = Math.max(1, h / 10);
        float cap = w / 10;
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawRect(stroke / 2, stroke / 2, w - cap - stroke / 2, h - stroke / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w - cap, h / 3, w, h * 2 / 3, paint);
        paint.setColor(lowPower ? Color.RED : Color.parseColor("#4CAF50"));
        float inner = w - cap - 2 * stroke;
        // Worked with w = 72, h = 36: stroke 3.6, cap 7.2, inner 57.6; a full fill spans 5.4 to
        // 59.4, leaving half a stroke inside the outline on both sides, and level 50 ends at 32.4.
        canvas.drawRect(stroke * 1.5f, stroke * 1.5f, stroke * 1.5f + (inner - stroke) * level / 100f, h - stroke * 1.5f, paint);
    }
}
