/*
 * Lets the user pick a vehicle brand from an alphabetised list and returns the choice by posting
 * it on EventBus. onCreate sets up the RecyclerView and the letter side bar, then sends a request
 * for the brand list. When the reply arrives, the handler parses it, turns each brand into a
 * letter-tagged entity, sorts the entities and shows them. The adapter only exists after a
 * successful reply, so the side bar listener checks for it first, and tapping a row posts the
 * entity and closes the screen.
 */
package gps.sft.com.ui.activity.fragMore.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pilot.common.utils.PinyinUtils;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.pojo.car.CarBandListInfo;
import gps.sft.com.ui.base.BaseActivityWithTitle;
import gps.sft.com.ui.view.customerchoose.tuacy.azlist.ItemAdapter;
import gps.sft.com.ui.view.customerchoose.tuacy.azlist.azlist.AZItemEntity;
import gps.sft.com.ui.view.customerchoose.tuacy.azlist.azlist.AZSideBarView;
import gps.sft.com.ui.view.customerchoose.tuacy.azlist.azlist.AZTitleDecoration;
import gps.sft.com.ui.view.customerchoose.tuacy.azlist.azlist.LettersComparator;
import gps.sft.com.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarBrandChooseActivity extends BaseActivityWithTitle {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private AZSideBarView mBarList;
    private ItemAdapter mAdapter;

    private List<CarBandListInfo> carBandListInfos;

    /**
     * Starts the picker with no extras. The choice comes back only through the EventBus post, not
     * as an activity result.
     */
    public static void startUp(Context context) {
        Intent intent = new Intent(context, CarBrandChooseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Views must be found before initEvent registers the side bar listener, and before the
        // request can deliver data into the RecyclerView.
        initView();
        initEvent();
        getCarBandCompany();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_center_hit;
    }

    /**
     * The base class hook is left empty; setup happens in the private no-argument initView called
     * from onCreate.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected String setTitle() {
        return "车辆品牌";
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(mContext)));
        mBarList = (AZSideBarView) findViewById(R.id.bar_list);
    }

    private void initEvent() {
        mBarList.setOnLetterChangeListener(new AZSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // Before the brand list has loaded there is no adapter, so letter taps are
                // ignored.
                if (mAdapter == null) {
                    return;
                }
                int position = mAdapter.getSortLettersFirstPosition(letter);
                // A position of -1 means no brand starts with that letter, so the list stays where
                // it is.
                if (position != -1) {
                    if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    } else {
                        // scrollToPosition only brings the item into view, whereas the
                        // LinearLayoutManager branch above, with offset 0, puts the first item of
                        // that letter at the top.
                        mRecyclerView.getLayoutManager().scrollToPosition(position);
                    }
                }
            }
        });
    }

    private void initData() {
        List<AZItemEntity<String>> datas = fillData(carBandListInfos);
        // Sorting puts entities with the same letter next to each other, which
        // getSortLettersFirstPosition relies on to find where each letter starts.
        Collections.sort(datas, new LettersComparator());
        mAdapter = new ItemAdapter(datas);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClick(new ItemAdapter.ItemClickListener() {
            @Override
            public void onClick(AZItemEntity<String> entity) {
                // Tag the entity so subscribers can tell it is a brand selection
                entity.setSortLetters("carbrand");
                EventBus.getDefault().post(entity);
                CarBrandChooseActivity.this.finish();
            }

        });
    }

    private List<AZItemEntity<String>> fillData(List<CarBandListInfo> datas) {
        List<AZItemEntity<String>> filledData = new ArrayList<AZItemEntity<String>>();
        // Each brand keeps its name as the value and its id. The sort letter is the upper-cased
        // first letter of the name's pinyin: a pinyin starting with b gives B, and a first
        // character outside A-Z, such as a digit, gives #.
        for (CarBandListInfo carBandListInfo : datas) {
            AZItemEntity<String> entity = new AZItemEntity<>();
            entity.setValue(carBandListInfo.getName());
            String firstCharacter = PinyinUtils.getPingYin(carBandListInfo.getName()).substring(0, 1).toUpperCase();
            if (firstCharacter.matches("[A-Z]")) {
                entity.setSortLetters(firstCharacter.toUpperCase());
            } else {
                entity.setSortLetters("#");
            }
            entity.setId(carBandListInfo.getId());
            filledData.add(entity);
        }
        return filledData;
    }

    /**
     * 获取品牌列表
     */
    public void getCarBandCompany() {
        // The loading dialog is hidden at the top of handleMessage for every reply code.
        UIHelper.showDialogForLoading(CarBrandChooseActivity.this, "查询中" , false);
        POSTRequest postRequest = new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.URL_CAR_BAND_LIST), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                UIHelper.hideDialogForLoading();
                BaseReseponseInfo baseInfo;
                switch (msg.what) {
                    case 1:
                        // Code 1 carries a plain message string, which is shown as a toast.
                        UIHelper.toastOneMsg(CarBrandChooseActivity.this, (String) msg.obj);
                        break;
                    case 123:
                        // Code 123 is the success code passed to POSTRequest below. It carries a
                        // JSON object whose brand_list field is parsed as an array of
                        // CarBandListInfo.
                        JSONObject objects = JSONObject.parseObject(msg.obj.toString());
                        String company = objects.getString("brand_list");
                        carBandListInfos = JSON.parseArray(company , CarBandListInfo.class);
                        // An empty list only shows a toast. The adapter stays unset, so the list
                        // stays blank and side bar taps do nothing.
                        if (carBandListInfos.size() == 0) {
                            UIHelper.toastOneMsg(CarBrandChooseActivity.this, "暂无数据");
                            break;
                        }
                        initData();
                        break;
                    default:
                        // Any other code is parsed as CarBandListInfo, held as a
                        // BaseReseponseInfo, and passed to onError.
                        baseInfo = JSON.parseObject(msg.obj.toString(), CarBandListInfo.class);
                        onError(baseInfo);
                        break;
                }
            }
        }, 123);
        // Nothing is sent until the request is added to the shared queue; replies then arrive on
        // the Handler above.
        GPSApplication.requestQueue.add(postRequest);
    }

}
