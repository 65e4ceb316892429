/*
 * Exercises the face-time module on Robolectric's camera with real native graphics. A shadow on
 * YuvImage supplies the JPEG step for camera frames. One test opens a camera, pushes a blank
 * preview frame and checks the onFace event, the face callback and the camera's release. The other
 * checks the view managers: outline radius on the face view, rounded clipping in the corner
 * layout, and animations the module runs on both views, advanced by idling the main looper.
 */
package com.telderix.qmfacetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.telderix.rn.JsHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.OutputStream;
import java.lang.reflect.Field;

/**
 * NATIVE graphics mode makes Bitmap pixels, drawing and compression real, which both the JPEG
 * shadow and the pixel checks rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = QMFaceTimeTest.GrayYuvImage.class)
public class QMFaceTimeTest {

    /** Robolectric has no JPEG encoder for camera frames: this one encodes their luminance. */
    @Implements(YuvImage.class)
    public static class GrayYuvImage {
        /**
         * The YuvImage being shadowed, read for its size and data.
         */
        @RealObject
        private YuvImage real;

        @Implementation
        protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
            // The rectangle is ignored and the whole frame is encoded. Only the first width times
            // height bytes are read, which in NV21 is the luminance plane: 307200 of the 460800
            // bytes for 640x480.
            int[] pixels = new int[real.getWidth() * real.getHeight()];
            for (int i = 0; i < pixels.length; i++) {
                // Masking turns the signed byte into 0 to 255, so bright pixels do not go
                // negative.
                int luma = real.getYuvData()[i] & 0xff;
                pixels[i] = Color.rgb(luma, luma, luma);
            }
            return Bitmap.createBitmap(pixels, real.getWidth(), real.getHeight(), Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
    }

    /**
     * Reads private fields by reflection to reach the module's inner object and its camera.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void builtInCameraFramesGoThroughFaceDetection() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Only a back-facing camera is registered, at id 0.
        ShadowCamera.addCameraInfo(0, back);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QMFaceTimePackage facePackage = new QMFaceTimePackage();
        JsHost js = new JsHost(facePackage);
        js.context.setCurrentActivity(activity);
        QMFaceTimeModule module = js.module("QMFaceTime");

        // no front camera: the back one opens
        module.startService(1, "640x480", 120, js);
        // The call resolves a map whose rs value is 1.
        assertEquals(1.0, ((ReadableMap) js.resolved).getDouble("rs"), 0);
        // Id 0 being opened shows the back camera was used when no front one exists.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        Object faceTime = field(module, "mQMFaceTime");
        Camera camera = (Camera) field(faceTime, "mCamera");
        // NV21 takes one and a half bytes per pixel: a full luminance plane plus a quarter-size
        // interleaved colour plane, so 640 by 480 gives 460800 bytes.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        shadowOf(camera).invokePreviewCallback(nv21);
        ReadableMap face = (ReadableMap) js.event("onFace");
        // A frame of zeros holds no face, so no image is attached and the detected state reports
        // NoChange.
        assertNull(face.getString("face64"));
        assertEquals(QMFaceTime.DetectedStateChangeType.NoChange.ordinal(), face.getDouble("detectedStateChangeType"), 0);
        module.getSimpleFace(js);
        // With no face found, the callback's first argument is null.
        assertNull(js.invoked[0]);

        module.stopService();
        // Stopping the service releases the camera the module opened.
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void viewsTakeTheirRadiusAndAnimate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsHost js = new JsHost(new QMFaceTimePackage(), new OverflowPackage());
        js.context.setCurrentActivity(activity);
        // View managers need a themed context built on the React context and the activity to
        // create their views.
        ThemedReactContext themed = new ThemedReactContext(js.context, activity);

        // The face view comes from the package's shared instance. The module animation later
        // reaches this same view, as the scale check at the end shows.
        QMFaceTimeViewManager faceManager = QMFaceTimePackage.getInstance().getQMFaceTimeViewManager();
        QMFaceTimeView faceView = faceManager.createView(themed);
        faceManager.setRadius(faceView, 8);
        faceView.layout(0, 0, 100, 100);
        Outline outline = new Outline();
        faceView.getOutlineProvider().getOutline(faceView, outline);
        // The radius is given in dp and stored in pixels scaled by screen density, so 8 stays 8
        // only at density 1.
        assertEquals(8 * activity.getResources().getDisplayMetrics().density, outline.getRadius(), 0.01);
        assertTrue(faceView.getClipToOutline());

        CornerLayout corner = new CornerLayoutManager().createView(themed);
        new CornerLayoutManager().setRadius(corner, 20);
        View fill = new View(activity);
        fill.setBackgroundColor(Color.RED);
        corner.addView(fill);
        // Measure and layout must run before draw so the filled child covers the whole 100 by 100
        // area.
        corner.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        corner.layout(0, 0, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        corner.draw(new Canvas(drawn));
        // The corner pixel lies outside the 20-unit rounded corner and is clipped to transparent,
        // while the centre keeps the child's red.
        assertEquals(Color.TRANSPARENT, drawn.getPixel(0, 0));
        assertEquals(Color.RED, drawn.getPixel(50, 50));

        OverflowLayout overflow = new OverflowManager().createView(themed);
        QMFaceTimeModule module = js.module("QMFaceTime");
        module.doOverflowLayoutAnimation(30, 40, 1, 1, 0.5f, 0.5f, 100);
        module.doQMFaceViewAnimation(2, 2, 100);
        // Half a second of looper time takes both 100 ms animations to their end values.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // The assertions show the first argument became the overflow view's translationX and the
        // sixth its scaleY. The face view's X scale ends at 2.
        assertEquals(30, overflow.getTranslationX(), 0.01);
        assertEquals(0.5f, overflow.getScaleY(), 0.01);
        assertEquals(2, faceView.getScaleX(), 0.01);
    }
}
