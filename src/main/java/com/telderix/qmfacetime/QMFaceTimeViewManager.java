/*
 * Registers QMFaceTimeView with React Native and keeps the most recently created view and its
 * context. getCurrentView hands that view to QMFaceTimeModule for animation. The radius prop
 * rounds the view by clipping it to an outline, and only does so on Android 5.0 (Lollipop) and
 * later.
 */
package com.telderix.qmfacetime;

import android.content.Context;
import android.os.Build;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class QMFaceTimeViewManager extends SimpleViewManager<QMFaceTimeView> {
    private static final String REACT_CLASS = "QMFaceTimeView";

    private QMFaceTimeView mQMFaceTimeView;

    private Context mContext;

    public QMFaceTimeView getCurrentView() {
        return mQMFaceTimeView;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected QMFaceTimeView createViewInstance(ThemedReactContext reactContext) {
        // setRadius reads this context, so it relies on a view having been created before props
        // are applied.
        mContext = reactContext;
        mQMFaceTimeView = new QMFaceTimeView(reactContext);
        return mQMFaceTimeView;
    }

    @ReactProp(name = "radius", defaultInt = 0)
    public void setRadius(QMFaceTimeView qmFaceTimeView, float radius){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The radius is in density-independent units and is scaled to pixels; for example, 8
            // at density 2 gives a 16-pixel corner radius.
            qmFaceTimeView.setOutlineProvider(new TextureVideoViewOutlineProvider(radius * mContext.getResources().getDisplayMetrics().density));
            qmFaceTimeView.setClipToOutline(true);
        }
    }
}
