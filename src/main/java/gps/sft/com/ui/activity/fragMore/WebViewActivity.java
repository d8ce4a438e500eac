/*
 * Shows a web page in a ProgressWebView, with the URL and title taken from the launching Intent.
 * Requests for the contract address are fetched with a POST that carries the session token, and
 * every other request loads normally. onCreate reads the extras, starts loading, installs the
 * request interceptor and then adjusts the WebView settings.
 */
package gps.sft.com.ui.activity.fragMore;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import gps.sft.com.GPSApplication;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.base.BaseActivityWithTitle;
import gps.sft.com.ui.view.ProgressWebView;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class WebViewActivity extends BaseActivityWithTitle {
    private ProgressWebView wv_webview_content;

    private String bid_id="",many="";
    private String urlParameter ="";
    private String type ="1",r_num = "0";
    private TextView title_tv;

    @Override
    protected String setTitle() {
        return title;
    }

    private String url, title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title_tv = findViewById(R.id.tv_activity_base_activity_with_title_title);
        title = getIntent().getStringExtra("title");
        // The null test comes second, but "".equals(null) is false, so a missing extra and an
        // empty extra both fall back to the default label.
        if ("".equals(title) || title == null) {
            title = "统计";
        }
        // The header text view is set directly with the resolved title.
        title_tv.setText(title);
        bid_id = getIntent().getStringExtra("bid_id");
        many = getIntent().getStringExtra("many");
        url = getIntent().getStringExtra("url");
        r_num = getIntent().getStringExtra("r_num");
        wv_webview_content = findViewById(R.id.wv_webview_content);
        wv_webview_content.loadUrl(url);
        wv_webview_content.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                try {
                    Log.i("SQS", "URL="+url);
                    // The contract page is fetched with a POST carrying the session token
                    if (url.equals(UrlConfig.getCONTRACTADDRESS())) {
                        // The token is sent twice: once as a request header, and once inside the
                        // JSON body together with fixed OS and version fields.
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("Content-type", "application/json");
                        connection.setRequestProperty("token" , GPSApplication.token);

                        JSONObject bodyObject = new JSONObject();
                        bodyObject.put("token" , GPSApplication.token);
                        bodyObject.put("OS" , "AD");
                        bodyObject.put("version" , "100");

                        connection.getOutputStream().write(bodyObject.toString().getBytes());
                        // Reading the input stream performs the request. The body is handed to the
                        // WebView as text/html, with the charset taken from a response header
                        // named encoding, which is null when that header is absent.
                        return new WebResourceResponse("text/html", connection.getHeaderField("encoding"), connection.getInputStream());
                    }
                } catch (Exception e) {

                }
                // Any other URL, and any exception thrown while building the POST, falls through
                // to the default behaviour, so the WebView fetches the page itself.
                return super.shouldInterceptRequest(view, url);
            }
        });
        WebSettings settings = wv_webview_content.getSettings();

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置此属性，可任意比例缩放
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, overview mode zooms out so the page's full width fits
        // the screen on first load.
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        //允许WebView使用File协议
        settings.setAllowFileAccess(true);
        // Pinch zoom stays on, while the on-screen zoom buttons are hidden by
        // setDisplayZoomControls(false) above.
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

}
