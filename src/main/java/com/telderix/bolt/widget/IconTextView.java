/*
 * Text view whose typeface is replaced at construction with the one from IconFont, so its
 * characters render in that font.
 */
package com.telderix.bolt.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.telderix.bolt.util.IconFont;

/**
 * 以图标字体显示的文字
 */
public class IconTextView extends AppCompatTextView {

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(IconFont.getTypeface(context));
    }
}
