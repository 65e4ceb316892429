/*
 * Crops a bitmap to a rectangle clamped to the image, so the result is at least 1×1, and scales a
 * bitmap to an exact size with filtering.
 */
package com.telderix.qmfacetime;

import android.graphics.Bitmap;

/**
 * 图片裁剪与缩放
 */
public class BitmapUtil {

    /**
     * 裁剪，区域超出图片时取图片内的部分
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        int left = Math.max(0, Math.min(x, bitmap.getWidth() - 1));
        int top = Math.max(0, Math.min(y, bitmap.getHeight() - 1));
        // The width is capped at what remains right of left. For example, x=500 on a 400-wide
        // image gives left=399 and w=1 rather than an exception.
        int w = Math.max(1, Math.min(width, bitmap.getWidth() - left));
        int h = Math.max(1, Math.min(height, bitmap.getHeight() - top));
        return Bitmap.createBitmap(bitmap, left, top, w, h);
    }

    public static Bitmap scaleImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
