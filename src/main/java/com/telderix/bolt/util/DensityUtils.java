/*
 * Converts dp to pixels by delegating to ScreenUtils.dip2px, so both round the same way.
 */
package com.telderix.bolt.util;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return ScreenUtils.dip2px(context, dp);
    }
}
