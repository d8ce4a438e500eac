/*
 * Activity that plays one video from the URL extra in a VideoView with the platform's media
 * controls. The title comes from the TITLE extra, and playback is paused with the screen and
 * released when it is destroyed.
 */
package gps.sft.com.ui.view.video;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.base.BaseActivityWithTitle;

/**
 * 视频播放：URL 播放地址，TITLE 标题
 */
public class SimplePlayer extends BaseActivityWithTitle {
    private VideoView videoView;

    @Override
    protected String setTitle() {
        String title = getIntent().getStringExtra("TITLE");
        // Falls back to a fixed title when TITLE is missing.
        return title == null ? "视频播放" : title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_player;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        videoView = findViewById(R.id.vv_simple_player);
        videoView.setMediaController(new MediaController(this));
        String url = getIntent().getStringExtra("URL");
        // Without a URL the view stays empty and no playback starts.
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops playback while the screen is in the background.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy so the player releases its resources while the view still
        // exists.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
