/*
 * Lets the user pick a customer from a server-loaded list grouped by the first pinyin letter of
 * each name, then hands the choice back through EventBus. A caller opens it with a startUp
 * overload, which stores the tag and vehicle-count flag in static fields. onCreate wires the views
 * and the side-bar letter listener, then fires the customer request. The response handler parses
 * the list and calls initData, which builds entries via fillData, sorts them and installs the
 * adapter. Tapping a row strips display extras from the name, attaches the tag, posts the entry
 * and closes the screen.
 */
package gps.sft.com.ui.view.customerchoose.tuacy.azlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.pilot.common.utils.PinyinUtils;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.pojo.app.UserInfo;
import gps.sft.com.pojo.client.CustomerListInfo;
import gps.sft.com.ui.activity.other.LoginAct;
import gps.sft.com.ui.base.BaseActivityWithTitle;
import gps.sft.com.ui.view.customerchoose.tuacy.azlist.azlist.AZItemEntity;
import gps.sft.com.ui.view.customerchoose.tuacy.azlist.azlist.AZSideBarView;
import gps.sft.com.ui.view.customerchoose.tuacy.azlist.azlist.AZTitleDecoration;
import gps.sft.com.ui.view.customerchoose.tuacy.azlist.azlist.LettersComparator;
import gps.sft.com.util.UIHelper;
import gps.sft.com.util.XMlOperationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CenterHintActivity extends BaseActivityWithTitle {
    private RecyclerView mRecyclerView;
    private ItemAdapter mAdapter;
    private AZSideBarView mBarList;
    private Context mContext;
    /**
     * Parsed server response; fillData appends the synthetic "#全部" entry to this same list, so it
     * grows by one each time initData runs on it.
     */
    private List<CustomerListInfo> clientInfos;
    /**
     * Static so startUp can set it before an instance exists; it is copied onto the chosen entry
     * so the receiver can tell which caller opened this screen, and it keeps its last value across
     * launches.
     */
    private static String tag1;
    /**
     * Read by fillData: when true, names that have a vehicle count are shown as name(count). The
     * one-argument startUp leaves this and tag1 as the previous launch set them.
     */
    private static boolean isShowNum;

    public static void startUp(Context context) { // 跳转不需要 不带车辆数
        Intent starter = new Intent(context, CenterHintActivity.class);
        context.startActivity(starter);
    }

    public static void startUp(Context context, String tag) { // 跳转需要 不带车辆数
        isShowNum = false;
        Intent starter = new Intent(context, CenterHintActivity.class);
        context.startActivity(starter);
        // tag1 is only read when a row is tapped, which needs the network response first, so
        // assigning it after startActivity still reaches the new screen.
        CenterHintActivity.tag1 = tag;
    }

    public static void startUp(Context context, String tag, boolean showNum) { // 跳转需要 带车辆数
        isShowNum = showNum;
        Intent starter = new Intent(context, CenterHintActivity.class);
        context.startActivity(starter);
        CenterHintActivity.tag1 = tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initView();
        initEvent();
        // The request is started only after the views exist, because its handler calls initData,
        // which sets the adapter on mRecyclerView.
        getCustomerList();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(mContext)));
        mBarList = findViewById(R.id.bar_list);
    }

    private void initEvent() {
        mBarList.setOnLetterChangeListener(new AZSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // The adapter is created only once the customer list arrives, so letter taps
                // before then do nothing.
                if (mAdapter == null) {
                    return;
                }
                int position = mAdapter.getSortLettersFirstPosition(letter);
                // -1 is treated as no row for that letter; otherwise the first row of that letter
                // is moved to the top edge with zero offset, while any other layout manager only
                // scrolls it into view.
                if (position != -1) {
                    if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                                .scrollToPositionWithOffset(position, 0);
                    } else {
                        mRecyclerView.getLayoutManager().scrollToPosition(position);
                    }
                }
            }
        });
    }

    private void initData() {
        List<AZItemEntity<String>> dataList = fillData(clientInfos);
        //让联系人按照A~Z排序
        Collections.sort(dataList, new LettersComparator());
        mAdapter = new ItemAdapter(dataList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClick(new ItemAdapter.ItemClickListener() {
            @Override
            public void onClick(AZItemEntity<String> item) {
                // Undo the display decoration before posting: every "#" is removed and only the
                // text before the first "(" is kept, so "#全部" becomes "全部" and "张三(5)" becomes
                // "张三"; a name that itself contains "(" is cut there too.
                String cName = item.getValue();
                String str = cName.replace("#", "");
                if (str.contains("(")) {
                    String[] split = str.split("\\(");
                    str = split[0];
                }
                // The adapter's own entry object is changed in place and then posted itself,
                // rather than a copy.
                item.setValue(str);
                item.setTag(tag1);
                EventBus.getDefault().post(item);
                finish();
            }
        });
    }

    /**
     * 将客户信息，填充进AZItemEntity对象，并把汉字转化成拼音，以便于排序
     */
    private List<AZItemEntity<String>> fillData(List<CustomerListInfo> clientInfos) {
        List<AZItemEntity<String>> list = new ArrayList<>();
        // Synthetic entry with id 0 standing for all customers; its leading "#" is what the click
        // handler strips, and adding it changes the caller's list.
        CustomerListInfo all = new CustomerListInfo();
        all.setId(0);
        all.setClientName("#全部");
        clientInfos.add(all);  //选择所有的项以#开头
        for (CustomerListInfo info : clientInfos) {
            AZItemEntity<String> azItemEntity = new AZItemEntity<>();
            // The vehicle count is appended only when it is non-null and isShowNum is set;
            // otherwise the plain client name is shown.
            if (info.getVehicleNumber() == null) {
                azItemEntity.setValue(info.getClientName());
            } else {
                if (isShowNum) {
                    azItemEntity.setValue(info.getClientName() + "(" + info.getVehicleNumber() + ")");  //获取客户姓名
                } else {
                    azItemEntity.setValue(info.getClientName());
                }
            }
            //获取客户名称的拼音的首字母，并将首字母转换为大写字母
            String substring = PinyinUtils.getPingYin(info.getClientName()).substring(0, 1);
            // The letter comes from the client name alone, never from the count suffix; anything
            // whose uppercased first pinyin character is not A to Z, such as a digit, is grouped
            // under "#".
            String regex = "[A-Z]";
            if (substring.toUpperCase().matches(regex)) {// 非字母,全部为 # 放在最后
                azItemEntity.setSortLetters(substring.toUpperCase());
            } else {
                azItemEntity.setSortLetters("#");
            }
            // Keeps the server id so the receiver can identify the customer; the all-customers
            // entry carries 0.
            azItemEntity.setId(info.getId());
            list.add(azItemEntity);
        }
        return list;
    }

    /**
     * 获取客户列表
     */
    public void getCustomerList() {
        // Shown before the request and hidden at the top of every handler message, whatever the
        // outcome.
        UIHelper.showDialogForLoading(this, "数据加载中，请稍候", false);
        POSTRequest request = new POSTRequest("客户列表", UrlConfig.getURLPreFix(UrlConfig.URL_CUSTOMER), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                UIHelper.hideDialogForLoading();
                // msg.what selects the outcome: 1 carries an error string, 123 carries the
                // customer JSON array, and anything else is parsed as a response with a code and
                // message.
                switch (msg.what) {
                    case 1:
                        String errMsg = (String) msg.obj;
                        UIHelper.toastOneMsg(CenterHintActivity.this, errMsg);
                        break;
                    case 123:
                        clientInfos = JSON.parseArray(msg.obj.toString(), CustomerListInfo.class);
                        // An empty array and a null first element both end in the same
                        // no-customers toast instead of building the list.
                        if (clientInfos.size() > 0) {
                            if (clientInfos.get(0) != null) {
                                initData();
                            } else {
                                UIHelper.toastOneMsg(CenterHintActivity.this, "没有查询到客户信息");
                            }
                        } else {
                            UIHelper.toastOneMsg(CenterHintActivity.this, "没有查询到客户信息");
                        }
                        break;
                    default:
                        // Only code 210 acts here: the in-memory and stored token are cleared, the
                        // server message is shown and the login screen opens with i_flag 1; other
                        // codes end silently once the dialog is hidden.
                        BaseReseponseInfo oclientInfo = JSON.parseObject(msg.obj.toString(), UserInfo.class);
                        int code = oclientInfo.getCode();
                        String errorMsg = oclientInfo.getMsg();
                        if (code == 210) {
                            GPSApplication.token = "";
                            XMlOperationUtil.removePairByKeyFromXml(CenterHintActivity.this,
                                    "token");
                            UIHelper.toastOneMsg(CenterHintActivity.this, errorMsg);
                            Intent intent = new Intent();
                            intent.setClass(GPSApplication.ApplicationContext, LoginAct.class);
                            intent.putExtra("i_flag", 1);
                            startActivity(intent);
                        }
                        break;
                }
            }
        }, 123);
        // Volley retry policy: 15-second timeout, one retry, backoff multiplier 0 so the retry
        // keeps the same 15 seconds, giving at most about 30 seconds of waiting.
        request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 0));
        GPSApplication.requestQueue.add(request);
    }

    @Override
    protected String setTitle() {
        return "客户选择";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        // This layout must contain recycler_list and bar_list, which initView looks up.
        return R.layout.activity_center_hit;
    }
}
