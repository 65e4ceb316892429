/*
 * hasLollipop is true on API level 21 and above.
 */
package com.telderix.ares.utils;

import android.os.Build;

public class Utils {

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
