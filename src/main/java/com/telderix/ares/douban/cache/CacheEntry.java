/*
 * Pairs an opened stream with its byte length. isValid is false for a null stream or a length of
 * zero. Whoever takes the entry must close the stream.
 */
package com.telderix.ares.douban.cache;

import java.io.InputStream;

/**
 * 一条缓存：内容流与长度
 */
public class CacheEntry {
    public final long length;
    public final InputStream inputStream;

    public CacheEntry(long length, InputStream inputStream) {
        this.length = length;
        this.inputStream = inputStream;
    }

    public boolean isValid() {
        return inputStream != null && length > 0;
    }
}
