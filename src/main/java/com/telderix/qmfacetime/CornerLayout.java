/*
 * A frame container that clips its children's drawing to a rounded rectangle the size of the view.
 * setRoundCorner stores the radius and triggers a redraw, and dispatchDraw rebuilds the clip path
 * on every draw.
 */
package com.telderix.qmfacetime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * 圆角容器：子视图按圆角裁剪
 */
public class CornerLayout extends FrameLayout {
    private final Path mClipPath = new Path();
    private float mRadius;

    public CornerLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setRoundCorner(int radius) {
        // The radius is taken in dp and converted to pixels by screen density, so 8 at density 2
        // gives 16 px.
        mRadius = radius * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A radius of 0 or less skips clipping and draws the children normally.
        if (mRadius > 0) {
            mClipPath.reset();
            mClipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
            // Save and restore bracket the clip so it limits only the children's drawing and not
            // anything drawn after.
            canvas.save();
            canvas.clipPath(mClipPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
