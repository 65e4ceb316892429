/*
 * A React Native package with two native modules, UmengUtils and DatePickerModule. Both are built
 * new for the given context on each call, and the package adds no view managers.
 */
package com.telderix.rn.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.telderix.rn.react.util.UmengUtils;
import com.telderix.rn.react.view.datepicker.DatePickerModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class D2PReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new UmengUtils(reactContext), new DatePickerModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
