/*
 * Stand-in for React Native (com.facebook.react), whose bridge runs JavaScript through native
 * libraries that do not load on the JVM: the members this app calls, doing their work in plain Java.
 */
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {
    final List<ReactPackage> packages = new ArrayList<ReactPackage>();
    Application application;
    NativeModuleCallExceptionHandler exceptionHandler;

    public ReactInstanceManagerBuilder setApplication(Application application) {
        this.application = application;
        return this;
    }

    public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
        packages.add(reactPackage);
        return this;
    }

    /**
     * Each setter from here through setJSMainModuleName drops its argument, so no JavaScript
     * bundle is found or loaded as React Native would.
     */
    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
        return this;
    }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState state) {
        return this;
    }

    public ReactInstanceManagerBuilder setBundleAssetName(String assetName) {
        return this;
    }

    public ReactInstanceManagerBuilder setJSBundleFile(String file) {
        return this;
    }

    public ReactInstanceManagerBuilder setJSMainModuleName(String moduleName) {
        return this;
    }

    public ReactInstanceManagerBuilder setNativeModuleCallExceptionHandler(NativeModuleCallExceptionHandler handler) {
        exceptionHandler = handler;
        return this;
    }

    /**
     * Builds even with no application set, which React Native's builder rejects.
     */
    public ReactInstanceManager build() {
        return new ReactInstanceManager(this);
    }
}
