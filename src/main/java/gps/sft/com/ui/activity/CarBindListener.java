/*
 * Callback that passes a CarListInfo and its list position out on bind.
 */
package gps.sft.com.ui.activity;

import gps.sft.com.pojo.car.CarListInfo;

public interface CarBindListener {
    void onBindClick(CarListInfo carListInfo, int position);
}
