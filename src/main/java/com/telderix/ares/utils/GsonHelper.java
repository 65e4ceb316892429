/*
 * One Gson instance shared by all callers; Gson can be used from several threads.
 */
package com.telderix.ares.utils;

import com.google.gson.Gson;

/**
 * 共用的 Gson
 */
public class GsonHelper {
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
