/*
 * Declares the MVP contract for guiding the phone to a tracked vehicle. The presenter requests a
 * device's newest position by serial and receives phone location changes. The view centres the map
 * on both points, draws lines, and shows the orientation and the distance between car and phone.
 */
package gps.sft.com.contract;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

import gps.sft.com.pojo.location.NowLocationByDeviceInfo;
import gps.sft.com.ui.base.mvp.BasePresenter;
import gps.sft.com.ui.base.mvp.IBaseMvpActivity;

import java.util.List;

public interface TravelNavigationContract {
    interface ITravelNavigationView extends IBaseMvpActivity {


        void moveMapToCenter(LatLng nowCarLatLng, LatLng nowPhoneLatLng);
        void writeBlueLine( List<LatLng> pointList);
        void writeRedLine(LatLng nowCarLatLng, LatLng nowPhoneLatLng);
        void setOri(String ori);
        void setDistance(LatLng nowCarLatLng, LatLng nowPhoneLatLng);
        /**
         * Receives the new position together with the previous car position, so the view has both
         * the old and the new point.
         */
        void  onSuccessNewPos( NowLocationByDeviceInfo data, LatLng lastPosition);
    }

    abstract class TravelNavigationPresenter extends BasePresenter<ITravelNavigationModel,ITravelNavigationView>{

        public abstract void newPostionDate(String serial);

        public abstract void setCarInitPos(LatLng poisition);

        /**
         * Takes an Android Location, so the phone fix arrives as the platform object rather than a
         * LatLng.
         */
        public abstract void phoneLocationChange(Location location);
    }

    interface ITravelNavigationModel {

        void getNewPosition(String serial, Response response);

        interface  Response{
            void OnComplete( String response);
            void OnErr(String reason);
        }
    }
}
