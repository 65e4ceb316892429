/*
 * Shows a toast with the given text, centred on screen when asked, and lasting long or short
 * according to the caller's flag.
 */
package com.telderix.bolt.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ViewUtils {

    public static void showToast(Context context, String msg, boolean center, boolean longTime) {
        Toast toast = Toast.makeText(context, msg, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
