/*
 * Crash report payload: crash text, the request URI, a version, platform, source, scheme, app name
 * and app version. Every field is a String with a setter and no getter, so any field not set stays
 * null.
 */
package com.telderix.bolt.domain.request;

/**
 * 崩溃上报
 */
public class DingSendRequest {
    private String crashInfo;
    private String uri;
    /**
     * version and appVersion are separate fields; nothing here copies one into the other, so
     * callers set each.
     */
    private String version;
    private String platform;
    private String source;
    private String scheme;
    private String appName;
    private String appVersion;

    public void setCrashInfo(String crashInfo) {
        this.crashInfo = crashInfo;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
