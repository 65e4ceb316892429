/*
 * Loads the icon font once and turns hex code points into text drawn with it.
 */
package com.telderix.ares.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.io.File;

/**
 * 图标字体：图标以十六进制码位表示，优先用下载的字体，没有时用 assets 中的 iconfont.ttf
 */
public class IconFont {
    public static final String FONT_NAME = "iconfont.ttf";
    private static Typeface sTypeface;

    public static Typeface getTypeface(Context context) {
        // Cached for the whole process, so a font downloaded after the first call is not used
        // until the process restarts.
        if (sTypeface == null) {
            File downloaded = new File(FileUtil.getTtfFilePath(context, FONT_NAME));
            sTypeface = downloaded.exists() ? Typeface.createFromFile(downloaded)
                    : Typeface.createFromAsset(context.getAssets(), FONT_NAME);
        }
        return sTypeface;
    }

    /**
     * @param code 十六进制码位，如 "e747"；空时为空串
     */
    public static String encode(String code) {
        if (code == null || code.isEmpty()) {
            return "";
        }
        // Parsed as base 16, so "e747" becomes code point 0xE747, which is one char. Code points
        // above 0xFFFF become a surrogate pair, and non-hex input throws NumberFormatException.
        return new String(Character.toChars(Integer.parseInt(code, 16)));
    }

    public static void encodeView(String code, TextView view) {
        view.setTypeface(getTypeface(view.getContext()));
        view.setText(encode(code));
    }
}
