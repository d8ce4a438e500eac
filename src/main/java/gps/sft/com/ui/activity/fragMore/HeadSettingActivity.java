/*
 * Lets the user crop a head image and hands the result to other screens. The image to crop arrives
 * as the launching intent's data URI and is shown in the clip view. Back and cancel close the
 * screen with no result. Confirm clips the image, saves it as a JPEG in the app cache, posts that
 * file's URI on the default EventBus, then closes.
 */
package gps.sft.com.ui.activity.fragMore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.evenbus.EvenHeadBus;
import gps.sft.com.ui.base.mvp.activity.BaseCompatActivity;
import gps.sft.com.ui.view.headclip.ClipViewLayout;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;

public class HeadSettingActivity extends BaseCompatActivity {


    ImageView iv_back;
    ClipViewLayout cvlRect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_head_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * The URI comes from the intent's data field, so callers must pass the image there rather than
     * as an extra.
     */
    protected void initView() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        cvlRect.setImageSrc(data);
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_ok:
                // The event is posted before finish(), so subscribers get the new URI while this
                // screen is closing.
                EventBus.getDefault().post(new EvenHeadBus(generateUri()));
                finish();
                break;
        }
    }


    /**
     * Every confirm writes to the same cache file name, overwriting the previous crop. The URI is
     * returned even when opening or writing the file failed.
     */
    private Uri generateUri() {
        Bitmap bitmap = cvlRect.clip();
        Uri uri = Uri.fromFile(new File(getCacheDir(), "yjx_head_image.jpg"));

        OutputStream outputStream = null;
        try {
            if (uri != null) {
                try {
                    outputStream = getContentResolver().openOutputStream(uri);
                    if (outputStream != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    }
                } catch (IOException e) {
                    Log.e("android", "Cannot open file: " + uri, e);
                }
            }

        } finally {
            // Closing in finally releases the stream even if compress throws.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return uri;

    }

}
