/*
 * Turns bytes into uppercase hex, two characters per byte with the high nibble first, so bytes
 * 0x1F and 0xA0 give "1FA0".
 */
package com.newland.jsums.paylib.utils;

public class ISOUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String hexString(byte[] b) {
        StringBuilder d = new StringBuilder(b.length * 2);
        for (byte aB : b) {
            d.append(HEX[(aB >> 4) & 0x0F]).append(HEX[aB & 0x0F]);
        }
        return d.toString();
    }
}
