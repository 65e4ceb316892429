/*
 * Detects long main-thread work by arming a delayed stack dump on a private background thread.
 * Call startMonitor when a main-thread message begins and removeMonitor when it ends; if the gap
 * exceeds BLOCK_THRESHOLD, the dump runs first.
 */
package com.telderix.bolt.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

/**
 * 主线程卡顿监测：一条消息处理超过阈值时打印主线程的调用栈
 */
public class LogMonitor {
    private static final long BLOCK_THRESHOLD = 1000;
    private static final LogMonitor INSTANCE = new LogMonitor();
    private final Handler mHandler;
    private final Runnable mLogRunnable = new Runnable() {
        @Override
        public void run() {
            StringBuilder sb = new StringBuilder();
            // The stack is sampled when the timer fires, so it shows where the main thread is one
            // second into the message, not where the message started.
            for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
                sb.append(element.toString()).append('\n');
            }
            Log.e("LogMonitor", sb.toString());
        }
    };

    private LogMonitor() {
        HandlerThread thread = new HandlerThread("log");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    public static LogMonitor getInstance() {
        return INSTANCE;
    }

    public void startMonitor() {
        mHandler.postDelayed(mLogRunnable, BLOCK_THRESHOLD);
    }

    public void removeMonitor() {
        // Removes every pending copy of the dump, including copies left by repeated startMonitor
        // calls.
        mHandler.removeCallbacks(mLogRunnable);
    }
}
