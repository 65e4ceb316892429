/*
 * Maps a file extension to a MIME type, ignoring case.
 */
package com.telderix.ares.utils;

import android.webkit.MimeTypeMap;

public class MimeUtils {

    /**
     * 按扩展名猜 MIME，网页资源先按固定表，其它交给系统，都没有时为 text/html
     */
    public static String guessMimeTypeFromExtension(String extension) {
        if (extension == null || extension.isEmpty()) {
            return "text/html";
        }
        // For example, "JS" lowercases to js and gives application/javascript. png falls through
        // to the system table and gives image/png, and an unknown extension gives text/html.
        String ext = extension.toLowerCase();
        if (ext.equals("js")) {
            return "application/javascript";
        } else if (ext.equals("css")) {
            return "text/css";
        } else if (ext.equals("html") || ext.equals("htm")) {
            return "text/html";
        } else if (ext.equals("json")) {
            return "application/json";
        }
        // The web types above are answered without the system table, so their results are the same
        // on every device.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime != null ? mime : "text/html";
    }
}
