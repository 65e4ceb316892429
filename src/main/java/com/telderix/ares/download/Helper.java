/*
 * Classifies resource addresses by the lowercased path alone. A query string or fragment never
 * changes the result, and names ending in .JS or .Html still count.
 */
package com.telderix.ares.download;

import android.net.Uri;

import okhttp3.Request;

/**
 * 页面资源的类型判断与请求构造
 */
public class Helper {

    private static String path(String url) {
        String path = Uri.parse(url).getPath();
        return path == null ? "" : path.toLowerCase();
    }

    public static boolean isHtmlResource(String url) {
        String path = path(url);
        return path.endsWith(".html") || path.endsWith(".htm");
    }

    public static boolean isJsResource(String url) {
        return path(url).endsWith(".js");
    }

    public static boolean isCssResource(String url) {
        return path(url).endsWith(".css");
    }

    public static Request buildRequest(String url) {
        // OkHttp's builder throws IllegalArgumentException when url is not a valid http or https
        // address.
        return new Request.Builder().url(url).get().build();
    }
}
