/*
 * TextView whose setTextWithAnim sets the text and then fades it from 20% to full opacity over 300
 * ms.
 */
package com.daltaro.wenlvronghe.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 标题文字：换文字时淡入
 */
public class AnimTextView extends TextView {

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextWithAnim(String text) {
        setText(text);
        setAlpha(0.2f);
        animate().alpha(1f).setDuration(300).start();
    }
}
