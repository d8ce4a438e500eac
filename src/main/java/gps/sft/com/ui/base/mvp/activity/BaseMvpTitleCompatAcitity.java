/*
 * Activity base that wraps each subclass layout in a shared title-bar layout and handles its
 * presenter the same way as the plain MVP base. The overridden setContentView, reached from
 * onCreate, inflates the subclass layout into the title container below the bar. On KitKat and
 * later it also grows the bar by the status bar height, and it then calls initTitle. If setTitle
 * returns null the bar is hidden; otherwise tapping the back area finishes the activity.
 */
package gps.sft.com.ui.base.mvp.activity;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.base.mvp.BasePresenter;
import gps.sft.com.ui.base.mvp.IBaseMvpActivity;

public abstract class BaseMvpTitleCompatAcitity<P extends BasePresenter> extends BaseCompatActivity implements  IBaseMvpActivity{
    private View mMainView;
    private RelativeLayout rl_activity_base_activity_with_title_rl;
    public LinearLayout ll_activity_base_activity_with_title_back;
    private TextView tv_activity_base_activity_with_title_title;
    private LinearLayout ll_activity_base_activity_with_title_title;

    /**
     * Title text for the bar; null hides the whole bar. initTitle reads it twice, so it should
     * return the same value both times.
     */
    protected abstract String setTitle();
    public P presenter;
    @Override
    protected void initDate() {

        super.initDate();
        presenter = (P) initPresenter();
        if (presenter != null) {
            presenter.attachMV(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachMV();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The shared title layout becomes the content view instead of layoutResID; the subclass
        // layout is inserted into it below.
        super.setContentView(R.layout.activity_base_activity_with_title);
        rl_activity_base_activity_with_title_rl = (RelativeLayout) findViewById(R.id.rl_activity_base_activity_with_title_rl);
        ll_activity_base_activity_with_title_title = (LinearLayout) findViewById(R.id.ll_activity_base_activity_with_title_title);
        mMainView = LayoutInflater.from(this).inflate(layoutResID, null);
        // Index 1 places the content after the container's first child.
        rl_activity_base_activity_with_title_rl.addView(mMainView, 1);
        // addView gave mMainView RelativeLayout params, so this cast holds; the params are edited
        // in place and applied afterwards.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMainView.getLayoutParams();
        int dimension = (int) getResources().getDimension(R.dimen.title_height);
        // A top margin equal to the title height makes the content start below the bar.
        layoutParams.setMargins(0, dimension, 0, 0);
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

        //判断版本大于等于4.4 则表示沉浸式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // If the status_bar_height resource is not found, statusHeight stays -1, and that
            // value is what gets added below.
            int statusHeight = -1;
            if (resourceId > 0) {
                statusHeight = getResources().getDimensionPixelSize(resourceId);
            }
            //增加标题栏高度
            RelativeLayout.LayoutParams relTitleLP = (RelativeLayout.LayoutParams)ll_activity_base_activity_with_title_title.getLayoutParams();
            // Example: with a 48px bar and a 24px status bar, the bar becomes 72px with 24px top
            // padding, so its contents sit below the translucent status bar.
            relTitleLP.height+=statusHeight;
            ll_activity_base_activity_with_title_title.setLayoutParams(relTitleLP);
            //将状态栏高度作为paddingTop
            ll_activity_base_activity_with_title_title.setPadding(0,statusHeight,0,0);
            //设置内容布局全屏，并绘制title占位空间
            layoutParams.setMargins(0,dimension+statusHeight,0,0);
        }
        // The params are applied after the branch, so the KitKat margin, when it was set, replaces
        // the plain one.
        mMainView.setLayoutParams(layoutParams);
        initTitle();
    }

    public void initTitle() {
        // A null title hides the bar, but the content margin set above still reserves its height.
        if (setTitle() == null) {
            ll_activity_base_activity_with_title_title.setVisibility(View.GONE);
        } else {
            ll_activity_base_activity_with_title_back = (LinearLayout) findViewById(R.id.ll_activity_base_activity_with_title_back);
            tv_activity_base_activity_with_title_title = (TextView) findViewById(R.id.tv_activity_base_activity_with_title_title);
            // Back finishes the whole activity directly rather than popping a fragment stack.
            ll_activity_base_activity_with_title_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            tv_activity_base_activity_with_title_title.setText(setTitle());
        }
    }
}
