/*
 * Samples camera frames, at most once every 2.5 seconds across both sources, from either a
 * built-in camera's preview callback or a USB UVC camera's frame callback, and runs face detection
 * on them on one background HandlerThread. Each sampled frame becomes a FaceThread task, which
 * turns the NV21 bytes into a rotated and mirrored bitmap, finds faces through QMFaceTimeManager,
 * crops the face area and hands a base64 JPEG data URL plus a face-count change to the registered
 * QMFaceTimeCallBack. The expected call order is the constructor, then init, then start, and
 * finally dealloc to release the cameras, the USB monitor and the detection thread. The throttle
 * time stamp, face counts, orientation and frame size fields are shared between the camera
 * callbacks and the detection thread.
 */
package com.telderix.qmfacetime;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.usb.UsbDevice;
import android.media.FaceDetector;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;
import android.util.Log;
import android.view.Surface;
import android.widget.Toast;

import com.serenegiant.usb.DeviceFilter;
import com.serenegiant.usb.IFrameCallback;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usbcameracommon.UVCCameraHandler;
import com.serenegiant.widget.CameraViewInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * QMFaceTime 人脸识别类
 * */
public class QMFaceTime implements Camera.PreviewCallback, QMFaceTimeView.QMFaceTimeViewCallBack, CameraViewInterface.Callback {

    /**
     * Current activity */
    private Activity mCurrentActivity;
    /**
     * FaceTime Instance */
    private QMFaceTimeManager mQMFaceTimeManager;
    private static String TAG = "QMFaceTime:";
    /**
     * Off-screen preview target, used by both camera paths whenever the view manager has no view
     * or its view has no SurfaceTexture yet, so frames still arrive without anything on screen.
     */
    private SurfaceTexture mSurfaceTexture;
    /**
     * Lock for the USB handler, the USB monitor and the built-in camera release in dealloc;
     * startPreview takes it again from inside onConnect, which works because Java monitors are
     * reentrant.
     */
    private final Object mSync = new Object();
    /**
     * Set by init and read on the detection thread; while it is null no onFace call is made and
     * every state change stays NoChange.
     */
    private QMFaceTimeCallBack callBack;
    private QMFaceTimeViewManager mQMFaceTimeViewManager;
    /**
     * Built-in camera opened by initInnerCamera and released by stopCamera; null whenever no
     * built-in camera is open.
     */
    private Camera mCamera;
    /**
     * Display rotation in degrees (0, 90, 180 or 270) written by setCameraDisplayOrientation; each
     * FaceThread reads it once, when it is built, to pick its rotation.
     */
    private int mOrientation = 0;
    //相机id 默认用前置
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    //相机预览宽度 未设置时为-1，USB相机此时使用640
    private int cameraWidth = -1;
    //相机预览高度 未设置时为-1，USB相机此时使用480
    private int cameraHeight = -1;
    //人脸抠图的边长
    private int edgeLength = 200;

    /**
     * 当前人脸数量
     * */
    private int currentFaceCount = 0;
    /**
     * 上次人脸数量
     * */
    private int lastFaceCount = 0;
    /**
     * Holds the data URL from the last frame that had a face, or null after a frame whose detector
     * array had a null first slot; a null or empty detector array leaves it unchanged.
     */
    public String currentFace64;
    /**
     * 基于USB Camera的
     * */
    private IFrameCallback mIFrameFaceCallback = new IFrameCallback() {
        /**
         * 收到USB相机帧，每隔2.5秒交给人脸检测线程处理一次
         * @param frame
         */
        @Override
        public void onFrame(final ByteBuffer frame) {

            // The time stamp is shared with onPreviewFrame, so a frame is taken only if 2.5 s have
            // passed since the last frame accepted from either source; get() advances the buffer's
            // position by the copied length.
            if (frame != null && frame.remaining() > 0 && System.currentTimeMillis() - time > 2500) {
                // The bytes are copied into an array owned by the task, so detection works on its
                // own data rather than on the callback's buffer.
                final byte[] datas = new byte[frame.remaining()];
                frame.get(datas, 0, datas.length);
                // The stamp moves only when a frame is accepted, so skipped frames do not push the
                // next sample further out.
                time = System.currentTimeMillis();
                WeakReference<UVCCameraHandler> mWeakReferenceCameraHandler = new WeakReference<>(mCameraHandler);
                WeakReference<Handler> mWeakReferenceFaceHandle = new WeakReference<>(mFaceHandle);
                if (mWeakReferenceFaceHandle != null
                        && mWeakReferenceCameraHandler != null
                        && mWeakReferenceFaceHandle.get() != null
                        && mWeakReferenceCameraHandler.get() != null) {
                    // index is only a log counter, shared with onPreviewFrame.
                    Log.e(TAG, TAG + "收到相机回调：mIFrameFaceCallback() index: " + index++);
                    // Records the handler's real size on the first frame when init left both sizes
                    // unset; onSurfaceChanged later rebuilds the handler with these values instead
                    // of the 640×480 default.
                    if (cameraWidth == -1 && cameraHeight == -1) {
                        cameraWidth = mWeakReferenceCameraHandler.get().getWidth();
                        cameraHeight = mWeakReferenceCameraHandler.get().getHeight();
                    }
                    // All detection runs on the single "face" HandlerThread, so tasks run one at a
                    // time in order and lastFaceCount is only touched there. Frames come at the
                    // handler's size, which init's size only sets once the view rebuilds it.
                    mWeakReferenceFaceHandle.get().post(new FaceThread(datas,
                            mWeakReferenceCameraHandler.get().getWidth(), mWeakReferenceCameraHandler.get().getHeight()));
                }
            }
        }
    };

    /**
     * Handler on the "face" thread that runs every FaceThread task; created in the constructor and
     * dropped in dealloc after the thread is joined.
     */
    private Handler mFaceHandle;
    private HandlerThread mFaceHandleThread;

    /**
     * 人脸检测得到的类型
     * <p/>
     * NoChange = 人脸数量SN没有变化 还是1
     * FaceOut = 人脸数量从大于0变为0
     * FaceIn = 人脸数量从等于0变为大于0 一般为1
     * FaceLess = SN变小 从5->3
     * FaceMore = Sn变大 从3->5
     */
    public enum DetectedStateChangeType {
        /**
         * 人脸数量SN没有变化 还是1
         */
        NoChange,
        /**
         * 人脸数量从大于0变为0
         */
        FaceOut,
        /**
         * 人脸数量从等于0变为大于0 一般为1
         */
        FaceIn,
        /**
         * SN变小 从5->3
         */
        FaceLess,
        /**
         * Sn变大 从3->5
         */
        FaceMore
    }

    /**
     * 多人脸检测生态改变回调
     * stateChange 人脸状态发生改变的种类
     */
    public interface QMFaceTimeCallBack {
        /**
         * Called on the detection thread, not the UI thread; face64 is a "data:image/jpeg;base64,"
         * string or null, and no call is made for a frame whose detector result is null or empty.
         */
        void onFace(String face64, QMFaceTime.DetectedStateChangeType stateChange);
    }

    /**
     * 在人脸检测线程上处理一帧图像
     */
    private class FaceThread implements Runnable {
        /**
         * Detector output for this frame; entries may be null, and only non-null entries are
         * counted as faces.
         */
        private FaceDetector.Face mFace[];
        private byte[] mData;
        private int width;
        private int height;
        /**
         * Built once in the constructor, so a later change of mOrientation affects only tasks
         * posted after it.
         */
        private Matrix mMatrix;

        /**
         * For orientation 90 the frame is rotated by 270, for 270 by 90, and 0 or 180 are used as
         * they are; the rotation is followed by a horizontal flip (scale -1, 1) that mirrors the
         * image.
         */
        public FaceThread(byte[] mData, int width, int height) {
            this.width = width;
            this.height = height;
            this.mData = mData;
            mMatrix = new Matrix();
            switch (QMFaceTime.this.mOrientation){
                case 90:
                    mMatrix.postRotate(270);
                    break;
                case 270:
                    mMatrix.postRotate(90);
                    break;
                default:
                    mMatrix.postRotate(QMFaceTime.this.mOrientation);
                    break;
            }
            //将图片宽度缩放 实现镜像
            mMatrix.postScale(-1, 1);
        }

        @Override
        public void run() {
            // Runs the whole pipeline for one frame: JPEG encode, sampled decode, rotate and
            // mirror, detect, compare face counts, crop, encode to base64 and report, then recycle
            // every bitmap.
            long startTime = System.currentTimeMillis();
            int type = -1;
            final ByteArrayOutputStream mBitmapOutput = new ByteArrayOutputStream();
            Bitmap mSourceBmp = null, mCroppedBmp = null, mBitmap = null;
            try {
                // The bytes are read as NV21 of exactly width×height; a buffer of another size or
                // format gives a wrong image or an exception, which the catch below swallows.
                final YuvImage image = new YuvImage(mData, ImageFormat.NV21, width, height, null);
                // Dropping the field lets the frame array be collected once the YuvImage is done
                // with it, instead of living as long as the task object.
                mData = null;
                image.compressToJpeg(new Rect(0, 0, width, height), 100, mBitmapOutput);
                final BitmapFactory.Options option = new BitmapFactory.Options();
                // Decoding with a sample size above 1 shrinks the bitmap before rotation and
                // detection, which cuts both memory use and detection time.
                option.inSampleSize = 3;
                //可以减半内存
                option.inPreferredConfig = Bitmap.Config.RGB_565;
                // A null result means the JPEG could not be decoded; the frame is then dropped
                // silently and lastFaceCount keeps its old value.
                mSourceBmp = byteToBitmap(mBitmapOutput.toByteArray(), option);
                if (mSourceBmp != null) {
                    mBitmapOutput.reset();
                    // Applying mMatrix here does the rotation and mirror in one step; for a 90 or
                    // 270 rotation the result's width and height are swapped relative to the
                    // frame.
                    mCroppedBmp = Bitmap.createBitmap(mSourceBmp, 0, 0, mSourceBmp.getWidth(),
                            mSourceBmp.getHeight(), mMatrix, false);
                    //复制出一份可修改的RGB_565格式Bitmap用于识别
                    mBitmap = mCroppedBmp.copy(Bitmap.Config.RGB_565, true);
                    long detectStartTime = System.currentTimeMillis();
                    String faceinfo = "识别人脸前耗时时间：" + (detectStartTime - startTime);
                    //传入Bitmap识别
                    mFace = mQMFaceTimeManager.findFaces(mBitmap);
                    long endTime = System.currentTimeMillis();
                    faceinfo = faceinfo + ",==识别人脸时间:" + (endTime - detectStartTime) + ",mOrientation:" + mOrientation + ",w:" + mBitmap.getWidth() + ",h:" + mBitmap.getHeight() + ",degrees:" + degrees;
                    Log.i(TAG, TAG + faceinfo);

                    // Counts only the non-null slots, since the detector's array can be longer
                    // than the number of faces found.
                    currentFaceCount = 0;
                    if (mFace != null) {
                        for (FaceDetector.Face aMFace : mFace) {
                            if (aMFace != null) {
                                currentFaceCount++;
                            }
                        }
                    }
                    // Stays NoChange when no callback is registered or the count did not change.
                    DetectedStateChangeType stateChange = DetectedStateChangeType.NoChange;

                    WeakReference<QMFaceTimeCallBack> mWeakReferenceCallBack = new WeakReference<QMFaceTimeCallBack>(callBack);
                    // Examples: last 0 and current 2 gives FaceIn, last 3 and current 0 gives
                    // FaceOut, last 1 and current 2 gives FaceMore, last 3 and current 1 gives
                    // FaceLess.
                    if (mWeakReferenceCallBack != null && mWeakReferenceCallBack.get() != null) {
                        //如果人脸前后的数量发生变化就记录下来 人脸从0->1 或者从 1->0
                        if (lastFaceCount != currentFaceCount) {
                            //人脸从没有到有
                            if (lastFaceCount == 0 && currentFaceCount > lastFaceCount) {
                                stateChange = QMFaceTime.DetectedStateChangeType.FaceIn;
                                //人脸从有到没有
                            } else if (currentFaceCount == 0 && lastFaceCount > currentFaceCount) {
                                stateChange = QMFaceTime.DetectedStateChangeType.FaceOut;
                                //有脸的情况下 人脸数量变多
                            } else if (lastFaceCount > 0 && currentFaceCount > lastFaceCount) {
                                stateChange = QMFaceTime.DetectedStateChangeType.FaceMore;
                                //有脸的情况下 人脸数量变少
                            } else if (lastFaceCount > 0 && lastFaceCount > currentFaceCount) {
                                stateChange = QMFaceTime.DetectedStateChangeType.FaceLess;
                            }
                        }
                    }
                    //判断帧图片中是否存在人脸
                    if (mFace != null && mFace.length > 0) {
                        if (mFace[0] != null) {
                            // 根据人脸抠图
                            Log.e(TAG, "有人脸");
                            // mBitmap now points at the cropped or scaled face image, which is the
                            // bitmap the finally block recycles.
                            mBitmap = drawFacesArea(mFace, mBitmap);

                            // The prefix makes the string a ready-to-use data URL rather than bare
                            // base64.
                            String base64 = "data:image/jpeg;base64," + bitmapToBase64(mBitmap);
                            if (mWeakReferenceCallBack != null && mWeakReferenceCallBack.get() != null) {
                                mWeakReferenceCallBack.get().onFace(base64, stateChange);
                            }
                            currentFace64 = base64;
                            // type is only for the log line below: 1 means a face was reported, 0
                            // means none, -1 means neither branch ran.
                            type = 1;
                        } else {
                            Log.e(TAG, "无人脸");
                            if (mWeakReferenceCallBack != null && mWeakReferenceCallBack.get() != null) {
                                mWeakReferenceCallBack.get().onFace(null, stateChange);
                            }
                            currentFace64 = null;
                            type = 0;
                        }
                    }
                    // Updated whether or not a callback is set, so the next frame's change is
                    // always measured against this frame.
                    lastFaceCount = currentFaceCount;
                    Log.e(TAG, "type:" + type + "--LogMsg:" + faceinfo);
                }
            } catch (final Exception e) {
                e.printStackTrace();
            } finally {
                // The callback received only a string, so no bitmap is needed after this point and
                // each one is recycled while it is still live.
                if (mSourceBmp != null && !mSourceBmp.isRecycled()) {
                    mSourceBmp.recycle();
                }
                if (mBitmap != null && !mBitmap.isRecycled()) {
                    mBitmap.recycle();
                }
                if (mCroppedBmp != null && !mCroppedBmp.isRecycled()) {
                    mCroppedBmp.recycle();
                }
                if (mBitmapOutput != null) {
                    try {
                        mBitmapOutput.flush();
                        mBitmapOutput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * 根据人脸信息抠图或拉伸
         *
         * @param mFaces
         * @param mBitmap
         * @return
         */
        private Bitmap drawFacesArea(FaceDetector.Face mFaces[], Bitmap mBitmap) {
            // Gets the horizontal span covering every face, clamped to [0, width], and the
            // midpoint of the last face. With one face on a landscape bitmap it crops a
            // height×height square centred on that midpoint and pushed inside the edges; for
            // example, on 320×240 a midpoint of 50 gives x 0, 300 gives x 80 and 160 gives x 40. A
            // portrait bitmap is used whole. Either way the result is scaled to edgeLength square.
            // With several faces it returns a full-height strip over the span.
            Bitmap faceBitmap;
            Canvas localCanvas = new Canvas(mBitmap);
            int mcWidth = localCanvas.getWidth();
            int mcHeight = localCanvas.getHeight();
            int mRightX = 0;
            int leftEyeX = mcWidth;
            // The caller only gets here when mFace[0] is non-null, so faceCount ends at 1 or more.
            int faceCount = 0;
            PointF lastMidPoint = new PointF();
            for (int j = 0; j < mFaces.length; j++) {
                if (mFaces[j] != null) {
                    faceCount++;
                    // lastMidPoint holds the midpoint of the last non-null face and is only used when
                    // exactly one face is found.
                    mFaces[j].getMidPoint(lastMidPoint);
                    mFaces[j].eyesDistance();
                    // The returned rectangle is in the canvas's pixel space; only its left and
                    // right edges are used below.
                    Rect rect = mQMFaceTimeManager.getFaceRect(mFaces[j], mcWidth, mcHeight);
                    float left_x = rect.left;        //左脸X坐标
                    // Despite its name, eye_distance holds the rectangle's right edge.
                    float eye_distance = rect.right; //右脸X坐标
                    // leftEyeX starts at the full width and mRightX at 0, so the first face always
                    // sets both; for faces spanning 30..110 and 150..260 on a 320-wide bitmap the
                    // strip becomes x 30 with width 230.
                    if (left_x < leftEyeX) {
                        if (left_x < 0) {
                            leftEyeX = 0;
                        } else {
                            leftEyeX = (int) left_x;
                        }
                    }
                    if (eye_distance > mRightX) {
                        if (eye_distance > mcWidth) {
                            mRightX = mcWidth;
                        } else {
                            mRightX = (int) eye_distance;
                        }
                    }
                }
            }
            if (faceCount==1){
                if (mcWidth > mcHeight) {
                    // mcHeight / 2 is integer division, so an odd height puts the square half a
                    // pixel off centre.
                    if (lastMidPoint.x - mcHeight / 2 <= 0) {
                        faceBitmap = BitmapUtil.cropBitmap(mBitmap, 0, 0, mcHeight, mcHeight);
                    }else if(lastMidPoint.x + mcHeight / 2 >= mcWidth){
                        faceBitmap = BitmapUtil.cropBitmap(mBitmap, mcWidth-mcHeight, 0, mcHeight, mcHeight);
                    }else{
                        faceBitmap = BitmapUtil.cropBitmap(mBitmap, (int)lastMidPoint.x - mcHeight / 2, 0, mcHeight, mcHeight);
                    }
                }else{
                    // With a portrait or square bitmap nothing is cropped, so the scaling below
                    // can change the aspect ratio.
                    faceBitmap = mBitmap;
                }
                //缩放成edgeLength
                faceBitmap = BitmapUtil.scaleImage(faceBitmap, edgeLength, edgeLength);
            }else{
                faceBitmap = BitmapUtil.cropBitmap(mBitmap, leftEyeX, 0, mRightX - leftEyeX, mcHeight);
            }
            return faceBitmap;
        }

        /**
         * bitmap转base64
         *
         * @param bitmap
         * @return
         */
        public String bitmapToBase64(Bitmap bitmap) {
            // Encodes the bitmap as a JPEG at quality 50 and returns it as a single line of
            // base64.
            String result = null;
            ByteArrayOutputStream baos = null;
            try {
                if (bitmap != null) {
                    baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

                    baos.flush();
                    baos.close();

                    byte[] bitmapBytes = baos.toByteArray();
                    result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Base64.DEFAULT inserts line breaks into long output, so whitespace is stripped here
            // to keep the data URL on one line.
            return result.replaceAll("\\s*|\t|\r|\n", "");
        }

        /**
         * Decodes JPEG bytes with the given options and returns the decoder's bitmap, or null when
         * the bytes cannot be decoded; run treats null as a dropped frame.
         */
        public Bitmap byteToBitmap(byte[] imgByte, BitmapFactory.Options option) {
            InputStream input = new ByteArrayInputStream(imgByte);
            SoftReference softRef = new SoftReference(
                    BitmapFactory.decodeStream(input, null, option));
            Bitmap bitmap = (Bitmap) softRef.get();
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        }

    }

    /**
     * 初始化类
     *
     * @param context              activity
     * @param mQMFaceTimeViewMgner QMFaceTimeViewManager
     */
    public QMFaceTime(Activity context, QMFaceTimeViewManager mQMFaceTimeViewMgner) {
        // The view callbacks are wired only if a view exists at construction time; a view created
        // later never reports surface changes to this object.
        this.mQMFaceTimeViewManager = mQMFaceTimeViewMgner;
        if (this.mQMFaceTimeViewManager != null) {
            if (mQMFaceTimeViewManager.getCurrentView() != null) {
                this.mQMFaceTimeViewManager.getCurrentView().mQMFaceTimeViewCallBack = this;
                //给自定义ImageView设置回调
                this.mQMFaceTimeViewManager.getCurrentView().setCallback(this);
            }
        }
        this.mCurrentActivity = context;
        //新建Surface 绑定相机方便拿到回调循环识别
        mSurfaceTexture = new SurfaceTexture(10);
        // The detector comes from a shared instance, so the zoom and offset set next apply to
        // every user of that instance.
        this.mQMFaceTimeManager = QMFaceTimeManager.getInstance();
        mQMFaceTimeManager.setZoom(1);
        mQMFaceTimeManager.setRectFlagOffset(2);

        // All detection runs on this one thread, which processes tasks one at a time in the order
        // they were posted.
        mFaceHandleThread = new HandlerThread("face");
        mFaceHandleThread.start();
        mFaceHandle = new Handler(mFaceHandleThread.getLooper());

        //USB相机配置
        synchronized (mSync) {
            // The monitor's listener is what opens the USB camera: onConnect runs once permission
            // asked for in start is granted.
            mUSBMonitor = new USBMonitor(mCurrentActivity, mOnDeviceConnectListener);
            mUSBMonitor.register();
            // init has not run yet at this point, so both sizes are -1 and the handler is always
            // built for 640×480 here.
            mCameraHandler = UVCCameraHandler.createHandler(
                    mCurrentActivity,
                    null,
                    1,
                    cameraWidth > 0 ? cameraWidth : 640,
                    cameraHeight > 0 ? cameraHeight : 480,
                    mIFrameFaceCallback
            );
        }
    }

    /**
     * Shared throttle stamp for both frame sources, written on whichever camera callback thread
     * accepts a frame.
     */
    private long time;
    /**
     * 多人脸识别回调
     *
     * @param data
     * @param camera
     */
    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        // The array from the camera is passed to the task as it is, without a copy, unlike the USB
        // path.
        if (data != null && data.length > 0 && System.currentTimeMillis() - time > 2500) {
            time = System.currentTimeMillis();
            WeakReference<Handler> mWeakReferenceFaceHandle = new WeakReference<>(mFaceHandle);
            if (mWeakReferenceFaceHandle != null && mWeakReferenceFaceHandle.get() != null) {
                Log.e(TAG, TAG + "收到相机回调：onPreviewFrame() index: " + index++);
                // initInnerCamera usually fills these in already; this read covers the case where
                // no supported size was at most 700 on both sides and init left them unset.
                if (cameraWidth == -1 && cameraHeight == -1) {
                    cameraWidth = camera.getParameters().getPreviewSize().width;
                    cameraHeight = camera.getParameters().getPreviewSize().height;
                }
                mWeakReferenceFaceHandle.get().post(new FaceThread(data, cameraWidth, cameraHeight));
            }
        }
    }

    /**
     * Log counter incremented by both frame sources.
     */
    private int index;

    /**
     * 人脸检测识别初始化
     * @param callBack 监听接口
     * @param cameraId 前置摄像头1 后置摄像头0 -1使用USB相机 默认是1
     * @param cameraWidth 相机宽度
     * @param cameraHeight 相机高度
     * @param edgeLength 人脸抠图的边长
     */
    public void init(QMFaceTimeCallBack callBack,int cameraId,int cameraWidth,int cameraHeight,int edgeLength) {
        // Must come before start for cameraId to take effect; a width or height of -1 means unset,
        // and the sizes reach a USB camera only when onSurfaceChanged rebuilds its handler.
        this.callBack = callBack;
        this.cameraId = cameraId;
        this.cameraWidth = cameraWidth;
        this.cameraHeight = cameraHeight;
        this.edgeLength = edgeLength;
    }

    private UVCCameraHandler mCameraHandler;
    private USBMonitor mUSBMonitor;
    /**
     * 开始人脸识别
     * 内置优先
     * return int 1-打开摄像头成功或已请求USB相机权限 0-打开摄像头失败或没有可用的USB相机
     */
    public int start() {
        // For a built-in id, a missing front camera switches to the back one and the other way
        // round; an exception from those checks sends control to the USB path.
        boolean isInnerCamera = true;
        try{
            if(cameraId != -1){
                if(cameraId == 1 && !mQMFaceTimeManager.hasFrontFacingCamera()){
                    cameraId = 0;
                }else if(cameraId == 0 && !mQMFaceTimeManager.hasBackFacingCamera()){
                    cameraId = 1;
                }
            }else{
                isInnerCamera = false;
            }
        }catch (Exception e){
            isInnerCamera = false;
        }
        if(isInnerCamera){
            //内置摄像头
            return setCameraOrien(-1);

        }else{
            //使用外部Camera
            final List<DeviceFilter> filter = DeviceFilter.getDeviceFilters(mCurrentActivity, R.xml.device_filter);
            // Only the first filter from the device_filter resource is used to list attached
            // devices.
            final List<UsbDevice> lstUsbDevices = mUSBMonitor.getDeviceList(filter.get(0));
            if(lstUsbDevices.size()>0){
                for (UsbDevice usbDevice : lstUsbDevices) {
                    //排除虚拟相机设备(按 pid vid 判断)
                    if(usbDevice.getProductId() == 28680 && usbDevice.getVendorId() == 8401){
                        continue;
                    }
                    //发现真实相机 打开第一个相机
                    mUSBMonitor.requestPermission(usbDevice);
                    // Returning 1 means only that permission was requested; the camera actually
                    // opens later in onConnect.
                    return 1;
                }
                // Reached only when every listed device matched the skipped id pair.
                return 0;
            }else{
                // With no USB device attached it falls back to the front built-in camera by
                // calling start again, which now takes the built-in path.
                cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                return start();
            }
        }
    }

    @Override
    public void onQMFaceTimeViewDestroy() {

    }

    /**
     * 重新打开内置相机
     * @param face 相机方向角度，小于0时不修改
     */
    private int setCameraOrien(int face){
        // A negative value keeps the current orientation, though setCameraDisplayOrientation
        // recomputes it when the camera reopens.
        if(face >= 0){
            this.mOrientation = face;
        }
        stopCamera();
        try {
            // Blocks the calling thread for 500 ms between releasing the old camera and opening
            // the new one.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return initInnerCamera();
    }

    /**
     * 终止相机
     */
    private void stopCamera() {
        // Calling it with no camera open only logs.
        Log.e(TAG, "相机关闭：" + mCamera);
        if (mCamera != null) {
            mCamera.stopPreview();
            // The callback is cleared before release so no further frames are delivered to
            // onPreviewFrame after the camera is gone.
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }
    /**
     * Read only for the log line in FaceThread.run; the local degrees in
     * setCameraDisplayOrientation is a separate variable.
     */
    int degrees = 0;



    /**
     * Starts the USB camera's preview on the view's texture when there is one, otherwise on the
     * off-screen texture.
     */
    private void startPreview(){
        synchronized (mSync) {
            if(mCameraHandler != null){
                //如果预览页面存在 预览画面就渲染到预览页面上 否则 就预览在一个临时创建的Surface上 用于相机流回调
                if (mQMFaceTimeViewManager != null && mQMFaceTimeViewManager.getCurrentView() != null&&mQMFaceTimeViewManager.getCurrentView().getSurfaceTexture()!=null) {
                    //拿到识别流盒子的流数据 然后绘制在识别流上
                    Surface surface = new Surface(mQMFaceTimeViewManager.getCurrentView().getSurfaceTexture());
                    mCameraHandler.startPreview(surface);
                }else{
                    mCameraHandler.startPreview(mSurfaceTexture);
                }
            }
        }
    }

    /**
     * Returns 1 once the preview has started and 0 on any exception, including Camera.open
     * failing.
     */
    private int initInnerCamera(){
        boolean prepare = false;
        try {
            mCamera = Camera.open(cameraId);//开启相机
            //如果预览页面存在 预览画面就渲染到预览页面上 否则 就预览在一个临时创建的Surface上 用于相机流回调
            if (mQMFaceTimeViewManager != null && mQMFaceTimeViewManager.getCurrentView() != null&&mQMFaceTimeViewManager.getCurrentView().getSurfaceTexture()!=null) {
                //拿到识别流盒子的流数据 然后绘制在识别流上
                mCamera.setPreviewTexture(mQMFaceTimeViewManager.getCurrentView().getSurfaceTexture());
            }else{
                mCamera.setPreviewTexture(mSurfaceTexture);
            }
            if (mCamera != null) {
                Log.e(TAG, TAG + "相机启动：" + mCamera +" cameraId: "+ cameraId);
                setCameraDisplayOrientation(mCurrentActivity, cameraId, mCamera);
                Camera.Parameters parameters = mCamera.getParameters();
                List<Camera.Size> supportedPictureSizes = parameters.getSupportedPreviewSizes();
                for (Camera.Size size : supportedPictureSizes) {
                    Log.e("supported size", size.width + " " + size.height);
                }
                // A size from init is set first but is overridden whenever the loop below finds a
                // supported size.
                if(cameraWidth > 0 && cameraHeight > 0){
                    parameters.setPreviewSize(cameraWidth, cameraHeight);
                }
                Camera.Size resultSize = null;
                // Takes the first size, in the camera's own list order, with both sides at most
                // 700; for a list of 1280×720, 640×480, 320×240 it picks 640×480.
                for(Camera.Size size : supportedPictureSizes){
                    if(size.width <= 700 && size.height <= 700){
                        resultSize = size;
                        break;
                    }
                }
                if(resultSize != null){
                    parameters.setPreviewSize(resultSize.width, resultSize.height);
                    // frames are decoded at the size the preview really runs at
                    cameraWidth = resultSize.width;
                    cameraHeight = resultSize.height;
                }
                mCamera.setParameters(parameters);
                //循环识别
                mCamera.setPreviewCallback(this);
                mCamera.startPreview();
                prepare = true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return prepare?1:0;
    }

    /**
     * 设置相机对其
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        // Examples: a front camera mounted at 270 on a display rotated 0 gives (270+0)%360 = 270,
        // then (360−270)%360 = 90; a back camera at 90 on a display rotated 90 gives
        // (90−90+360)%360 = 0.
        final Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        //获取当前屏幕旋转角度
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        //1 前置 0 后置
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        // Storing the angle lets FaceThread turn frames upright before detection, so the same
        // value drives both the preview and the detector.
        this.mOrientation = result;
        camera.setDisplayOrientation(result);

    }

    /**
     * Makes the object unusable; it is meant to be called once, after which start must not be
     * called again.
     */
    public void dealloc() {
        // The callback is cleared first, so tasks still running during the join below report
        // nothing.
        callBack = null;
        mSurfaceTexture = null;
        mQMFaceTimeManager = null;
        mCurrentActivity = null;
        if(mQMFaceTimeViewManager != null){
            mQMFaceTimeViewManager = null;
        }
        mIFrameFaceCallback = null;
        mOnDeviceConnectListener = null;
        //相机销毁
        synchronized (mSync) {
            stopCamera();
        }
        //多线程销毁
        if (mFaceHandleThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // quitSafely lets messages already due run before the looper stops, whereas quit
                // drops them.
                mFaceHandleThread.quitSafely();
            } else {
                mFaceHandleThread.quit();
            }
            try {
                // Waits for the detection thread to finish; if interrupted, the thread and handler
                // fields stay set.
                mFaceHandleThread.join();
                mFaceHandleThread = null;
                mFaceHandle = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        //usb销毁
        synchronized (mSync) {
            // The USB handler is closed before it is released, and the monitor is unregistered
            // before it is destroyed.
            if(mCameraHandler != null){
                mCameraHandler.close();
                mCameraHandler.release();
                mCameraHandler = null;
            }
            if(mUSBMonitor != null){
                mCtrlBlock = null;
                mUSBMonitor.unregister();
                mUSBMonitor.destroy();
                mUSBMonitor = null;
            }
        }
    }

    @Override
    public void onSurfaceCreated(CameraViewInterface view, Surface surface) {

    }

    @Override
    public void onSurfaceChanged(CameraViewInterface view, Surface surface,final int width, final int height) {
        // Rebuilds the USB handler with the current sizes (init's, those read from the first
        // frame, or 640×480), reopens it with the saved control block and previews on the view's
        // texture; this is how init's size reaches a USB camera.
        mCameraHandler.release();
        mCameraHandler = UVCCameraHandler.createHandler(
                mCurrentActivity,
                null,
                1,
                cameraWidth > 0 ? cameraWidth : 640,
                cameraHeight > 0 ? cameraHeight : 480,
                mIFrameFaceCallback
        );
        mCameraHandler.open(mCtrlBlock);
        mCameraHandler.startPreview(new Surface(mQMFaceTimeViewManager.getCurrentView().getSurfaceTexture()));
    }

    @Override
    public void onSurfaceDestroy(CameraViewInterface view, Surface surface) {

    }

    /**
     * Control block saved by onConnect so onSurfaceChanged can reopen the rebuilt handler; cleared
     * in dealloc.
     */
    private USBMonitor.UsbControlBlock mCtrlBlock;
    /**
     * 连接监听
     */
    private USBMonitor.OnDeviceConnectListener mOnDeviceConnectListener = new USBMonitor.OnDeviceConnectListener() {
        @Override
        public void onAttach(UsbDevice device) {
        }

        @Override
        public void onConnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock, boolean createNew) {
            Log.v(TAG, "onConnect:");
            synchronized (mSync) {
                if (mCameraHandler != null) {
                    mCtrlBlock = ctrlBlock;
                    mCameraHandler.open(ctrlBlock);
                    startPreview();
                }
            }
        }

        @Override
        public void onDisconnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock) {
            Log.v(TAG, "onDisconnect:");
            synchronized (mSync) {
                if (mCameraHandler != null) {
                    // Only closes the camera; the handler stays so a later onConnect can open it
                    // again.
                    mCameraHandler.close();
                }
            }
        }

        @Override
        public void onDettach(UsbDevice device) {
            // Shows a short notice on the stored activity when the device is detached; no camera
            // state changes here.
            Toast.makeText(mCurrentActivity, "USB_DEVICE_DETACHED", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(UsbDevice device) {
        }
    };

}
