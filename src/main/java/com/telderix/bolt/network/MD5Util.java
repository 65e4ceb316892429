package com.telderix.bolt.network;

/**
 * MD5 摘要，与容器的 MD5Util 相同
 */
public class MD5Util {

    public static String md5Hex(String text) {
        // Delegates unchanged, so output matches the container's helper exactly.
        return com.telderix.ares.utils.MD5Util.md5Hex(text);
    }
}
