/*
 * Glide bitmap transformation that crops a source to its centered square, draws it as a filled
 * circle and strokes a colored ring on the edge. The border width is converted from dp once in the
 * constructor and feeds both the drawing and the cache id.
 */
package com.telderix.bolt.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆形头像，外加一圈边框
 */
public class GlideCircleTransform extends BitmapTransformation {
    private final Paint mBorderPaint;
    private final float mBorderWidth;

    public GlideCircleTransform(Context context, int borderWidthDp, int borderColor) {
        super(context);
        // Converts dp to pixels without rounding, so 2 dp at density 3.0 gives 6.0 px.
        mBorderWidth = borderWidthDp * context.getResources().getDisplayMetrics().density;
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Center crop: a 300x200 source gives size 200 with a left offset of 50 and a top offset
        // of 0.
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // A stroke is centered on its path, so shrinking the radius by half the width keeps the
        // whole ring inside the bitmap edge.
        canvas.drawCircle(r, r, r - mBorderWidth / 2, mBorderPaint);
        return result;
    }

    @Override
    public String getId() {
        // Glide caches transformed bitmaps by this id, so it includes the width and color to keep
        // results with different borders apart.
        return "GlideCircleTransform" + mBorderWidth + mBorderPaint.getColor();
    }
}
