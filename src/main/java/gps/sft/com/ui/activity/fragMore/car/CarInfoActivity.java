/*
 * Shows one vehicle's details read-only. onCreate builds an empty image grid, reads the vehicle id
 * from the launching intent and, if the id is present, posts it to the vehicle-details endpoint
 * through the global Volley queue. The Handler passed to POSTRequest receives the outcome, parses
 * the JSON body into carInfo, fills the bound TextViews and appends image URLs to the list it
 * shares with ImageRecylerAdapter. Tapping an image opens a paged preview at that position, and
 * the title's right-hand text hands carInfo to EditCarInfoActivity and closes this screen.
 */
package gps.sft.com.ui.activity.fragMore.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.pojo.car.CarInfo;
import gps.sft.com.pojo.car.gpsFragDrawer.ListInfo;
import gps.sft.com.ui.adapter.ImageRecylerAdapter;
import gps.sft.com.ui.base.BaseActivityWithTitle;
import gps.sft.com.ui.view.pic.ImageBrowseActivity;
import gps.sft.com.ui.view.pic.ImagePerviewViewPagerActivity;
import gps.sft.com.util.ResponseConvertUtil;
import gps.sft.com.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看车辆详情
 */


public class CarInfoActivity extends BaseActivityWithTitle {
    @BindView(R.id.addcar_province_tv)
    TextView province;
    @BindView(R.id.addcar_city_tv)
    TextView city;
    @BindView(R.id.addcar_carband)
    TextView brand;
    @BindView(R.id.addcar_car_class)
    TextView cartype;
    @BindView(R.id.carinfo_mainvin_tv)
    TextView mainvin_tv;
    @BindView(R.id.carinfo_vicevin_tv)
    TextView vicevin_tv;
    @BindView(R.id.addcar_car_machine_tv)
    TextView machine;
    @BindView(R.id.carinf_licencecolor_tv)
    TextView licence;


    @BindView(R.id.addcar_rl_inoutput_tv_content)
    TextView importType;
    @BindView(R.id.addcar_rl_fueltype_tv_content)
    TextView fuelType;
    @BindView(R.id.addcar_rl_carcolor_content)
    TextView colorType;
    @BindView(R.id.carinfo_imgs)
    RecyclerView carinfoImgs;
    /**
     * Backing list shared with the adapter. It is created once in initDate1 and only appended to
     * afterwards, so the adapter sees new URLs after notifyDataSetChanged without the list being
     * replaced.
     */
    private ArrayList<String> datas;
    private ImageRecylerAdapter adapter;
    @BindView(R.id.no_pic_msg)
    TextView noPicMsg;
    @BindView(R.id.carinfo_customer_tv)
    TextView clientName;
    @BindView(R.id.carinfo_size_tv)
    TextView size;
    @BindView(R.id.carinfo_insurance_tv)
    TextView insurance;
    @BindView(R.id.carinfo_financial_tv)
    TextView financial;
    @BindView(R.id.carinfo_factory_tv)
    TextView factory;
    @BindView(R.id.carinfo_factorydate_tv)
    TextView factoryDate;
    @BindView(R.id.carinfo_certificate_tv)
    TextView certificate;
    @BindView(R.id.carinfo_certificatedate_tv)
    TextView certificatedate;
    @BindView(R.id.carinfo_distance_tv)
    TextView distance;
    @BindView(R.id.carinfo_useOil_tv)
    TextView useOil;
    @BindView(R.id.carinfo_maintenanceCycle_tv)
    TextView maintenanceCycle;
    @BindView(R.id.carinfo_maintenanceMileage_tv)
    TextView maintenanceMileage;
    @BindView(R.id.carinfo_usestate_tv)
    TextView useStatus;//车辆使用状态
    @BindView(R.id.addcar_usageNature)
    TextView usageNature;//使用性质
    @BindView(R.id.carinfo_ownername_tv)
    TextView ownerName;
    @BindView(R.id.carinfo_ownerphone_tv)
    TextView ownerPhone;


    @BindView(R.id.title_right_tv)
    TextView editInfoTv;
    /**
     * Stays null until a response with what 123 and a non-null body is parsed; onClick forwards
     * whatever it holds at tap time.
     */
    private CarInfo carInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initDate1 and initListener run after super.onCreate and use carinfoImgs, editInfoTv and
        // adapter, so they rely on the views being bound by then. They must also keep this order,
        // because initListener dereferences the adapter that initDate1 creates.
        super.onCreate(savedInstanceState);
        initDate1();
        initListener();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Makes the right-hand title text visible as the edit entry; initDate1 hides it again when
        // no vehicle id arrives.
        editInfoTv.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_carinfo;
    }

    @Override
    protected String setTitle() {
        return "车辆详情";
    }

    @OnClick({
            R.id.title_right_tv
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right_tv:
                Intent intent = new Intent();
                intent.putExtra("carInfo", carInfo);
                // finish() removes this screen, so going back from the editor does not return to
                // the details as they were shown before editing.
                startActivity(EditCarInfoActivity.class, intent);
                finish();
                break;
        }
    }

    private void initListener() {
        // Every image tap goes to the multi-image preview (type 2) with the full URL list, so the
        // viewer can page onward from the tapped position.
        adapter.setOnImageClickListener(new ImageRecylerAdapter.OnImageClickListener() {
            @Override
            public void OnImageClick(int position, ArrayList<String> data) {
                startAct(2, position, data);
            }
        });
    }

    /**
     * Opens the single-image browser when type is 1, passing only data.get(pos), or the paged
     * viewer when type is 2, passing pos and the whole list. Any other type does nothing, and for
     * type 1 pos must be a valid index into data.
     */
    public void startAct(int type, int pos, ArrayList<String> data) {
        if (type == 1) {//单张
            Intent intent = new Intent(this, ImageBrowseActivity.class);
            Bundle arguments = new Bundle();
            arguments.putString("arg_key_image_browse_url", data.get(pos));
            intent.putExtras(arguments);
            startActivity(intent);
        } else if (type == 2) {//多张
            Intent intent = new Intent(this, ImagePerviewViewPagerActivity.class);
            Bundle arguments = new Bundle();
            arguments.putInt("arg_key_image_browse_position", pos);
            arguments.putStringArrayList("arg_key_image_browse_data", data);
            intent.putExtras(arguments);
            startActivity(intent);
        }
    }

    private void initDate1() {
        datas = new ArrayList<>();
        adapter = new ImageRecylerAdapter(datas, this);
        // Three columns per row: seven URLs lay out as rows of 3, 3 and 1.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        //设置为垂直布局，这也是默认的
        manager.setOrientation(OrientationHelper.VERTICAL);
        //设置翻转排列，默认false
        manager.setReverseLayout(false);
        carinfoImgs.setLayoutManager(manager);
        carinfoImgs.setAdapter(adapter);
        // The id extra must be present and non-empty. Otherwise the request is skipped, a toast is
        // shown and the edit entry is hidden with INVISIBLE, which keeps its space in the title
        // bar.
        String vehicleId = getIntent().getStringExtra("id");
        if (vehicleId != null && !"".equals(vehicleId))
            getCarInfo(vehicleId);
        else {
            UIHelper.toastOneMsg(this, "没有获取到车辆id");
            editInfoTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the loading dialog, then posts vehicleId to the details URL. The Handler branches on
     * msg.what: 1 carries an error string to toast, 123 carries the JSON body, and any other value
     * is parsed as a ListInfo status and passed to onError unless its code is 7000.
     */
    public void getCarInfo(String carId) {
        UIHelper.showDialogForLoading(this, "数据加载中，请稍候", false);
        POSTRequest request = new POSTRequest("车辆详情", UrlConfig.getURLPreFix(UrlConfig.URL_VEHICLE_DATILS), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        UIHelper.hideDialogForLoading();
                        UIHelper.toastOneMsg(CarInfoActivity.this, (String) msg.obj);
                        break;
                    case 123:
                        if (msg.obj != null) {
                            UIHelper.hideDialogForLoading();
                            // Most values go straight into their TextView. The plate, use status,
                            // usage nature, type, fuel, import and colour values pass through
                            // ResponseConvertUtil helpers first to produce their display text.
                            carInfo = JSON.parseObject(msg.obj.toString(), CarInfo.class);
                            clientName.setText(carInfo.getClientName());
                            province.setText(carInfo.getProvince());
                            city.setText(carInfo.getCity());
                            brand.setText(carInfo.getBrand());
                            machine.setText(carInfo.getEngineNumber());
                            ResponseConvertUtil.glideWithLincenseType(CarInfoActivity.this, licence, carInfo.getChepaiColor(), carInfo.getLicensePlate());

                            mainvin_tv.setText(carInfo.getVIN());
                            vicevin_tv.setText(carInfo.getgVIN());
                            factory.setText(carInfo.getManufacturerName());
                            size.setText(carInfo.getCarSort());
                            distance.setText(carInfo.getDistance());
                            certificatedate.setText(carInfo.getCertificatesTime());
                            certificate.setText(carInfo.getCertificationAauthority());
                            factoryDate.setText(carInfo.getVehicleDate());
                            useOil.setText(carInfo.getUseOil());//燃油类型
                            insurance.setText(carInfo.getInsuranceCompanyName());//保险公司
                            financial.setText(carInfo.getCreditName());//金融机构
                            maintenanceCycle.setText(carInfo.getMaintenanceCycle());
                            maintenanceMileage.setText(carInfo.getMaintenanceMileage());
                            useStatus.setText(ResponseConvertUtil.useStateToStr(carInfo.getUseStatus()));
                            usageNature.setText(ResponseConvertUtil.useNatureToStr(carInfo.getUsageNature()));
                            ownerName.setText(carInfo.getOwnerName());
                            ownerPhone.setText(carInfo.getPhone());
                            cartype.setText(ResponseConvertUtil.cartypeToStr(carInfo.getType()));
                            fuelType.setText(ResponseConvertUtil.fueltypeToStr(carInfo.getFuelType()));
                            importType.setText(ResponseConvertUtil.carimportrToStr(carInfo.getImportType()));
                            colorType.setText(ResponseConvertUtil.carcolorToStr(carInfo.getBodyColor()));
                            List<CarInfo.VehicleImagesList> vehicleImagesList = carInfo.getVehicleImagesList();
                            // URLs are appended in server order and the grid is refreshed once
                            // after the loop. A null or empty image list instead hides the grid
                            // and shows the no-picture message.
                            if (vehicleImagesList != null && vehicleImagesList.size() != 0) {
                                for (int i = 0; i < vehicleImagesList.size(); i++) {
                                    datas.add(vehicleImagesList.get(i).getUrl());
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                noPicMsg.setVisibility(View.VISIBLE);
                                carinfoImgs.setVisibility(View.GONE);
                            }
                        }
                        break;
                    default:
                        UIHelper.hideDialogForLoading();
                        // Any other what value is expected to carry a JSON status body, which is
                        // parsed as ListInfo so its code can be read.
                        BaseReseponseInfo info = JSON.parseObject(msg.obj.toString(), ListInfo.class);
                        // code 7000 is ignored silently
                        if (info.getCode() == 7000)
                            break;
                        else
                            onError(info);
                        break;

                }
            }
        }, 123);
        request.addParams("vehicleId", carId);
        // Sets a 15000 ms initial timeout with Volley's default retry count. A backoff multiplier
        // of 0 keeps each retry at 15000 ms instead of growing it.
        request.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                0.0F));
        //将请求加入全局队列中
        GPSApplication.requestQueue.add(request);
    }

}
