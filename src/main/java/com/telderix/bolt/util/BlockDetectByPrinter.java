/*
 * Hooks the main Looper's message logging so that LogMonitor's startMonitor runs when each
 * main-thread message starts dispatching and removeMonitor runs when it finishes.
 */
package com.telderix.bolt.util;

import android.os.Looper;
import android.util.Printer;

public class BlockDetectByPrinter {

    public static void start(){
        // Replaces any Printer already set on the main Looper.
        Looper.getMainLooper().setMessageLogging(new Printer() {
            private static final String START = ">>>>> Dispatching";
            private static final String END = "<<<<< Finished";
            @Override
            public void println(String x) {
                if (x.startsWith(START)){
                    LogMonitor.getInstance().startMonitor();
                }
                if (x.startsWith(END)){
                    LogMonitor.getInstance().removeMonitor();
                }
            }
        });
    }
}
