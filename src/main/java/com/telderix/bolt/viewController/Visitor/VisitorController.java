/*
 * Keeps one in-memory VisitCounter per process. It is loaded from preferences as JSON on first
 * access and rewritten in full through saveVisitCountToLocal after every change.
 */
package com.telderix.bolt.viewController.Visitor;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telderix.bolt.util.ProcessUtil;
import com.telderix.bolt.util.SPUtils;

public class VisitorController {

    private static final String LAST_VISIT = "visit_counter_time";

    private static VisitorController instance = null;

    private VisitCounter visitCounter;

    public static VisitorController getInstance(Context ctx) {

        // Lazy creation, so only the first caller's context is used to read preferences.
        if (instance == null) {
            instance = new VisitorController(ctx);
        }

        return instance;
    }

    private VisitorController(Context ctx) {
        String raw = (String) SPUtils.get(ctx, LAST_VISIT, "");

        Gson gson = new Gson();

        // Gson yields null for the empty default string, so a first run starts at count 0 stamped
        // with the current time.
        VisitCounter localVisitCounter = gson.fromJson(raw, VisitCounter.class);

        if (localVisitCounter != null) {
            visitCounter = localVisitCounter;

        } else {
            long now = System.currentTimeMillis();

            visitCounter = new VisitCounter(now, 0);
        }
    }

    public VisitCounter getVisitCounter() {
        return visitCounter;
    }


    public void upDateVisitCount(Context ctx) {

        String appProcessName = ProcessUtil.getProcessName();
        String packageName = ctx.getPackageName();
        // Counts only in the process named after the package, so other processes of the app add no
        // visits.
        if (appProcessName != null && appProcessName.equals(packageName)) {

            Log.d("updater counter", visitCounter.getCount() + "+1");

            int count = visitCounter.getCount() + 1;

            visitCounter.setVisitCount(count);

            saveVisitCountToLocal(visitCounter, ctx);
        }

    }

    public void setNeverShowAgain(Context ctx) {

        visitCounter.setCommented(true);

        saveVisitCountToLocal(visitCounter, ctx);

    }

    private void saveVisitCountToLocal(VisitCounter visitCounter, Context ctx) {

        Gson gson = new Gson();

        SPUtils.put(ctx.getApplicationContext(), LAST_VISIT, gson.toJson(visitCounter));
    }

    public void reset(Context ctx) {
        //重置数据

        visitCounter.setVisitCount(0);
        visitCounter.setCommented(false);
        // Apart from creation, this is the only place the timestamp changes. upDateVisitCount
        // leaves it alone, so isMorethan3days measures from the last reset.
        visitCounter.setLastVisitTimeStamp(System.currentTimeMillis());

        saveVisitCountToLocal(visitCounter, ctx);
    }


}
