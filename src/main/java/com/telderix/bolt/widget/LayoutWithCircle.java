/*
 * Paints a card-like background beneath a LinearLayout's children: a white rounded rectangle
 * filling the view, topped by a colored band over its upper third with rounded top corners and a
 * square bottom edge.
 */
package com.telderix.bolt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.telderix.bolt.R;

public class LayoutWithCircle extends LinearLayout {

	private Paint paintRect = new Paint();

	private Bitmap mBitmap;

	private Context mContext;

	public LayoutWithCircle(Context context) {
		super(context);
		mContext = context;
	}

	public LayoutWithCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Drawing here rather than in onDraw still works when the ViewGroup skips onDraw, which it
	 * does by default when no background is set.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		//先画背景，再由super.dispatchDraw画子View
		//我们这个函数只作为背景层，在孩子们下面
		drawArc(canvas);
		super.dispatchDraw(canvas);
	}

	//画背景base在LayoutWithCircle
    private void drawArc(Canvas canvas){
        int width = getWidth();
        paintRect.setAntiAlias(true);
        int height = getHeight();
        paintRect.setColor(getResources().getColor(R.color.white));
        RectF whiteRect = new RectF(0,0,width,height);
		canvas.drawRoundRect(whiteRect,30,30,paintRect);
		paintRect.setColor(getResources().getColor(R.color.color_boss));
		canvas.save();
		// For a 300 px tall view, lineTop is 100: the rounded band covers 0..100 and the plain
		// rectangle 50..100 squares off its lower rounded corners.
		int lineTop=height/3;
		RectF rect = new RectF(0,0,width,lineTop);
		Rect lineRect=new Rect(0,lineTop/2,width,lineTop);
		canvas.restore();
		canvas.drawRoundRect(rect,30,30,paintRect);
		canvas.drawRect(lineRect,paintRect);
    }
}
