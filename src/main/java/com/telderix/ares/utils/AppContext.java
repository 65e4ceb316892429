/*
 * Keeps the application context rather than the one passed in, so no Activity is held. getInstance
 * returns null until init runs.
 */
package com.telderix.ares.utils;

import android.content.Context;

/**
 * 容器使用的全局 Context，由应用启动时设置
 */
public class AppContext {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getInstance() {
        return sContext;
    }
}
