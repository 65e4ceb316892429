/*
 * Byte sequences for printer commands, each sent as a whole; the three alignment commands differ
 * only in their last byte.
 */
package com.telderix.hardwarekit.bluetooth;

/**
 * ESC/POS 打印机指令
 */
public class PrinterCommands {
    public static final byte[] INIT = {27, 64};
    public static final byte[] ESC_ALIGN_LEFT = {27, 97, 0};
    public static final byte[] ESC_ALIGN_CENTER = {27, 97, 1};
    public static final byte[] ESC_ALIGN_RIGHT = {27, 97, 2};
}
