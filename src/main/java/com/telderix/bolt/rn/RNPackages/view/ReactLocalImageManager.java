/*
 * Exposes LocalImageView to React Native as RCTLocalImageView. Each view is built with the themed
 * context, and the "src" prop goes straight to setUrlPath, including null when the prop is
 * cleared.
 */
package com.telderix.bolt.rn.RNPackages.view;

import com.drew.lang.annotations.Nullable;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ReactLocalImageManager extends SimpleViewManager<LocalImageView> {
    public static final String REACT_CLASS = "RCTLocalImageView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected LocalImageView createViewInstance(ThemedReactContext reactContext) {
        return new LocalImageView(reactContext);
    }

    @ReactProp(name = "src")
    public void setSrc(LocalImageView view, @Nullable String url) {

        view.setUrlPath(url);
    }
}
