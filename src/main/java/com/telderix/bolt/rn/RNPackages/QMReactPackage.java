/*
 * Registers the app's native modules and view managers with React Native. createNativeModules
 * builds four new module instances from the given context, and createViewManagers builds two
 * managers that need no context. Each call returns fresh instances.
 */
package com.telderix.bolt.rn.RNPackages;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.telderix.bolt.bridge.dispatch.QMExtraModule;
import com.telderix.bolt.bridge.dispatch.QMSessionModule;
import com.telderix.bolt.rn.RNPackages.view.ReactLocalImageManager;
import com.telderix.bolt.rn.RNPackages.view.VideoWebViewManager;
import com.telderix.bolt.rn.pay.PayModule;
import com.telderix.bolt.rn.scan.RNScanModule;

import java.util.Arrays;
import java.util.List;

/**
 * 应用自己的模块：extra、sessionStorage、pay、util，与本地图片、网页两个视图
 */
public class QMReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Arrays.asList returns a fixed-size list, so the caller cannot add to or remove from it.
        return Arrays.<NativeModule>asList(new QMExtraModule(reactContext), new QMSessionModule(reactContext),
                new PayModule(reactContext), new RNScanModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(new ReactLocalImageManager(), new VideoWebViewManager());
    }
}
