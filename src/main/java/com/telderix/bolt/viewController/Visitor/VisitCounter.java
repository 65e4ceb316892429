/*
 * Serializable record of a visit count, a timestamp and whether the user has already commented;
 * VisitorController stores it as JSON.
 */
package com.telderix.bolt.viewController.Visitor;

import java.io.Serializable;

public class VisitCounter implements Serializable {

    private long lastVisitTimeStamp;

    private int visitCount;

    private boolean isCommented = false;

    public VisitCounter(long mLastVisitTimeStamp, int mVisitCount) {
        this.lastVisitTimeStamp = mLastVisitTimeStamp;
        this.visitCount = mVisitCount;
    }

    public long getLastVisitTimeStamp() {
        return lastVisitTimeStamp;
    }

    public void setLastVisitTimeStamp(long lastVisitTimeStamp) {
        this.lastVisitTimeStamp = lastVisitTimeStamp;
    }

    public int getCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    //距离上次访问是否相聚3天
    public boolean isMorethan3days() {
        long now = System.currentTimeMillis();

        // Three days is 3*24*60*60*1000 = 259,200,000 ms, within int range; a difference of
        // exactly that much counts as true.
        return now - getLastVisitTimeStamp() >= 3 * 24 * 60 * 60 * 1000;
    }

    public boolean isCommented() {
        return isCommented;
    }

    public void setCommented(boolean commented) {
        isCommented = commented;
    }
}
