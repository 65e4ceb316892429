/*
 * Exposes Bluetooth receipt printers to JavaScript as "SprtPrinter", with the printer chosen by
 * MAC address on every call. Connecting and writing go through the shared BluetoothThreadPool
 * singleton. connect and disconnect report back only through the BluetoothDeviceFinder events
 * BONDED and DISCONNECTED, each carrying the address. Each print method skips an empty address and
 * otherwise writes a string to that address through pool.write. The QR code is rendered to bytes
 * and written from a background thread.
 */
package com.telderix.hardwarekit.sprt;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.telderix.hardwarekit.bluetooth.BluetoothDeviceFinder;
import com.telderix.hardwarekit.bluetooth.BluetoothModule;
import com.telderix.hardwarekit.bluetooth.BluetoothThreadPool;
import com.telderix.hardwarekit.bluetooth.PrinterCommands;
import com.telderix.hardwarekit.sunmi.printer.BytesUtil;

import java.io.UnsupportedEncodingException;

public class SPRTPrintModule extends ReactContextBaseJavaModule {

    /**
     * Fetched once in the constructor from BluetoothThreadPool.instance(), so all instances of
     * this module share the same pool.
     */
    private BluetoothThreadPool pool;

    public SPRTPrintModule(ReactApplicationContext reactContext) {
        super(reactContext);
        pool = BluetoothThreadPool.instance();
    }

    @Override
    public String getName() {
        return "SprtPrinter";
    }

    @ReactMethod
    public void disconnect(String mac) {
        // The event is emitted as soon as pool.disconnect returns, without any check of its
        // outcome.
        if (!TextUtils.isEmpty(mac)) {
            pool.disconnect(mac);
            WritableMap param = Arguments.createMap();
            param.putString("address", mac);
            event(BluetoothDeviceFinder.DISCONNECTED, param);
        }
    }

    @ReactMethod
    public void connect(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            Log.d(getClass().getSimpleName(), "connect bluetooth:" + mac);
            // The BluetoothDevice returned by the pool supplies the name and the bond state, which
            // BluetoothModule.state maps before it is sent.
            BluetoothDevice device = pool.connect(mac);
            WritableMap param = Arguments.createMap();
            param.putString("address", mac);
            param.putString("name", device.getName());
            param.putString("bondState", String.valueOf(BluetoothModule.state(device.getBondState())));
            event(BluetoothDeviceFinder.BONDED, param);
        }
    }

    /**
     * 居中
     */
    @ReactMethod
    public void printAlignCenter(String mac) {
        Log.d(getClass().getSimpleName(), "-- printAlignCenter -- :" + mac);
        try {
            if (!TextUtils.isEmpty(mac)) {
                // The command bytes are decoded as GBK into a String because pool.write takes text
                // rather than bytes.
                pool.write(mac, new String(PrinterCommands.ESC_ALIGN_CENTER, "GBK"), "");
            }
        } catch (UnsupportedEncodingException e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
    }

    @ReactMethod
    public void printAlignLeft(String mac) {
        Log.d(getClass().getSimpleName(), "-- printAlignLeft --:" + mac);
        try {
            if (!TextUtils.isEmpty(mac)) {
                pool.write(mac, new String(PrinterCommands.ESC_ALIGN_LEFT, "GBK"), "");
            }
        } catch (UnsupportedEncodingException e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
    }

    @ReactMethod
    public void printAlignRight(String mac) {
        Log.d(getClass().getSimpleName(), "-- printAlignRight --:" + mac);
        try {
            if (!TextUtils.isEmpty(mac)) {
                pool.write(mac, new String(PrinterCommands.ESC_ALIGN_RIGHT, "GBK"), "");
            }
        } catch (UnsupportedEncodingException e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
    }

    @ReactMethod
    public void printText(String mac, String txt) {
        Log.d(getClass().getSimpleName(), "-- printlnText --:" + mac);
        if (!TextUtils.isEmpty(mac))
            pool.write(mac, txt, null);
    }

    @ReactMethod
    public void printlnText(String mac, String txt) {
        Log.d(getClass().getSimpleName(), "-- printlnText -- :" + mac);
        if (!TextUtils.isEmpty(mac))
            pool.write(mac, txt + "\n", null);
    }

    /**
     * 打印若干行 换行符
     */
    @ReactMethod
    public void lineWrap(String mac, Integer num) {
        Log.d(getClass().getSimpleName(), "-- printlnText -- :" + mac);
        if (!TextUtils.isEmpty(mac)) {
            // Counts from num down to 0 inclusive, so num plus one newlines are written: num 2
            // writes three and num 0 still writes one.
            for (int i = num; i >= 0; i--) {
                pool.write(mac, "\n", null);
            }
        }
    }

    @ReactMethod
    public void lineSplit(String mac) {
        Log.d(getClass().getSimpleName(), "-- printlnText --:" + mac);
        if (!TextUtils.isEmpty(mac))
            pool.write(mac, "", null);
    }

    @ReactMethod
    public void fontTitle(String mac) {
        Log.d(getClass().getSimpleName(), "-- fontTitle --:" + mac);
        try {
            if (!TextUtils.isEmpty(mac))
                pool.write(mac, new String(new byte[]{}, "GBK"), "");
        } catch (UnsupportedEncodingException e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
    }

    @ReactMethod
    public void fontContent(String mac) {
        Log.d(getClass().getSimpleName(), "-- fontContent --:" + mac);
        try {
            if (!TextUtils.isEmpty(mac))
                pool.write(mac, new String(new byte[]{}, "GBK"), null);
        } catch (UnsupportedEncodingException e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
    }

    /**
     * 延迟后在新线程中打印二维码
     */
    @ReactMethod
    public void printQrCode(final String mac, final String text) {
        // Runs on a new thread, so the bridge call returns at once; the thread sleeps 1500 ms,
        // then renders the text as a QR image of size 360 with BytesUtil.getZXingQRCode and writes
        // it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);

                    byte[] bytes = BytesUtil.getZXingQRCode(text, 360);
                    try {
                        if (!TextUtils.isEmpty(mac))
                            pool.write(mac, new String(bytes, "ISO-8859-1"), "ISO-8859-1");
                    } catch (UnsupportedEncodingException e) {
                        Log.e(getClass().getSimpleName(), e.toString());
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @ReactMethod
    public void printSmallTicket(String mac, String params) {
    }


    /**
     * Same pattern as in ScanCodeModule: a null body becomes an empty map before it is emitted
     * through RCTDeviceEventEmitter.
     */
    private void event(String name, @Nullable WritableMap body) {
        if (this.getReactApplicationContext() != null) {
            if (body == null) {
                body = Arguments.createMap();
            }
            Log.d(getClass().getSimpleName(), "event -> name: " + name);

            this.getReactApplicationContext().
                    getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(name, body);
        }
    }

}
