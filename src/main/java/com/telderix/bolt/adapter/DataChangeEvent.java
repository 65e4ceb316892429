/*
 * Immutable event carrying its source object and a count fixed at construction.
 */
package com.telderix.bolt.adapter;

import java.util.EventObject;

/**
 * 一项数量的变化：来源与新的数量
 */
public class DataChangeEvent extends EventObject {
    private final int count;

    public DataChangeEvent(Object source, int count) {
        super(source);
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
