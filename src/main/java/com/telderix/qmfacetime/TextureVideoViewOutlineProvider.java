/*
 * An outline provider that describes the whole view as a rounded rectangle. The radius is used in
 * pixels exactly as given, and the view's current size is read on each getOutline call.
 */
package com.telderix.qmfacetime;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角轮廓，配合 setClipToOutline 裁剪摄像头画面
 */
@TargetApi(21)
public class TextureVideoViewOutlineProvider extends ViewOutlineProvider {
    private final float mRadius;

    public TextureVideoViewOutlineProvider(float radius) {
        mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
    }
}
