/*
 * Serializable holder of per-route flags (offline, action bar, lifecycle lock, diff, full screen),
 * exposed through plain getters and setters.
 */
package com.telderix.ares.router.bean;

import java.io.Serializable;

/**
 * route property tag
 * 离线 actionbar 锁定周期 对比 全屏
 */
public class Property implements Serializable{
    /**
     * Boxed, unlike the other flags, so it reads as null until it is set, while the primitive
     * flags default to false.
     */
    private Boolean actionbar;
    private boolean diff;
    private boolean offline;
    private boolean lifecyclelock;
    private boolean fullscreen;

    public Boolean getActionbar() {
        return actionbar;
    }

    public void setActionbar(Boolean actionbar) {
        this.actionbar = actionbar;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean isLifecyclelock() {
        return lifecyclelock;
    }

    public void setLifecyclelock(boolean lifecyclelock) {
        this.lifecyclelock = lifecyclelock;
    }

    public boolean isDiff() {
        return diff;
    }

    public void setDiff(boolean diff) {
        this.diff = diff;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }
}
