/*
 * A React Native package that adds no native modules and registers two view managers,
 * OverflowManager and CornerLayoutManager. Both are built new on each createViewManagers call.
 */
package com.telderix.qmfacetime;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 注册圆角容器 OverflowLayout 与 CornerLayout
 */
public class OverflowPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The generic type argument lets the two different manager classes share one
        // List<ViewManager>.
        return Arrays.<ViewManager>asList(new OverflowManager(), new CornerLayoutManager());
    }
}
