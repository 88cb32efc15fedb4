/*
 * Shows images full screen, one per page, with a "current/total" counter. setupViews reads the
 * image URL list "ImgList" and the start index "position" from the intent. initialized binds a
 * pager whose pages are ImageViews filled by the shared image loader, then jumps to the start
 * page. setListeners keeps the counter in step with page changes. Tapping any image finishes the
 * activity with a fade transition.
 */
package com.daltaro.wenlvronghe.customView.GigPicView;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;

import java.util.ArrayList;

/**
 * @desc: 大图浏览，左右滑动查看 "ImgList" 里的图片，从 "position" 开始，点击图片关闭
 */
public class PictureViewFra extends BaseMvcActivity {
    private ViewPager viewPager;
    private TextView indexTv;
    /**
     * Never null after setupViews. A missing extra becomes an empty list, so the pager shows no
     * pages.
     */
    private ArrayList<String> imgList;
    /**
     * Start page index taken from the "position" extra; it defaults to 0.
     */
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_view;
    }

    @Override
    protected boolean isUseDefaultHeader() {
        return false;
    }

    @Override
    protected boolean isUseDefaultLoading() {
        return false;
    }

    @Override
    protected boolean isUseDefaultBroadCastReceiver() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void setupViews(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.pic_vp);
        indexTv = findViewById(R.id.pic_index_tv);
        // Unchecked cast: the extra must be an ArrayList of String, or reading items later fails.
        imgList = (ArrayList<String>) getIntent().getSerializableExtra("ImgList");
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void initialized() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, so identity comparison matches a page
                // to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                // A new ImageView is built for each page as the pager asks for it. destroyItem
                // removes it again when the pager drops that page.
                ImageView iv = new ImageView(PictureViewFra.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // overridePendingTransition must follow finish directly to replace the
                        // default exit animation with the fade.
                        finish();
                        overridePendingTransition(R.anim.activity_alphafrom, R.anim.activity_alphato);
                    }
                });
                MyApplication.imageLoader.displayImage(imgList.get(index), iv, MyApplication.imgOptions);
                // Added at full size, so FIT_CENTER scales the whole image to fit the screen.
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(position);
        // The counter is set directly for the start page. onPageSelected updates it on later page
        // changes.
        showIndex(position);
    }

    @Override
    protected void setListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndex(index);
            }
        });
    }

    /**
     * 显示 当前/总数
     */
    private void showIndex(int index) {
        // One-based for display: index 2 of 5 images shows "3/5".
        indexTv.setText((index + 1) + "/" + imgList.size());
    }

    /**
     * Nothing in this screen requests data, so there is nothing to handle.
     */
    @Override
    public void loadDataSuccess(Object data, String tag) {

    }
}
