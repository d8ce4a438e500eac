/*
 * Reads a list of image URLs and a start position from intent extras and builds a ViewPager whose
 * adapter creates one ImageView per page on demand. A page-change listener keeps the index label
 * in step. data is shared by the adapter and showIndex, so the page count and the label's total
 * always agree. A missing list becomes empty, giving no pages and a label of "1/0" at position 0.
 */
package gps.sft.com.ui.view.pic;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.base.mvp.activity.BaseCompatActivity;

import java.util.ArrayList;

/**
 * 多张图片左右滑动浏览，显示 当前/总数，点击关闭
 */
public class ImagePerviewViewPagerActivity extends BaseCompatActivity {
    private ArrayList<String> data;
    private TextView indexTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_perview_viewpager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        data = getIntent().getStringArrayListExtra("arg_key_image_browse_data");
        if (data == null) {
            data = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("arg_key_image_browse_position", 0);
        indexTv = findViewById(R.id.tv_image_perview_index);
        ViewPager viewPager = findViewById(R.id.vp_image_perview);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // A page is identified by the ImageView that instantiateItem returned for it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int pos) {
                ImageView imageView = new ImageView(ImagePerviewViewPagerActivity.this);
                Glide.with(ImagePerviewViewPagerActivity.this).load(data.get(pos)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int pos, Object object) {
                // Removing the view lets the pager drop off-screen pages, which are rebuilt and
                // reloaded when the user returns.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                showIndex(pos);
            }
        });
        viewPager.setCurrentItem(position);
        // Set directly because selecting the page that is already current, such as 0, fires no
        // page-change event.
        showIndex(position);
    }

    private void showIndex(int pos) {
        // Page index 2 of 5 images shows "3/5".
        indexTv.setText((pos + 1) + "/" + data.size());
    }
}
