/*
 * Exposes OverflowLayout to React Native as "OverflowLayout", passing the integer radius prop to
 * setRoundCorner, and keeps the latest created instance in a static field so QMFaceTimeModule can
 * animate it.
 */
package com.telderix.qmfacetime;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public class OverflowManager extends ViewGroupManager<OverflowLayout> {

    /**
     * Each createViewInstance overwrites this, so with several OverflowLayouts mounted, only the
     * newest one can be reached.
     */
    public static OverflowLayout mOverflowLayout;

    public static OverflowLayout getViewInstance()
    {
        return mOverflowLayout;
    }

    @Override
    protected OverflowLayout createViewInstance(ThemedReactContext reactContext) {
        mOverflowLayout = new OverflowLayout(reactContext);
        return mOverflowLayout;
    }

    @Override
    public String getName() {
        return "OverflowLayout";
    }

    @ReactProp(name = "radius", defaultInt = 0)
    public void setRadius(OverflowLayout overflowLayout, int radius){
        overflowLayout.setRoundCorner(radius);
    }
}
