/*
 * Drives a serial receipt printer through the regoPrinter library as a singleton. connect opens
 * the port and keeps the returned handle in mConnectState; every later call passes that handle,
 * and destroy closes it and resets it to zero. Each print first runs init, which queries status
 * and turns any non-ready code into an exception before sending a reset, then wraps its output in
 * CON_PageStart/CON_PageEnd pairs. Calls must follow the order getInstance, connect, then print; a
 * print without a successful connect throws.
 */
package com.newland.jsums.paylib;

import android.content.Context;
import android.graphics.Bitmap;

import rego.printlib.export.regoPrinter;

/**
 * <p>
 * 串口打印机操作实现类
 * </p>
 */
public class SerialPrinterController implements PrinterController {
    private static final int WIDTH = 384;
    private static final int HEIGHT = 400;
    /**
     * Overwritten on every getInstance call, but only the value present at first creation reaches
     * the regoPrinter constructor.
     */
    private static Context context;
    private static SerialPrinterController instance;
    private regoPrinter mPrinter = null;  // 串口打印机打印实现
    /**
     * Device handle from CON_ConnectDevices; 0 means no open device, matching the failure value
     * that connect rejects.
     */
    private int mConnectState = 0;
    private boolean mConnect = false;

    private SerialPrinterController() {
        mPrinter = new regoPrinter(context);
    }

    public static SerialPrinterController getInstance(Context context) {
        SerialPrinterController.context = context;
        if (instance == null) {
            instance = new SerialPrinterController();
        }
        return instance;
    }

    @Override
    public void connect() throws Exception {
        try {
            // Uses a fixed device name and port string; a returned handle of 0 is treated as a
            // failed connection.
            int state = mPrinter.CON_ConnectDevices("RG-K532", "/dev/ttyS1:9600", 200);
            if (state == 0) {
                throw new Exception("打印机连接失败");
            }
            mConnect = true;
            mConnectState = state;
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("打印机连接失败");
        }
    }

    @Override
    public void destroy() {
        mPrinter.CON_CloseDevices(mConnectState);
        mConnectState = 0;
        mConnect = false;
    }

    @Override
    public void init() throws Exception {
        if (!mConnect) {
            throw new Exception("设备未连接");
        }
        // Only status 0 lets printing go on. Codes 1, 2 and 3 throw with their own messages
        // (network not connected, printer unusable, out of paper), and any other code throws an
        // unknown-error exception.
        int status = mPrinter.CON_QueryStatus(mConnectState);
        switch (status) {
            case 1:
                throw new Exception("网络未连接");
            case 3:
                throw new Exception("打印机无纸");
            case 2:
                throw new Exception("打印机不能使用");
            case 0:
                mPrinter.CON_PageStart(mConnectState, false, 0, 0);
                mPrinter.ASCII_CtrlReset(mConnectState);
                mPrinter.CON_PageEnd(mConnectState, preDefiniation.TransferMode.TM_NONE.getValue());
                break;
            default:
                throw new Exception("未知错误");

        }
    }

    @Override
    public void print(String str) throws Exception {
        // Defaults to left alignment.
        print(str, preDefiniation.AlignType.AT_LEFT);
    }

    @Override
    public void print(String str, preDefiniation.AlignType align) throws Exception {
        if (!mConnect) {
            throw new Exception("设备未连接");
        }
        // init runs first: it checks status and sends a reset, so the alignment set next is the
        // last control sent before the text.
        init();
        mPrinter.CON_PageStart(mConnectState, false, 0, 0);
        mPrinter.ASCII_CtrlAlignType(mConnectState, align.getValue());
        mPrinter.CON_PageEnd(mConnectState, preDefiniation.TransferMode.TM_NONE.getValue());

        mPrinter.CON_PageStart(mConnectState, false, WIDTH, HEIGHT);
        // The text is encoded as GB2312 before sending, so characters outside that charset cannot
        // print as given; one line feed follows it.
        mPrinter.ASCII_PrintString(mConnectState, 0, 0, 0, 0, 0, str, "gb2312");
        mPrinter.ASCII_CtrlPrintCRLF(mConnectState, 1);
        mPrinter.CON_PageEnd(mConnectState, preDefiniation.TransferMode.TM_NONE.getValue());
    }

    @Override
    public void print(Bitmap bmp) throws Exception {
        if (!mConnect) {
            throw new Exception("设备未连接");
        }
        init();
        mPrinter.CON_PageStart(mConnectState, true, 384, 200);

        mPrinter.ASCII_CtrlReset(mConnectState);
        mPrinter.DRAW_SetFillMode(false);
        mPrinter.DRAW_SetLineWidth(4);
        // The picture is placed at x 50 with width 300, so its right edge at 350 stays inside the
        // 384-wide page, and its height of 150 fits the 200-high page.
        mPrinter.DRAW_PrintPicture(mConnectState, bmp, 50, 0, 300, 150);
        mPrinter.CON_PageEnd(mConnectState, preDefiniation.TransferMode.TM_NONE.getValue());
        mPrinter.CON_QueryPrintStatus(mConnectState, 30, 31, 32, 33);
    }
}
