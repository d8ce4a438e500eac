/*
 * Builds its content in code: a white vertical LinearLayout of four buttons made by
 * PersonalPopupWindow.addButton. Each tap goes to the single listener set through
 * setOnItemClickListener. Without a listener, the three map buttons still close the popup and
 * cancel does nothing. Being focusable and outside-touchable with a background also lets back and
 * outside taps dismiss it, without any callback.
 */
package gps.sft.com.ui.view.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Bottom popup choosing the navigation app: Gaode, Baidu, the built-in navigation, or cancel.
 * Choosing a map closes the popup; cancel is left to the listener.
 */
public class MapChoosePopupWindow extends PopupWindow {

    public interface OnItemClickListener {
        void onGdMapClicked();

        void onBdMapClicked();

        void onInnerMapClick();

        void onCancelClicked();
    }

    /**
     * Null until set; every button checks it before calling.
     */
    private OnItemClickListener listener;

    public MapChoosePopupWindow(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        Button gd = PersonalPopupWindow.addButton(root, "高德地图");
        Button bd = PersonalPopupWindow.addButton(root, "百度地图");
        Button inner = PersonalPopupWindow.addButton(root, "内部导航");
        Button cancel = PersonalPopupWindow.addButton(root, "取消");
        // Dismisses first, so the popup is already closed when the listener runs.
        gd.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onGdMapClicked();
        });
        bd.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onBdMapClicked();
        });
        inner.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onInnerMapClick();
        });
        // Unlike the map buttons, cancel does not dismiss; the listener has to call dismiss()
        // itself.
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancelClicked();
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
