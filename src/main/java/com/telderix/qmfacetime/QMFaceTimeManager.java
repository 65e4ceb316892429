/*
 * A process-wide singleton that finds faces in bitmaps, turns a face into a square rectangle and
 * reports which cameras exist. findFaces runs android.media.FaceDetector on the bitmap.
 * getFaceRect then sizes a square around the face's eye midpoint from the eye distance. The zoom
 * and rectFlagOffset fields set that size, and a setter change applies to every later call on the
 * shared instance.
 */
package com.telderix.qmfacetime;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.FaceDetector;

/**
 * 人脸识别：包装 android.media.FaceDetector，并判断前后摄像头
 */
public class QMFaceTimeManager {
    private static final int MAX_FACES = 5;
    private static QMFaceTimeManager instance;
    /**
     * 人脸框相对两眼间距的缩放
     */
    private float zoom = 1;
    /**
     * 人脸框中心到边的距离，以两眼间距计
     */
    private int rectFlagOffset = 1;

    /**
     * The method is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized QMFaceTimeManager getInstance() {
        if (instance == null) {
            instance = new QMFaceTimeManager();
        }
        return instance;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setRectFlagOffset(int rectFlagOffset) {
        this.rectFlagOffset = rectFlagOffset;
    }

    /**
     * @param bitmap RGB_565 图片
     * @return 找到的人脸，没找到的位置为 null
     */
    public FaceDetector.Face[] findFaces(Bitmap bitmap) {
        // There is one slot per possible face. The detector fills slots from index 0, and any
        // unused slots stay null, so callers must check each entry.
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
        // FaceDetector 要求宽为偶数
        Bitmap source = bitmap.getWidth() % 2 == 0 ? bitmap
                : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight());
        // A new detector is built on each call because its dimensions must match the bitmap. An
        // odd width such as 641 has already been cropped to 640 by dropping the rightmost column.
        new FaceDetector(source.getWidth(), source.getHeight(), MAX_FACES).findFaces(source, faces);
        return faces;
    }

    /**
     * 人脸所在区域：以两眼中点为中心，边距为两眼间距 × rectFlagOffset × zoom，可超出图片
     */
    public Rect getFaceRect(FaceDetector.Face face, int width, int height) {
        PointF mid = new PointF();
        face.getMidPoint(mid);
        // This is the half side length. With eyes 40 px apart, rectFlagOffset 1 and zoom 1.5, half
        // is 60, so a midpoint at (100,80) gives Rect(40,20,160,140). The int casts truncate
        // toward zero.
        float half = face.eyesDistance() * rectFlagOffset * zoom;
        return new Rect((int) (mid.x - half), (int) (mid.y - half), (int) (mid.x + half), (int) (mid.y + half));
    }

    public boolean hasFrontFacingCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public boolean hasBackFacingCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    private boolean hasCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The loop checks each camera index and returns on the first one whose facing matches.
        // With no cameras the loop never runs and the result is false.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }
}
