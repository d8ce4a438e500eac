/*
 * Loads the offline-vehicle list page by page, and the simpler license list for a client.
 * loadFistPageList keeps the query parameters in fields and resets paging to page 1; loadMoreList
 * reuses those fields with the next page number, so it depends on a first-page load having run.
 * Both parse the "context" array of the response into OfflineCarListData items; a first page
 * replaces the view's list and later pages are appended.
 */
package gps.sft.com.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.contract.OfflinCarListContract;
import gps.sft.com.model.OfflinCarListModel;
import gps.sft.com.pojo.OfflineCarListData;
import gps.sft.com.pojo.car.SimpleCarLicnesePojo;

import java.util.List;

public class OfflineCarListPresenter extends OfflinCarListContract.OfflinCarListPrensenter
{
	/**
	 * One-based page index; it is raised before each load-more request and lowered again on
	 * failure.
	 */
	private int mCurrentPage;
	/**
	 * Query parameters from the last first-page load, reused unchanged by loadMoreList.
	 */
	private Object cliendid;
	private String key;
	private int day;
	private int deviceType;
	private String vehicleIds;

	@Override
	public OfflinCarListContract.IOfflinCarListModel getModel()
	{
		return OfflinCarListModel.newInstance();
	}


	@Override
	public void loadFistPageList(Object clientids, int day, String key, int deviceType)
	{
		if(view==null) return;
		mCurrentPage = 1;
		this.cliendid = clientids;
		this.key = key;
		this.day = day;
		this.deviceType = deviceType;
		view.showProgressDialog("加载中...",false);
		model.NewGetOfflineCarList(cliendid , day, key, deviceType, mCurrentPage, new OfflinCarListContract.IOfflinCarListModel.Response()
		{
			@Override
			public void OnComplete(String result)
			{
				if(view==null) return;
				JSONObject jsb = JSON.parseObject(result);
				String context = jsb.getString("context");
				// A response without "context" leaves the list as it was, but the dialog is still
				// hidden.
				if(context != null) {
					List<OfflineCarListData> data = JSON.parseArray(context,
							OfflineCarListData.class);
					view.refreshCarList(data);
				}
				view.hideProgressDialog();
			}


			@Override
			public void OnErr(String s)
			{
				if(view==null) return;
				view.hideProgressDialog();
				view.showToast(s);
				BaseReseponseInfo b = JSON.parseObject(s,BaseReseponseInfo.class);
				view.onError(b);

			}
		});
	}

	@Override
	public void loadMoreList()
	{
		if(view==null) return;
		// Raised before the request: from page 2 this asks for page 3, and an error sets the
		// counter back to 2 so the next call asks for page 3 again.
		mCurrentPage ++;
		model.NewGetOfflineCarList(cliendid , day, key, deviceType, mCurrentPage, new OfflinCarListContract.IOfflinCarListModel.Response()
		{
			@Override
			public void OnComplete(String result)
			{
				if(view==null) return;
				JSONObject jsb = JSON.parseObject(result);
				String context = jsb.getString("context");
				if(context != null) {
					List<OfflineCarListData> data = JSON.parseArray(context,
							OfflineCarListData.class);
					view.loadMoreCarList(data);
				}
			}

			@Override
			public void OnErr(String s)
			{
				// Lowered before the view check so paging stays consistent even when the view has
				// gone.
				mCurrentPage --;
				if(view==null) return;
				view.hideProgressDialog();
				view.showToast(s);

			}
		});
	}



	@Override
	public void updateCarList(String clientid)
	{
		if(view==null) return;
		model.NewGetLicenseList(clientid, new OfflinCarListContract.IOfflinCarListModel.Response()
		{
			@Override
			public void OnComplete(String result)
			{
				if(view==null) return;
				// Here the result is a bare JSON array, not wrapped in "context".
				List<SimpleCarLicnesePojo> licnesePojos = JSON.parseArray(result,SimpleCarLicnesePojo.class);
				view.refreshLicnseList(licnesePojos);
				// An empty list still refreshes the view and then shows a toast saying there are
				// no vehicles.
				if(licnesePojos!=null&&licnesePojos.size()==0)
					view.showToast("暂无车辆");
			}

			@Override
			public void OnErr(String s)
			{
				// Errors are dropped and the list stays unchanged.
				if(view==null) return;
			}
		});
	}

	@Override
	public void clearDateClicked()
	{

	}

	@Override
	public void onStart() {

	}


	public static OfflinCarListContract.OfflinCarListPrensenter newInstance()
	{
		return new OfflineCarListPresenter();
	}
	
}
