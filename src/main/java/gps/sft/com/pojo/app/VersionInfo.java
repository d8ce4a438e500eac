/*
 * Holds a version-check answer: the int flags fresh, newversion and canbeused plus a list of
 * feature entries. The static ints give the values those flags are compared against.
 */
package gps.sft.com.pojo.app;

import gps.sft.com.constant.BaseReseponseInfo;

import java.util.List;

public class VersionInfo extends BaseReseponseInfo {
    /**
     * 是否强制使用
     */
    public static int CAN_USED;
    public static int NO_USED = 1;
    /**
     * 是否是新版本
     */

    public static int OLD_VERSION = 1;
    /**
     * Also defaults to 0, set against OLD_VERSION at 1, so a flag of 0 equals FRESH_VERSION.
     */
    public static int FRESH_VERSION;

    private int fresh;
    private int newversion;
    private int canbeused;

    public int getFresh() {
        return fresh;
    }

    public void setFresh(int fresh) {
        this.fresh = fresh;
    }

    public int getNewversion() {
        return newversion;
    }

    public void setNewversion(int newversion) {
        this.newversion = newversion;
    }

    public int getCanbeused() {
        return canbeused;
    }

    public void setCanbeused(int canbeused) {
        this.canbeused = canbeused;
    }

    public List<FeatureInfo> getV_list() {
        return v_list;
    }

    public void setV_list(List<FeatureInfo> v_list) {
        this.v_list = v_list;
    }

    /**
     * Null until setV_list is called; the getter returns it as is.
     */
    private List<FeatureInfo> v_list;

}
