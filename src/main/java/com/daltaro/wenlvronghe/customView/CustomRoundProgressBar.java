/*
 * Draws a round progress indicator: a filled background disc, an outline ring, and a progress arc
 * that sweeps clockwise from the top. Each setter stores its value and calls postInvalidate, which
 * schedules a repaint, so onDraw runs with the new state. Progress is volatile and clamped, so
 * setProgress works from any thread.
 */
package com.daltaro.wenlvronghe.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * @desc: 圆形进度条（广告页倒计时），进度 0-100，可在子线程里设置
 */
public class CustomRoundProgressBar extends View {
    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Stroke width for both the ring and the arc is 2dp converted to pixels through the display
     * density; at density 3 it is 6px.
     */
    private final float roundWidth;

    private int cricleColor = Color.GRAY;// 圆环的颜色
    private int cricleProgressColor = Color.WHITE;// 进度的颜色
    private int roundBackgroundColor = Color.TRANSPARENT;// 圆内背景色
    /**
     * Volatile, so a value written by a worker thread in setProgress is seen by onDraw on the UI
     * thread.
     */
    private volatile int progress;

    public CustomRoundProgressBar(Context context) {
        this(context, null);
    }

    public CustomRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundWidth = 2 * getResources().getDisplayMetrics().density;
    }

    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
        postInvalidate();
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
        postInvalidate();
    }

    public void setRoundBackgroundColor(int roundBackgroundColor) {
        this.roundBackgroundColor = roundBackgroundColor;
        postInvalidate();
    }

    /**
     * 设置进度，子线程里调用也可以
     */
    public void setProgress(int progress) {
        // Clamps to 0..MAX, so -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(progress, MAX));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is centered on the path, so the radius is inset by half its width to keep the
        // stroke inside the view: a 100px-wide view with a 6px stroke gives 50 - 3 = 47.
        float radius = Math.min(cx, cy) - roundWidth / 2;
        // 背景
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(roundBackgroundColor);
        canvas.drawCircle(cx, cy, radius, paint);
        // 圆环
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(cricleColor);
        canvas.drawCircle(cx, cy, radius, paint);
        // 进度，从顶部顺时针
        paint.setColor(cricleProgressColor);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The sweep is proportional to progress: 25 gives 360 * 25 / 100 = 90 degrees. A start
        // angle of -90 means 12 o'clock. Multiplying by 360f first keeps the math in float, so
        // small values are not truncated to zero.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
    }
}
