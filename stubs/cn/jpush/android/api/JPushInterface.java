/*
 * Stand-in for JPush (cn.jpush.android.api), a push service that isn't here: it keeps the alias the
 * app sets for this device.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String alias;

    public static void setAlias(Context context, int sequence, String newAlias) {
        // Only stored here; JPush registers it with its server.
        alias = newAlias;
    }

    public static String getAlias() {
        return alias;
    }
}
