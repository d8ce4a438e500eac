/*
 * Pairs one vehicle's VehicleInfoPojo with its AlarmInfoPojo, so a single list entry carries both.
 * Either reference stays null until its setter is called.
 */
package gps.sft.com.pojo.warm;

import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.pojo.AlarmInfoPojo;
import gps.sft.com.pojo.VehicleInfoPojo;

public class WarmCarListInfo extends BaseReseponseInfo
{
    private VehicleInfoPojo vehicleInfo;

    private AlarmInfoPojo alarmInfoDTO;

    public VehicleInfoPojo getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(VehicleInfoPojo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public AlarmInfoPojo getAlarmInfoDTO() {
        return alarmInfoDTO;
    }

    public void setAlarmInfoDTO(AlarmInfoPojo alarmInfoDTO) {
        this.alarmInfoDTO = alarmInfoDTO;
    }
}
