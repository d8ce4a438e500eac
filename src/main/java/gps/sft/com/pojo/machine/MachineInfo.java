/*
 * Describes one terminal device: its name, a serial flow number, the plate it is bound to, and two
 * integer codes for device type and status. The meanings of those codes are not defined in this
 * class. It is a Serializable bean extending BaseReseponseInfo, with plain getters and setters and
 * a toString for logging.
 */
package gps.sft.com.pojo.machine;

import gps.sft.com.constant.BaseReseponseInfo;

import java.io.Serializable;

public class MachineInfo extends BaseReseponseInfo implements Serializable
{
    private String deviceName;
    /**
     * 终端流水号
     */
    private String flowNumber;
    /**
     * 车牌号
     */
    private String vehicleId;
    /**
     * 终端类型
     */
    private int deviceType;

    /**
     * 设备状态
     */
    private int status;

    public String getDeviceName()
    {
        return deviceName;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public String getFlowNumber()
    {
        return flowNumber;
    }

    public void setFlowNumber(String flowNumber)
    {
        this.flowNumber = flowNumber;
    }

    public String getVehicleId()
    {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId)
    {
        this.vehicleId = vehicleId;
    }


    public int getDeviceType()
    {
        return deviceType;
    }

    public void setDeviceType(int deviceType)
    {
        this.deviceType = deviceType;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    /**
     * deviceType is printed under the label type and wrapped in single quotes like the string
     * fields, while status is printed bare; for example, type='2', status=1.
     */
    @Override
    public String toString() {
        return "MachineInfo{" +
                "deviceName='" + deviceName + '\'' +
                ", flowNumber='" + flowNumber + '\'' +
                ", vehicleId='" + vehicleId + '\'' +
                ", type='" + deviceType + '\'' +
                ", status=" + status +
                '}';
    }
}
