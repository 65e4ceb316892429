/*
 * A React Native package that owns one QMFaceTimeViewManager. It passes that same instance both to
 * the QMFaceTimeModule it creates and to the view-manager list, so the module can reach the views
 * that manager creates. Each constructor call overwrites the static instance, so getInstance
 * returns the most recently built package, or null if none has been built.
 */
package com.telderix.qmfacetime;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * 注册刷脸模块与它的摄像头视图；模块经 getInstance() 找到视图
 */
public class QMFaceTimePackage implements ReactPackage {
    private static QMFaceTimePackage instance;
    private final QMFaceTimeViewManager mQMFaceTimeViewManager = new QMFaceTimeViewManager();

    public QMFaceTimePackage() {
        instance = this;
    }

    public static QMFaceTimePackage getInstance() {
        return instance;
    }

    public QMFaceTimeViewManager getQMFaceTimeViewManager() {
        return mQMFaceTimeViewManager;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new QMFaceTimeModule(reactContext, mQMFaceTimeViewManager));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(mQMFaceTimeViewManager);
    }
}
