/*
 * Read-only description of the newest release: its version code, version name, package download
 * address and remark text, exposed through getters only.
 */
package com.telderix.bolt.viewController.mainPage.update.domain.model;

/**
 * 最新版本
 */
public class LastestVersion {
    private int versionCode;
    private String versionName;
    private String apkUrl;
    private String remark;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getRemark() {
        return remark;
    }
}
