/*
 * Declares the MVP contract for the main map screen. It has a view interface for the map fragment,
 * an abstract presenter and a model interface for the network calls. The presenter receives user
 * actions such as all/focus/stock car switches, marker taps, nearby-car searches, auto-refresh and
 * license searches. Each model call answers through the nested Response callback with either raw
 * response text or an error reason. Map objects (AMap, Marker, LatLng) pass between presenter and
 * view, so the presenter works directly on the map it is handed.
 */
package gps.sft.com.contract;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import gps.sft.com.pojo.CarLocationPojo;
import gps.sft.com.pojo.car.SimpleCarLicnesePojo;
import gps.sft.com.ui.base.mvp.BasePresenter;
import gps.sft.com.ui.base.mvp.IBaseFragment;
import gps.sft.com.ui.base.mvp.IBaseModel;

import java.util.List;

public interface GpsMainContract {
    interface IGpsMainView extends IBaseFragment {
        /**
         * 首次加载地图上的全部车辆
         *
         * @param allCarIdList 全部车辆id
         */
        void firstLoadMapCar(List<String> allCarIdList);

        void hideInfoWindow(Marker marker);

        void notityFoucusIv(CarLocationPojo pojo);

        /**
         * 当前地图显示的是全部车还是关注车
         */
        int getShowingMapContent();

        /**
         * 清除地图上的圆
         */
        void amapClearCircle();

        void ampDrawCircle(LatLng latLng, double distance);

        void setShowingMapContent(int showingMapContent);

        void sendHandlerAutoRefresh(int currentAutoRefreshId);

        void stopHandlerAutoRefresh();

        void changeFocusAndAllBg(int havingFocusId);

        void setAllCarTvIsVisible(boolean visible);

        void setTypeAndShowInfoWindow(Marker marker, CarLocationPojo pojo, boolean isHS);

        void showMapChoosePop(CarLocationPojo pojo);

        void dismissLicensePop();

        void showSearchLicenseDate(List<SimpleCarLicnesePojo> licenses, boolean isRefresh);

        void showLicenseNoMoreData();

        void showLegendChoosePop();

        void endNearCarAnim();

        void startNearCarAnim();
    }

    /**
     * Binds BasePresenter's two type parameters to this contract's model and view types. Concrete
     * presenters implement each action below.
     */
    abstract class GpsMainPresenter extends BasePresenter<IGpsMainModel, IGpsMainView> {
        public abstract void allCarOnClick(AMap map);

        public abstract void checkPermission(int type, Context mContext);

        public abstract void clearNearMarkers();

        public abstract void drawAllCarOnClick();

        public abstract void drawFocusCarOnClick();

        public abstract void drawStockCarOnClick() ;

        public abstract void focusIvOnClick(CarLocationPojo pojo);

        public abstract void loadMoreSimpleSearchLicense();

        public abstract void markerClick(Marker marker, CarLocationPojo pojo);

        /**
         * Takes the centre as separate double latitude and longitude plus an int km, so the radius
         * passed in is a whole number.
         */
        public abstract void nearLocation(AMap aMap,double lat, double lon,int km);

        public abstract void newLocationAutoRefresh(AMap aMap);

        public abstract void newLocationDeviceAutoRefresh(AMap aMap);

        public abstract void newLocationFromDeviceName(AMap map, String dcurrentDeviceName, String dcurrentDeviceId, int dcurrentAutoRefreshId);

        public abstract void newLocationFromVehid(AMap map, int currentAutoRefreshId, SimpleCarLicnesePojo currentCar);

        public abstract void newLocationFromVehidCount(AMap aMap,int currentAutoRefreshId);

        public abstract void resetExpandRegion();

        public abstract void setAllMarkersVisible(boolean visible);

        public abstract void setMapShowVehicIds(List<String> allCarIds);

        public abstract void showLastDevice();

        public abstract void showNextDevice();

        /**
         * 跳转导航 车辆 和 手机
         */
        public abstract void startNavite();

        public abstract void simpleSearchLicense(String key, int pageNo);
    }

    /**
     * Extends IBaseModel, unlike the login and offline-list models, which extend nothing.
     */
    interface IGpsMainModel extends IBaseModel {


        /**
         * Both lookups take a list of id strings and deliver raw text through Response.OnComplete,
         * so parsing is left to the caller. Failures arrive through OnErr.
         */
        void newGetNewLocationByDevice(List<String> ids, Response response);

        void newGetNewLocationFromVehid(List<String> ids, Response response);

        void newGetNearCar(double lat, double lng, int km, int count, Response response);

        /**
         * Lets the presenter cancel the device and vehicle location requests that are still
         * outstanding.
         */
        void cancelDeviceAndVehicleRequest();

        /**
         * Queries by a count instead of an explicit id list.
         */
        void newGetNewLocationFromVehidCount(int Count, Response response);

        /**
         * dealType is a plain string, so the add-or-cancel choice is encoded by the caller.
         */
        void addOrCancelFocus(String dealType, String vehid, Response response);


        void getSimpleLicense(String key, int pageNo, Response response);

        /**
         * Shared callback shape: exactly one of OnComplete (raw response text) or OnErr (reason
         * text) is expected per request.
         */
        interface Response {
            void OnComplete(String response);

            void OnErr(String reason);
        }

    }
}
