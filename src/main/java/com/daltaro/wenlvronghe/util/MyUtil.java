/*
 * Holds a string-content check and a label styler that gives a TextView a rounded outline in the
 * same color as its text.
 */
package com.daltaro.wenlvronghe.util;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public class MyUtil {

    /**
     * 字符串是否有内容：null、"" 和 "null" 返回 false，其余返回 true
     */
    public static boolean hasContent(String s) {
        return s != null && s.length() > 0 && !"null".equals(s);
    }

    /**
     * 标签样式：文字和圆角边框使用同一颜色
     */
    public static void checkTextColor(TextView tv, String text, int color, int paddingLeft, int paddingRight) {
        float density = tv.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        // Sizes scale with density: at density 3.0 the corners are 12 px and the stroke is
        // (int)3.5 = 3 px.
        bg.setCornerRadius(4 * density);
        bg.setStroke((int) (density + 0.5f), color);
        tv.setBackground(bg);
        // Only left and right padding change; top and bottom are kept.
        tv.setPadding(paddingLeft, tv.getPaddingTop(), paddingRight, tv.getPaddingBottom());
        tv.setTextColor(color);
        tv.setText(text);
    }
}
