/*
 * Stand-in for React Native (com.facebook.react), whose bridge runs JavaScript through native
 * libraries that do not load on the JVM: the members this app calls, doing their work in plain Java.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.widget.FrameLayout;

/** The view a React Native screen draws into; without a JavaScript engine it stays empty. */
public class ReactRootView extends FrameLayout {

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle launchOptions) {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        manager.createReactContext(context instanceof Activity ? (Activity) context : null);
    }

    public void unmountReactApplication() {
    }
}
