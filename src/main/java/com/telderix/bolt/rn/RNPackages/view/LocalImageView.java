/*
 * Image view that shows a bitmap decoded from a local file path given as a string, centered and
 * scaled to fit.
 */
package com.telderix.bolt.rn.RNPackages.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.AppCompatImageView;

/**
 * 显示本地图片文件
 */
public class LocalImageView extends AppCompatImageView {

    public LocalImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * @param urlPath 文件路径，可带 file:// 前缀
     */
    public void setUrlPath(String urlPath) {
        // A null path clears the image instead of decoding anything.
        if (urlPath == null) {
            setImageDrawable(null);
            return;
        }
        String path = urlPath.startsWith("file://") ? urlPath.substring("file://".length()) : urlPath;
        setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
