/*
 * Variant of CommonInput whose field is switched to plain-text input.
 */
package com.telderix.bolt.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 账号或手机号输入
 */
public class CommonInputAccount extends CommonInput {

    public CommonInputAccount(Context context) {
        super(context);
    }

    public CommonInputAccount(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonInputAccount(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor sets the input type; the one- and two-argument constructors go
        // straight to CommonInput and leave the type as it set it.
        input.setInputType(InputType.TYPE_CLASS_TEXT);
    }
}
