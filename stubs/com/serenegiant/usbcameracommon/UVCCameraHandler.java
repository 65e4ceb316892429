/*
 * Stand-in for UVCCamera (com.serenegiant), the USB video camera library, a device that isn't here:
 * the members this app calls, enough for the code to run.
 */
package com.serenegiant.usbcameracommon;

import android.app.Activity;

import com.serenegiant.usb.IFrameCallback;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.widget.CameraViewInterface;

/** Opens a camera and previews it; with no camera here, no frame comes. */
public class UVCCameraHandler {
    private final int width;
    private final int height;
    private USBMonitor.UsbControlBlock ctrlBlock;
    private Object surface;

    private UVCCameraHandler(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static UVCCameraHandler createHandler(Activity parent, CameraViewInterface cameraView, int encoderType,
                                                 int width, int height, IFrameCallback frameCallback) {
        return new UVCCameraHandler(width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void open(USBMonitor.UsbControlBlock ctrlBlock) {
        this.ctrlBlock = ctrlBlock;
    }


    public void startPreview(Object surface) {
        this.surface = surface;
    }

    public void close() {
        ctrlBlock = null;
        surface = null;
    }

    public void release() {
        close();
    }
}
