/*
 * Stand-in for the serial printer's SDK (rego.printlib.export.regoPrinter), a device that isn't here.
 * It keeps what would be printed in a list: "text:", "align:", "picture:" and "reset" lines.
 */
package rego.printlib.export;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class regoPrinter {
    public final List<String> printed = new ArrayList<String>();
    private int handle;

    public regoPrinter(Context context) {
    }

    /** Answers a handle for a "path:baud" port, 0 when the port can't be read. */
    public int CON_ConnectDevices(String model, String port, int timeout) {
        // Only checks for a colon; the SDK's call connects to the device.
        handle = port != null && port.contains(":") ? 1 : 0;
        return handle;
    }

    public void CON_CloseDevices(int state) {
        handle = 0;
    }

    /** 0 ready, 1 not connected. */
    public int CON_QueryStatus(int state) {
        return state == handle && handle != 0 ? 0 : 1;
    }

    public void CON_PageStart(int state, boolean graphic, int width, int height) {
    }

    public void CON_PageEnd(int state, int transferMode) {
    }

    public void ASCII_CtrlReset(int state) {
        printed.add("reset");
    }

    public void ASCII_CtrlAlignType(int state, int align) {
        printed.add("align:" + align);
    }

    public void ASCII_PrintString(int state, int a, int b, int c, int d, int e, String text, String charset) {
        printed.add("text:" + text);
    }

    public void ASCII_CtrlPrintCRLF(int state, int lines) {
    }

    public void DRAW_SetFillMode(boolean fill) {
    }

    public void DRAW_SetLineWidth(int width) {
    }

    public void DRAW_PrintPicture(int state, Bitmap bmp, int x, int y, int width, int height) {
        printed.add("picture:" + bmp.getWidth() + "x" + bmp.getHeight());
    }

    public void CON_QueryPrintStatus(int state, int a, int b, int c, int d) {
    }
}
