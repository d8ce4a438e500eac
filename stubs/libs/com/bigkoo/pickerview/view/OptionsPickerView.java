// Stand-in for Android-PickerView (com.bigkoo.pickerview): one-column option picker (NumberPicker) in a dialog (written from this app's callers)
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * OK hands the picked index of setPicker's list to the listener as options1 (options2/3 are 0);
 * the next show starts from that index.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private List<T> options1Items;
    private int option1;
    private NumberPicker picker1;

    public OptionsPickerView(Context context, String title, int option1, OnOptionsSelectListener listener) {
        super(context, title);
        this.option1 = option1;
        this.listener = listener;
    }

    public void setPicker(List<T> options1Items) {
        this.options1Items = options1Items;
    }

    @Override
    protected View createContent(Context context) {
        picker1 = new NumberPicker(context);
        int n = options1Items == null ? 0 : options1Items.size();
        if (n > 0) {
            String[] texts = new String[n];
            for (int i = 0; i < n; i++) {
                texts[i] = String.valueOf(options1Items.get(i));
            }
            picker1.setMinValue(0);
            picker1.setMaxValue(n - 1);
            picker1.setDisplayedValues(texts);
            picker1.setValue(Math.max(0, Math.min(option1, n - 1)));
        }
        picker1.setWrapSelectorWheel(false);
        return picker1;
    }

    @Override
    protected void onConfirm(View okButton) {
        if (options1Items == null || options1Items.isEmpty()) {
            return;
        }
        option1 = picker1.getValue();
        listener.onOptionsSelect(option1, 0, 0, okButton);
    }
}
