/*
 * Callbacks that pass a MachineInfo and its list position out for binding or unbinding.
 */
package gps.sft.com.ui.activity;

import gps.sft.com.pojo.machine.MachineInfo;

/**
 * 为了绑定设备通过这个接口传出事件
 *
 */
public interface BindListener {
    void onBindClick(MachineInfo machineInfo, int position);
    void OnUnBindClick(MachineInfo machineInfo, int position);
}
