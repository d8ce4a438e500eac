/*
 * Drives the home screen by fetching today's additions and the nine-cell dashboard counts through
 * the model. Each JSON reply is turned into a bean with fastjson and passed to the view. The
 * dashboard counts are cached as strings in an XML store under fixed keys, so getLocalNine can
 * show the last known numbers. The cached followed and alarm counts are also compared with fresh
 * ones to set red-point badges, so in getNine that comparison must run before savaLocalNine
 * overwrites them. Every model callback returns early when view is null.
 */
package gps.sft.com.presenter;

import android.widget.ImageView;

import com.alibaba.fastjson.JSON;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.contract.HomeMainContract;
import gps.sft.com.model.HomeModel;
import gps.sft.com.pojo.home.HomeDateInfo;
import gps.sft.com.pojo.home.TodayAddInfo;
import gps.sft.com.util.StringUtil;
import gps.sft.com.util.XMlOperationUtil;

public class HomePresenter extends HomeMainContract.HomeMainPresenter {
    /**
     * Each call returns a new presenter.
     */
    public static HomePresenter newInstance() {
        return new HomePresenter();
    }

    @Override
    public void getTodayAdd() {
        // The refresh indicator is hidden on both success and failure, so it stops either way. The
        // failure path does nothing else.
        model.getTodayAddDate(new HomeMainContract.IHomeMainModel.Response() {
            @Override
            public void OnComplete(String str) {
                if (view == null) return;
                view.hideSwipeRefreshLayout();
                // The indicator is already hidden by this point, so it stays stopped even if
                // parsing throws.
                TodayAddInfo todayAddInfo = JSON.parseObject(str, TodayAddInfo.class);

                view.showTodayAddDate(todayAddInfo);
            }

            @Override
            public void OnErr(String str) {
                if (view == null) return;
                view.hideSwipeRefreshLayout();
            }
        });
    }

    @Override
    public void getNine(final ImageView focuscarRedpoint, final ImageView warmcarRedpoint) {
        // The two ImageViews are the badge views for the followed and alarm entries; they are only
        // passed on to updateRedPoint.
        model.getNineDate(new HomeMainContract.IHomeMainModel.Response() {
            @Override
            public void OnComplete(String str) {
                if (view == null) return;
                //获取到了九宫格数据，xml存储上一次的数据，判断是否需要显示小红点提示
                HomeDateInfo homeDateInfo = JSON.parseObject(str, HomeDateInfo.class);
                // A null parse result stops here, so neither the cache nor the view changes.
                if(homeDateInfo == null ) return;
                // This must run before savaLocalNine, because it reads the previous
                // focusVehicleNum and alertVehicleSum values. If the save came first, the stored
                // value would always equal the new count and no badge would ever show.
                isShowRedPoint(homeDateInfo,focuscarRedpoint,warmcarRedpoint);
                savaLocalNine(homeDateInfo);
                // true marks server data, and getLocalNine passes false for cached data.
                view.showNineDate(homeDateInfo,true);
            }

            @Override
            public void OnErr(String str) {
                if (view == null) return;
                // On failure, the error body is parsed into BaseReseponseInfo for onError. The
                // cached counts are neither read nor changed.
                BaseReseponseInfo baseReseponseInfo = JSON.parseObject(str, BaseReseponseInfo.class);
                view.onError(baseReseponseInfo);
            }
        });
    }
    /**
     * For each badge, compares the cached count string with the fresh count. A cached value that
     * is empty, null or equal as a string hides the badge. A cached value that differs as a number
     * shows it. For example, a stored "5" against a new 7 shows the badge, while "7" against 7
     * hides it.
     */
    private boolean isShowRedPoint(HomeDateInfo homeDateInfo, ImageView focuscarRedpoint, ImageView warmcarRedpoint) {
        boolean isshow = false;
        String valueByKeyFromXml = (String)  XMlOperationUtil.getValueByKeyFromXml("focusVehicleNum",String.class, GPSApplication.getContext() );
        String valueByKeyFromXml1 = (String)  XMlOperationUtil.getValueByKeyFromXml("alertVehicleSum",String.class,GPSApplication.getContext() );

        try {
            int xz =  homeDateInfo.getFollowedVehicles();
            int gjcl = homeDateInfo.getAlarmVehicles();
            // Putting "".equals first tolerates null, since equals on the literal returns false
            // for null. The null check then short-circuits before valueByKeyFromXml.equals is
            // called.
            if( "".equals(valueByKeyFromXml) ||  valueByKeyFromXml == null  ||  valueByKeyFromXml.equals(xz+"")){
                view.updateRedPoint(false, focuscarRedpoint);
            }else{
                // This is reached only when the strings differ. If they are numerically equal, no
                // update is made and the badge keeps its state; for example, a stored "05" against
                // 5.
                if(Integer.parseInt(valueByKeyFromXml) != xz){
                    view.updateRedPoint(true,focuscarRedpoint);
                }
            }
            if( "".equals(valueByKeyFromXml1) ||  valueByKeyFromXml1 == null  || valueByKeyFromXml1.equals(gjcl+"")){
                view.updateRedPoint(false,warmcarRedpoint);
            }else{
                if(Integer.parseInt(valueByKeyFromXml1) != gjcl){
                    view.updateRedPoint(true,warmcarRedpoint);
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }

        return isshow;
    }
    @Override
    public HomeDateInfo getLocalNine() {

        String sp_xternVehicles =  (String) XMlOperationUtil.getValueByKeyFromXml("vehicleSum",String.class, GPSApplication.getContext() );
        String sp_wiredDevices = (String)  XMlOperationUtil.getValueByKeyFromXml("wireDeviceSum", String.class, GPSApplication.getContext());
        String sp_boundDevices = (String)  XMlOperationUtil.getValueByKeyFromXml("bindDeviceSum", String.class,GPSApplication.getContext());
        String sp_onlineVehicles =(String) XMlOperationUtil.getValueByKeyFromXml("onlineVehicleSum", String.class,GPSApplication.getContext());
        String sp_offlineDevices =(String) XMlOperationUtil.getValueByKeyFromXml("offlineVehicleSum", String.class,GPSApplication.getContext());
        String sp_alarmVehicles =(String) XMlOperationUtil.getValueByKeyFromXml("alertVehicleSum", String.class,GPSApplication.getContext());
        String sp_offline3Days =(String) XMlOperationUtil.getValueByKeyFromXml("offlineLongTimeVehicleSum", String.class,GPSApplication.getContext());
        String sp_followedVehicles =(String) XMlOperationUtil.getValueByKeyFromXml("focusVehicleNum", String.class,GPSApplication.getContext());
        String sp_wirelessDevices =(String) XMlOperationUtil.getValueByKeyFromXml("wirelessDeviceSum", String.class,GPSApplication.getContext());

        HomeDateInfo homeDateInfo = new HomeDateInfo();
        // These zeros match the int defaults. They are the values kept for any key missing from
        // the cache.
        homeDateInfo.setAlarmVehicles(0);
        homeDateInfo.setAllVehicles(0);
        homeDateInfo.setBoundDevices(0);
        homeDateInfo.setFollowedVehicles(0);
        homeDateInfo.setOffline3Days(0);
        homeDateInfo.setOfflineDevices(0);
        homeDateInfo.setWiredDevices(0);
        homeDateInfo.setWirelessDevices(0);
        homeDateInfo.setOnlineVehicles(0);
        //所有车辆
        if( StringUtil.hasText(sp_xternVehicles)){
            // Integer.valueOf throws NumberFormatException on text that is not a number, and
            // nothing in this method catches it.
            homeDateInfo.setAllVehicles(Integer.valueOf(sp_xternVehicles));
        }
        //有线设备
        if( StringUtil.hasText(sp_wiredDevices)){
            homeDateInfo.setWiredDevices(Integer.valueOf(sp_wiredDevices));
        }
        //绑定设备
        if( StringUtil.hasText(sp_boundDevices)){
            homeDateInfo.setBoundDevices(Integer.valueOf(sp_boundDevices));
        }
        //在线车辆
        if( StringUtil.hasText(sp_onlineVehicles)){
            homeDateInfo.setOnlineVehicles(Integer.valueOf(sp_onlineVehicles));
        }
        //离线车辆
        if( StringUtil.hasText(sp_offlineDevices)){
            homeDateInfo.setOfflineDevices(Integer.valueOf(sp_offlineDevices));
        }
        //报警车辆
        if( StringUtil.hasText(sp_alarmVehicles)){
            homeDateInfo.setAlarmVehicles(Integer.valueOf(sp_alarmVehicles));
        }
        //超3天离线
        if( StringUtil.hasText(sp_offline3Days)){
            homeDateInfo.setOffline3Days(Integer.valueOf(sp_offline3Days));
        }
        //关注车辆
        if( StringUtil.hasText(sp_followedVehicles)){
            homeDateInfo.setFollowedVehicles(Integer.valueOf(sp_followedVehicles));
        }
        //无线设备
        if( StringUtil.hasText(sp_wirelessDevices)){
            homeDateInfo.setWirelessDevices(Integer.valueOf(sp_wirelessDevices));
        }
        // false marks cached data, shown before or instead of a server response.
        view.showNineDate(homeDateInfo,false);
        return homeDateInfo;
    }

    @Override
    public void savaLocalNine(HomeDateInfo homeDateInfo) {
        /**
         * 存储本地ui
         * 车辆总数
         */
        XMlOperationUtil.putKeyAndValueInXml(GPSApplication.getContext(),"vehicleSum",homeDateInfo.getAllVehicles()+"");
        /**
         * 有线设备数
         */
        XMlOperationUtil.putKeyAndValueInXml(GPSApplication.getContext(),"wireDeviceSum",homeDateInfo.getWiredDevices()+"");
        /**
         * 绑定设备总数
         */
        XMlOperationUtil.putKeyAndValueInXml(GPSApplication.getContext(),"bindDeviceSum",homeDateInfo.getBoundDevices()+"");
        /**
         * 在线车辆
         */
        XMlOperationUtil.putKeyAndValueInXml(GPSApplication.getContext(),"onlineVehicleSum",homeDateInfo.getOnlineVehicles()+"");
        /**
         * 离线车辆
         */
        XMlOperationUtil.putKeyAndValueInXml(GPSApplication.getContext(),"offlineVehicleSum",homeDateInfo.getOfflineDevices()+"");
        /**
         * 报警车辆
         */
        XMlOperationUtil.putKeyAndValueInXml(GPSApplication.getContext(),"alertVehicleSum",homeDateInfo.getAlarmVehicles()+"");
        /**
         * 离线3天以上车辆
         */
        XMlOperationUtil.putKeyAndValueInXml(GPSApplication.getContext(),"offlineLongTimeVehicleSum",homeDateInfo.getOffline3Days()+"");

        /**
         * 关注车辆
         */

        XMlOperationUtil.putKeyAndValueInXml(GPSApplication.getContext(),"focusVehicleNum",homeDateInfo.getFollowedVehicles()+"");
        /**
         * 无线设备数
         */

        XMlOperationUtil.putKeyAndValueInXml(GPSApplication.getContext(),"wirelessDeviceSum",homeDateInfo.getWirelessDevices()+"");
    }

    @Override
    public void onStart() {

    }

    @Override
    public HomeMainContract.IHomeMainModel getModel() {
        return HomeModel.newInstance();
    }
}
