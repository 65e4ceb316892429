/*
 * Frame layout the user can drag, because its translation follows the finger; a tap without
 * movement still reaches the normal click handling.
 */
package com.telderix.bolt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可拖动的浮动视图：拖动时跟随手指，轻点仍是点击
 */
public class CanMoveView extends FrameLayout {
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mMoving;

    public CanMoveView(Context context) {
        this(context, null);
    }

    public CanMoveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanMoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Storing the raw point minus the current translation lets raw minus this value
                // give the new translation directly: pressed at rawX 300 with translationX 50,
                // mDownX becomes 250, so a move to 320 yields 70.
                mDownX = event.getRawX() - getTranslationX();
                mDownY = event.getRawY() - getTranslationY();
                mMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // Dragging starts once the new position differs from the current translation by
                // more than the touch slop on either axis, and then continues until the next
                // press.
                if (mMoving || Math.abs(dx - getTranslationX()) > mTouchSlop || Math.abs(dy - getTranslationY()) > mTouchSlop) {
                    mMoving = true;
                    setTranslationX(dx);
                    setTranslationY(dy);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Consuming the release after a drag keeps the default handling from turning it
                // into a click.
                if (mMoving) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
