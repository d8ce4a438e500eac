/*
 * Fetches one month of mileage records for the deviceName field when the date picker of
 * BaseDatePopAcitivity reports a month, hands the records to the calendar grid adapter and shows
 * the month's total. getDate feeds toGetVechineDistance, which posts the device and the first day
 * of the month and handles the reply on a Handler. Reply code 1 shows the message as a toast, 123
 * is the success code given to the request itself, and any other code is parsed as an error
 * response.
 */
package gps.sft.com.ui.activity.fragGps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.http.POSTRequestFromJsom;
import gps.sft.com.pojo.app.UserInfo;
import gps.sft.com.pojo.calendar.VehicleDistanceInfo;
import gps.sft.com.ui.base.BaseDatePopAcitivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TravelDistanceChooseActivity extends BaseDatePopAcitivity {
    private final DecimalFormat decimalFormat = new DecimalFormat("#0.0");


    @Override
    protected void initView(Bundle savedInstanceState) {


    }

    @Override
    public void getDate(String startTimeStr, String endTimeStr, int days, int startWeekInt) {
        // The first string is parsed as the year and the second as the month; text that is not a
        // number makes Integer.parseInt throw NumberFormatException.
        toGetVechineDistance(Integer.parseInt(startTimeStr), Integer.parseInt(endTimeStr), days, startWeekInt);
    }

    // Loads the daily mileage of the given month and shows the month total
    private void toGetVechineDistance(int year, int month, final int monthSumDay, final int startWeek) {

        // Pads one-digit months, so month 3 gives a request date of year + "-03-01".
        String monthStr = month < 10 ? ("0" + month) : ("" + month);

        showProgressDialog("", false);
        Map objectObjectHashMap = new HashMap();
        objectObjectHashMap.put("deviceName", deviceName);
        objectObjectHashMap.put("dateTime", year + "-" + monthStr + "-01");
        new POSTRequestFromJsom(objectObjectHashMap, "新版查询行驶里程表", UrlConfig.getNewInterface(UrlConfig.NEW_URL_VEHICLE_DISTANCE), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The dialog shown before the request is hidden on every reply code, success or
                // not.
                hideProgressDialog();

                switch (msg.what) {
                    case 1:
                        showToast(msg.obj.toString());
                        break;
                    case 123:
                        if (msg.obj != null) {
                            // The body is a JSON object whose values are lists of
                            // VehicleDistanceInfo; only the first element of each list is used, so
                            // each key contributes one record.
                            Map<String, List<VehicleDistanceInfo>> map = JSON.parseObject(msg.obj.toString(), new TypeReference<Map<String, List<VehicleDistanceInfo>>>() {
                            });
                            Set<Map.Entry<String, List<VehicleDistanceInfo>>> entries = map.entrySet();
                            Iterator<Map.Entry<String, List<VehicleDistanceInfo>>> iterator = entries.iterator();
                            List<VehicleDistanceInfo> datas = new ArrayList<>();
                            BigDecimal totalDisntance = new BigDecimal("0");
                            while (iterator.hasNext()) {
                                Map.Entry<String, List<VehicleDistanceInfo>> next = iterator.next();
                                VehicleDistanceInfo datasBean = next.getValue().get(0);
                                datas.add(datasBean);
                                // Each mileage is divided by 1000 and rounded half-up to one
                                // decimal before it is added, e.g. 12345 becomes 12.345 and then
                                // 12.3; going through Float.toString gives BigDecimal the float's
                                // short decimal text rather than its full binary expansion.
                                float v = ((float) datasBean.getMileage()) / 1000;
                                totalDisntance = totalDisntance.add(new BigDecimal(Float.toString(v)).setScale(1, BigDecimal.ROUND_HALF_UP));
                            }

                            // The adapter receives the records with the month's day count and
                            // starting weekday so it can place them on the grid.
                            dateGvAdapter.notifyDistance(datas, monthSumDay, startWeek);

                            if (".0".equals(totalDisntance)) {
                                sumDistance_tv.setText("当月总里程：" + 0 + "km");
                            } else {
                                sumDistance_tv.setText("当月总里程：" + totalDisntance + "km");
                            }

                        }
                        break;
                    default:
                        // For any other code the body is read as UserInfo, a BaseReseponseInfo,
                        // and passed to onError.
                        BaseReseponseInfo baseReseponseInfo = JSON.parseObject(msg.obj.toString(), UserInfo.class);
                        onError(baseReseponseInfo);
                        break;
                }

            }
        }, 123).sendReq();
    }
}
