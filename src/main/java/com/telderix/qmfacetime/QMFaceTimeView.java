/*
 * A UVC camera texture view that tells an optional listener when its surface texture is destroyed,
 * then detaches its own texture listener before the parent class handles the destruction.
 */
package com.telderix.qmfacetime;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.serenegiant.widget.UVCCameraTextureView;

public class QMFaceTimeView extends UVCCameraTextureView {
    public interface  QMFaceTimeViewCallBack{
        void onQMFaceTimeViewDestroy();
    }
    public QMFaceTimeViewCallBack mQMFaceTimeViewCallBack;

    public QMFaceTimeView(Context context) {
        super(context);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mQMFaceTimeViewCallBack != null){
            mQMFaceTimeViewCallBack.onQMFaceTimeViewDestroy();
            // Clearing the callback means it fires at most once for each assignment.
            mQMFaceTimeViewCallBack = null;
        }
        this.setSurfaceTextureListener(null);
        return super.onSurfaceTextureDestroyed(surface);
    }
}
