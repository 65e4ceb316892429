/*
 * Registers VideoAutoPlayWebView with React Native as RCTQMWebView. The JavaScript "url" prop is
 * forwarded to setUrlPath, so each change of the prop loads a new page, and the auto-play script
 * runs when that page finishes.
 */
package com.telderix.bolt.rn.RNPackages.view;

import com.drew.lang.annotations.Nullable;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.telderix.bolt.util.L;

public class VideoWebViewManager extends SimpleViewManager<VideoAutoPlayWebView> {
    public static final String REACT_CLASS = "RCTQMWebView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected VideoAutoPlayWebView createViewInstance(ThemedReactContext reactContext) {
        return new VideoAutoPlayWebView(reactContext);
    }

    @ReactProp(name = "url")
    public void setSrc(VideoAutoPlayWebView view, @Nullable String url) {
        L.d("setClient  setSrc");
        view.setUrlPath(url);
    }
}
