/*
 * Copies named asset folders into the directory given by FileUtil.getBundleFilePath, on a pool of
 * two threads. A static map from folder name to an in-progress flag keeps concurrent calls from
 * queueing the same folder twice. The map holds only "drawable" and is filled on first use.
 */
package com.telderix.bolt.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CopyAssetsController {

    private static ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(2);
    /**
     * A flag is true while a copy task for that name is queued or running, and reset to false when
     * a copy ends.
     */
    private static Map<String, Boolean> fileNames = new ConcurrentHashMap<>();


    private CopyAssetsController() {
    }

    private static void init() {
        fileNames.put("drawable", false);
        L.d("CopyAssetsController reset");
    }

    /**
     * 开始拷贝文件
     *
     * @param context
     */
    synchronized public static void startCopyDinghuo(final Context context) {
        if (fileNames.isEmpty()) {
            init();
        }

        for (final Map.Entry<String, Boolean> entry : fileNames.entrySet()) {
            final String name = entry.getKey();
            Boolean isCopy = entry.getValue();
            // A folder whose task is still pending is skipped.
            if (isCopy != null && isCopy) {
                continue;
            }

            //先标记为true，只允许拷贝一份
            entry.setValue(true);
            newFixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {

                    String savePath = com.telderix.rn.FileUtil.getBundleFilePath(context) + name;
                    File file = new File(savePath);
                    // The copy runs only when the target directory is missing or empty. Otherwise
                    // the flag stays true and later calls skip the folder.
                    if (file.list() == null || file.list().length <= 0) {
                        try {
                            CopyAssetsUtil.
                                    copyAssets(context.getApplicationContext(), name, savePath);
                            // The flag is reset on success and on IOException alike, so a later
                            // call can start another copy.
                            fileNames.put(name, false);
                        } catch (IOException e) {
                            fileNames.put(name, false);
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
