/*
 * Finds the current process name by matching this process id against the running app processes
 * that ActivityManager reports.
 */
package com.telderix.bolt.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.telderix.bolt.base.CustomApplication;

public class ProcessUtil {

    /**
     * @return 当前进程名，找不到时为 null
     */
    public static String getProcessName() {
        ActivityManager am = (ActivityManager) CustomApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // The list can be null, and a process missing from it also ends in null.
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
