/*
 * The single instance maps a network address to a file in cache/ares named by the address's MD5
 * hex, and maps a local path to that file itself. saveCache writes only non-empty http(s) html, js
 * and css bodies. findCache opens whatever file an address maps to, and removeCache deletes only
 * MD5-named files. AppContext.init must run first, because every network address goes through the
 * cache directory.
 */
package com.telderix.ares.douban.cache;

import com.telderix.ares.download.Helper;
import com.telderix.ares.utils.AppContext;
import com.telderix.ares.utils.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 页面资源的本地缓存：网址的 html、js、css 存在应用缓存目录下，以网址的 MD5 为文件名；
 * 本地文件（file:// 地址或去掉 file:/// 的路径）直接读那个文件
 */
public class CacheHelper implements ICache {
    private static final CacheHelper INSTANCE = new CacheHelper();

    public static CacheHelper getInstance() {
        return INSTANCE;
    }

    private File cacheFile(String url) {
        File dir = new File(AppContext.getInstance().getCacheDir(), "ares");
        // Runs on every lookup, so the directory is created again if the system has cleared the
        // cache.
        dir.mkdirs();
        return new File(dir, MD5Util.md5Hex(url));
    }

    /**
     * @return 是否缓存这个网址
     */
    public boolean checkUrl(String url) {
        return url != null && url.startsWith("http")
                && (Helper.isHtmlResource(url) || Helper.isJsResource(url) || Helper.isCssResource(url));
    }

    @Override
    public CacheEntry findCache(String url) {
        File file = url.startsWith("file://") ? new File(url.substring("file://".length()))
                : url.contains("://") ? cacheFile(url) : new File(url.startsWith("/") ? url : "/" + url);
        // A missing file or a directory counts as no cache.
        if (!file.isFile()) {
            return null;
        }
        try {
            // The returned stream is open, and the caller must close it.
            return new CacheEntry(file.length(), new FileInputStream(file));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public boolean saveCache(String url, byte[] content) {
        if (!checkUrl(url) || content == null || content.length == 0) {
            return false;
        }
        try {
            // An existing file for the same address is overwritten.
            FileOutputStream output = new FileOutputStream(cacheFile(url));
            output.write(content);
            output.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean removeCache(String url) {
        return removeInternalCache(url);
    }

    public boolean removeInternalCache(String url) {
        // Local paths are never deleted, and the result is also false when no file existed.
        return url.contains("://") && cacheFile(url).delete();
    }
}
