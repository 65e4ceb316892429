/*
 * Text view that adds no behaviour to AppCompatTextView; both constructors end in the same
 * two-argument superclass constructor.
 */
package com.telderix.bolt.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 角标文字
 */
public class SuperScriptTextView extends AppCompatTextView {

    public SuperScriptTextView(Context context) {
        this(context, null);
    }

    public SuperScriptTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
