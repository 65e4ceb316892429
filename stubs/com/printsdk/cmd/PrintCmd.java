/*
 * Stand-in for the Purong printer SDK's command builder (com.printsdk.cmd): plain ESC/POS commands.
 */
package com.printsdk.cmd;

import java.io.UnsupportedEncodingException;

public class PrintCmd {

    public static byte[] SetAlignment(int align) {
        return new byte[]{27, 97, (byte) align};
    }

    public static byte[] SetBold(int bold) {
        return new byte[]{27, 69, (byte) bold};
    }

    public static byte[] SetSizetext(int width, int height) {
        return new byte[]{29, 33, (byte) ((width << 4) | height)};
    }

    public static byte[] SetLinespace(int space) {
        return new byte[]{27, 51, (byte) space};
    }

    public static byte[] SetClean() {
        return new byte[]{27, 64};
    }

    public static byte[] PrintFeedline(int lines) {
        return new byte[]{27, 100, (byte) lines};
    }

    public static byte[] PrintCutpaper(int mode) {
        return new byte[]{29, 86, (byte) mode};
    }

    public static byte[] PrintString(String text, int mode) {
        try {
            return text.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            return text.getBytes();
        }
    }

    /** GS ( k: module size, error level, store the data, print it. */
    public static byte[] PrintQrcode(String text, int size, int level, int align) {
        byte[] data = PrintString(text, 0);
        int len = data.length + 3;
        byte[] head = {29, 40, 107, 3, 0, 49, 67, (byte) size, 29, 40, 107, 3, 0, 49, 69, (byte) (48 + level),
                29, 40, 107, (byte) len, (byte) (len >> 8), 49, 80, 48};
        byte[] tail = {29, 40, 107, 3, 0, 49, 81, 48};
        byte[] cmd = new byte[head.length + data.length + tail.length];
        System.arraycopy(head, 0, cmd, 0, head.length);
        System.arraycopy(data, 0, cmd, head.length, data.length);
        System.arraycopy(tail, 0, cmd, head.length + data.length, tail.length);
        return cmd;
    }
}
