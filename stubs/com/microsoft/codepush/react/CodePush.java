/*
 * Stand-in for react-native-code-push, a React Native plug-in from npm whose native part can't run here:
 * a package that registers nothing.
 */
package com.microsoft.codepush.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class CodePush implements ReactPackage {

    /**
     * All three arguments are ignored, unlike CodePush, which uses the key to fetch updates.
     */
    public CodePush(String deploymentKey, android.content.Context context, boolean isDebugMode) {
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
