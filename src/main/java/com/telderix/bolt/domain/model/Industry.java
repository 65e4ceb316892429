/*
 * Industry option built with all its values at once. Only the selected flag can change afterwards,
 * and the icon value is stored but has no getter.
 */
package com.telderix.bolt.domain.model;

/**
 * 行业，code 为图标码位
 */
public class Industry {
    private String id;
    private String name;
    private String icon;
    private String color;
    private boolean choose;
    private String code;

    public Industry(String id, String name, String icon, String color, boolean choose, String code) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.color = color;
        this.choose = choose;
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public boolean isChoose() {
        return choose;
    }

    /**
     * The only mutator, used to mark or unmark the option as selected.
     */
    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getCode() {
        return code;
    }
}
