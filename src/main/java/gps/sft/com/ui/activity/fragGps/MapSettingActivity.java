/*
 * Map settings screen: the user picks one of three map modes, steps a refresh interval between 10
 * and 30, and toggles two switches. initView needs the view fields already bound; it preselects
 * the mode from the "maptype" extra by calling performClick, which runs OnClick. It then restores
 * the interval and both switch states from XMlOperationUtil storage. Switch changes are written to
 * GPSApplication static fields and to storage at once. The mode and the interval take effect only
 * on confirm, which saves the interval, posts an EvenMapSettingBus through EventBus and finishes.
 */
package gps.sft.com.ui.activity.fragGps;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import gps.sft.com.GPSApplication;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.evenbus.EvenMapSettingBus;
import gps.sft.com.ui.base.BaseActivityWithTitle;
import gps.sft.com.util.XMlOperationUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 地图设置
 */

public class MapSettingActivity extends BaseActivityWithTitle {


    /**
     * Checked maps to "1", unchecked to "2"; the value is stored under the key "isMarkerOnlyCar".
     */
    Switch switch_showlicense;
    /**
     * Stored under "isShowLocationWarm"; it starts checked unless the stored value is "2".
     */
    Switch switch_showlocationwarm;
    /**
     * 地图普通模式选择
     */
    View map_mode_normal_rl_chooseview;
    /**
     * 地图卫星模式选择
     */
    View map_mode_satellite_rl_chooseview;
    /**
     * 地图公交模式选择
     */
    View map_mode_bus_rl_chooseview;
    /**
     * 地图普通模式
     */
    RelativeLayout map_mode_normal_rl;
    /**
     * 地图卫星模式
     */
    RelativeLayout map_mode_satellite_rl;
    /**
     * 地图公交模式
     */
    RelativeLayout map_mode_bus_rl;
    TextView test_but;
    /**
     * 刷新时间显示
     */
    TextView refreshtime_tv;
    /**
     * 1 normal, 2 satellite, 3 bus; set by the mode cases in OnClick and sent in the event on
     * confirm.
     */
    private int mapType = 1;
    /**
     * Interval shown in refreshtime_tv, stepped by one per tap between MINREFESHDUR and
     * MAXREFESHDUR; 12 replaces a stored 0.
     */
    private Integer refreshDuration = 12;
    /**
     * Created by showpop on first use, then reused.
     */
    private PopupWindow popupWindow;
    private final int MAXREFESHDUR =30;
    private final int MINREFESHDUR =10;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // INVISIBLE hides the inherited back control but keeps its layout space, unlike GONE.
        ll_activity_base_activity_with_title_back.setVisibility(View.INVISIBLE);
        // A missing "maptype" key reads as 0 and takes the normal branch.
        int maptype = getIntent().getExtras().getInt("maptype");
        if (maptype == 3) {
            // performClick goes through the bound listener into OnClick, so maptype 3 leaves
            // mapType 3 with only the bus indicator visible.
            map_mode_bus_rl.performClick();
        } else if (maptype == 2) {
            map_mode_satellite_rl.performClick();
        } else {
            map_mode_normal_rl.performClick();
        }
        // The stored Integer is assigned and then unboxed for the test; a stored 0 falls back to
        // the default 12.
        if ((refreshDuration = (Integer) XMlOperationUtil.getValueByKeyFromXml("refreshdur", Integer.class, GPSApplication.getContext())).intValue() == 0) {
            refreshDuration = 12;
        }
        // Appending "" makes a String; setText(int) would treat the number as a resource id.
        refreshtime_tv.setText(refreshDuration + "");

        // Only "1" turns the switch on; it is set before the listener is attached, so restoring it
        // does not rewrite storage or the GPSApplication field.
        if ("1".equals((String) XMlOperationUtil.getValueByKeyFromXml("isMarkerOnlyCar", String.class, this))) {
            switch_showlicense.setChecked(true);
        }
        switch_showlicense.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The app-wide field is updated first, and that same value is then persisted.
                    GPSApplication.isMarkerShowLicense = "1";
                } else {
                    GPSApplication.isMarkerShowLicense = "2";
                }
                XMlOperationUtil.putKeyAndValueInXml(MapSettingActivity.this, "isMarkerOnlyCar", GPSApplication.isMarkerShowLicense);
            }
        });
        // Any value other than "2", including none at all, counts as on.
        if (!"2".equals((String) XMlOperationUtil.getValueByKeyFromXml("isShowLocationWarm", String.class, this))) {
            switch_showlocationwarm.setChecked(true);
        }
        switch_showlocationwarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    GPSApplication.isShowLocationWarm = "1";
                } else {
                    GPSApplication.isShowLocationWarm = "2";
                }
                XMlOperationUtil.putKeyAndValueInXml(MapSettingActivity.this, "isShowLocationWarm", GPSApplication.isShowLocationWarm);
            }
        });
    }

    /**
     * Interval taps change only the local value and label until confirm. For example, from 11 one
     * reduce tap gives 10, and the next tap shows a toast and leaves it at 10. Each mode case
     * shows only its own indicator and sets mapType.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.timereduce_iv:
                if (refreshDuration==MINREFESHDUR){
                    showToast("已经是最小间隔");
                }else {
                refreshDuration--;
                refreshtime_tv.setText(refreshDuration + "");}
                break;
            case R.id.timeadd_tv:
                if (refreshDuration==MAXREFESHDUR){
                    showToast("已经是最大间隔");
                }else {
                refreshDuration++;
                refreshtime_tv.setText(refreshDuration + "");}
                break;
            case R.id.map_mode_normal_rl:
                map_mode_normal_rl_chooseview.setVisibility(View.VISIBLE);
                map_mode_satellite_rl_chooseview.setVisibility(View.GONE);
                map_mode_bus_rl_chooseview.setVisibility(View.GONE);
                mapType = 1;
                break;
            case R.id.map_mode_satellite_rl:
                map_mode_normal_rl_chooseview.setVisibility(View.GONE);
                map_mode_satellite_rl_chooseview.setVisibility(View.VISIBLE);
                map_mode_bus_rl_chooseview.setVisibility(View.GONE);
                mapType = 2;
                break;
            case R.id.map_mode_bus_rl:
                map_mode_normal_rl_chooseview.setVisibility(View.GONE);
                map_mode_satellite_rl_chooseview.setVisibility(View.GONE);
                map_mode_bus_rl_chooseview.setVisibility(View.VISIBLE);
                mapType = 3;
                break;
            // Only the interval is persisted here; mapType travels in the event alone.
            case R.id.confirm:
                XMlOperationUtil.putKeyAndValueInXml(GPSApplication.getContext(), "refreshdur", refreshDuration);
                EventBus.getDefault().post(new EvenMapSettingBus(mapType, refreshDuration));
                finish();
                break;
            case R.id.introduce_iv:
                showpop();
                break;
        }

    }

    /**
     * Builds the introduction popup once: 150dp wide and wrapping its content height.
     */
    public void initpop() {
        popupWindow = new PopupWindow();
        View inflate = LayoutInflater.from(this).inflate(R.layout.intorduce, null);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(DensityUtil.dp2px(150));
        popupWindow.setContentView(inflate);
        // The background drawable, together with outside-touchable and focusable, lets a touch
        // outside or back dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置外部触摸可取消点击事件
        popupWindow.setOutsideTouchable(true);
        // 设置焦点获取
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming applied by showpop.
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * Dims the window to half alpha, then shows the popup centred over the decor view.
     */
    private void showpop() {
        if (popupWindow == null) {
            initpop();
        }
        setBackgroundAlpha(0.5f);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * The alpha applies to the whole activity window; 0.5 dims it and 1 restores it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_mapsetting;
    }

    @Override
    protected String setTitle() {
        return "地图设置";
    }
}
