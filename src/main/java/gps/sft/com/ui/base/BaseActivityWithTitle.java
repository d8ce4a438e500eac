/*
 * Wraps each subclass layout in a shared frame with a title bar. The overridden setContentView
 * inflates the frame, inserts the subclass view under the title, and offsets it by the title
 * height. From KitKat on it also offsets by the status bar height. initViews then wires the back
 * button to finish() and shows the text returned by setTitle().
 */
package gps.sft.com.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.base.mvp.activity.BaseCompatActivity;

/**
 * 带标题头基类
 */
public abstract class BaseActivityWithTitle extends BaseCompatActivity {
    /**
     * The subclass's own inflated layout, placed inside the shared frame.
     */
    private View mMainView;
    /** 标题view,标题文本view,背景显示view **/
    private LinearLayout ll_activity_base_activity_with_title_title;
    /**
     * Public so subclasses can replace or extend the default back behaviour.
     */
    public LinearLayout ll_activity_base_activity_with_title_back;
    private TextView tv_activity_base_activity_with_title_title;
    private RelativeLayout rl_activity_base_activity_with_title_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setContentView(int layoutResID) {
        /** 加载完整布局 **/
        super.setContentView(R.layout.activity_base_activity_with_title);
        /** 界面布局 **/
        rl_activity_base_activity_with_title_rl = (RelativeLayout) findViewById(R.id.rl_activity_base_activity_with_title_rl);
        /** 顶部标题Layout布局 **/
        ll_activity_base_activity_with_title_title = (LinearLayout) findViewById(R.id.ll_activity_base_activity_with_title_title);
        // Inflated without a root, so it has no layout params until addView below gives it the
        // RelativeLayout defaults. The later cast depends on that.
        mMainView = LayoutInflater.from(this).inflate(layoutResID, null);
        /** 先将用户的View加入布局 **/
        rl_activity_base_activity_with_title_rl.addView(mMainView, 1);
        RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) mMainView.getLayoutParams();
        // The content's top margin equals the title height, so it starts just below the title bar.
        int titleHeight = (int) getResources().getDimension(R.dimen.title_height);
        buttonLayoutParams.setMargins(0, titleHeight, 0, 0);
        buttonLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        buttonLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        int statusBarHeight = -1;
        // With a status-bar dimension found, e.g. a 48px title and a 24px status bar, the title
        // grows to 72px with 24px top padding and the content margin becomes 72px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) ll_activity_base_activity_with_title_title.getLayoutParams();
            lp.height = lp.height + statusBarHeight;
            ll_activity_base_activity_with_title_title.setLayoutParams(lp);

            ll_activity_base_activity_with_title_title.setPadding(0, statusBarHeight, 0, 0);
            buttonLayoutParams.setMargins(0, titleHeight + statusBarHeight, 0, 0);
        }
        mMainView.setLayoutParams(buttonLayoutParams);
        // The title views exist only after the frame layout above is set, so initViews must come
        // last.
        initViews();
    }

    public void initViews() {
        /** 标题返回按钮 **/
        ll_activity_base_activity_with_title_back = (LinearLayout) findViewById(R.id.ll_activity_base_activity_with_title_back);
        /** 标题 **/
        tv_activity_base_activity_with_title_title = (TextView) findViewById(R.id.tv_activity_base_activity_with_title_title);
        /** 返回按钮监听 **/
        ll_activity_base_activity_with_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivityWithTitle.this.finish();
            }
        });
        // Subclasses supply the title text through setTitle(), which is called once per
        // setContentView.
        tv_activity_base_activity_with_title_title.setText(setTitle());
    }

    protected abstract String setTitle();
}
