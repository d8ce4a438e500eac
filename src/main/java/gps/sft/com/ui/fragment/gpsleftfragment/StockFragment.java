/*
 * Shows a paged list of devices in a side drawer, filtered by company, online status and a search
 * keyword. StockFragment_ViewBinding fills the view fields and sends clicks to OnClick, which
 * changes the filter state and calls refreshCarList. refreshCarList and the load-more listener
 * both call newGetMachine, which posts the current filters and page number. Its Handler then
 * replaces or extends the shared data list behind the adapter. A company picked in
 * CenterHintActivity comes back as an EventBus event, and Event passes it to changeCompany.
 * Tapping a row closes the parent Gps drawer and posts an EvenDeviceBus with that device's name
 * and type.
 */
package gps.sft.com.ui.fragment.gpsleftfragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.POSTRequestFromJsom;
import gps.sft.com.pojo.StockListInfo;
import gps.sft.com.pojo.evenbus.EvenDeviceBus;
import gps.sft.com.pojo.machine.MachineInfo;
import gps.sft.com.ui.adapter.GpsMachineRecylerAdapter;
import gps.sft.com.ui.base.mvp.fragment.BaseFragment;
import gps.sft.com.ui.fragment.rootfragment.gpsfrag.Gps;
import gps.sft.com.ui.view.customerchoose.tuacy.azlist.CenterHintActivity;
import gps.sft.com.ui.view.customerchoose.tuacy.azlist.azlist.AZItemEntity;
import gps.sft.com.util.StringUtil;
import gps.sft.com.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StockFragment extends BaseFragment{


    /**********控件**********/
    Button all_but;
    Button onLine_but;
    Button unOnLine_but;
    Button unActive_but;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    EditText drawlayout_search_et;
    TextView choosecompany_tv;
    ImageView searchIv;
    TextView alldevicenum_tv;
    /*************数据*************/
    private Object clicendId = "0";//顶部搜索时机构id
    private String search_draw_keyword="";//侧边栏顶部搜索框中关键字
    /**
     * Page number sent as pNum. The load-more listener increments it before asking for the next
     * page. The response handler decrements it again when a later page fails or comes back empty.
     */
    private int p_page = 1;
    private List<StockListInfo> data = new ArrayList<>();
    /**
     * Holds the most recent page returned by the server. The adapter shows data, not this list.
     */
    private List<StockListInfo> datas_temp = new ArrayList<>();
    private GpsMachineRecylerAdapter adapter;
    /**
     * Set only through onlyChangeStatus. 0 means all devices, 1 online, 2 offline and 3 the
     * unActive button.
     */
    private int status;
    private Gps gpsFragment;






    /**
     * 获取一个对象
     *
     * @return
     */
    public static StockFragment newInstance() {
        // The Bundle is empty, so nothing passes from the caller through the arguments.
        Bundle args = new Bundle();
        StockFragment fragment = new StockFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_draw_stock;
    }

    @Override
    public void initUI(View parentView,Bundle savedInstanceState) {

    }

    @Override
    public void initDate() {
        // Throws ClassCastException if the parent fragment is not a Gps. The item click handler
        // needs this reference to close the drawer.
        gpsFragment = (Gps) getParentFragment();
        // Runs after binding, because it calls setSelected on the bound buttons.
        onlyChangeStatus(0);
        // The adapter is given the same data list object. The handler therefore changes data in
        // place and then calls notifyDataSetChanged.
        adapter =new GpsMachineRecylerAdapter(data,getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Must come after the adapter is created, because setListener installs the item click
        // handler on it.
        setListener();
        // Needed so that Event receives the company chosen in CenterHintActivity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Issues the first request, for page 1 with the "all" status set in initDate.
        newGetMachine();
    }

    private void setListener(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshCarList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the next page with the same filters. If the request fails, the handler
                // steps back to the page that was last loaded.
                p_page++;
                newGetMachine();
            }
        });
        adapter.setItemOnClick(new GpsMachineRecylerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void OnClick(int postion) {
                // postion indexes data, the list the adapter is showing.
                String carnum = data.get(postion).getDeviceName();
                String type = data.get(postion).getDeviceType();
                gpsFragment.closedraw();
                EventBus.getDefault().post(new EvenDeviceBus(carnum,type));
            }
        });


    }


    /**
     * Called from the click listeners set up in StockFragment_ViewBinding. Every filter change
     * except a company choice ends in refreshCarList, which restarts paging at page 1.
     */
    public void OnClick(View view){
        switch (view.getId()) {
            case R.id.drawlayout_search_iv:
                // The keyword is read only when the search icon is tapped, and it is trimmed.
                // Typing alone does not filter.
                search_draw_keyword = drawlayout_search_et.getText().toString().trim();
                refreshCarList();
                break;
            case R.id.gps_fragment_all_but:
                onlyChangeStatus(0);
                refreshCarList();
                break;
            case R.id.gps_fragment_online_but:
                onlyChangeStatus(1);
                refreshCarList();
                break;
            case R.id.gps_fragment_unonLine_but:
                onlyChangeStatus(2);
                refreshCarList();
                break;
            case R.id.gps_fragment_unactive_but:
                onlyChangeStatus(3);
                refreshCarList();
                break;
            // Both views open the company chooser with the tag "Stock". Event accepts only results
            // that carry this tag.
            case R.id.xiala:
            case R.id.gps_drawlayout_left_choosecompany:
                CenterHintActivity.startUp(getActivity(),"Stock");
                break;
            default:
                break;
        }
    }


    /**
     * 修改点击的状态
     * @param vid
     */
    public void onlyChangeStatus(int vid) {
        // The value is stored before the switch. Any value outside 0..3 still becomes the filter,
        // but leaves the selection of the buttons unchanged.
        status = vid;
        switch (vid) {
            case 0://全部车辆
                all_but.setSelected(true);
                onLine_but.setSelected(false);
                unOnLine_but.setSelected(false);
                unActive_but.setSelected(false);
                break;
            case 1://在线车辆
                all_but.setSelected(false);
                onLine_but.setSelected(true);
                unOnLine_but.setSelected(false);
                unActive_but.setSelected(false);
                break;
            case 2:
                all_but.setSelected(false);
                onLine_but.setSelected(false);
                unOnLine_but.setSelected(true);
                unActive_but.setSelected(false);
                break;
            case 3:

                all_but.setSelected(false);
                onLine_but.setSelected(false);
                unOnLine_but.setSelected(false);
                unActive_but.setSelected(true);
                break;

        }
    }

    /**
     *
     * @param id  下拉列表中选中的机构名称
     * @param pid   机构id
     */
    private void changeCompany(String id, int pid){
        choosecompany_tv.setText(id);
        // A pid of 0 resets to "all companies". Any other pid, for example 42, becomes the array
        // {"42"}.
        if (0 == pid) {
            clicendId="0";
        }else{
            clicendId = new String[]{pid + ""};
        }
        // Picking a company also clears the keyword, both in the field and in the text box, and
        // returns to the "all" status before reloading.
        search_draw_keyword = "";
        drawlayout_search_et.setText("");
        onlyChangeStatus(0);
        refreshCarList();
    }


    /**
     * 刷新全部车辆
     */
    public void refreshCarList(){
        // Emptying both lists before the reload keeps pages of the old filter from mixing with the
        // new results.
        data.clear();
        datas_temp.clear();
        p_page=1;
        newGetMachine();
    }

    private void newGetMachine(){
        UIHelper.showDialogForLoading(getActivity(), "数据加载中", false);
        // Only the "0" marker is replaced. After that clicendId keeps the derived value until
        // changeCompany sets it again.
        if ("0".equals(clicendId)) {
            clicendId = StringUtil.stringToArray(GPSApplication.childrenClientId);
        }

        Map<String,Object> map = new HashMap<>();
        map.put("clientIds",clicendId);
        map.put("bindStatus",1);
        map.put("pNum",p_page);
        map.put("pSize",50);
        // Status 0 sends no isOnline key. Status 1 sends true, and both 2 and 3 send false.
        if(status != 0){
            map.put("isOnline",status == 1);
        }
        // An empty keyword is left out of the request altogether.
        if(!"".equals(search_draw_keyword)){
            map.put("keyword",search_draw_keyword);
        }
        // The handler's 123 case matches the 123 passed as the last argument of this request. Case
        // 1 carries an error text in msg.obj, and every other what value falls into default.
        new POSTRequestFromJsom(map, "新版最新定位设备", UrlConfig.getNewInterface(UrlConfig.NEW_URL_DEVICELIST), new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(getActivity(),(String) msg.obj);
                        // Undoes the increment from load-more. For example, if page 3 fails,
                        // p_page goes back to 2 and the next pull asks for page 3 again.
                        if(p_page > 1){
                            p_page--;
                        }
                        break;
                    case 123:
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        UIHelper.hideDialogForLoading();
                        if(null != msg.obj){
                            // The response holds total, shown in alldevicenum_tv as "全部（N)", and
                            // deviceInfo, a JSON array that is parsed into StockListInfo rows.
                            JSONObject jsonObject = JSON.parseObject(msg.obj.toString());
                            int total = jsonObject.getIntValue("total");
                            String deviceInfo = jsonObject.getString("deviceInfo");
                            alldevicenum_tv.setText("全部（"+total+")");
                            List<StockListInfo> companyInfos = JSON.parseArray(deviceInfo, StockListInfo.class);
                            if(companyInfos.size() != 0){
                                // Page 1 replaces what is shown, and any later page is appended to
                                // data.
                                if(1== p_page){
                                    data.clear();
                                    datas_temp.clear();
                                    datas_temp = companyInfos;
                                    data.addAll(datas_temp);
                                    adapter.notifyDataSetChanged();
                                }else{
                                    datas_temp.clear();
                                    datas_temp = companyInfos;
                                    data.addAll(datas_temp);
                                    adapter.notifyDataSetChanged();
                                }
                            }else{
                                // An empty page 1 means no devices match, so the list is emptied.
                                // An empty later page rolls p_page back and shows a "no more data"
                                // toast.
                                if(1== p_page ){
                                    datas_temp.clear();
                                    companyInfos.clear();
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                }else {
                                    p_page--;
                                    UIHelper.toastOneMsg(getActivity(),"没有更多的数据了!");
                                }
                            }
                        }
                        break;
                    default:
                        if(null != refreshLayout){
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            UIHelper.hideDialogForLoading();
                        }
                        // Other results close the refresh indicators and the dialog only while
                        // refreshLayout is still set. They roll the page back, then parse msg.obj
                        // into a MachineInfo that is not used afterwards.
                        if(p_page > 1){
                            p_page--;
                        }
                        BaseReseponseInfo response = JSON.parseObject(msg.obj.toString(), MachineInfo.class);
                }
            }
        },123).sendReq();
    }



    //下拉列表的点击回调
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void Event(AZItemEntity<String> event) {
        if (event == null) {
            return;
        }
        if ("Stock".equals(event.getTag())) {
            changeCompany(event.getValue(), event.getId());
        }
    }






}
