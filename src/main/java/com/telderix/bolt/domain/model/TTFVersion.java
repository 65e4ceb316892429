/*
 * Icon-font version string and the URL of its font file, both read-only.
 */
package com.telderix.bolt.domain.model;

/**
 * 图标字体版本
 */
public class TTFVersion {
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
