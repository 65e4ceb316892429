/*
 * Holds one live-stream statistics sample of bandwidth, traffic, online count and time, each with
 * plain accessors.
 */
package com.telderix.bolt.domain.model;

import java.io.Serializable;

public class LiveWatchCount implements Serializable {
    private double bandwidth;//带宽
    private double flux;//流量
    private int online;//在线人数
    /**
     * Kept as text and never parsed here, so any time format passes through unchanged.
     */
    private String time;//时间

    public double getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(double bandwidth) {
        this.bandwidth = bandwidth;
    }

    public double getFlux() {
        return flux;
    }

    public void setFlux(double flux) {
        this.flux = flux;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
