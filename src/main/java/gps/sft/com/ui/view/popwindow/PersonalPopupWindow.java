/*
 * Lays out its buttons in code through the static addButton helper, which MapChoosePopupWindow
 * also uses, so changing the helper restyles both popups. The three setters only relabel buttons.
 * The callback each button fires stays fixed, so the second button always reaches onPhotoClicked
 * whatever its text. No button dismisses the popup on its own.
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
 * Bottom popup with three buttons (camera / album / cancel unless renamed); each reports to the
 * OnItemClickListener, which also decides when to dismiss.
 */
public class PersonalPopupWindow extends PopupWindow {

    public interface OnItemClickListener {
        void onCaremaClicked();

        void onPhotoClicked();

        void onCancelClicked();
    }

    /**
     * Kept as fields so the setters can relabel them after construction.
     */
    private final Button firstBut, secondBut, thirdBut;
    private OnItemClickListener listener;

    public PersonalPopupWindow(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        firstBut = addButton(root, "拍照");
        secondBut = addButton(root, "从相册选择");
        thirdBut = addButton(root, "取消");
        firstBut.setOnClickListener(v -> {
            if (listener != null) listener.onCaremaClicked();
        });
        secondBut.setOnClickListener(v -> {
            if (listener != null) listener.onPhotoClicked();
        });
        thirdBut.setOnClickListener(v -> {
            if (listener != null) listener.onCancelClicked();
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable gives the popup key events, so back dismisses it; with outside touches and a
        // non-null background, a tap outside also dismisses it, and neither calls onCancelClicked.
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background shows nothing around the buttons yet still counts as a
        // background for outside-touch dismissal.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Appends a full-width button, so buttons stack top to bottom in call order; setTextSize(16)
     * is in sp.
     */
    static Button addButton(LinearLayout root, String text) {
        Button button = new Button(root.getContext());
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor("#333333"));
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void setFirstButMsg(String msg) {
        firstBut.setText(msg);
    }

    public void setSecondButMsg(String msg) {
        secondBut.setText(msg);
    }

    public void setThirdButMsg(String msg) {
        thirdBut.setText(msg);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
