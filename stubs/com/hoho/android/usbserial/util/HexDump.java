/*
 * Stand-in for usb-serial-for-android (com.hoho.android.usbserial), a USB device library not served
 * here: the members this app calls. A port keeps the bytes written to it, and hands out what the
 * device sends it through receive().
 */
package com.hoho.android.usbserial.util;

public class HexDump {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String toHexString(short value) {
        return toHexString(new byte[]{(byte) (value >> 8), (byte) value});
    }

    public static String toHexString(byte[] array) {
        StringBuilder out = new StringBuilder();
        for (byte b : array) {
            out.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return out.toString();
    }

    /** Sixteen bytes a line: offset, then the bytes in hex. */
    public static String dumpHexString(byte[] array) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < array.length; i += 16) {
            byte[] line = new byte[Math.min(16, array.length - i)];
            System.arraycopy(array, i, line, 0, line.length);
            out.append(String.format("0x%08X ", i)).append(toHexString(line)).append('\n');
        }
        return out.toString();
    }
}
