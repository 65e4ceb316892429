/*
 * A rounded container that also turns off clipping of children to their own bounds.
 */
package com.telderix.qmfacetime;

import android.content.Context;

/**
 * 可做位移与缩放动画的圆角容器，子视图可超出自身范围
 */
public class OverflowLayout extends CornerLayout {

    public OverflowLayout(Context context) {
        super(context);
        setClipChildren(false);
    }
}
