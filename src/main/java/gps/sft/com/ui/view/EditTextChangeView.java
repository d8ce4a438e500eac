/*
 * Adapts the three-method platform TextWatcher to a one-method callback, leaving the before and
 * during hooks empty.
 */
package gps.sft.com.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that reports each finished text change to an AfterTextChangedListener.
 */
public class EditTextChangeView extends EditText {

    public interface AfterTextChangedListener {
        void afterChanged(Editable s);
    }

    public EditTextChangeView(Context context) {
        super(context);
    }

    public EditTextChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAfterTextChangeListener(final AfterTextChangedListener listener) {
        // Each call adds another watcher and none is ever removed, so registering twice reports
        // every change twice.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs once the edit is applied; s is the live content, so editing it here fires
                // all watchers again.
                listener.afterChanged(s);
            }
        });
    }
}
