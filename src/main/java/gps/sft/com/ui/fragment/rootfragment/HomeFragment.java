/*
 * Shows the home dashboard: nine statistic counts, today's additions, and tiles that open the
 * alarm and offline lists or tell the parent RootMainFragment to switch view. Loading runs as a
 * loop. initUI asks the presenter for cached counts. showNineDate with isFromHttp false then calls
 * autoRefresh, which fires onRefresh and loadDate. The network reply comes back through
 * showNineDate with true, which ends the refresh. The alarm and focus red dots are passed to the
 * presenter, are hidden when their tiles are tapped, and are toggled through updateRedPoint.
 */
package gps.sft.com.ui.fragment.rootfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import gps.sft.com.contract.HomeMainContract;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.home.HomeDateInfo;
import gps.sft.com.pojo.home.TodayAddInfo;
import gps.sft.com.presenter.HomePresenter;
import gps.sft.com.ui.activity.fragHome.OfflineCarListActivity;
import gps.sft.com.ui.activity.fragHome.WarmCarListActivity;
import gps.sft.com.ui.activity.other.OffllineCarPopActivity;
import gps.sft.com.ui.base.mvp.BasePresenter;
import gps.sft.com.ui.base.mvp.fragment.BaseMVPCompatFragment;

/**
 * 首页：九宫格统计、今日新增，格子跳转到报警、离线、关注、在线车辆
 */
public class HomeFragment extends BaseMVPCompatFragment<HomePresenter>
        implements HomeMainContract.IHomeMainView, View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private TextView tvAll, tvBound, tvAlarm, tvOnline, tvOffline, tvOffline3, tvFocus, tvWired, tvWireless;
    private TextView tvTodayCar, tvTodayClient, tvTodayDevice;
    private ImageView ivFocusRed, ivAlarmRed;
    /**
     * Holds the last value shown on the three-day-offline tile, so a click passes the same number;
     * it is 0 until the first showNineDate.
     */
    private int offline3Days;

    /**
     * Attaches an empty argument Bundle; nothing is put in it.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public BasePresenter initPresenter() {
        return HomePresenter.newInstance();
    }

    @Override
    public void initUI(View v, Bundle savedInstanceState) {
        refreshLayout = v.findViewById(R.id.home_refresh);
        tvAll = v.findViewById(R.id.home_all_num);
        tvBound = v.findViewById(R.id.home_bound_num);
        tvAlarm = v.findViewById(R.id.home_alarm_num);
        tvOnline = v.findViewById(R.id.home_online_num);
        tvOffline = v.findViewById(R.id.home_offline_num);
        tvOffline3 = v.findViewById(R.id.home_offline3_num);
        tvFocus = v.findViewById(R.id.home_focus_num);
        tvWired = v.findViewById(R.id.home_wired_num);
        tvWireless = v.findViewById(R.id.home_wireless_num);
        tvTodayCar = v.findViewById(R.id.home_today_car);
        tvTodayClient = v.findViewById(R.id.home_today_client);
        tvTodayDevice = v.findViewById(R.id.home_today_device);
        ivFocusRed = v.findViewById(R.id.home_focus_redpoint);
        ivAlarmRed = v.findViewById(R.id.home_alarm_redpoint);
        v.findViewById(R.id.home_alarm_ll).setOnClickListener(this);
        v.findViewById(R.id.home_online_ll).setOnClickListener(this);
        v.findViewById(R.id.home_offline_ll).setOnClickListener(this);
        v.findViewById(R.id.home_offline3_ll).setOnClickListener(this);
        v.findViewById(R.id.home_focus_ll).setOnClickListener(this);
        // Each pull, and each autoRefresh call, reaches onRefresh and reloads both the nine counts
        // and today's additions.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadDate();
            }
        });
        // 先显示本地缓存，缓存显示后开始刷新请求网络
        mPresenter.getLocalNine();
    }

    private void loadDate() {
        // The two red-dot views are passed along; updateRedPoint shows or hides whichever view it
        // is given.
        mPresenter.getNine(ivFocusRed, ivAlarmRed);
        mPresenter.getTodayAdd();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_alarm_ll:
                // Hides the alarm dot before leaving, so it stays hidden until updateRedPoint
                // shows it again.
                ivAlarmRed.setVisibility(View.GONE);
                startActivity(new Intent(mActivity, WarmCarListActivity.class));
                break;
            case R.id.home_offline_ll:
                startActivity(new Intent(mActivity, OfflineCarListActivity.class));
                break;
            case R.id.home_offline3_ll:
                Intent intent = new Intent(mActivity, OffllineCarPopActivity.class);
                // Passes the count last shown on the tile, not a fresh one; the receiving screen
                // reads it under the key "vs".
                intent.putExtra("vs", offline3Days);
                startActivity(intent);
                break;
            case R.id.home_focus_ll:
                ivFocusRed.setVisibility(View.GONE);
                // The instanceof check makes the click do nothing, instead of throwing on the
                // cast, when this fragment is not inside RootMainFragment; a null parent also
                // fails the check.
                if (getParentFragment() instanceof RootMainFragment) {
                    ((RootMainFragment) getParentFragment()).notifyFocus();
                }
                break;
            case R.id.home_online_ll:
                if (getParentFragment() instanceof RootMainFragment) {
                    ((RootMainFragment) getParentFragment()).notifyOnLineAllCar();
                }
                break;
        }
    }

    @Override
    public void showSwipeRefreshLayout() {
        // SmartRefreshLayout's autoRefresh shows the header and fires the OnRefreshListener, which
        // is what starts loadDate after the cached counts appear.
        refreshLayout.autoRefresh();
    }

    @Override
    public void startBanner() {
        // 首页没有轮播图
    }

    @Override
    public void hideSwipeRefreshLayout() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void updateRedPoint(boolean isShow, ImageView iv_message) {
        // Acts on whatever ImageView it is given and does not consult the fragment's own dot
        // fields.
        iv_message.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTodayAddDate(TodayAddInfo data) {
        // A null reply leaves the previous numbers on screen instead of throwing.
        if (data == null) return;
        // Each count is turned into text before setText; an int passed to setText directly would
        // be read as a string resource id.
        tvTodayCar.setText(data.getNewVehicle() + "");
        tvTodayClient.setText(data.getNewClient() + "");
        tvTodayDevice.setText(data.getNewDevice() + "");
    }

    @Override
    public void showNineDate(HomeDateInfo data, boolean isFromHttp) {
        // Unlike showTodayAddDate, this method has no null check, so data must be non-null.
        // offline3Days is stored first, so a tap right after sees the value now on screen.
        offline3Days = data.getOffline3Days();
        tvAll.setText(data.getAllVehicles() + "");
        tvBound.setText(data.getBoundDevices() + "");
        tvAlarm.setText(data.getAlarmVehicles() + "");
        tvOnline.setText(data.getOnlineVehicles() + "");
        tvOffline.setText(data.getOfflineDevices() + "");
        tvOffline3.setText(offline3Days + "");
        tvFocus.setText(data.getFollowedVehicles() + "");
        tvWired.setText(data.getWiredDevices() + "");
        tvWireless.setText(data.getWirelessDevices() + "");
        // This branch closes the loading loop: cached data (false) starts a refresh and network
        // data (true) ends it. If network data arrived flagged false, each reply would start
        // another refresh.
        if (isFromHttp) {
            hideSwipeRefreshLayout();
        } else {
            showSwipeRefreshLayout();
        }
    }
}
