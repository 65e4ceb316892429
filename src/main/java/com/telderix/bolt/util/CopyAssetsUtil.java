/*
 * Recursively copies an asset file or an asset directory tree to a local path, creating
 * directories as it goes.
 */
package com.telderix.bolt.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 assets 中的文件或目录复制到本地
 */
public class CopyAssetsUtil {

    public static void copyAssets(Context context, String assetPath, String savePath) throws IOException {
        String[] children = context.getAssets().list(assetPath);
        // A path with listed children is treated as a directory: "www" holding index.html creates
        // savePath, then copies "www/index.html" to index.html inside savePath.
        if (children != null && children.length > 0) {
            new File(savePath).mkdirs();
            for (String child : children) {
                copyAssets(context, assetPath + "/" + child, savePath + File.separator + child);
            }
            return;
        }
        File target = new File(savePath);
        // Parent folders are created for a single file, and an existing target file is overwritten
        // because FileOutputStream truncates it.
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        InputStream input = context.getAssets().open(assetPath);
        OutputStream output = new FileOutputStream(target);
        byte[] buffer = new byte[8192];
        int n;
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
        }
        output.close();
        input.close();
    }
}
