/*
 * A React Native module named "QMFaceTime" that runs a QMFaceTime camera face detector and
 * animates the face view and overflow layout. startService releases any previous detector, parses
 * the camera settings, calls init and then start, and resolves the promise with start's result.
 * Detected faces come back through onFace as "onFace" events, while getSimpleFace returns the
 * latest face on demand. stopService releases the detector. The view manager comes from the
 * QMFaceTimePackage singleton, not from the constructor argument.
 */
package com.telderix.qmfacetime;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QMFaceTimeModule extends ReactContextBaseJavaModule implements QMFaceTime.QMFaceTimeCallBack {
    private QMFaceTime mQMFaceTime;

    public QMFaceTimeModule(ReactApplicationContext reactContext, QMFaceTimeViewManager qmFaceTimeViewManager) {
        super(reactContext);
    }

    /**
     * matches requires the whole string to be ASCII digits, so "640" passes while "", "-1" and "
     * 640" fail.
     */
    public boolean isNumeric(String str)
    {
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    @Override
    public String getName() {
        return "QMFaceTime";
    }

    @ReactMethod
    public void startService(int cameraId, String cameraSize, int edgeLength, Promise promise) {
        // The old detector is released before a new one is made, so at most one instance runs at a
        // time.
        if (mQMFaceTime != null) {
            mQMFaceTime.dealloc();
        }

        mQMFaceTime = new QMFaceTime(getCurrentActivity(), QMFaceTimePackage.getInstance().getQMFaceTimeViewManager());

        // Any cameraId other than 0 or 1, such as 2 or -5, is passed on as -1.
        int cId = -1;

        if (cameraId == 1) {
            cId = 1;
        } else if (cameraId == 0) {
            cId = 0;
        }

        int cameraWidth = -1;
        int cameraHeight = -1;

        // cameraSize is expected as "<width>x<height>"
        String [] strSize = cameraSize.split("x");

        // A malformed size, or one with an empty side such as "x480", leaves width and height at
        // -1. Example: "640x480" gives 640 and 480.
        if (strSize.length == 2 && isNumeric(strSize[0]) && isNumeric(strSize[1])){
            // A digit string too large for an int, such as "99999999999", makes Integer.valueOf
            // throw here before init, and the promise is then never resolved.
            cameraWidth = Integer.valueOf(strSize[0]);
            cameraHeight = Integer.valueOf(strSize[1]);
        }

        // An edgeLength of zero or less becomes 200; for example 0 gives 200 and 150 stays 150.
        mQMFaceTime.init(this, cId, cameraWidth, cameraHeight, edgeLength > 0 ? edgeLength : 200);

        int rs = mQMFaceTime.start();

        WritableMap params = Arguments.createMap();
        // The start result is handed to JavaScript as {rs} without being interpreted here.
        params.putInt("rs", rs);
        promise.resolve(params);
    }

    @ReactMethod
    public void stopService() {
        if (mQMFaceTime != null) {
            mQMFaceTime.dealloc();
            // Clearing the reference makes a second stopService do nothing and makes getSimpleFace
            // return null.
            mQMFaceTime = null;
        }
    }

    @ReactMethod
    public void getSimpleFace(Callback callback) {
        String rs = null;
        if (mQMFaceTime != null) {
            rs = mQMFaceTime.currentFace64;
        }
        // The callback receives null when no detector is running or no face has been stored yet.
        callback.invoke(rs);
    }

    @Override
    public void onFace(String face64, QMFaceTime.DetectedStateChangeType detectedStateChangeType) {
        WritableMap params = Arguments.createMap();
        params.putString("face64", face64);
        // The enum's ordinal is sent, so reordering the DetectedStateChangeType constants changes
        // the numbers JavaScript sees.
        params.putInt("detectedStateChangeType", detectedStateChangeType.ordinal());
        // This uses RCTNativeAppEventEmitter, not the device event emitter, so JavaScript must
        // subscribe through the matching emitter.
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit("onFace", params);
    }

    @ReactMethod
    public void doQMFaceViewAnimation(float csX, float csY, int duration) {
        // Scales the current face view from its present scale to csX and csY; nothing happens if
        // no view has been created.
        if (QMFaceTimePackage.getInstance() != null) {
            if (QMFaceTimePackage.getInstance().getQMFaceTimeViewManager().getCurrentView() != null) {
                float osX = QMFaceTimePackage.getInstance().getQMFaceTimeViewManager().getCurrentView().getScaleX();
                float osY = QMFaceTimePackage.getInstance().getQMFaceTimeViewManager().getCurrentView().getScaleY();
                qmFaceViewAnimationDown(QMFaceTimePackage.getInstance().getQMFaceTimeViewManager().getCurrentView(),
                        osX, osY, csX, csY, duration);
            }
        }
    }

    @ReactMethod
    public void doOverflowLayoutAnimation(float tX, float tY, float psx, float psy, float pex, float pey, int duration) {
        if (OverflowManager.getViewInstance() != null) {
            overflowLayoutAnimationDown(OverflowManager.getViewInstance(),
                    tX, tY, psx, psy, pex, pey, duration);
        }
    }

    /**
     * The "scaleX" and "scaleY" names make ObjectAnimator call the view's setScaleX and setScaleY
     * on each frame, with both animations running over the same duration in milliseconds.
     */
    public void qmFaceViewAnimationDown(View targetView,float osX,float osY,float csX,float csY,int duration){
        AnimatorSet animatorSet =new AnimatorSet();
        ObjectAnimator outAnimaX = ObjectAnimator.ofFloat(targetView, "scaleX",osX, csX);
        ObjectAnimator outAnimaY = ObjectAnimator.ofFloat(targetView, "scaleY",osY, csY);
        animatorSet.playTogether(outAnimaX,outAnimaY);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public void overflowLayoutAnimationDown(View targetView, float tX, float tY, float psx, float psy, float pex, float pey, int duration) {
        // A top-left pivot keeps the scaling anchored to the view's top-left corner; for example,
        // pex 0.5 shrinks it toward that corner instead of toward its center.
        targetView.setPivotX(0);
        targetView.setPivotY(0);
        AnimatorSet animatorSet =new AnimatorSet();

        // Translation always starts from 0, so a second call first snaps the view back to its
        // untranslated position.
        ObjectAnimator outAnimatorTranX = ObjectAnimator.ofFloat(targetView,
                "translationX", 0f, tX);
        ObjectAnimator outAnimatorTranY = ObjectAnimator.ofFloat(targetView,
                "translationY", 0f, tY);

        ObjectAnimator outAnimatorX = ObjectAnimator.ofFloat(targetView,
                "scaleX", psx, pex);
        ObjectAnimator outAnimatorY = ObjectAnimator.ofFloat(targetView,
                "scaleY", psy, pey);
        animatorSet.playTogether(outAnimatorTranX, outAnimatorTranY, outAnimatorX, outAnimatorY);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
