/*
 * Takes one image URL from the intent extra arg_key_image_browse_url and loads it with Glide into
 * the layout's image view; a tap on the image finishes the activity.
 */
package gps.sft.com.ui.view.pic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.base.mvp.activity.BaseCompatActivity;

/**
 * 单张图片浏览，点击关闭
 */
public class ImageBrowseActivity extends BaseCompatActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_browse;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImageView imageView = findViewById(R.id.iv_image_browse);
        // A missing extra yields null, which is handed to Glide as it is.
        String url = getIntent().getStringExtra("arg_key_image_browse_url");
        Glide.with(this).load(url).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
