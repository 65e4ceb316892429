/*
 * Log wrappers that print only when Ares.DEBUG is true and the message is non-null; the
 * single-argument forms use the tag "Bolt".
 */
package com.telderix.bolt.util;

import android.util.Log;

import com.telderix.ares.Ares;

/**
 * 日志，与容器同一开关
 */
public class L {
    private static final String TAG = "Bolt";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (Ares.DEBUG && msg != null) {
            Log.d(tag, msg);
        }
    }

    /**
     * Unlike d and e, info logging has no form with the default tag.
     */
    public static void i(String tag, String msg) {
        if (Ares.DEBUG && msg != null) {
            Log.i(tag, msg);
        }
    }

    public static void e(String msg) {
        if (Ares.DEBUG && msg != null) {
            Log.e(TAG, msg);
        }
    }
}
