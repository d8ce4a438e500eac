/*
 * Bounds are parsed once in the constructor, while the dialog and its five NumberPickers are built
 * on the first show and reused afterwards. Each show clamps the requested time into the bounds,
 * widens every wheel before setting its value, then calls updateRanges. updateRanges also runs on
 * every wheel change and narrows the wheels from year down to minute. OK closes the dialog and
 * passes the formatted wheel values to the ResultHandler; cancel only closes it. showSpecificTime
 * takes effect at the next show, setIsLoop at the next show or wheel change.
 */
package gps.sft.com.ui.view.timeselect;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date (and time) picker dialog with year / month / day (/ hour / minute) wheels kept inside
 * [start, end]. Bounds and the result use "yyyy-MM-dd HH:mm".
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private final Context context;
    private final ResultHandler handler;
    private final Calendar startCal = Calendar.getInstance();
    private final Calendar endCal = Calendar.getInstance();
    private boolean showTime = true;
    private boolean loop = true;
    /**
     * Built on first show and kept, so later shows reuse the same pickers and listeners.
     */
    private Dialog dialog;
    private NumberPicker yearPk, monthPk, dayPk, hourPk, minutePk;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        // Missing or unparsable bounds fall back to the epoch for the start and the construction
        // time for the end.
        startCal.setTime(parse(startDate, new Date(0)));
        endCal.setTime(parse(endDate, new Date()));
    }

    /** Shows the hour and minute wheels or not. */
    public void showSpecificTime(boolean show) {
        showTime = show;
    }

    /** Lets the wheels wrap around or not. */
    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    /** Opens the dialog at the given time ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"), kept inside the bounds. */
    public void show(String time) {
        if (dialog == null) {
            initDialog();
        }
        Date date = parse(time, new Date());
        // Clamps into [start, end]; a request before the start opens at the start.
        if (date.before(startCal.getTime())) date = startCal.getTime();
        if (date.after(endCal.getTime())) date = endCal.getTime();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Each wheel first gets its widest range so setValue is not clamped by a narrower range
        // left from an earlier show; updateRanges narrows them afterwards.
        setRange(yearPk, startCal.get(Calendar.YEAR), endCal.get(Calendar.YEAR));
        yearPk.setValue(c.get(Calendar.YEAR));
        setRange(monthPk, 1, 12);
        monthPk.setValue(c.get(Calendar.MONTH) + 1);
        setRange(dayPk, 1, 31);
        dayPk.setValue(c.get(Calendar.DAY_OF_MONTH));
        setRange(hourPk, 0, 23);
        hourPk.setValue(c.get(Calendar.HOUR_OF_DAY));
        setRange(minutePk, 0, 59);
        minutePk.setValue(c.get(Calendar.MINUTE));
        hourPk.setVisibility(showTime ? View.VISIBLE : View.GONE);
        minutePk.setVisibility(showTime ? View.VISIBLE : View.GONE);
        // Runs after all values are set so each narrowing step sees the final values of the wheels
        // before it.
        updateRanges();
        dialog.show();
    }

    private void initDialog() {
        dialog = new Dialog(context);
        dialog.setTitle("选择时间");
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        yearPk = addPicker(wheels);
        monthPk = addPicker(wheels);
        dayPk = addPicker(wheels);
        hourPk = addPicker(wheels);
        minutePk = addPicker(wheels);
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            // Hour and minute are always included, read from the hidden wheels when time is not
            // shown, so the result always has the "yyyy-MM-dd HH:mm" form that show and the
            // constructor parse.
            handler.handle(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", yearPk.getValue(),
                    monthPk.getValue(), dayPk.getValue(), hourPk.getValue(), minutePk.getValue()));
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        dialog.setContentView(root);
    }

    private NumberPicker addPicker(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        // Pads to two digits, so 5 shows as 05; four-digit years are unchanged.
        picker.setFormatter(value -> String.format(Locale.CHINA, "%02d", value));
        // Blocks focus on the picker's inner text field, so no keyboard opens and values change
        // only by scrolling.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Any wheel's change reruns the whole cascade, since moving an earlier wheel can change
        // every later wheel's range.
        picker.setOnValueChangedListener((p, oldVal, newVal) -> updateRanges());
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Narrows each wheel to what the bounds allow for the wheels before it. */
    private void updateRanges() {
        // With start 2020-03-15 10:30, picking year 2020 gives months 3..12, then month 3 gives
        // days 15..31, day 15 gives hours 10..23 and hour 10 gives minutes 30..59.
        int y = yearPk.getValue();
        boolean atStart = y == startCal.get(Calendar.YEAR);
        boolean atEnd = y == endCal.get(Calendar.YEAR);
        setRange(monthPk, atStart ? startCal.get(Calendar.MONTH) + 1 : 1, atEnd ? endCal.get(Calendar.MONTH) + 1 : 12);

        int m = monthPk.getValue();
        // atStart and atEnd stay true only while every wheel so far equals the bound's value; once
        // one differs, all later wheels get their full range.
        atStart &= m == startCal.get(Calendar.MONTH) + 1;
        atEnd &= m == endCal.get(Calendar.MONTH) + 1;
        Calendar c = Calendar.getInstance();
        // Day 1 keeps the calendar inside month m, whose actual length is then read, e.g. 29 for
        // February 2024.
        c.set(y, m - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(dayPk, atStart ? startCal.get(Calendar.DAY_OF_MONTH) : 1, atEnd ? endCal.get(Calendar.DAY_OF_MONTH) : days);

        int d = dayPk.getValue();
        atStart &= d == startCal.get(Calendar.DAY_OF_MONTH);
        atEnd &= d == endCal.get(Calendar.DAY_OF_MONTH);
        setRange(hourPk, atStart ? startCal.get(Calendar.HOUR_OF_DAY) : 0, atEnd ? endCal.get(Calendar.HOUR_OF_DAY) : 23);

        int h = hourPk.getValue();
        atStart &= h == startCal.get(Calendar.HOUR_OF_DAY);
        atEnd &= h == endCal.get(Calendar.HOUR_OF_DAY);
        setRange(minutePk, atStart ? startCal.get(Calendar.MINUTE) : 0, atEnd ? endCal.get(Calendar.MINUTE) : 59);
    }

    private void setRange(NumberPicker picker, int min, int max) {
        // Lowering the minimum to 0 first means the new maximum is never set below the old
        // minimum, so the range is never inverted in between; the picker clamps its value into the
        // new range, which later cascade steps read.
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setMinValue(min);
        // Applied after the bounds because changing them can reset wrapping.
        picker.setWrapSelectorWheel(loop);
    }

    private static Date parse(String time, Date fallback) {
        if (time != null) {
            // Tries the longer pattern first; a date-only string fails it and matches the second,
            // giving midnight.
            for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
                try {
                    return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
                } catch (ParseException ignored) {
                }
            }
        }
        // Null, or text matching neither pattern, gives the fallback.
        return fallback;
    }
}
