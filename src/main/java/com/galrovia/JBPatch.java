/*
 * Rebuilds a new file from an old file and a patch file. bspatch loads the whole old file into
 * memory and checks the 32-byte header. It then opens the patch three times, once at the start of
 * each of the control, diff and extra blocks, each through its own gzip stream. Each control
 * triple adds diff bytes onto old bytes, copies extra bytes verbatim, and then moves the old-file
 * cursor. The output is written only once the whole buffer is built, so a failure before that
 * never opens newFile.
 */
package com.galrovia;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * 应用 JBDiff 格式的差量包。
 * 头部 32 字节："jbdiff40"、控制块长度、差异块长度、新文件长度（各 8 字节）；
 * 其后依次是 gzip 压缩的控制块（每组三个 int：差异长度、追加长度、旧文件偏移）、差异块与追加块。
 */
public class JBPatch {
    private static final long MAGIC = 0x6A62646966663430L; // "jbdiff40"

    public static void bspatch(File oldFile, File newFile, File diffFile) throws IOException {
        byte[] oldBuf = readFile(oldFile);
        long ctrlBlockLen;
        long diffBlockLen;
        int newSize;
        DataInputStream header = new DataInputStream(new FileInputStream(diffFile));
        try {
            // The three lengths follow the magic value as big-endian longs, since DataInputStream
            // reads them that way.
            if (header.readLong() != MAGIC) {
                throw new IOException("corrupt patch: bad header");
            }
            ctrlBlockLen = header.readLong();
            diffBlockLen = header.readLong();
            newSize = (int) header.readLong();
        } finally {
            header.close();
        }
        // A negative length, including a newSize whose int cast comes out negative, would put the
        // block offsets below before the data, so it is rejected.
        if (ctrlBlockLen < 0 || diffBlockLen < 0 || newSize < 0) {
            throw new IOException("corrupt patch: bad lengths");
        }
        DataInputStream ctrlIn = new DataInputStream(new GZIPInputStream(openAt(diffFile, 32)));
        // The blocks lie back to back: with ctrlBlockLen 100 and diffBlockLen 500, control starts
        // at byte 32, diff at 132 and extra at 632.
        DataInputStream diffIn = new DataInputStream(new GZIPInputStream(openAt(diffFile, 32 + ctrlBlockLen)));
        DataInputStream extraIn = new DataInputStream(new GZIPInputStream(openAt(diffFile, 32 + ctrlBlockLen + diffBlockLen)));
        try {
            byte[] newBuf = new byte[newSize];
            int oldPos = 0;
            int newPos = 0;
            while (newPos < newSize) {
                int diffLen = ctrlIn.readInt();
                int extraLen = ctrlIn.readInt();
                int seek = ctrlIn.readInt();
                if (diffLen < 0 || extraLen < 0 || newPos + diffLen > newSize) {
                    throw new IOException("corrupt patch: bad control block");
                }
                diffIn.readFully(newBuf, newPos, diffLen);
                for (int i = 0; i < diffLen; i++) {
                    // seek may be negative, so oldPos can leave the old file; only bytes inside it
                    // are added, and elsewhere the diff byte stays as read. The sum wraps, so 0x7F
                    // plus 0x01 stores 0x80.
                    if (oldPos + i >= 0 && oldPos + i < oldBuf.length) {
                        newBuf[newPos + i] += oldBuf[oldPos + i];
                    }
                }
                newPos += diffLen;
                oldPos += diffLen;
                if (newPos + extraLen > newSize) {
                    throw new IOException("corrupt patch: bad control block");
                }
                extraIn.readFully(newBuf, newPos, extraLen);
                newPos += extraLen;
                // seek is applied after the extra bytes, which never advance oldPos.
                oldPos += seek;
            }
            OutputStream out = new FileOutputStream(newFile);
            try {
                out.write(newBuf);
            } finally {
                out.close();
            }
        } finally {
            ctrlIn.close();
            diffIn.close();
            extraIn.close();
        }
    }

    private static InputStream openAt(File file, long offset) throws IOException {
        InputStream in = new FileInputStream(file);
        long left = offset;
        // skip may move fewer bytes than asked, so it loops; a result of zero or less means the
        // file ends before offset.
        while (left > 0) {
            long skipped = in.skip(left);
            if (skipped <= 0) {
                in.close();
                throw new IOException("corrupt patch: truncated");
            }
            left -= skipped;
        }
        return in;
    }

    private static byte[] readFile(File file) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            byte[] buf = new byte[(int) file.length()];
            in.readFully(buf);
            return buf;
        } finally {
            in.close();
        }
    }
}
