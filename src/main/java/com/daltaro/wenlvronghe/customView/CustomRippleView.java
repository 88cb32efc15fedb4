/*
 * RippleView subclass that adds no behaviour; its three pass-through constructors let it be built
 * in code or inflated from XML, with or without a default style.
 */
package com.daltaro.wenlvronghe.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.andexert.library.RippleView;

/**
 * @desc: 点击有水波纹效果的布局，水波纹结束后回调
 */
public class CustomRippleView extends RippleView {

    public CustomRippleView(Context context) {
        super(context);
    }

    public CustomRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
