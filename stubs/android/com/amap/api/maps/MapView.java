// Stand-in for the AMap map SDK (a renderer whose real jar needs native libraries): plain code of ours, only what the app calls.
// A plain view: a grey ground with each marker as a dot around the camera centre (a raised one bigger and blue); tapping a dot calls the
// AMap's OnMarkerClickListener with that marker.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.rgb(0xE8, 0xE8, 0xE0));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public AMap getMap() {
        return map;
    }

    /**
     * 经纬度在视图中的位置：以镜头中心为视图中心，每度 256 * 2^zoom / 360 像素
     */
    private float[] toScreen(LatLng p) {
        LatLng c = map.target != null ? map.target : (map.markers.isEmpty() ? p : map.markers.get(0).getPosition());
        double scale = 256 * Math.pow(2, map.zoom) / 360 * getResources().getDisplayMetrics().density;
        return new float[]{(float) (getWidth() / 2 + (p.longitude - c.longitude) * scale),
                (float) (getHeight() / 2 - (p.latitude - c.latitude) * scale)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : map.markers) {
            float[] xy = toScreen(marker.getPosition());
            boolean top = marker.getZIndex() > 0;
            paint.setColor(top ? Color.rgb(0x20, 0x60, 0xE0) : Color.rgb(0xE0, 0x30, 0x30));
            canvas.drawCircle(xy[0], xy[1], top ? radius * 1.5f : radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && map.markerClickListener != null) {
            // 最上面（最后添加）的点优先
            for (int i = map.markers.size() - 1; i >= 0; i--) {
                Marker marker = map.markers.get(i);
                float[] xy = toScreen(marker.getPosition());
                if (Math.hypot(xy[0] - event.getX(), xy[1] - event.getY()) <= radius * 2) {
                    map.markerClickListener.onMarkerClick(marker);
                    break;
                }
            }
        }
        return true;
    }
}
