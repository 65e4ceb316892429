/*
 * Result of a version check: a status number, a message, and a data block holding the newest
 * release and whether the update is forced.
 */
package com.telderix.bolt.viewController.mainPage.update.domain.net;

import com.telderix.bolt.viewController.mainPage.update.domain.model.LastestVersion;

/**
 * 版本检查的返回
 */
public class VersionResonse {
    private int status;
    private String message;
    private VersionData data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public VersionData getData() {
        return data;
    }

    /**
     * Pairs the newest release with the force-update flag, which reads false unless it has been
     * set.
     */
    public static class VersionData {
        private LastestVersion lastestVersion;
        private boolean needforceUpdate;

        public LastestVersion getLastestVersion() {
            return lastestVersion;
        }

        public boolean isNeedforceUpdate() {
            return needforceUpdate;
        }
    }
}
