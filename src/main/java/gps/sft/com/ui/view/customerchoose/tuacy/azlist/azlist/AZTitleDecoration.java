/*
 * Works in two passes: getItemOffsets reserves itemHeight pixels above each row that titleAt says
 * starts a group, and onDraw paints a band with the letter into that space. Both passes ask
 * titleAt, which compares a row's letter with the row before it. The list must therefore be
 * grouped by letter, e.g. sorted with LettersComparator, or a letter gets several headers. With an
 * adapter that is not an AZBaseAdapter it adds no space and draws nothing.
 */
package gps.sft.com.ui.view.customerchoose.tuacy.azlist.azlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a letter header above the first entry of each letter group of an AZBaseAdapter.
 */
public class AZTitleDecoration extends RecyclerView.ItemDecoration {

    /** Header look: height, text size and padding in pixels, colours. */
    public static class TitleAttributes {
        /**
         * Band height, and also the gap reserved above each group's first row.
         */
        int itemHeight;
        /**
         * Left inset of the letter from the list's left padding.
         */
        int textPadding;
        int textSize;
        int textColor = Color.parseColor("#333333");
        int backgroundColor = Color.parseColor("#EEEEEE");

        public TitleAttributes(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            itemHeight = (int) (24 * density);
            textPadding = (int) (16 * density);
            // scaledDensity makes the header follow the user's font size setting; 14 sp at 3.0 is
            // 42 px.
            textSize = (int) (14 * context.getResources().getDisplayMetrics().scaledDensity);
        }
    }

    private final TitleAttributes attributes;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AZTitleDecoration(TitleAttributes attributes) {
        this.attributes = attributes;
        // Text size is read only here, so changing textSize afterwards has no effect; the colours
        // are read on every draw.
        paint.setTextSize(attributes.textSize);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the top offset is set, so a header pushes its row down instead of covering it.
        if (titleAt(parent, parent.getChildAdapterPosition(view)) != null) {
            outRect.set(0, attributes.itemHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so headers exist just for visible rows and scroll
        // away with them.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String title = titleAt(parent, parent.getChildAdapterPosition(child));
            if (title == null) continue;
            // The band sits right above the row and outside its top margin, where getItemOffsets
            // made room.
            int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
            int top = bottom - attributes.itemHeight;
            paint.setColor(attributes.backgroundColor);
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, paint);
            paint.setColor(attributes.textColor);
            // Centres the text in the band: itemHeight 72, ascent -33 and descent 9 give baseline
            // top + (72 + 33 - 9) / 2 = top + 48.
            float baseline = top + (attributes.itemHeight - paint.ascent() - paint.descent()) / 2;
            c.drawText(title, parent.getPaddingLeft() + attributes.textPadding, baseline, paint);
        }
    }

    /** The letter to show above this position, or null when it continues the previous group. */
    private String titleAt(RecyclerView parent, int position) {
        // NO_POSITION comes from rows being removed or not yet bound; they get no header.
        if (position == RecyclerView.NO_POSITION || !(parent.getAdapter() instanceof AZBaseAdapter)) return null;
        AZBaseAdapter<?, ?> adapter = (AZBaseAdapter<?, ?>) parent.getAdapter();
        String letter = adapter.getSortLetters(position);
        if (letter == null) return null;
        // Letters A, A, B give A, null, B; position 0 always gets a header when it has a letter.
        return position == 0 || !letter.equals(adapter.getSortLetters(position - 1)) ? letter : null;
    }
}
