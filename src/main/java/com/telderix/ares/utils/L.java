/*
 * Static logging wrapper around android.util.Log that writes info, debug and error messages only
 * when Ares.DEBUG is set and the message is non-null; calls without a tag use the fixed default
 * tag.
 */
package com.telderix.ares.utils;

import android.util.Log;

import com.telderix.ares.Ares;

public class L {

    /**
     * Throwing keeps even reflective callers from creating an instance of this static-only holder.
     */
    private L() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static final String TAG = "Log";

    public static String getTag() {
        return TAG;
    }


    public static void i(String msg) {
        L.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (Ares.DEBUG && null != msg) {
            Log.i(tag, msg);
        }
    }

    public static void d(String msg) {
        if (Ares.DEBUG && null != msg) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        L.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (Ares.DEBUG && null != msg) {
            Log.e(tag, msg);
        }
    }

}
