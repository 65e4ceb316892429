/*
 * Encodes text as a QR code and packs it into a raster bitmap printer command.
 */
package com.telderix.hardwarekit.sunmi.printer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 打印数据工具
 */
public class BytesUtil {

    /**
     * 生成二维码的 ESC/POS 光栅位图指令（GS v 0），失败时返回 null
     *
     * @param data 二维码内容
     * @param size 边长（点）
     */
    public static byte[] getZXingQRCode(String data, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, size, size);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Each row takes width/8 rounded up bytes: width 200 gives 25 and width 201 gives 26,
            // so a 200 by 200 code needs 8 + 25 × 200 = 5008 bytes.
            int rowBytes = (width + 7) / 8;
            byte[] bytes = new byte[8 + rowBytes * height];
            bytes[0] = 0x1D;
            bytes[1] = 0x76;
            bytes[2] = 0x30;
            bytes[3] = 0x00;
            // The header gives bytes per row and then the row count, each as a low byte followed
            // by a high byte.
            bytes[4] = (byte) rowBytes;
            bytes[5] = (byte) (rowBytes >> 8);
            bytes[6] = (byte) height;
            bytes[7] = (byte) (height >> 8);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Bits go most significant first and set bits mark dark modules, so x = 9
                        // sets 0x40 in the row's second byte; unset bits stay zero from array
                        // creation.
                        bytes[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                    }
                }
            }
            return bytes;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
