/*
 * Holds lifecycle state: a lifecycle string, an expiry flag, and two long values, grace_time and
 * expireTime. The class is not Serializable.
 */
package com.telderix.bolt.domain.model;

public class LifecycleInfo {

    String lifecycle;
    boolean isExpire;
    long grace_time;
    long expireTime;

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * With the accessor names isExpire and setExpire, bean-based tools see a property called
     * expire, while field-based mappers use isExpire.
     */
    public boolean isExpire() {
        return isExpire;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }

    public String getLifecycle() {
        return lifecycle;
    }

    public void setLifecycle(String lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * The underscore in the field name carries over into the accessor names.
     */
    public long getGrace_time() {
        return grace_time;
    }

    public void setGrace_time(long grace_time) {
        this.grace_time = grace_time;
    }
}
