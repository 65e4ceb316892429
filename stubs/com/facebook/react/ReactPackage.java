/*
 * Stand-in for React Native (com.facebook.react), whose bridge runs JavaScript through native
 * libraries that do not load on the JVM: the members this app calls, doing their work in plain Java.
 */
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);

    List<ViewManager> createViewManagers(ReactApplicationContext reactContext);
}
