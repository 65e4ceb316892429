/*
 * Thin facade: every method forwards unchanged to the same-named class in the container library,
 * written fully qualified because the simple names clash.
 */
package com.telderix.bolt.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 图标字体，与容器共用一份字体
 */
public class IconFont {

    public static Typeface getTypeface(Context context) {
        return com.telderix.ares.utils.IconFont.getTypeface(context);
    }

    public static String encode(String code) {
        return com.telderix.ares.utils.IconFont.encode(code);
    }

    public static void encodeView(String code, TextView view) {
        com.telderix.ares.utils.IconFont.encodeView(code, view);
    }
}
