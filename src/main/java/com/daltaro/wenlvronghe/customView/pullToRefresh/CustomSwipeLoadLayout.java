/*
 * Adds no behavior to SwipeToLoadLayout. All three constructors pass their arguments to the
 * library class unchanged, so the view can be built from code or inflated from XML with or without
 * a default style attribute.
 */
package com.daltaro.wenlvronghe.customView.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * @desc: 下拉刷新、上拉加载更多的布局，包住 id 为 swipe_target 的列表
 */
public class CustomSwipeLoadLayout extends SwipeToLoadLayout {

    public CustomSwipeLoadLayout(Context context) {
        super(context);
    }

    public CustomSwipeLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwipeLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
