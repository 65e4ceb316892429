/*
 * Stand-in for the Seuic scan head, a device that isn't here: once open, a code it reads
 * (scan(), the trigger) goes to its listener.
 */
package com.seuic.scanner;

import android.content.Context;

public class Scanner {
    public interface Listener {
        void onDecode(String barcode, String codeType);
    }

    private static final Scanner SCANNER = new Scanner();
    private Listener listener;
    private boolean open;

    public static Scanner get(Context context) {
        return SCANNER;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void open() {
        // Only sets a flag; the real call opens the scan head.
        open = true;
    }

    public void close() {
        open = false;
    }

    /** The trigger: the head reads a code. */
    public void scan(String barcode, String codeType) {
        if (open && listener != null) {
            listener.onDecode(barcode, codeType);
        }
    }
}
