/*
 * RippleView subclass that adds no behaviour; its three pass-through constructors let it be built
 * in code or inflated from XML, with or without a default style.
 */
package com.daltaro.wenlvronghe.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.andexert.library.RippleView;

/**
 * @desc: 提交按钮用的水波纹布局
 */
public class CommitRippleView extends RippleView {

    public CommitRippleView(Context context) {
        super(context);
    }

    public CommitRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommitRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
