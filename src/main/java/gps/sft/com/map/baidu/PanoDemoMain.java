/*
 * Shows a Baidu panorama for coordinates passed in the intent. initView reads them and points the
 * PanoramaView at them, and the lifecycle overrides pass resume, pause and destroy on to the view.
 */
package gps.sft.com.map.baidu;

import android.os.Bundle;

import com.baidu.lbsapi.panoramaview.PanoramaView;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.base.BaseActivityWithTitle;

/**
 * 百度街景：显示 lat、lng 位置的全景
 */
public class PanoDemoMain extends BaseActivityWithTitle {
    private PanoramaView panoramaView;

    @Override
    protected String setTitle() {
        return "街景";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pano_demo_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        panoramaView = findViewById(R.id.panorama_view);
        // 调用方放入的经纬度可能是 double 或字符串
        Bundle extras = getIntent().getExtras();
        // Both keys must be present and hold a number. A Double such as 31.23 becomes the text
        // "31.23" and parses back unchanged.
        double lat = Double.parseDouble(String.valueOf(extras.get("lat")));
        double lng = Double.parseDouble(String.valueOf(extras.get("lng")));
        // Arguments go longitude first, so lng comes before lat here.
        panoramaView.setPanorama(lng, lat);
    }

    @Override
    protected void onResume() {
        super.onResume();
        panoramaView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        panoramaView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The view is released before the activity's own teardown runs.
        panoramaView.destroy();
        super.onDestroy();
    }
}
