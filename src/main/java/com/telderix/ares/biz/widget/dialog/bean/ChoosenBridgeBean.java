/*
 * Choice options, each with a key and a value, plus the key of the selected option. Lookups scan
 * source in array order.
 */
package com.telderix.ares.biz.widget.dialog.bean;

import com.telderix.ares.biz.bean.BaseBridgeBean;

/**
 * biz.util.chosen 的参数：选项 source[{key, value}] 与选中的 selectedKey
 */
public class ChoosenBridgeBean extends BaseBridgeBean {
    private Item[] source;
    private String selectedKey;

    public Item[] getSource() {
        return source;
    }

    public String getSelectedKey() {
        return selectedKey;
    }

    /**
     * @return key 所在的位置，没有时为 -1
     */
    public int getSelectedKey(String key) {
        for (int i = 0; i < source.length; i++) {
            if (source[i].key != null && source[i].key.equals(key)) {
                return i;
            }
        }
        return -1;
    }

    public String[] getKeys() {
        // Keys keep the order of source, and a null key is copied as null.
        String[] keys = new String[source.length];
        for (int i = 0; i < source.length; i++) {
            keys[i] = source[i].key;
        }
        return keys;
    }

    /**
     * Its fields have no accessors; the outer class reads key directly.
     */
    public static class Item extends BaseBridgeBean {
        private String key;
        private String value;
    }
}
