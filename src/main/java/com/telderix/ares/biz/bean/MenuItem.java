/*
 * Menu entry data; color starts as an empty string, while the other three fields have no initial
 * value.
 */
package com.telderix.ares.biz.bean;

/**
 * 导航栏右侧菜单项
 */
public class MenuItem extends BaseBridgeBean {
    private String id;
    private String text;
    private String iconId;
    private String color = "";

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getIconId() {
        return iconId;
    }

    public String getColor() {
        return color;
    }
}
