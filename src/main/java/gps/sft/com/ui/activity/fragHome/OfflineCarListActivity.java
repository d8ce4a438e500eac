/*
 * Shows a paged list of offline vehicles filtered by customer, minimum offline days, device type
 * and a typed device code. Filter state lives in cliendid, day, type and key; the two popups and
 * the customer picker only change those fields and their labels. After the first load in initView,
 * a new query runs only when the commit or clear button calls presenter.loadFistPageList. The
 * presenter answers through refreshCarList for a first page and loadMoreCarList for each further
 * page, which pull-up requests. The customer choice arrives as an EventBus event from
 * CenterHintActivity, so the activity stays registered from initView until onDestroy.
 */
package gps.sft.com.ui.activity.fragHome;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import gps.sft.com.contract.OfflinCarListContract;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.OfflineCarListData;
import gps.sft.com.pojo.car.SimpleCarLicnesePojo;
import gps.sft.com.presenter.OfflineCarListPresenter;
import gps.sft.com.ui.adapter.GpsPopwindowLicneseLvAdapter;
import gps.sft.com.ui.adapter.OfflineCarListAdapter;
import gps.sft.com.ui.base.mvp.BasePresenter;
import gps.sft.com.ui.base.mvp.activity.BaseMvpTitleCompatAcitity;
import gps.sft.com.ui.view.customerchoose.tuacy.azlist.CenterHintActivity;
import gps.sft.com.ui.view.customerchoose.tuacy.azlist.azlist.AZItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfflineCarListActivity extends BaseMvpTitleCompatAcitity<OfflineCarListPresenter> implements OfflinCarListContract.IOfflinCarListView {


    @BindView(R.id.ll_activity_base_activity_with_title_title)
    LinearLayout heardview;
    @BindView(R.id.act_warmcarlist_rlv)
    RecyclerView offlineRecylerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.off3day_time_tv)
    TextView off3dayTimeTv;
    @BindView(R.id.off3day_custom_tv)
    TextView off3dayCustomTv;
    @BindView(R.id.off3day_devicetype_rlv)
    RelativeLayout off3day_devicetype_rlv;
    @BindView(R.id.off3day_devicetype_tv)
    TextView off3dayDevicetypeTv;
    @BindView(R.id.off3day_devicecode_et)
    EditText off3dayDevicecodeTv;
    @BindView(R.id.off3day_commit)
    TextView off3dayCommit;
    @BindView(R.id.off3day_clear)
    TextView off3dayClear;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;


    /**
     * Backs the license popup adapter; refreshLicnseList replaces it and Event empties it.
     */
    private List<SimpleCarLicnesePojo> licnseDates;
    private GpsPopwindowLicneseLvAdapter adapter;
    private RecyclerView licensePopLv;
    private OfflineCarListAdapter offlineCarListAdapter;
    /**
     * The list the adapter shows; after every load it is rebuilt from
     * temp_offlineCarListDateInfos, which gathers all pages since the last first page.
     */
    private List<OfflineCarListData> offlineCarListDateInfos;
    private List<OfflineCarListData> temp_offlineCarListDateInfos;
    private PopupWindow licensePop;
    private PopupWindow offlineTimePop;
    private PopupWindow deviceTypePop;
    /**
     * Holds "0" for all customers or, after Event, a one-element String array with the chosen id;
     * it is passed to the presenter as it is.
     */
    private Object cliendid = "0";
    private int type;
    /**
     * Minimum offline days: 3, 5 or 10, or -1 for all.
     */
    private int day = 3;
    private String key = "";

    @Override
    protected void initDate() {
        super.initDate();
        // offLineTimeChange stores and returns its argument, so day ends as 3 either way.
        day = offLineTimeChange(3);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered first so a customer picked in CenterHintActivity can reach Event while this
        // screen is alive.
        EventBus.getDefault().register(this);
        licnseDates = new ArrayList<>();
        adapter = new GpsPopwindowLicneseLvAdapter(R.layout.item_gps_pop, licnseDates);

        // The start-up query uses all customers, three days, an empty key and type 0, the default
        // int value.
        presenter.loadFistPageList("0", day, key, type);

        offlineCarListDateInfos = new ArrayList<>();
        temp_offlineCarListDateInfos = new ArrayList<>();
        offlineCarListAdapter = new OfflineCarListAdapter(offlineCarListDateInfos , this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        offlineRecylerView.setLayoutManager(layoutManager);
        offlineRecylerView.setAdapter(offlineCarListAdapter);

        // Pull-down refresh is off; pull-up only calls presenter.loadMoreList, which takes no
        // filter arguments.
        refreshLayout.setEnableRefresh(false);//禁止刷新功能
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                presenter.loadMoreList();
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return OfflineCarListPresenter.newInstance();
    }

    @OnClick({R.id.off3day_custom_rlv, R.id.off3day_time_tv, R.id.off3day_commit, R.id.off3day_clear, R.id.off3day_devicetype_rlv})
    public void OnClick(View view) {
        switch (view.getId()) {

            case R.id.off3day_custom_rlv:
                // The tag passed here is what Event checks, so picks from the same picker for
                // other screens are ignored.
                CenterHintActivity.startUp(this, "OfflineCarListActivity");

                break;
            case R.id.off3day_time_tv:
                showOfflinTimePop();
                break;

            case R.id.off3day_commit:
                // The typed code takes effect only here; edits to the box are not applied until
                // commit.
                key = off3dayDevicecodeTv.getText().toString().trim();
                presenter.loadFistPageList(cliendid, day, key, type);

                break;
            case R.id.off3day_clear:
                // Resets every filter to its start-up value first, so this reload repeats the
                // initial query.
                initAndClearDate();
                presenter.loadFistPageList(cliendid, day, key, type);

                break;
            case R.id.off3day_devicetype_rlv:
                showDeviceTypePop();
                break;
            default:
                break;
        }
    }

    ///////////////////////////////离线时间///////////////////////////////////////////////////////////////////////////////
    @Override
    public void initOfflinTimePopupView() {
        // Built once on the first show and reused; its width copies the label's width at that
        // moment, so the label must already be laid out.
        if (offlineTimePop == null) {
            offlineTimePop = new PopupWindow(this);
            offlineTimePop.setWidth(off3dayTimeTv.getWidth());
            offlineTimePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable together with outside touch and focus lets a tap outside or
            // the back key close the popup.
            offlineTimePop.setBackgroundDrawable(new BitmapDrawable());
            offlineTimePop.setOutsideTouchable(true);
            offlineTimePop.setFocusable(true);

            // Reuses the parking-time layout: its first four rows are relabeled below to 3, 5 and
            // 10 days and all, and the other two rows are hidden.
            View parktime = LayoutInflater.from(this).inflate(R.layout.parktimepop, null);
            offlineTimePop.setContentView(parktime);

            TextView tvMin1 = (TextView) parktime.findViewById(R.id.tv_min1);
            TextView tvMin3 = (TextView) parktime.findViewById(R.id.tv_min3);
            TextView tvMin5 = (TextView) parktime.findViewById(R.id.tv_min5);
            TextView tvMin10 = (TextView) parktime.findViewById(R.id.tv_min10);
            TextView tvMin30 = (TextView) parktime.findViewById(R.id.tv_min30);
            TextView tvMin60 = (TextView) parktime.findViewById(R.id.tv_min60);
            // Each row sets the label and day, then closes the popup without reloading the list.
            tvMin1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    offLineTimeChange(3);
                    off3dayTimeTv.setText("大于3天");
                    offlineTimePop.dismiss();
                }
            });
            tvMin3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    off3dayTimeTv.setText("大于5天");
                    offLineTimeChange(5);
                    offlineTimePop.dismiss();
                }
            });
            tvMin5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    off3dayTimeTv.setText("大于10天");
                    offLineTimeChange(10);
                    offlineTimePop.dismiss();
                }
            });

            tvMin10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    off3dayTimeTv.setText("全部");
                    offLineTimeChange(-1);
                    offlineTimePop.dismiss();
                }
            });

            tvMin30.setVisibility(View.GONE);
            tvMin60.setVisibility(View.GONE);
            tvMin1.setText("大于3天");
            tvMin3.setText("大于5天");
            tvMin5.setText("大于10天");
            tvMin10.setText("全部");

        }
    }


    @Override
    public void showOfflinTimePop() {
        // After the first call the init method returns at once; repeated clicks on the label
        // toggle the popup open and closed.
        initOfflinTimePopupView();
        if (offlineTimePop.isShowing()) {
            hideOfflinTimePop();
        } else {
            offlineTimePop.showAsDropDown(off3dayTimeTv);

        }

    }

    @Override
    public void hideOfflinTimePop() {
        offlineTimePop.dismiss();
    }

    ///////////////////////////////设备类型///////////////////////////////////////////////////////////////////////////////
    @Override
    public void initDeviceTypePopupView() {
        // Built lazily like the time popup, sized to the device type row and using the same layout
        // with four visible rows.
        if (deviceTypePop == null) {
            deviceTypePop = new PopupWindow(this);
            deviceTypePop.setWidth(off3day_devicetype_rlv.getWidth());
            deviceTypePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            deviceTypePop.setBackgroundDrawable(new BitmapDrawable());
            deviceTypePop.setOutsideTouchable(true);
            deviceTypePop.setFocusable(true);

            View parktime = LayoutInflater.from(this).inflate(R.layout.parktimepop, null);
            deviceTypePop.setContentView(parktime);

            TextView tvMin1 = (TextView) parktime.findViewById(R.id.tv_min1);
            TextView tvMin3 = (TextView) parktime.findViewById(R.id.tv_min3);
            TextView tvMin5 = (TextView) parktime.findViewById(R.id.tv_min5);
            TextView tvMin10 = (TextView) parktime.findViewById(R.id.tv_min10);
            TextView tvMin30 = (TextView) parktime.findViewById(R.id.tv_min30);
            TextView tvMin60 = (TextView) parktime.findViewById(R.id.tv_min60);
            tvMin1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    off3dayDevicetypeTv.setText("全部");
                    // Choosing a type only stores its code (0 all, 1 wired, 2 wireless, 3 ADAS);
                    // the list reloads on commit.
                    type = 0;
                    deviceTypePop.dismiss();
                }
            });
            tvMin3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    off3dayDevicetypeTv.setText("有线");
                    type = 1;
                    deviceTypePop.dismiss();
                }
            });
            tvMin5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    off3dayDevicetypeTv.setText("无线");
                    type = 2;
                    deviceTypePop.dismiss();
                }
            });

            tvMin10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    off3dayDevicetypeTv.setText("ADAS");
                    type = 3;
                    deviceTypePop.dismiss();
                }
            });

            tvMin30.setVisibility(View.GONE);
            tvMin60.setVisibility(View.GONE);
            tvMin1.setText("全部");
            tvMin3.setText("有线");
            tvMin5.setText("无线");
            tvMin10.setText("ADAS");

        }
    }


    @Override
    public void showDeviceTypePop() {
        // Same toggle as the time popup, anchored under the device type label.
        initDeviceTypePopupView();
        if (deviceTypePop.isShowing()) {
            hideDeviceTypePop();
        } else {
            deviceTypePop.showAsDropDown(off3dayDevicetypeTv);

        }

    }

    @Override
    public void hideDeviceTypePop() {
        deviceTypePop.dismiss();
    }


    @Override
    public void hideLicensePop() {
        licensePop.dismiss();
    }


    @Override
    public void refreshLicnseList(List<SimpleCarLicnesePojo> licnseDates) {
        // Replaces the list reference as well as the adapter data, so later clear() calls act on
        // the list the presenter passed in.
        this.licnseDates = licnseDates;
        adapter.setNewData(licnseDates);

    }

    /**
     * 展示离线车辆列表
     *
     * @param carListInfoList
     */
    @Override
    public void refreshCarList(List<OfflineCarListData> carListInfoList) {
        // A first page replaces everything: both lists are cleared, the accumulator becomes the
        // incoming list and the shown list a copy of it.
        offlineCarListDateInfos.clear();
        temp_offlineCarListDateInfos.clear();
        temp_offlineCarListDateInfos = carListInfoList;
        offlineCarListDateInfos.addAll(carListInfoList);
        offlineCarListAdapter.setDate(offlineCarListDateInfos);
    }

    /**
     * 加载更多
     *
     * @param list
     */
    @Override
    public void loadMoreCarList(List<OfflineCarListData> list) {
        // Ends the load-more animation, appends the page to the accumulator and rebuilds the shown
        // list from it, e.g. a 20-row first page plus a 20-row page leaves 40 rows.
        refreshLayout.finishLoadMore();
        temp_offlineCarListDateInfos.addAll(list);
        offlineCarListDateInfos.clear();
        offlineCarListDateInfos.addAll(temp_offlineCarListDateInfos);

        offlineCarListAdapter.setDate(offlineCarListDateInfos);

    }

    @Override
    public void initAndClearDate() {
        // Restores the default labels and filter values used at start-up and empties the lists; it
        // does not query by itself.
        off3dayCustomTv.setText("全部");
        off3dayDevicetypeTv.setText("全部");
        off3dayDevicecodeTv.setText("");
        off3dayTimeTv.setText("大于3天");
        cliendid = "0";
        key = "";
        type = 0;
        day = 3;
        licnseDates.clear();
        temp_offlineCarListDateInfos.clear();
        offlineCarListDateInfos.clear();

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void Event(AZItemEntity<String> azItemEntity) {
        if (azItemEntity == null) {
            return;
        }
        if ("OfflineCarListActivity".equals(azItemEntity.getTag())) {
            int id = azItemEntity.getId();
            // Id 0 means all customers and maps back to "0"; any other id is turned into a string
            // inside a one-element array.
            if (id == 0) {
                cliendid = "0";
            } else {
                cliendid = new String[]{id + ""};
            }
            off3dayCustomTv.setText(azItemEntity.getValue());
            // A new customer empties the list shown by the license popup adapter.
            licnseDates.clear();
            adapter.setNewData(licnseDates);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, so no customer events reach a destroyed screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }

        offlineCarListDateInfos.clear();
        temp_offlineCarListDateInfos.clear();
        licnseDates.clear();

    }

    @Override
    public int getLayoutId() {
        return R.layout.off3day;
    }

    @Override
    protected String setTitle() {
        return "离线";
    }

    /**
     * Stores the chosen offline-day threshold in day and returns it, which lets initDate assign
     * the same value.
     */
    public int offLineTimeChange(int day) {
        this.day = day;
        return day;
    }

}
