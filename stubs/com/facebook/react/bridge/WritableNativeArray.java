/*
 * Stand-in for React Native (com.facebook.react), whose bridge runs JavaScript through native
 * libraries that do not load on the JVM: the members this app calls, doing their work in plain Java.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;

/** An array that JavaScript would see: plain Java values in order. */
public class WritableNativeArray extends ArrayList<Object> implements WritableArray {

    @Override
    public void pushMap(WritableMap map) {
        add(map);
    }
}
