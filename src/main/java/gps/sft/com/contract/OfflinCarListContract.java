/*
 * Declares the MVP contract for the offline vehicle list. The model fetches pages of offline cars,
 * runs a filtered search and looks up license plates, each answering through Response with raw
 * text or an error reason. The view appends or replaces list rows and shows or hides its
 * device-type, offline-time and license popups. The abstract presenter handles first-page loads,
 * further pages, updates and clearing dates.
 */
package gps.sft.com.contract;

import gps.sft.com.pojo.OfflineCarListData;
import gps.sft.com.pojo.car.SimpleCarLicnesePojo;
import gps.sft.com.ui.base.mvp.BasePresenter;
import gps.sft.com.ui.base.mvp.IBaseMvpActivity;

import java.util.List;

public interface OfflinCarListContract {

    interface IOfflinCarListModel {


        /**
         * Takes the page number, sort order, device type and page size explicitly, so each request
         * carries its full paging state.
         */
        void NewGetOfflineCarList(Object object, int currentPager, String sortDesc, int deviceType, int pageSize, Response response);

        void NetOfflinCarListSearch(String startTime, String endTime, String deviceNo, int keyword, String plateNumber, String orderId, Response response);

        void NewGetLicenseList(String license, Response response);

        interface Response {
            void OnComplete(String response);

            void OnErr(String reason);
        }
    }

    interface IOfflinCarListView extends IBaseMvpActivity {
        /**
         * loadMoreCarList is given only the newly fetched rows, while refreshCarList is given the
         * data that replaces the list.
         */
        void loadMoreCarList(List<OfflineCarListData> newData);

        void refreshCarList(List<OfflineCarListData> data);

        void initAndClearDate();

        void showDeviceTypePop();

        void hideDeviceTypePop();

        void initDeviceTypePopupView();

        void initOfflinTimePopupView();

        void showOfflinTimePop();

        void hideOfflinTimePop();

        void refreshLicnseList(List<SimpleCarLicnesePojo> newData );

        void hideLicensePop();
    }

    abstract class OfflinCarListPrensenter extends BasePresenter<IOfflinCarListModel, IOfflinCarListView> {
        public abstract void loadMoreList();
        public abstract void updateCarList(String string);

        public abstract void loadFistPageList(Object object, int currentPager, String sortDesc, int deviceType);

        public abstract void clearDateClicked();
    }

}
