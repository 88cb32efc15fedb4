/*
 * Helpers for image URLs and Bitmaps: URL cleanup and size parameters, a centred square crop,
 * rounded corners, decoding a local file, and a dp-to-px call that passes through to DisplayUtil.
 */
package com.daltaro.wenlvronghe.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;

/**
 * 图片地址和图片处理
 */
public class BitmapUtils {

    /**
     * 整理图片地址：null 和 "null" 返回 ""，其余原样返回
     */
    public static String checkImgUrl(String url) {
        return MyUtil.hasContent(url) ? url : "";
    }

    /**
     * 图片地址加上需要的宽高
     */
    public static String checkImgSizeUrl(String url, int width, int height) {
        // Without content, the input comes back as it is, null included. For example, "a.jpg" with
        // 200 and 100 gives "a.jpg?w=200&h=100", and "a.jpg?x=1" gives "a.jpg?x=1&w=200&h=100".
        if (!MyUtil.hasContent(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }

    /**
     * 缩放到短边为 edgeLength，再取中间的正方形
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (bitmap == null || edgeLength <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int shortSide = Math.min(width, height);
        // Integer maths; Math.max keeps both sides at least edgeLength despite truncation. For
        // example, 400x200 with edgeLength 100 has a short side of 200, scales to 200x100, and is
        // cropped from (50, 0) to a 100x100 square.
        int scaledWidth = Math.max(edgeLength, width * edgeLength / shortSide);
        int scaledHeight = Math.max(edgeLength, height * edgeLength / shortSide);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        return Bitmap.createBitmap(scaled, (scaledWidth - edgeLength) / 2, (scaledHeight - edgeLength) / 2, edgeLength, edgeLength);
    }

    /**
     * 圆角图片，圆角半径为短边的 1/8
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // e.g. a 160x80 bitmap gets a radius of 10 px.
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 8f;
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        // SRC_IN keeps the bitmap's pixels only where the rounded rectangle was drawn, so the
        // corners stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 读取本地图片，文件不存在或无法解码时返回 null
     */
    public static Bitmap loadLocationBitmap(String path) {
        // isFile is false for directories and missing paths, so decodeFile only runs on an
        // existing regular file.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        return DisplayUtil.dip2px(context, dpValue);
    }
}
