/*
 * Declares the MVP contract for login, either by account and password or by phone and SMS code.
 * The view shows a popup and gets separate success and failure callbacks for each path. The model
 * makes the three network calls and answers through Response with raw text or an error reason.
 */
package gps.sft.com.contract;

import android.view.View;
import android.widget.TextView;

import gps.sft.com.pojo.app.UserInfo;
import gps.sft.com.ui.base.mvp.BasePresenter;
import gps.sft.com.ui.base.mvp.IBaseMvpActivity;

public interface LoginContract {


    interface ILoginView extends IBaseMvpActivity {


        void showPop(View v);

        void hidePop();

        void AccoutLoginSuccess(UserInfo userInfo);

        void PhoneLoginSuccess(UserInfo userInfo);

        void PhoneLoginFailure(String res);

        void AccountLoginFailure(String res);
    }

    abstract class LoginPrensenter extends BasePresenter<ILoginModel, ILoginView> {


        public abstract void toLoginForAccout(String code, String pwd);

        public abstract void toLoginForPhone(String phone, String Msg, int loginType);

        /**
         * Receives the send-code button itself, so the presenter can change that TextView
         * directly.
         */
        public abstract void toGetMsg(String phone, TextView btn_get_msg);


        public abstract void OnOfficalServerClick() ;

        public abstract void OnTestServerClick();

        public abstract void On201ServerClick();
    }


    /**
     * Extends nothing, unlike the main-map and home model interfaces, which extend IBaseModel.
     */
    interface ILoginModel {


        void NetLoginForAccout(String code, String pwd, Response response);

        /**
         * loginType is passed through as a plain int alongside the phone and SMS code.
         */
        void NetLoginForPhone(String phone, String msg,int loginType, Response response);

        void NetGetMsg(String phone, Response response);


        interface  Response{
            void OnComplete( String response);
            void OnErr(String reason);
        }
    }
}
