/*
 * A GridView that draws thin, faint gray divider lines over its cells after the children are
 * drawn. The lines split the whole view evenly by the column count and by the row count implied by
 * the current number of children.
 */
package com.telderix.bolt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.GridView;

import com.telderix.bolt.util.ScreenUtils;

public class LineGridView extends GridView {
    public LineGridView(Context context) {
        super(context);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    Paint localPaint;

    /**
     * Built lazily on the first draw that has children; the stroke is half a dip converted to
     * pixels, and alpha 50 of 255 makes the gray faint.
     */
    private void initPaint() {
        this.localPaint = new Paint();
        this.localPaint.setStyle(Paint.Style.STROKE);
        this.localPaint.setStrokeWidth(ScreenUtils.dip2px(this.getContext(), 0.5f));
        this.localPaint.setColor(Color.GRAY);
        this.localPaint.setAlpha(50);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        int column = this.getNumColumns();
        int childCount = this.getChildCount();
        if (childCount == 0) {
            return;
        }
        if (this.localPaint == null) {
            this.initPaint();
        }
        int w = this.getWidth();
        int h = this.getHeight();
        // Rows come from the attached children: 7 children in 3 columns give ceil(7/3) = 3 rows,
        // so vertical lines fall at w/3 and 2w/3 and horizontal ones at h/3 and 2h/3. Lines span
        // the full view height, not only filled rows.
        int row = (int) Math.ceil(childCount / (double)column);
        if (column > 1) {
            for (int i = 1; i <= column - 1; ++i) {
                canvas.drawLine(w * i / column, 0, w * i / column, h, this.localPaint);
            }
        }
        if (row > 1) {
            for (int i = 1; i <= row - 1; ++i) {
                canvas.drawLine(0, h * i / row, w, h * i / row, this.localPaint);
            }
        }
    }
}
