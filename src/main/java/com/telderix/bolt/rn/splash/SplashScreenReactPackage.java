/*
 * Exposes one native module to JavaScript under the name "SplashScreen", whose show and hide
 * methods forward to SplashScreen with the activity currently attached to the React context. The
 * package registers no view managers.
 */
package com.telderix.bolt.rn.splash;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * 启动图：JavaScript 准备好后调 SplashScreen.hide()
 */
public class SplashScreenReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module instance is built each time createNativeModules is called.
        return Collections.<NativeModule>singletonList(new SplashScreenModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    public static class SplashScreenModule extends ReactContextBaseJavaModule {

        public SplashScreenModule(ReactApplicationContext reactContext) {
            super(reactContext);
        }

        @Override
        public String getName() {
            // JavaScript looks the module up by this exact string, so renaming it breaks callers
            // on the JavaScript side.
            return "SplashScreen";
        }

        @ReactMethod
        public void show() {
            SplashScreen.show(getCurrentActivity());
        }

        @ReactMethod
        public void hide() {
            SplashScreen.hide(getCurrentActivity());
        }
    }
}
