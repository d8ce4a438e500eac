/*
 * Declares the MVP contract for the home screen. The view controls the swipe-refresh indicator,
 * the banner, a message red dot and two data blocks. The abstract presenter binds BasePresenter to
 * this model and view. The model fetches data and returns it as raw strings through its nested
 * Response.
 */
package gps.sft.com.contract;

import android.widget.ImageView;

import gps.sft.com.pojo.home.HomeDateInfo;
import gps.sft.com.pojo.home.TodayAddInfo;
import gps.sft.com.ui.base.mvp.BasePresenter;
import gps.sft.com.ui.base.mvp.IBaseFragment;
import gps.sft.com.ui.base.mvp.IBaseModel;

public interface HomeMainContract {
    interface IHomeMainView extends IBaseFragment {
         void showSwipeRefreshLayout();

         void startBanner();

         void hideSwipeRefreshLayout();

        void updateRedPoint(boolean isShow, ImageView iv_message);

        void showTodayAddDate(TodayAddInfo data);

        void showNineDate(HomeDateInfo data, boolean isFromHttp);
    }

    abstract class HomeMainPresenter extends BasePresenter<IHomeMainModel, IHomeMainView> {


        /**
         * Receives the two ImageViews themselves, so the presenter can act on those widgets
         * directly.
         */
        public abstract void getNine(final ImageView iv_message,final ImageView iv_nine);

        public abstract void getTodayAdd();

        /**
         * getLocalNine and savaLocalNine read and write a HomeDateInfo. showNineDate's isFromHttp
         * flag lets the view tell such stored data apart from network data.
         */
        public abstract HomeDateInfo getLocalNine();
        public abstract void savaLocalNine( HomeDateInfo data);
    }

    interface IHomeMainModel extends IBaseModel {


        void getNineDate(Response response);
        void getLocalNineDate();

        void getTodayAddDate(Response response);


        interface  Response{
            void OnComplete( String response);
            void OnErr(String reason);
        }
    }
}
