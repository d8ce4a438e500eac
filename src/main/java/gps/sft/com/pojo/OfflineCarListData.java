/*
 * Pairs a vehicle description with a GPS options object for one entry of an offline car list. Both
 * are exposed through getters and setters that store references unchanged, and both start null.
 */
package gps.sft.com.pojo;

import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.pojo.home.OfflineCarListDateInfo;
import gps.sft.com.pojo.warm.GpsOptInfo;

public class OfflineCarListData extends BaseReseponseInfo {
    private OfflineCarListDateInfo vehicleInfo;
    private GpsOptInfo gpsOpt;

    public OfflineCarListDateInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(OfflineCarListDateInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public GpsOptInfo getGpsOpt() {
        return gpsOpt;
    }

    public void setGpsOpt(GpsOptInfo gpsOpt) {
        this.gpsOpt = gpsOpt;
    }
}
