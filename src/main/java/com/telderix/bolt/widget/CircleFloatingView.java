/*
 * Adds no behaviour of its own: each constructor passes its arguments straight to CanMoveView.
 */
package com.telderix.bolt.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CircleFloatingView extends CanMoveView {

    public CircleFloatingView(Context context) {
        super(context);
    }

    public CircleFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
