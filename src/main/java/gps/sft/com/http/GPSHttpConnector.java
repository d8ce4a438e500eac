/*
 * Runs one HTTP request on its own thread and reports the outcome through a Handler to a
 * CControl.GetResultListenerCallback. The caller sets URL, body, method, headers and callback
 * through the setters, then starts the thread. run opens the connection, maps the HTTP status to a
 * CONNECT_ code and, on success, reads the body as JSON. The body's code field, not the HTTP
 * status, decides the result: 200 posts WHAT_SUCCESS, and anything else fills reseponseInfo and
 * posts WHAT_ERROR. In test mode the network is skipped and a JSON file from the app assets is
 * read instead.
 */
package gps.sft.com.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import gps.sft.com.GPSApplication;
import gps.sft.com.constant.BaseReseponseInfo;
import gps.sft.com.control.CControl;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.util.FileUtil;
import gps.sft.com.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description: Http连接对象
 */
public class GPSHttpConnector extends Thread {

	public static String LOG_TAG = GPSHttpConnector.class.getSimpleName();



	/** 成功*/
	public static final int CONNECT_OK = 200;

	/** 无法连接*/
	public static final int CONNECT_UNCONNECT = -1;

	/** 连接不可用*/
	public static final int CONNECT_UNAVAILABLE = 1;

	/** 通讯异常*/
	public static final int CONNECT_EXCEPTION = 3;




	/** 服务器繁忙*/
	public static final int CONNECT_TEMPORARY_UNAVAILABLE = 500;


	/** 服务器返回数据错误*/
	public static final int CONNECT_RONGDATA = 501;

	/** 服务不在使用*/
	public static final int CONNECT_SERVIECUNAVAILABLE = 403;

	/**
	 * connectionSetData compares against this with equals, so only this exact uppercase string
	 * causes a body to be sent.
	 */
	public static final String METHOD_POST = "POST";
	public static final String METHOD_GET = "GET";
	public static final String METHOD_PUT = "PUT";
	public static final String METHOD_DELETE = "DELETE";
	public static final String TYPE_XML = "application/xml";
	public static final String TYPE_IMG = "image/jpeg";
	public static final String TYPE_PNG = "image/png";
	public static final String TYPE_GIF = "image/gif";
	/**
	 * Default for requestContentType; it is sent as Content-Type only when a POST body is written.
	 */
	public static final String TYPE_JSON = "application/json";

	/** 无法连接,请检查网络*/
	public static final String MSG_UNAVAILABLE = "建立网络连接失败,请检查网络";

	/** 无法连接到服务器,请检查网络或稍候再试*/
	public static final String MSG_UNCONNECT = "无法连接到服务器,请检查网络或稍候再试";
	
	public static final String MSG_NULL = "暂无";

	/** 通信异常*/
	public static final String MSG_EXCEPTION = "建立网络连接失败,请检查网络";

	/** 服务器繁忙,请稍候再试*/
	public static final String MSG_TEMPORARY_UNAVAILABLE = "服务器繁忙,请稍候再试";

	/** 服务器数据错误*/
	public static final String MSG_RONGDATA = "服务器数据错误";


	public static final String MSG_SERVIECUNAVAILABLE = "服务不可用,请联系客服人员";

	/** 网络太差, 连接失败了*/
	public static final String MSG_ERRO = "网络太差, 连接失败了";

	/** 尚未获取到版本号*/
	public static final String MSG_NO_VERSION = "尚未获取到版本号";

	/**
	 * getDataString puts this in the code field of its synthetic reply when no version is known;
	 * because it is not 200, checkReturnCode reports it as an error with MSG_NO_VERSION.
	 */
	public static final int NO_VERSION = 333;

	/** 服务器返回结果成功*/
	public static final int WHAT_SUCCESS = 0;

	/** 服务器返回错误*/
	public static final int WHAT_ERROR = 1;

	/**
	 * 请求类型
	 */
	private String requestContentType = TYPE_JSON;
	/**
	 * HTTP 请求方法
	 */
	private String requestMethod = METHOD_POST;
	/**
	 * HTTP 请求头
	 */
	private final Vector<String[]> propertys = new Vector<String[]>();
	/**
	 * 服务器响应代码
	 */
	private int responseCode = -1;
	/**
	 * HTTP 连接
	 */
	private HttpURLConnection connection = null;
	/**
	 * 超时时间
	 */
	private int timeout = 10000;
	/**
	 * 重试次数
	 */
	private int retryNum = 1;

	/**
	 * Every failing step writes its message and code into this single instance before posting
	 * WHAT_ERROR, and onErro receives it.
	 */
	private BaseReseponseInfo reseponseInfo = new BaseReseponseInfo();

	/**
	 * 数据连接起始位置
	 */
	private String startPos;
	/**
	 * 连接结束为止
	 */
	private String endPos;

	/**
	 * Must be set before start(), because handleMessage calls it for both outcomes without a null
	 * check.
	 */
	private CControl.GetResultListenerCallback listenerCallback;

	/**
	 * Full request URL; getDataString also checks it against the verification suffix, so it must
	 * be non-null even in test mode.
	 */
	private String urlBody;

	private byte[] parameters;

	private boolean isTest;

	private String testFileName;


	/**
	 * The no-argument Handler constructor binds to the looper of the thread that constructs this
	 * object, so callbacks run there and not on the worker thread; that thread must have a looper.
	 */
	protected Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case GPSHttpConnector.WHAT_SUCCESS:
					// Passes the connector itself so the listener can read jsonData, which
					// checkReturnCode stores before posting this message.
					listenerCallback.onFinished(GPSHttpConnector.this);
					break;
				case GPSHttpConnector.WHAT_ERROR:
					listenerCallback.onErro(reseponseInfo);
					break;
				default:
					break;
			}
		}};

	@Override
	public void run() {
		// Test mode goes straight to parsing but is still subject to the version gate in
		// getDataString.
		if(isTest){
			checkReturnCode();
		}else{
			// Runs synchronously on this worker thread; on CONNECT_OK the connection stays open so
			// checkReturnCode can read the body.
			int connectMe = connect(urlBody, parameters);
			switch (connectMe) {
				case CONNECT_UNCONNECT:
					reseponseInfo.setMsg(MSG_UNCONNECT);
					reseponseInfo.setCode(connectMe);
					break;
				case CONNECT_UNAVAILABLE:
					reseponseInfo.setMsg(MSG_UNAVAILABLE);
					reseponseInfo.setCode(connectMe);
					break;
				case CONNECT_OK:
					checkReturnCode();
					break;
				case CONNECT_TEMPORARY_UNAVAILABLE:
					reseponseInfo.setMsg(MSG_TEMPORARY_UNAVAILABLE);
					reseponseInfo.setCode(connectMe);
					break;
				case CONNECT_EXCEPTION:
					reseponseInfo.setMsg(MSG_EXCEPTION);
					reseponseInfo.setCode(connectMe);
					break;
				case CONNECT_SERVIECUNAVAILABLE:
					// 服务不可用
					reseponseInfo.setMsg(MSG_SERVIECUNAVAILABLE);
					reseponseInfo.setCode(connectMe);
					break;
				default:
					break;
			}

			// Every non-OK value connect returns has a case above that sets a message, so each
			// failure posts one error; an outcome without a message never reaches the listener.
			if(connectMe != CONNECT_OK && StringUtil.hasText(reseponseInfo.getMsg())){
				mHandler.sendEmptyMessage(WHAT_ERROR);
			}
		}
	}

	private void checkReturnCode() {
		jsonData = getDataString();
		// optInt yields 0 when code is missing or not numeric, and that is handled as an error.
		int code = jsonData.optInt("code");
		if(code ==200){
			mHandler.sendEmptyMessage(WHAT_SUCCESS);
		}else{
			// optString gives an empty string when msg is missing, so onErro can receive an empty
			// message with the body's code.
			reseponseInfo.setMsg(jsonData.optString("msg"));
			reseponseInfo.setCode(code);
			mHandler.sendEmptyMessage(WHAT_ERROR);
		}
	}

	/**
	 * 连接服务器
	 *
	 * @param url
	 *            请求的Http  url
	 * @param parameters
	 *            需要传入的数据
	 * @return
	 */
	private int connect(String url, byte[] parameters) {
		try {
			// The count only decides whether any attempt is made: one attempt is made when it is
			// positive, and 0 or below returns CONNECT_UNCONNECT without opening a connection.
			if (retryNum > 0) {
				if (openC_url(new URL(url))) {
					// Headers and range must be set before connectionSetData, because writing the
					// body opens the connection and HttpURLConnection rejects header changes after
					// that.
					connectionSetTimeOut();
					connectionSetHead();
					connectionSetStart(startPos, endPos);
					connection.setRequestProperty("Accept", "*/*");
					connection.setRequestMethod(requestMethod);
					connectionSetData(parameters);
					try {
						// If this throws, responseCode keeps its previous value, -1 on the first
						// run, which maps to CONNECT_UNCONNECT below.
						responseCode = connection.getResponseCode();
					} catch (Exception e) {
						e.printStackTrace();
						Log.e(LOG_TAG, "获取响应码失败,失败原因e ===" + e);
					}
					Log.e(LOG_TAG, "HTTP响应码responseCode ===" + responseCode);
					switch (responseCode) {
						case -1:
							disconnect();
							return CONNECT_UNCONNECT;
						// 206 is the partial-content reply to a Range header from
						// connectionSetStart, so it counts as success like 200.
						case 200:
						case 206:
							return CONNECT_OK;
						// 403 and 404 both map to the service-unavailable message, and the
						// connection is not closed on this path.
						case 403:
						case 404:
							return CONNECT_SERVIECUNAVAILABLE;
						default:
							// Any other status, e.g. 500 or 401, closes the connection and is
							// reported as server busy.
							disconnect();
							return CONNECT_TEMPORARY_UNAVAILABLE;
					}
				} else {
					return CONNECT_UNAVAILABLE;
				}
			}
		} catch (Exception e) {
			// Catches a malformed URL or any failure while configuring, such as setRequestMethod
			// rejecting an unknown method name.
			Log.e(LOG_TAG, "建立URL失败,失败原因e ===" + e);
			return CONNECT_EXCEPTION;
		}

		return CONNECT_UNCONNECT;
	}

	/**
	 * 为connection设置请求数据
	 *
	 * @param parameters
	 *            请求的Http byte 类数据
	 */
	private void connectionSetData(byte[] parameters) {
		// GET, PUT and DELETE never send a body here, even when parameters is set.
		if (requestMethod.equals(METHOD_POST)) { //如果请求方法为POST
			if (null != parameters) { //如果需要传入数据
				connection.setDoInput(true);
				connection.setDoOutput(true); // Http 请求附件数据
				connection.setUseCaches(false);
				connection.setInstanceFollowRedirects(true);//是否自动执行 HTTP 重定向
				connection.setRequestProperty("Content-Type", requestContentType);
				// The length comes from the byte array, so parameters must already be fully
				// encoded.
				connection.setRequestProperty("Content-Length", Integer.toString(parameters.length));
				try {
					OutputStream out = connection.getOutputStream();
					out.write(parameters);
					out.flush();
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(LOG_TAG, "设置请求数据失败,失败原因e ===" + e);
				}
			}
		}
	}


	/**
	 * 为connection 设置断点下载时候的开始结束位置
	 *
	 * @param start  起始位置
	 * @param end    结束位置
	 */
	private void connectionSetStart(String start, String end) {
		// Without a start position no Range header is sent. For example, start 100 with end 199
		// sends bytes=100-199, and start 100 with no end sends bytes=100 with no dash.
		if (!StringUtil.hasText(start)) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("bytes=" + start);
		if (StringUtil.hasText(end)) {
			sb.append("-" + end);
		}
		connection.setRequestProperty("RANGE", sb.toString());
	}

	/**
	 * 设置connection 请求头
	 *
	 */
	private void connectionSetHead() {
		for (int i = 0; i < propertys.size(); i++) {
			final String[] pairValues = propertys.elementAt(i);
			// Pairs are applied in insertion order; setRequestProperty replaces an existing value,
			// so a key added twice keeps the later value.
			connection.setRequestProperty(pairValues[0], pairValues[1]);
		}
	}

	/**
	 * 设置HttpURLConnection 超时
	 *
	 */
	private void connectionSetTimeOut() {
		// The same millisecond value, 10000 by default, bounds both connecting and each read.
		connection.setReadTimeout(timeout);
		connection.setConnectTimeout(timeout);
	}


	/**
	 * 获取 Http URL Connection
	 *
	 * @param url
	 *            Http url
	 * @return
	 */
	private boolean openC_url(URL url) {
		try {
			connection = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			Log.e(LOG_TAG, "URL建立连接失败,失败原因e ===" + e);
			return false;
		}
		return connection != null;
	}

	public void disconnect() {
		// Nulling the field after closing makes getDataString's null check fall through to the
		// error reply.
		if (null != connection) {
			connection.disconnect();
			connection = null;
		}
	}

	public JSONObject jsonData;
	/**
	 * 获取json 数据
	 * @return
	 */
	public JSONObject getDataString() {
		// Until GPSApplication.getVersion is true, every URL that does not end in the verification
		// path gets a synthetic NO_VERSION reply instead of real data.
		if(!GPSApplication.getVersion && !urlBody.toLowerCase().endsWith(UrlConfig.URL_CONFIG_VERIFICATION.toLowerCase())){
			//未获取到版本号直接返回
			JSONObject json=new JSONObject();
			try {
				json.put("code",NO_VERSION);
				json.put("msg",MSG_NO_VERSION);
				return  json;
			} catch (JSONException e) {
				Log.e(LOG_TAG, "未获取到版本号,添加返回数据错误"+" e==" + e);
			}
		}

		if(isTest){
			String data = null;
			try {
				// Reads the named asset into a string; an IO or parse failure returns null rather
				// than the error JSON built below.
				InputStream inputStream = GPSApplication.ApplicationContext.getAssets().open(testFileName);
				data =  FileUtil.ToString(inputStream);
				Log.e(LOG_TAG, "Http本地--" + data);
				return new JSONObject(data);
			} catch (IOException e) {
				Log.e(LOG_TAG, "解析本地数据出错,错误原因e=="  + e);
			} catch (JSONException e) {
				Log.e(LOG_TAG, "服务器数据转化json失败,失败原因e ===" + e);
			}
			return null;
		}


		if (null != connection) {
			try {
				InputStream in = getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Reads the whole body into memory in 512-byte chunks, then decodes it with the
				// platform default charset.
				byte[] buffer = new byte[512];
				int read = 0;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				String data = new String(out.toByteArray());
				out.close();
				in.close();
				Log.e("服务器返回结果", "data = " + data);
				return new JSONObject(data);
			} catch (IOException e) {
				Log.e(LOG_TAG, "读取服务器数据失败,失败原因e ===" + e);
			} catch (JSONException e) {
				Log.e(LOG_TAG, "服务器数据转化json失败,失败原因e ===" + e);
			}
		}
		// Reached when there is no connection or reading or parsing failed; CONNECT_RONGDATA is
		// not 200, so checkReturnCode reports MSG_RONGDATA.
		JSONObject json=new JSONObject();
		try {
			json.put("code",CONNECT_RONGDATA);
			json.put("msg",MSG_RONGDATA);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return  json;
	}

	/**
	 * 获取输入流
	 *
	 */
	public InputStream getInputStream() {
		if (null != connection) {
			try {
				return connection.getInputStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获取输出流
	 *
	 */
	public OutputStream getOutputStream() {
		if (null != connection) {
			try {
				return connection.getOutputStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 为 Http请求添加请求头
	 *
	 * @param key
	 *            http请求头的 key
	 * @param value
	 *            http请求头的 value
	 */
	public void setRequestProperty(String key, String value) {
		Log.e(LOG_TAG,"头信息 key = "+key);
		// Headers only accumulate here; connectionSetHead copies them onto the connection when the
		// thread runs.
		propertys.addElement(new String[] { key, value });
	}

	public void setRequestContentType(String requestContentType) {
		this.requestContentType = requestContentType;
	}

	/**
	 * POST is the only method for which a body is written; other values must be names that
	 * HttpURLConnection accepts.
	 */
	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * connect only checks whether this value is positive.
	 */
	public void setRetryNum(int retryNum) {
		this.retryNum = retryNum;
	}

	public String getStartPos() {
		return startPos;
	}

	public void setStartPos(String startPos) {
		this.startPos = startPos;
	}

	public String getEndPos() {
		return endPos;
	}

	public void setEndPos(String endPos) {
		this.endPos = endPos;
	}

	public CControl.GetResultListenerCallback getListenerCallback() {
		return listenerCallback;
	}

	public void setListenerCallback(CControl.GetResultListenerCallback listenerCallback) {
		this.listenerCallback = listenerCallback;
	}

	public int getTimeout() {
		return timeout;
	}

	public int getRetryNum() {
		return retryNum;
	}

	public String getUrlBody() {
		return urlBody;
	}

	public void setUrlBody(String urlBody) {
		this.urlBody = urlBody;
	}

	public byte[] getParameters() {
		return parameters;
	}

	public void setParameters(byte[] parameters) {
		this.parameters = parameters;
	}

	public boolean isTest() {
		return isTest;
	}

	/**
	 * Set before start(); when true, testFileName must name an existing asset.
	 */
	public void setTest(boolean test) {
		isTest = test;
	}

	public String getTestFileName() {
		return testFileName;
	}

	public void setTestFileName(String testFileName) {
		this.testFileName = testFileName;
	}

	public JSONObject getJsonData() {
		return jsonData;
	}

	public void setJsonData(JSONObject jsonData) {
		this.jsonData = jsonData;
	}
}
