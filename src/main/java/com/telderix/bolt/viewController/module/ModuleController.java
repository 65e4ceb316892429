/*
 * Counts how often each feature is opened, in shared preferences, through one process-wide
 * instance that holds the application context.
 */
package com.telderix.bolt.viewController.module;

import android.content.Context;

import com.telderix.bolt.util.SPUtils;

/**
 * 记录各功能的打开次数
 */
public class ModuleController {
    private static final String KEY_PREFIX = "module_count_";
    private static ModuleController instance;
    private final Context mContext;

    private ModuleController(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ModuleController getInstance(Context context) {
        if (instance == null) {
            instance = new ModuleController(context);
        }
        return instance;
    }

    public synchronized void save(String key) {
        // Reads and then writes, so a first save reads 0 and stores 1 under "module_count_" plus
        // the key; synchronized stops two saves from storing the same count.
        SPUtils.put(mContext, KEY_PREFIX + key, getCount(key) + 1);
    }

    public int getCount(String key) {
        return (Integer) SPUtils.get(mContext, KEY_PREFIX + key, 0);
    }
}
