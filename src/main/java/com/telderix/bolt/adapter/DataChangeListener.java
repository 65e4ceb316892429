/*
 * Single-method callback receiving a DataChangeEvent, an int type and a selection flag.
 */
package com.telderix.bolt.adapter;

public interface DataChangeListener {
    void dataChange(DataChangeEvent dataChangeEvent,int type,boolean isSelect);
}
