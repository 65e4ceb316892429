/*
 * Stand-in for React Native (com.facebook.react), whose bridge runs JavaScript through native
 * libraries that do not load on the JVM: the members this app calls, doing their work in plain Java.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

/** Holds the packages and, once a root view starts, the context with their modules. */
public class ReactInstanceManager {
    private final ReactInstanceManagerBuilder builder;
    private ReactApplicationContext reactContext;

    ReactInstanceManager(ReactInstanceManagerBuilder builder) {
        this.builder = builder;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public ReactContext getCurrentReactContext() {
        return reactContext;
    }

    void createReactContext(Activity activity) {
        if (reactContext != null) {
            return;
        }
        ReactApplicationContext context = new ReactApplicationContext(builder.application != null ? builder.application : activity);
        context.setCurrentActivity(activity);
        List<NativeModule> modules = new ArrayList<NativeModule>();
        for (ReactPackage reactPackage : builder.packages) {
            modules.addAll(reactPackage.createNativeModules(context));
            reactPackage.createViewManagers(context);
        }
        context.registerModules(modules);
        reactContext = context;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        if (reactContext != null) {
            reactContext.setCurrentActivity(activity);
        }
    }

    public void onHostPause(Activity activity) {
    }

    /** Drops the context with its modules; a root view started later builds a new one. */
    public void destroy() {
        // Modules are not told they are destroyed, whereas React Native invalidates them when its
        // instance is torn down.
        reactContext = null;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (reactContext != null) {
            reactContext.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
