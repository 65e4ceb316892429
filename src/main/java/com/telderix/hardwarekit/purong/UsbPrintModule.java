/*
 * Exposes a USB receipt printer to React Native JavaScript as the module "PurongUsbPrintModule".
 * Each formatting or print call builds a command with PrintCmd and writes it through one shared
 * UsbDriver. create must run first: it builds the driver, hands it and the attach/detach receiver
 * to Utils.getDriver, and opens the device at 115200 baud. Every print method checks that the
 * driver is non-null and otherwise does nothing, so calls made before create are dropped without
 * notice. destroy closes a connected device but keeps the driver, so a later create reopens the
 * same driver.
 */
package com.telderix.hardwarekit.purong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.printsdk.cmd.PrintCmd;
import com.printsdk.usbsdk.UsbDriver;

public class UsbPrintModule extends ReactContextBaseJavaModule {

    /**
     * Created lazily by getFTDriverService and never set back to null, so it lives as long as this
     * module instance and is shared by the receiver and every print method.
     */
    private UsbDriver mSerial;

    public UsbPrintModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "PurongUsbPrintModule";
    }

    /**
     * Keeps the driver in step with plugging and unplugging. On attach it passes the intent to the
     * driver and reopens at the same 115200 baud that getFTDriverService uses; on detach it only
     * informs the driver. The receiver is handed over only after mSerial is assigned.
     */
    private BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                mSerial.usbAttached(intent);
                mSerial.openUsbDevice(115200);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                mSerial.usbDetached(intent);
            }
        }
    };

    /**
     * 创建
     */
    @ReactMethod
    public void create() {
        Log.d(getClass().getSimpleName(), "-- create --");
        // The boolean from getFTDriverService is discarded, so JavaScript gets no sign of whether
        // the printer opened.
        getFTDriverService();
    }

    /**
     * 销毁
     */
    @ReactMethod
    public void destroy() {
        Log.d(getClass().getSimpleName(), "-- destroy --");
        // The isConnected check skips closing a device that was never opened or is already closed.
        if (mSerial != null && mSerial.isConnected()) {
            mSerial.closeUsbDevice();
        }
    }

    /**
     * 设置向左对齐
     */
    @ReactMethod
    public void printAlignLeft() {
        Log.d(getClass().getSimpleName(), "-- printAlignLeft --");
        if (mSerial != null) {
            // Alignment values in this module are 0 here, 1 in printAlignCenter and 2 in
            // printAlignRight.
            mSerial.write(PrintCmd.SetAlignment(0));
        }
    }

    /**
     * 打印二维码
     *
     * @param qrcode 二维码的值
     */
    @ReactMethod
    public void printQrCode(String qrcode) {
        Log.d(getClass().getSimpleName(), "-- printQrCode --");
        if (mSerial != null) {
            // Every QR code uses the same fixed arguments; only its content comes from JavaScript.
            mSerial.write(PrintCmd.PrintQrcode(qrcode, 5, 1, 0));
        }
    }

    /**
     * 设置向右对齐
     */
    @ReactMethod
    public void printAlignRight() {
        Log.d(getClass().getSimpleName(), "-- printAlignRight --");
        if (mSerial != null) {
            mSerial.write(PrintCmd.SetAlignment(2));
        }
    }

    /**
     * 设置是否加粗
     *
     * @param mode 设置的值
     */
    @ReactMethod
    public void setBold(Integer mode) {
        Log.d(getClass().getSimpleName(), "-- setBold --");
        if (mSerial != null) {
            // The boxed Integer from JavaScript is passed through unchecked; reset writes
            // SetBold(0).
            mSerial.write(PrintCmd.SetBold(mode));
        }
    }

    /**
     * 设置文字大小
     *
     * @param addWidthTimes  字符放大宽度
     * @param addHeightTimes 字符放大高度
     */
    @ReactMethod
    public void setSizeText(Integer addWidthTimes, Integer addHeightTimes) {
        Log.d(getClass().getSimpleName(), "-- setSizeText --");
        if (mSerial != null) {
            mSerial.write(PrintCmd.SetSizetext(addWidthTimes, addHeightTimes));
        }
    }

    /**
     * 切纸
     */
    @ReactMethod
    public void cut() {
        Log.d(getClass().getSimpleName(), "");
        if (mSerial != null) {
            // Feeds five lines, cuts, then sends SetClean, the same command that clean sends on
            // its own.
            mSerial.write(PrintCmd.PrintFeedline(5));
            mSerial.write(PrintCmd.PrintCutpaper(1));
            mSerial.write(PrintCmd.SetClean());
        }
    }

    /**
     * 换行
     *
     * @param lines 多少行
     */
    @ReactMethod
    public void lineWrap(Integer lines) {
        Log.d(getClass().getSimpleName(), "-- lineWrap --");
        if (mSerial != null) {
            mSerial.write(PrintCmd.PrintFeedline(lines));
        }
    }

    /**
     * 设置居中
     */
    @ReactMethod
    public void printAlignCenter() {
        Log.d(getClass().getSimpleName(), "-- printAlignCenter --");
        if (mSerial != null) {
            mSerial.write(PrintCmd.SetAlignment(1));
        }
    }

    /**
     * 打印消息
     *
     * @param text 文本
     */
    @ReactMethod
    public void printText(String text) {
        Log.d(getClass().getSimpleName(), "-- printlnText --");
        if (mSerial != null) {
            mSerial.write(PrintCmd.PrintString(text, 0));
        }
    }

    /**
     * 设置行间距
     *
     * @param value 间距值
     */
    @ReactMethod
    public void setLineSpace(Integer value) {
        Log.d(getClass().getSimpleName(), "-- setLineSpace --");
        if (mSerial != null) {
            mSerial.write(PrintCmd.SetLinespace(value));
        }
    }

    /**
     * 打印一行文本
     *
     * @param text 文本
     */
    @ReactMethod
    public void printlnText(String text) {
        Log.d(getClass().getSimpleName(), "-- printTextln --");
        if (mSerial != null) {
            // Same as printText, but a newline is appended to the text before the command is
            // built.
            mSerial.write(PrintCmd.PrintString(text + "\n", 0));
        }
    }

    /**
     * 重置
     */
    @ReactMethod
    public void reset() {
        Log.d(getClass().getSimpleName(), "-- reset --");
        if (mSerial != null) {
            // Undoes bold, alignment and size changes (bold 0, alignment 0 as in printAlignLeft,
            // size factors 0 and 0); line spacing set by setLineSpace is left as it is.
            mSerial.write(PrintCmd.SetBold(0));
            mSerial.write(PrintCmd.SetAlignment(0));
            mSerial.write(PrintCmd.SetSizetext(0, 0));
        }
    }

    /**
     * 清空
     */
    @ReactMethod
    public void clean() {
        Log.d(getClass().getSimpleName(), "-- clean --");
        if (mSerial != null) {
            mSerial.write(PrintCmd.SetClean());
        }
    }

    /**
     * Returns true only when this call opened the device, either with a newly built driver or by
     * reopening a disconnected one. A driver that exists and is connected returns false without
     * touching the device, so false does not mean the printer is unusable.
     */
    private boolean getFTDriverService() {
        Log.d(getClass().getSimpleName(), "-- getFTDriverService --");

        boolean rel = false;
        if (mSerial == null) {
            mSerial = new UsbDriver((UsbManager) getReactApplicationContext().getSystemService(Context.USB_SERVICE), getReactApplicationContext());
            // Runs only when the driver is first built, so the receiver is handed over once per
            // driver.
            Utils.getDriver(mSerial, mUsbReceiver, getReactApplicationContext());
            rel = mSerial.openUsbDevice(115200);
        } else if (!mSerial.isConnected()) {
            // destroy closed the device and kept the driver
            rel = mSerial.openUsbDevice(115200);
        }
        return rel;
    }

}
