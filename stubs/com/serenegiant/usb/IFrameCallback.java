/*
 * Stand-in for UVCCamera (com.serenegiant), the USB video camera library, a device that isn't here:
 * the members this app calls, enough for the code to run.
 */
package com.serenegiant.usb;

import java.nio.ByteBuffer;

public interface IFrameCallback {
    void onFrame(ByteBuffer frame);
}
