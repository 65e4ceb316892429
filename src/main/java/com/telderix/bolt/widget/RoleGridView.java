/*
 * Grid whose height spans all its rows, so it does not scroll by itself.
 */
package com.telderix.bolt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 角色宫格：按全部内容的高度测量，自身不滚动
 */
public class RoleGridView extends GridView {

    public RoleGridView(Context context) {
        super(context);
    }

    public RoleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a very large size lets the grid measure its full content height, so
        // a surrounding scroll view does the scrolling.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
