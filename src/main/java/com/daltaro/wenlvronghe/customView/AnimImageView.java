/*
 * ImageView whose setImageWithAnim swaps the picture and then fades it from 20% to full opacity
 * over 300 ms.
 */
package com.daltaro.wenlvronghe.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 标题栏图标：换图标时淡入
 */
public class AnimImageView extends ImageView {

    public AnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageWithAnim(int resId) {
        setImageResource(resId);
        setAlpha(0.2f);
        animate().alpha(1f).setDuration(300).start();
    }
}
