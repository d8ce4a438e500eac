// Stand-in for Android-PickerView (com.bigkoo.pickerview): date/time picker (NumberPickers) in a dialog (written from this app's callers)
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * type[] turns on year, month, day, hour, minute, second pickers; fields that are off keep the
 * value of the current choice (now, at first). OK hands the Date to the listener.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, boolean[] type, OnTimeSelectListener listener) {
        super(context, null);
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected View createContent(Context context) {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i] = null;
            if (type[i]) {
                NumberPicker p = new NumberPicker(context);
                p.setMinValue(MIN[i]);
                p.setMaxValue(MAX[i]);
                p.setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
                pickers[i] = p;
                row.addView(p);
            }
        }
        return row;
    }

    @Override
    protected void onConfirm(View okButton) {
        int[] v = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            v[i] = pickers[i] != null ? pickers[i].getValue() - (i == 1 ? 1 : 0) : date.get(FIELDS[i]);
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(v[0], v[1], 1, v[3], v[4], v[5]);
        c.set(Calendar.DAY_OF_MONTH, Math.min(v[2], c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        date = c;
        listener.onTimeSelect(c.getTime(), okButton);
    }
}
