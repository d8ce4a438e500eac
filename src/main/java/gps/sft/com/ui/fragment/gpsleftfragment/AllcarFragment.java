/*
 * Shows the vehicles the user may see, grouped by license plate in an expandable list, and filters
 * them by online status, keyword, customer and a focus-only mode. The filter state lives in fields
 * (status, search_draw_keyword, clicendId, isOnlyFocus, p_page). Each user action changes those
 * fields and then calls refreshCarList, which clears the list and has newGetCarListView fetch page
 * 1; load-more raises p_page and appends the next page. Expanding a vehicle runs getDeviceList,
 * which stores the vehicle's bound devices as that group's children. Tapping a device posts an
 * EvenCarBus event and closes the parent drawer. Customers are picked from a popup tree filled by
 * getCustomerList, or from CenterHintActivity, which replies over EventBus; both paths end in
 * changeCompany.
 */
package gps.sft.com.ui.fragment.gpsleftfragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.POSTPageRequest;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.http.POSTRequestFromJsom;
import gps.sft.com.pojo.app.UserInfo;
import gps.sft.com.pojo.car.WebCarListInfo;
import gps.sft.com.pojo.car.gpsFragDrawer.GpsChildInfo;
import gps.sft.com.pojo.car.gpsFragDrawer.ListInfo;
import gps.sft.com.pojo.client.CustomerListInfo;
import gps.sft.com.pojo.evenbus.EvenCarBus;
import gps.sft.com.ui.adapter.MyExpandlListViewAdapter;
import gps.sft.com.ui.base.mvp.fragment.BaseFragment;
import gps.sft.com.ui.fragment.rootfragment.gpsfrag.Gps;
import gps.sft.com.ui.view.customerchoose.tuacy.azlist.CenterHintActivity;
import gps.sft.com.ui.view.customerchoose.tuacy.azlist.azlist.AZItemEntity;
import gps.sft.com.ui.view.tree.MyNodeBean;
import gps.sft.com.ui.view.tree.MyTreeListViewAdapter;
import gps.sft.com.ui.view.tree.Node;
import gps.sft.com.ui.view.tree.TreeListViewAdapter;
import gps.sft.com.util.Log;
import gps.sft.com.util.StringUtil;
import gps.sft.com.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lifecycle overrides only log, and setup happens in initDate, which uses elv, the buttons and
 * refreshLayout, so those view fields must be set before it runs.
 */
public class AllcarFragment extends BaseFragment{
    Button all_but,onLine_but,unOnLine_but;
    TextView choosecompany_tv, list_tv;
    EditText drawlayout_search_et;
    LinearLayout device_type_lin;

    SmartRefreshLayout refreshLayout;
    RelativeLayout choosecompany_rootview;

    /**
     * Starts at 1, is reset by refreshCarList and raised by load-more, and is lowered again when a
     * later page fails, so the failed page is asked for again.
     */
    private int p_page = 1;//车组列表当前页数
    private POSTPageRequest postRequest;
    private POSTRequestFromJsom postRequestFromJsom;
    /**
     * Kept so refreshCarList or the next expand can cancel a pending device request before its
     * reply is applied to a group position that has since changed.
     */
    private POSTRequestFromJsom getCarBindDevicesRequest;

    ExpandableListView elv;

    private MyExpandlListViewAdapter expandAdapter;

    /*弹出的客户和组的选择框*/
    private PopupWindow companyPop;
    private ListView companylv;

    /*存储从后台获取到父组设备列表和子类*/
    private List<WebCarListInfo> datas_temp = new ArrayList<>();
    /*父类标题文本集合*/
    private List<WebCarListInfo> elvInfos = new ArrayList<>();
    /**
     * Tree of customers shown in the popup, built over mDatas.
     */
    private MyTreeListViewAdapter<MyNodeBean> treeAdapter;
    /**
     * After a successful customer load, the first node is always the "全部" entry (id 0, parent -1),
     * followed by one node per customer.
     */
    private List<MyNodeBean> mDatas = new ArrayList<>();
    private Gps gpsFragment;

    /**
     * Holds either the String "0", meaning every child customer, or a one-element String[] with a
     * customer id, and is sent as the clientIds value; newGetCarListView swaps "0" for the array
     * from GPSApplication.childrenClientId.
     */
    private Object clicendId = "0";
    /**
     * "0" means all, "1" online and "2" offline; newGetCarListView turns this into the isOnline
     * parameter.
     */
    private String status = "0";
    private String expand_device_name;//存储点击组中设备的名字
    private String search_draw_keyword = "";//存储点击搜索时，输入框中的内容
    private int serarch_vehid;//选择车组中车返回的车辆id
    /**
     * Becomes true after the first customer reply with success code 123, even an empty one; after
     * that the popup is shown without reloading.
     */
    private boolean isHavaSuccessGetCompany = false;
    /**
     * When true, the list request carries focus=true.
     */
    private boolean isOnlyFocus = false;

    public static AllcarFragment newInstance() {
        Bundle args = new Bundle();
        AllcarFragment fragment = new AllcarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i("SQS","AllcarFragment---onAttach()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("SQS","AllcarFragment---onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("SQS","AllcarFragment---onCreateView()");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initDate() {
        // The parent must be a Gps fragment, because a child click calls its closedraw to shut the
        // drawer.
        gpsFragment = (Gps) getParentFragment();
        // elvInfos is given to the adapter and is later only changed in place, with
        // notifyDataSetChanged after each change.
        expandAdapter = new MyExpandlListViewAdapter(getActivity(), elvInfos, elvListener);//自定义设备实体适配器
        elv.setAdapter(expandAdapter);
        // Removes the default group arrow; groups open only through the adapter's button callback.
        elv.setGroupIndicator(null);
        choosecompany_tv.setText("全部");
        all_but.setSelected(true);

        initCompanyLv();
        setListener();
        // Registration lets Event receive the customer that CenterHintActivity picks.
        EventBus.getDefault().register(this);

    }

    /**
     * 0 is all, 2 is online, and any other value falls to the default focus mode. The default is
     * written before case 2, but value 2 still matches case 2. In case 2, resetCarListParm first
     * sets status to "0", and onlyChangeStatus("1") then replaces it, so this order is needed.
     */
    public void setShowType(int currentShowTppe){
        switch (currentShowTppe){
            case 0://全部
                choosecompany_rootview.setVisibility(View.VISIBLE);
                list_tv.setVisibility(View.VISIBLE);
                device_type_lin.setVisibility(View.VISIBLE);
                isOnlyFocus = false;
                resetCarListParm();
                refreshCarList();
                break;

            default://关注
                choosecompany_rootview.setVisibility(View.GONE);
                list_tv.setVisibility(View.GONE);
                device_type_lin.setVisibility(View.GONE);
                isOnlyFocus = true;
                resetCarListParm();
                refreshCarList();
                break;

            case 2://在线
                choosecompany_rootview.setVisibility(View.VISIBLE);
                list_tv.setVisibility(View.VISIBLE);
                device_type_lin.setVisibility(View.VISIBLE);
                isOnlyFocus = false;
                resetCarListParm();
                onlyChangeStatus("1");
                refreshCarList();
                break;

        }

    }

    /**
     * Clears the keyword, customer and status back to "all" without fetching; callers call
     * refreshCarList afterwards.
     */
    public void resetCarListParm(){
        onlyChangeStatus("0");
        search_draw_keyword = "";
        drawlayout_search_et.setText("");
        clicendId = "0";
        choosecompany_tv.setText("全部");
    }

    /**
     * Updates only the field and the button highlight, with no reload. A value other than "0", "1"
     * or "2" is stored but leaves the buttons as they were.
     */
    public void onlyChangeStatus(String toStatus){
        status = toStatus;
        switch (toStatus){
            case "0":
                all_but.setSelected(true);
                onLine_but.setSelected(false);
                unOnLine_but.setSelected(false);
                break;
            case "1":
                all_but.setSelected(false);
                onLine_but.setSelected(true);
                unOnLine_but.setSelected(false);
                break;
            case "2":
                all_but.setSelected(false);
                onLine_but.setSelected(false);
                unOnLine_but.setSelected(true);
                break;
        }


    }

    public void refreshCarList(){
        // Groups are collapsed before elvInfos is cleared, because closeAllGroup loops over
        // elvInfos.size(); once the list is empty nothing would be collapsed.
        closeAllGroup();
        p_page = 1;
        datas_temp.clear();
        elvInfos.clear();
        expandAdapter.group_choose_list.clear();
        expandAdapter.notifyDataSetChanged();
        // A pending device request is dropped, so its reply can't set children on an index of the
        // list that was just emptied.
        if (getCarBindDevicesRequest != null)
            getCarBindDevicesRequest.getReq().cancel();
        newGetCarListView(search_draw_keyword,status,clicendId,isOnlyFocus);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_draw_allcar;
    }

    //点击设备事件
    public ElvListener elvListener = new ElvListener() {
        @Override
        public void elvFatherButOnClick(int position, WebCarListInfo bean, boolean isClickOk) {
            if (isClickOk) {
                String carOrEquipmentId = bean.getLicensePlate();
                if (bean != null && bean.getChildInfoList().size() != 0) {
                    elv.expandGroup(position);
                } else {
                    getDeviceList(position, carOrEquipmentId);
                }
            } else {
                elv.collapseGroup(position);
            }
        }

    };

    public interface ElvListener {
        void elvFatherButOnClick(int position, WebCarListInfo bean, boolean isClickOk);
    }

    /**
     * id 0 is the "全部" node, so the list falls back to all child customers; any other id is
     * wrapped alone in a String[], for example 57 becomes {"57"}. The keyword is cleared but the
     * online status is kept.
     */
    private void changeCompany(String name,int id){
        if(companyPop!=null)
            companyPop.dismiss();
        choosecompany_tv.setText(name);
        if(id==0)
            clicendId = "0";
        else
            clicendId = new String[]{id+""};
        drawlayout_search_et.setText("");
        search_draw_keyword = "";
        refreshCarList();
    }

    /**
     * The search sets status back to "all". Both customer buttons create the popup on first use.
     * Before the first successful load they fetch customers and show the popup afterwards,
     * anchored to the tapped view or to choosecompany_tv. For the status buttons, the
     * ACTION_CANCEL sent to elv ends any touch gesture in progress before its rows are cleared.
     */
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.drawlayout_search_iv://左下角搜索
                search_draw_keyword = drawlayout_search_et.getText().toString().trim();
                onlyChangeStatus("0");
                refreshCarList();
                break;
            case R.id.gps_drawlayout_left_choosecompany://选择客户
                if (companyPop == null)
                    initCompanyPopWindow();
                if(!isHavaSuccessGetCompany){
                    getCustomerList(true,view);
                }else{
                    companyPop.showAsDropDown(view, 0, 0);
                }
                break;
            case R.id.xiala://选择客户
                if (companyPop == null)
                    initCompanyPopWindow();
                if(!isHavaSuccessGetCompany){
                    getCustomerList(true,choosecompany_tv);
                }else{
                    companyPop.showAsDropDown(choosecompany_tv, 0, 0);
                }
                break;
            case R.id.list://跳转页面进行客户选择
                // The "GPS" tag passed here is the one Event checks before applying the choice.
                CenterHintActivity.startUp(getActivity(),"GPS",true);
                break;
            case R.id.gps_fragment_all_but://全部
                onlyChangeStatus("0");
                elv.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                refreshCarList();
                break;
            case R.id.gps_fragment_online_but://在线
                onlyChangeStatus("1");
                elv.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                refreshCarList();
                break;
            case R.id.gps_fragment_unonLine_but://离线
                onlyChangeStatus("2");
                elv.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                refreshCarList();
                break;

        }
    }

    private void initCompanyLv(){
        companylv = new ListView(getActivity());
        companylv.setBackgroundResource(R.drawable.shape_gray_frame);
        try {
            // The adapter constructor declares IllegalAccessException, hence the try block around
            // it.
            treeAdapter = new MyTreeListViewAdapter<MyNodeBean>(companylv,
                    getActivity(), mDatas, 10,true);//显示几级树
            companylv.setAdapter(treeAdapter);
            treeAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                @Override
                public void onClick(Node node, int position) {
                    boolean leaf = node.isLeaf();//用于判断是否是子类
                    String name = node.getName();
                    int id = node.getId();
                    changeCompany(name, id);
                }

                @Override
                public void onCheckChange(Node node, int position, List<Node> nodes) {
                    StringBuffer buffer = new StringBuffer();
                    for (Node getNode : nodes) {
                        buffer.append(getNode.getName()).append("---");
                    }
                    Toast.makeText(getActivity(), buffer.toString(), Toast.LENGTH_SHORT).show();

                }
            });
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void setListener(){
        elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                //点击某个设备后的处理
                int device_state = elvInfos.get(groupPosition).getChildInfoList().get(childPosition).getIsOnline();
                // Devices of type "3" can't be opened; returning true consumes the tap with no
                // action.
                if("3".equals(elvInfos.get(groupPosition).getChildInfoList().get(childPosition).getDeviceType()))
                    return true;
                String carId = elvInfos.get(groupPosition).getLicensePlate();
                String vehicd_id = elvInfos.get(groupPosition).getChildInfoList().get(childPosition).getVehicleId();

                expand_device_name = elvInfos.get(groupPosition).getChildInfoList().get(childPosition).getDeviceName();
                // An empty or missing vehicle id can't be parsed, so the tap stops here with a
                // message.
                if (vehicd_id == null || "".equals(vehicd_id)) {
                    UIHelper.toastOneMsg(getActivity(),"未获取到车辆id");
                    return true;
                }
                serarch_vehid = Integer.parseInt(vehicd_id);
                // The selected vehicle id, device name and license plate are published to
                // subscribers, and then the drawer closes.
                EventBus.getDefault().post(new EvenCarBus(serarch_vehid, expand_device_name,carId));
                gpsFragment.closedraw();

                return true;
            }
        });
        //设置上拉刷新和下拉加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshCarList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request, because newGetCarListView reads p_page
                // when it builds the parameters.
                p_page++;
                newGetCarListView(search_draw_keyword,status,clicendId,isOnlyFocus);
            }
        });
        // Returning true blocks the default tap-to-toggle, so groups open and close only through
        // elvListener.
        elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //拦截组点击，展开由适配器中的按钮控制
                return true;
            }
        });

    }

    /*
     * 关闭所有组
     * */
    public void closeAllGroup2(){
        // elvInfos ends up equal to whatever datas_temp holds at this moment: the last page
        // received, or the whole list after getDeviceList copied it.
        closeAllGroup();
        elvInfos.clear();
        expandAdapter.group_choose_list.clear();
        elvInfos.addAll(datas_temp);
        expandAdapter.notifyDataSetChanged();
    }

    private void initCompanyPopWindow() {
        if (companyPop == null) {
            // Setting a background drawable together with outside-touchable lets a tap outside the
            // popup dismiss it. The width is copied from choosecompany_rootview when the popup is
            // created, and the height is fixed at 600 pixels.
            companyPop = new PopupWindow();
            companyPop.setContentView(companylv);
            companyPop.setWidth(choosecompany_rootview.getWidth());
            companyPop.setHeight(600);
            companyPop.setFocusable(true);
            companyPop.setBackgroundDrawable(new BitmapDrawable());
            companyPop.setOutsideTouchable(true);
        }
    }

    public void closeAllGroup() {
        for(int i=0;i<elvInfos.size();i++){
            // The elv check lets this run before the view is bound.
            if(elv!=null)
                elv.collapseGroup(i);
        }
    }



    /*
      * 获取车辆列表
      * */
    public void newGetCarListView(String searchId, String status, Object clientId, boolean isFocuse){
        // The loading dialog can't be cancelled; every branch of the handler hides it.
        UIHelper.showDialogForLoading(getActivity(), "数据加载中，请稍候", false);
        // Only the newest list request may deliver, so a slow reply from an older filter can't mix
        // into the list.
        if (postRequestFromJsom != null)
            postRequestFromJsom.getReq().cancel();

        //传"0"时代表全部，改为传所有子客户id
        if("0".equals(clientId))
            clientId = StringUtil.stringToArray(GPSApplication.childrenClientId);
        // keyword is sent only when not empty and focus only when true; a page holds 50 vehicles.
        Map<String, Object> parmList = new HashMap<>();
        parmList.put("clientIds",clientId);
        if(!"".equals(searchId))
            parmList.put("keyword",searchId);
        if(isFocuse)
            parmList.put("focus",isFocuse);
        parmList.put("onlineTTL",300L);
        parmList.put("token",GPSApplication.token);
        parmList.put("pNum", p_page);
        parmList.put("pSize", 50);
        // "0" leaves isOnline out; "1" sends true, and any other value, in practice "2", sends
        // false.
        if(!"0".equals(status)){
            if("1".equals(status))
                parmList.put("isOnline",true);
            else
                parmList.put("isOnline",false);
        }

        // Message code 1 carries an error text, code 123 (passed as the success code) carries the
        // result, and any other code carries an error body for onError. Every branch stops both
        // refresh indicators so the spinner never stays on.
        postRequestFromJsom = new POSTRequestFromJsom(parmList, "新版本车辆列表", UrlConfig.getNewInterface(UrlConfig.NEW_URL_CAR_WEB_List), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                UIHelper.hideDialogForLoading();
                switch (msg.what) {
                    case 1:
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        UIHelper.toastOneMsg(getActivity(), msg.obj.toString());
                        // Undoes the increment made by load-more, so the next pull asks for the
                        // same page again.
                        if (p_page > 1) p_page--;
                            break;
                    case 123:
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (msg.obj != null) {
                            JSONObject geostr = JSON.parseObject(msg.obj.toString());

                            // The offline count is derived, not sent: for example a rowCount of
                            // 120 with an onlineCount of 45 shows 离线(75).
                            int onlineCount = geostr.getIntValue("onlineCount");
                            int rowCount = geostr.getIntValue("rowCount");
                            all_but.setText("全部(" + rowCount + ")");
                            onLine_but.setText("在线(" + onlineCount + ")");
                            unOnLine_but.setText("离线(" + (rowCount-onlineCount) + ")");
                            List<WebCarListInfo> carListDataList = JSON.parseArray(geostr.getString("veList"), WebCarListInfo.class);

                            // Page 1 replaces the list; later pages are appended. datas_temp is
                            // then pointed at the parsed page, so it holds only the latest page
                            // while elvInfos grows, for example 50+50+20 = 120 rows after three
                            // pages.
                            if (carListDataList.size() != 0) {
                                if ("1".equals(p_page + "")) {
                                    datas_temp.clear();
                                    elvInfos.clear();
                                    datas_temp = carListDataList;
                                    elvInfos.addAll(datas_temp);
                                    expandAdapter.notifyDataSetChanged();
                                } else {
                                    datas_temp.clear();
                                    datas_temp = carListDataList;
                                    elvInfos.addAll(datas_temp);
                                    expandAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page 1 empties the list, while an empty later page only
                                // shows a message.
                                if ("1".equals(p_page + "")) {
                                    datas_temp.clear();
                                    elvInfos.clear();
                                    expandAdapter.notifyDataSetChanged();
                                } else {
                                    UIHelper.toastOneMsg(getActivity(), "没有更多的数据了!");
                                }
                            }
                        }
                        break;
                    default:
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // The error body is parsed as ListInfo so that onError gets a
                        // BaseReseponseInfo.
                        BaseReseponseInfo baseInfo = JSON.parseObject(msg.obj.toString(), ListInfo.class);
                        onError(baseInfo);
                        if (p_page > 1) p_page--;
                }
            }
        }, 123);
        postRequestFromJsom.sendReq();
    }


    /**
     * 获取车辆绑定的设备，方便点击展开
     */
    public void getDeviceList(final int position, String carId) {
        if (getCarBindDevicesRequest != null)
            getCarBindDevicesRequest.getReq().cancel();

        Map<String, Object> parmList = new HashMap<>();
        // The license plate identifies the vehicle whose bound devices are asked for.
        parmList.put("licensePlate", carId);
        parmList.put("onlineTTL", 300L);

        getCarBindDevicesRequest = new POSTRequestFromJsom(parmList, "新版本获取车辆绑定设备接口", UrlConfig.getNewInterface(UrlConfig.NEW_URL_DEVICE_BIND_LIST), new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        UIHelper.toastOneMsg(getActivity(), msg.obj.toString());
                        break;
                    case 123:
                        // The children are attached to the group at position. datas_temp is then
                        // rebuilt as a full copy of elvInfos, and elvInfos is refilled from it,
                        // which leaves its contents the same. Only then is the group expanded.
                        List<GpsChildInfo> carListDataList
                                = JSON.parseArray(msg.obj.toString(), GpsChildInfo.class);
                        elvInfos.get(position).setChildInfoList(carListDataList);
                        datas_temp.clear();
                        datas_temp.addAll(elvInfos);
                        elvInfos.clear();
                        elvInfos.addAll(datas_temp);
                        expandAdapter.notifyDataSetChanged();
                        elv.expandGroup(position);

                        try {
                            //点击下部分组时候，让其显示到顶部
                            if (elv.getLastVisiblePosition() == (position) || elv.getLastVisiblePosition() == (elv.getLastVisiblePosition() - 1)) {
                                elv.setSelectedGroup(position - 6);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        break;
                }
            }
        }, 123);
        getCarBindDevicesRequest.sendReq();
    }


    /*
     * 获取客户列表
     * */
    public void getCustomerList(boolean isFinishShow, View view) {
        // The customer list goes straight onto the shared Volley queue and, unlike the list
        // request, is not kept for cancelling.
        UIHelper.showDialogForLoading(getActivity(), "数据加载中，请稍候", false);
        POSTRequest getGroupListGsonRequest = new POSTRequest("客户列表", UrlConfig.getURLPreFix(UrlConfig.URL_CUSTOMER), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                //获得后台客户列表，主要是ID和名字
                super.handleMessage(msg);
                UIHelper.hideDialogForLoading();
                switch (msg.what) {
                    case 1:
                        UIHelper.toastOneMsg(getActivity(), (String) msg.obj);
                        break;
                    case 123:
                        // The flag is set before the contents are checked, so an empty reply also
                        // counts as loaded.
                        isHavaSuccessGetCompany = true;
                        List<CustomerListInfo> customerListInfos = JSON.parseArray(msg.obj.toString(), CustomerListInfo.class);
                        // Builds the tree as a "全部" root followed by every customer linked by
                        // parentId. Each label shows the vehicle count, for example a name
                        // followed by (12). updateDate redraws the tree up to 10 levels deep.
                        if(customerListInfos.size()>0&&customerListInfos.get(0)!=null){
                            mDatas.clear();
                            mDatas.add(new MyNodeBean(0,-1,"全部"));
                            for(CustomerListInfo customerListInfo:customerListInfos){
                                mDatas.add(new MyNodeBean(customerListInfo.getId(),customerListInfo.getParentId(),customerListInfo.getClientName()+"("+ customerListInfo.getVehicleNumber()+")"));
                            }
                            treeAdapter.updateDate(mDatas, 10,true);
                            // A refresh started from a button also opens the popup under the view
                            // passed in.
                            if(isFinishShow)
                                companyPop.showAsDropDown(view, 0, 0);
                        }else{
                            UIHelper.toastOneMsg(getActivity(),"没有查询到客户信息");
                        }
                        break;
                    default:
                        // Error bodies here are parsed as UserInfo and handed to onError.
                        BaseReseponseInfo baseInfo = JSON.parseObject(msg.obj.toString(), UserInfo.class);
                        onError(baseInfo);
                }
            }
        }, 123);

        //volley设置超时与重试次数
        getGroupListGsonRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 0f));
        // The DefaultRetryPolicy set above gives each attempt a 15-second timeout and one retry
        // with no backoff growth.
        GPSApplication.requestQueue.add(getGroupListGsonRequest);
    }

    /**
     * With ThreadMode.POSTING this runs on whichever thread posted the event, and changeCompany
     * then updates views and starts a reload.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void Event(AZItemEntity<String> itemEntity) {//选择客户后事件返回，更新页面
        if (itemEntity == null)
            return;

        // Only picks tagged "GPS", the tag this fragment passes to CenterHintActivity, change the
        // customer filter.
        if ("GPS".equals(itemEntity.getTag())){
            changeCompany(itemEntity.getValue(),itemEntity.getId());
        }

    }


}
