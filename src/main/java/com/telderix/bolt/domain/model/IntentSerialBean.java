/*
 * Wraps an array of MarkLocation objects so they can travel as a single serializable object.
 */
package com.telderix.bolt.domain.model;

import java.io.Serializable;

public class IntentSerialBean implements Serializable {
    private MarkLocation[] mLocations;

    public MarkLocation[] getLocations() {
        // Returns the same array it stores. Writing into that array changes this bean, and
        // serializing it needs every element to be serializable.
        return mLocations;
    }

    public void setLocations(MarkLocation[] locations) {
        mLocations = locations;
    }
}
