/*
 * Holds process-wide React Native settings in static fields: the shared instance manager, a debug
 * flag, the packages to register and a Bundle of values for the JS side. Setters store the given
 * references as they are, so every caller of a getter shares the same list and Bundle.
 */
package com.telderix.rn.rootviewManager;

import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;

import java.util.ArrayList;
import java.util.List;

//react-native相关参数
public class RNManager {
    /**
     * This stays null until setReactInstanceManager is called, so getReactInstanceManager returns
     * null before then.
     */
    private static ReactInstanceManager         reactInstanceManager;        //ReactInstanceManager 全局管理器
    private static boolean DEBUG                     = false;
    private static List<ReactPackage> reactPackages             = new ArrayList<>();  //工程业务包
    private static Bundle             bundle                    = new Bundle();       //传递给rn的值

    public static List<ReactPackage> getReactPackages() {
        return reactPackages;
    }

    public static void setReactPackages(List<ReactPackage> reactPackages) {
        RNManager.reactPackages = reactPackages;
    }

    public static Bundle getBundle() {
        return bundle;
    }

    public static void setBundle(Bundle bundle) {
        RNManager.bundle = bundle;
    }

    public static ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    public static void setReactInstanceManager(ReactInstanceManager reactInstanceManager) {
        RNManager.reactInstanceManager = reactInstanceManager;
    }

    public static boolean isDEBUG() {
        return DEBUG;
    }

    public static void setDEBUG(boolean DEBUG) {
        RNManager.DEBUG = DEBUG;
    }

}
