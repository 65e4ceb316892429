/*
 * Exposes CornerLayout to React Native as the container component "CornerLayout"; its integer
 * "radius" prop, default 0, is passed straight to setRoundCorner.
 */
package com.telderix.qmfacetime;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public class CornerLayoutManager extends ViewGroupManager<CornerLayout> {

    @Override
    protected CornerLayout createViewInstance(ThemedReactContext reactContext) {
        return new CornerLayout(reactContext);
    }

    @Override
    public String getName() {
        return "CornerLayout";
    }

    @ReactProp(name = "radius", defaultInt = 0)
    public void setRadius(CornerLayout cornerLayout, int radius){
        cornerLayout.setRoundCorner(radius);
    }
}
