/*
 * Maps an md5 to a font file path inside a ttf folder under the app's external Downloads files
 * directory.
 */
package com.telderix.ares.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {

    public static final String TTF = "ttf";

    public static String getTtfFilePath(Context context, String md5) {

        String ttfFilePathNew = md5;

        String rootPath = "";

        File externalFilesDir = null;

        externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);


        // With no external storage the directory is null, and the bare md5 comes back unchanged.
        if (externalFilesDir != null) {
            rootPath = externalFilesDir.getPath();
            ttfFilePathNew = rootPath + File.separator + TTF + File.separator + md5;
        }

        return ttfFilePathNew;
    }
}
