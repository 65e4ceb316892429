/*
 * Key and value pair for a picker; getPickerViewText returns the value as the shown text.
 */
package com.telderix.bolt.domain.model;

/**
 * 选择项
 */
public class SelectBean {
    private String key;
    private String value;

    public SelectBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getPickerViewText() {
        return value;
    }
}
