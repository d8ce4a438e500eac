package gps.sft.com.pojo.car.gpsFragDrawer;

import gps.sft.com.constant.BaseReseponseInfo;

/**
 * Reply carrier read for its code and msg only.
 */
public class ListInfo extends BaseReseponseInfo {
}
