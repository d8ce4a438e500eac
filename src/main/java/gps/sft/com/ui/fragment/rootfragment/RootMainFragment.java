/*
 * Hosts the app's three main tabs as child fragments in one container, with a bottom bar of three
 * buttons and three labels that show which tab is selected. The arrays mFragments, bottomBut and
 * boottomTv share one index, FIRST, SECOND or THIRD, so every tab switch calls showBottomButton
 * and then showHideFragment with the same index. initDate reads the permission list, fills the bar
 * arrays from the bound views, hides the title bar and requests the server restart notice.
 * onActivityCreated either creates the three tabs or, after recreation, finds the ones already
 * attached. The GPS tab is also reached from notifyFocus, notifyOnLineAllCar and onClick, which
 * open or close its left drawer through casts to GpsFragment2.
 */
package gps.sft.com.ui.fragment.rootfragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import gps.sft.com.GPSApplication;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.pojo.app.ServiceReloadInfo;
import gps.sft.com.ui.activity.other.ServiceRestartActivity;
import gps.sft.com.ui.base.mvp.fragment.BaseFragment;
import gps.sft.com.ui.fragment.rootfragment.gpsfrag.GpsFragment2;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class RootMainFragment extends BaseFragment {

    private static final int REQ_MSG = 10;

    /**
     * Zero-based indexes shared by mFragments, bottomBut and boottomTv, and the values
     * showBottomButton and startBrotherFragment expect.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;

    RelativeLayout rlv_activity_main_gps;

    Button btn_activity_main_home;
    Button btn_activity_main_gps;
    Button btn_activity_main_more;

    TextView tv_activity_main_home;
    TextView tv_activity_main_gps;
    TextView tv_activity_main_more;

    private boolean isHavePicPermission;
    private boolean isHaveMonitorPermission;

    /**
     * Sizes all three arrays and bounds startBrotherFragment, so it must stay equal to the number
     * of tabs loaded in onActivityCreated.
     */
    private int FRAGMENT_COUNT = 3;
    private SupportFragment[] mFragments = new SupportFragment[FRAGMENT_COUNT];

    LinearLayout ll_title;
    TextView tv_activity_main_title;

    private Button[] bottomBut = new Button[FRAGMENT_COUNT];
    private TextView[] boottomTv = new TextView[FRAGMENT_COUNT];

    private List<String> qxList;


    public static RootMainFragment newInstance() {

        Bundle args = new Bundle();

        RootMainFragment fragment = new RootMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rootmainfragment;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initDate() {

        initPermissionList();
        initViews();

        setTitlelayout();

        getServiceNotify();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-null result means the fragment manager restored the children after recreation, so
        // they are reused rather than added again on top of the restored ones.
        SupportFragment firstFragment = findChildFragment(HomeFragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = gps.sft.com.ui.fragment.rootfragment.HomeFragment.newInstance();
            mFragments[SECOND] = GpsFragment2.newInstance();
            mFragments[THIRD] = MoreFragment.newInstance();

            // Adds all three tabs at once and shows index FIRST with the other two hidden, which
            // matches the home button that initViews marks as selected.
            loadMultipleRootFragment(R.id.fl_tab_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD]);

        } else {
            // 这里我们需要拿到mFragments的引用
            mFragments[FIRST] = firstFragment;
            // The references must be taken again, because showHideFragment and the GpsFragment2
            // casts read mFragments and would otherwise meet null.
            mFragments[SECOND] = findChildFragment(GpsFragment2.class);
            mFragments[THIRD] = findChildFragment(MoreFragment.class);

        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

    }

    /**
     * 关闭gps界面中的左边侧滑
     */
    public void closeAllDrawLayoutLeft() {
        ((GpsFragment2)mFragments[SECOND]).closeDrawLayoutLeft();
    }

    /**
     * @param index
     * 启动的第几个
     */
    public void openAllDrawLayoutLeft(int index) {
        ((GpsFragment2)mFragments[SECOND]).openDrawAndShow(index);
    }

    /**
     * 跳转到gps界面的关注目标选项
     */
    public void notifyFocus() {
        // Selects the GPS button before showing its fragment, then passes 1 to openDrawAndShow;
        // notifyOnLineAllCar does the same with 2.
        showBottomButton(SECOND);
        showHideFragment(mFragments[SECOND]);
        openAllDrawLayoutLeft(1);
    }

    /**
     * 跳转到gps界面的在线车辆选项
     */
    public void notifyOnLineAllCar() {
        showBottomButton(SECOND);
        showHideFragment(mFragments[SECOND]);
        openAllDrawLayoutLeft(2);
    }


    /**
     * 服务器重启通知
     */
    public void getServiceNotify() {
        // The Handler is bound to the Looper of the thread that calls this method, so
        // handleMessage runs on that thread when the response arrives.
        POSTRequest reloadRequest = new POSTRequest("服务器通知接口",
                UrlConfig.getURLPreFix(UrlConfig.SERVICE_RELOAD), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 123 must match the what code passed as the last POSTRequest argument. Only a
                // non-empty body other than "{}" (after trimming) opens the restart screen, and
                // only while this fragment is still attached; a recreated one asks again.
                if(msg.what == 123 && getActivity() != null) {
                    if(msg.obj.toString() != null && !"".equals(msg.obj.toString())
                            && !"{}".equals(msg.obj.toString().trim())) {
                        // The body is parsed with fastjson into ServiceReloadInfo, and its start
                        // time, end time and content go to the restart screen as extras.
                        ServiceReloadInfo info = JSON.parseObject(msg.obj.toString(), ServiceReloadInfo.class);
                        Intent intent = new Intent(getActivity(), ServiceRestartActivity.class);
                        intent.putExtra("startTime", info.getStartTime());
                        intent.putExtra("endTime", info.getEndTime());
                        intent.putExtra("content", info.getContent());
                        startActivity(intent);
                    }
                }
            }
        }, 123);
        // Nothing is sent until the request is added to the shared application request queue.
        GPSApplication.requestQueue.add(reloadRequest);
    }

    private void setTitlelayout(){
        // On API 19 and above the title grows by the status bar height and gets the same top
        // padding; for example, a 48px title with a 24px status bar becomes 72px with 24px of
        // padding. If the dimen is not found, statusHeight stays -1.
        if (Build.VERSION.SDK_INT >= 19) {
            //获取status_bar_height资源的ID
            int statusHeight =-1;
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusHeight = getResources().getDimensionPixelSize(resourceId);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_title.getLayoutParams();
            params.height += statusHeight;
            ll_title.setLayoutParams(params);
            ll_title.setPadding(0, statusHeight, 0, 0);
        }
        // Hidden in every case, so the size changes above only show if the title is made visible
        // later.
        ll_title.setVisibility(View.GONE);
    }

    private void initPermissionList() {
        // Taken from the list held by GPSApplication; when it is empty, both flags stay false and
        // the GPS tab stays visible.
        qxList = GPSApplication.qxlist;
        if (qxList.size() != 0) {
            // "all" grants both flags; for example, a list of just "630" sets only the picture
            // flag and hides the GPS tab.
            isHavePicPermission = qxList.contains("630") || qxList.contains("all");
            isHaveMonitorPermission = qxList.contains("420") || qxList.contains("all");

            if (!isHaveMonitorPermission){
                rlv_activity_main_gps.setVisibility(View.GONE);
            }
        }
    }

    private void initViews() {
        // Needs the bound views, so it must run after view binding and before any call to
        // showBottomButton.
        bottomBut[FIRST] = btn_activity_main_home;
        bottomBut[SECOND] = btn_activity_main_gps;
        bottomBut[THIRD] = btn_activity_main_more;
        boottomTv[FIRST] = tv_activity_main_home;
        boottomTv[SECOND] = tv_activity_main_gps;
        boottomTv[THIRD] = tv_activity_main_more;
        btn_activity_main_home.setSelected(true);
        boottomTv[FIRST].setTextColor(getResources().getColor(R.color.blut_text));
    }

    /**
     * Wired by RootMainFragment_ViewBinding to the three tab containers.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlv_activity_main_gps:
                // Closes the GPS drawer before showing the tab, so a drawer left open by
                // notifyFocus is not still open when the tab is reached by a tap.
                closeAllDrawLayoutLeft();
                showBottomButton(SECOND);
                showHideFragment(mFragments[SECOND]);
                break;
            case R.id.rlv_activity_main_home:
                showBottomButton(FIRST);
                showHideFragment(mFragments[FIRST]);
                break;
            case R.id.rlv_activity_main_more:
                showBottomButton(THIRD);
                showHideFragment(mFragments[THIRD]);
                break;
        }

    }

    /**
     * 处理下标从0开始，不是从1开始
     *
     * @param position
     */
    public void showBottomButton(int position) {

        // Only the matching index is selected and blue; the others are grey. An index outside 0 to
        // 2 greys every button without throwing, because bottomBut[position] is read only when i
        // equals position. Any exception, such as one from views cleared by unbind, is logged and
        // not rethrown.
        try {
            for (int i = 0; i < bottomBut.length; i++) {
                if (i == position) {
                    bottomBut[position].setSelected(true);
                    boottomTv[position].setTextColor(getResources().getColor(R.color.blut_text));
                } else {
                    bottomBut[i].setSelected(false);
                    boottomTv[i].setTextColor(getResources().getColor(R.color.gray_text));
                }
            }
        } catch (Exception e) {
            Log.e("SQS","RootMainFragment-showBottomButton出现异常");
        }
    }

    public void startBrotherFragment(int position) {
        // Indexes outside 0 to 2 are ignored; the bottom bar is not updated here, so callers must
        // call showBottomButton themselves.
        if (position < FRAGMENT_COUNT && position > -1) {
            showHideFragment(mFragments[position]);
        }
    }
}
