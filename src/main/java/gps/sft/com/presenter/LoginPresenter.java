/*
 * Drives the login screen: it checks account-and-password or phone-and-code input, calls the
 * model's network methods, and on success saves the returned session to XML storage and to static
 * GPSApplication fields before telling the view. checkLogin must run first, because it writes the
 * accountOrPhone and pwOrCode fields that the model calls read, and in account mode it hashes the
 * password with MD5. Network callbacks parse results with fastjson and return early if the view is
 * gone. toGetMsg asks for an SMS code and starts a shared 60-second countdown, and the
 * server-switch handlers change static UrlConfig settings.
 */
package gps.sft.com.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.contract.LoginContract;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.model.LoginModel;
import gps.sft.com.pojo.app.UserInfo;
import gps.sft.com.util.Log;
import gps.sft.com.util.MD5util;
import gps.sft.com.util.StringUtil;
import gps.sft.com.util.UIHelper;
import gps.sft.com.util.XMlOperationUtil;

import java.security.NoSuchAlgorithmException;

public class LoginPresenter extends LoginContract.LoginPrensenter
{
	/**
	 * Set by checkLogin and read by the login calls; each login overwrites them, so they hold only
	 * the latest checked input.
	 */
	private String accountOrPhone;
	private String pwOrCode;
	/**
	 * The countdown writes to whichever TextView the latest toGetMsg call passed; if it is null,
	 * the timer still runs but nothing on screen changes.
	 */
	private TextView getcode_tv;
	private CountDownTimer countDownTimer;

	public LoginPresenter()
	{
		super();
	}



	public static LoginPresenter newInstance()
	{
		return new LoginPresenter();
	}

	@Override
	public void onStart() {

	}

	@Override
	public void toLoginForAccout(final String account, final String pw)
	{
		// With type 0, checkLogin fills the fields with the account and the MD5 of pw; the model
		// call below reads those fields, not the parameters.
		if(checkLogin(account,pw,0))
		{

			view.showProgressDialog("请稍候",false);


			model.NetLoginForAccout(accountOrPhone, pwOrCode, new LoginContract.ILoginModel.Response()
			{

				@Override
				public void OnComplete(String result)
				{
					// The response can arrive after the view is detached; returning here avoids
					// touching a screen that is gone.
					if(view==null) return;

					UIHelper.hideDialogForLoading((Activity)view.getCContext());
					UserInfo userInfo = JSON.parseObject(result,UserInfo.class);
					// The session keeps the MD5 that was sent, never the password itself.
					dealDate(userInfo, pwOrCode);
					view.AccoutLoginSuccess(userInfo);
				}


				@Override
				public void OnErr(String s)
				{
					if(view==null) return;

					// The error body is parsed as a BaseReseponseInfo for onError, while the
					// failure callback gets the raw string.
					BaseReseponseInfo b = JSON.parseObject(s,BaseReseponseInfo.class);

					view.onError(b);
					UIHelper.hideDialogForLoading((Activity)view.getCContext());
					view.AccountLoginFailure(s);
				}


			});
		}
	}

	@Override
	public void toLoginForPhone(String phone, final String code,int islogin)
	{
		if(checkLogin(phone,code,1))
		{
			view.showProgressDialog("请稍候",false);
			model.NetLoginForPhone(accountOrPhone, pwOrCode,islogin, new LoginContract.ILoginModel.Response()
			{
				@Override
				public void OnComplete(String result)
				{
					if(view==null) return;

					UserInfo userInfo = JSON.parseObject(result,UserInfo.class);
					// Here the raw SMS code, not a hash, becomes the stored userpw.
					dealDate(userInfo, code);
					view.hideProgressDialog();
					view.PhoneLoginSuccess(userInfo);
				}


				@Override
				public void OnErr(String s)
				{
					if(view==null) return;

					BaseReseponseInfo baseReseponseInfo = JSON.parseObject(s,BaseReseponseInfo.class);
					view.onError(baseReseponseInfo);
					view.hideProgressDialog();
					view.PhoneLoginFailure(s);
				}

			});
		}


	}

	public CountDownTimer newCountDownTimer(){
		// The timer runs 60 000 ms with 1 000 ms ticks; integer division shows whole seconds, so
		// 59 400 ms remaining displays 59.
		countDownTimer = new CountDownTimer(1000 * 60, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				if (getcode_tv != null) {
					getcode_tv.setEnabled(false);
					getcode_tv.setText("已发送（" + millisUntilFinished / 1000 + "）");
				}
			}

			@Override
			public void onFinish() {
				if (getcode_tv != null) {
					getcode_tv.setEnabled(true);
					getcode_tv.setText("获取验证码");
				}

			}

		};
		return countDownTimer;
	}

	@Override
	public void toGetMsg(String phone , TextView tv)
	{
		getcode_tv = tv;
		model.NetGetMsg(phone, new LoginContract.ILoginModel.Response() {
			@Override
			public void OnComplete(String result) {
				if (view == null) return;
				view.showToast("发送成功");
				// The timer is built once and reused by later requests.
				if (countDownTimer == null) {
					countDownTimer = newCountDownTimer();
				}
				countDownTimer.start();

			}

			@Override
			public void OnErr(String s) {
				if (view == null) return;
				BaseReseponseInfo b = JSON.parseObject(s, BaseReseponseInfo.class);
				view.onError(b);
			}
		});

	}

	@Override
	public void OnOfficalServerClick()
	{
		// The flag is a static on UrlConfig, so the choice holds across the whole process, not
		// just this screen.
		UrlConfig.OFFICIAL_OR_TESTING = true;
		view.showToast("切换正式服");
		view.hidePop();
	}

	@Override
	public void OnTestServerClick()
	{
		UrlConfig.OFFICIAL_OR_TESTING = false;
		view.showToast("切换至测试服");
		view.hidePop();
	}

	@Override
	public void On201ServerClick() {
		UrlConfig.OFFICIAL_OR_TESTING = false;
		// Besides choosing testing, this overwrites the testing URL itself, so a later
		// OnTestServerClick keeps this address.
		UrlConfig.URL_SERVER_TESTING="http://192.168.0.114:8080/";
		view.showToast("切换至114服");
		view.hidePop();
	}

	@Override
	public LoginModel getModel()
	{
		// Each call builds a new LoginModel.
		return LoginModel.newInstance();
	}



	/**
	 * Type 0 means account and password; any other value means phone and code.
	 */
	private boolean checkLogin(String accountOrPhone,String pwOrCode,int logtype)
	{
		if(logtype==0)
		{
			if(accountOrPhone==null||accountOrPhone.length()<=0)
			{
				view.showToast("请填写账号");
				return false;
			}
			if(pwOrCode==null||pwOrCode.length()<=0)
			{
				view.showToast("请填写密码");
				return false;
			}else
				try
				{
					this.accountOrPhone = accountOrPhone;
					// If MD5 is unavailable, the check fails with no toast and no request is sent.
					this.pwOrCode = MD5util.getMd5(pwOrCode);

				} catch (NoSuchAlgorithmException e)
				{
					e.printStackTrace();
					return false;
				}
			return true;
		}else
		{
			// Unlike type 0, the fields are assigned before validation, so empty input still
			// overwrites them.
			this.accountOrPhone = accountOrPhone;
			this.pwOrCode = pwOrCode;
			if(accountOrPhone==null||accountOrPhone.length()<=0)
			{
				view.showToast("请填写手机号");
				return false;
			}
			if(this.pwOrCode==null||this.pwOrCode.length()<=0)
			{
				view.showToast("请填写验证码");
				return false;
			}
			return true;
		}

	}

	private void dealDate(UserInfo userInfo,String account_pw)
	{
		String app_token = userInfo.getApp_token();
		String clientId = userInfo.getClientId();
		String imageUrl = userInfo.getImageUrl();
		String clientName = userInfo.getClientName();
		String type = userInfo.getType();
		String qx = userInfo.getQx();
		String username = userInfo.getUserName();
		String childrenClientIdStr = StringUtil.dataToString1(userInfo.getChildrenClientId());

		Log.i("SQS", "childrenClientIdStr="+childrenClientIdStr);
		// Without both a token and a clientId, nothing is saved and the loading dialog is not
		// hidden here, yet the caller still reports success.
		if(app_token==null||app_token.length()<=0||clientId==null||clientId.length()<=0)
			return;

		// Values go to XML storage first and then to the GPSApplication statics, so both hold the
		// same session.
		XMlOperationUtil.putKeyAndValueInXml(view.getCContext(), "token", app_token);
		XMlOperationUtil.putKeyAndValueInXml(view.getCContext(), "clientId", clientId);
		XMlOperationUtil.putKeyAndValueInXml(view.getCContext(), "clientName", clientName);
		XMlOperationUtil.putKeyAndValueInXml(view.getCContext(), "username", username);
		XMlOperationUtil.putKeyAndValueInXml(view.getCContext(), "userpw", account_pw);
		XMlOperationUtil.putKeyAndValueInXml(view.getCContext(), "qxstr", qx);
		XMlOperationUtil.putKeyAndValueInXml(view.getCContext(), "imageUrl", imageUrl);
		XMlOperationUtil.putKeyAndValueInXml(view.getCContext(), "type", type);
		XMlOperationUtil.putKeyAndValueInXml(view.getCContext(), "childrenClientId", childrenClientIdStr);

		GPSApplication.token = app_token;
		GPSApplication.clientId = clientId;
		GPSApplication.userIconUrl = imageUrl;
		GPSApplication.setAccountname(username);
		GPSApplication.account_pw = account_pw;
		GPSApplication.qxstr = qx;
		GPSApplication.clientNmae = clientName;
		GPSApplication.childrenClientId = childrenClientIdStr;

		UIHelper.hideDialogForLoading((Activity)view.getCContext());
	}
	
}
