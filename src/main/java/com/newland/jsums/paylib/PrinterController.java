/*
 * Contract for a printer driver: connect opens the device, init checks readiness, the print
 * overloads output text or an image, and destroy releases the device.
 */
package com.newland.jsums.paylib;

import android.graphics.Bitmap;

/**
 * <p>
 * 打印机控制类，负责初始化与打印等
 * </p>
 */
public interface PrinterController {
    public void connect() throws Exception;

    public void destroy();

    public void init() throws Exception;

    public void print(String str) throws Exception;

    public void print(String str, preDefiniation.AlignType align) throws Exception;

    public void print(Bitmap bmp) throws Exception;
}
