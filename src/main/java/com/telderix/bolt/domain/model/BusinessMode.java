/*
 * Business mode entry read from JSON. Id, names, subtitle and user count are read-only, while
 * colour, availability and the selected flag have setters so the client can change them for
 * display.
 */
package com.telderix.bolt.domain.model;

/**
 * 经营模式
 */
public class BusinessMode {
    private String id;
    private String bname;
    private String title;
    private String subtitle;
    private int color;
    private int userCount;
    private boolean available;
    /**
     * Selection flag toggled by the client.
     */
    private boolean choose;

    public String getId() {
        return id;
    }

    public String getBname() {
        return bname;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getUserCount() {
        return userCount;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
