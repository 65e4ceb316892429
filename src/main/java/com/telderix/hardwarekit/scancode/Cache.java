/*
 * Collects the characters that a keyboard-style barcode scanner types and, when Enter is released,
 * broadcasts the collected code locally under ScanCodeModule's action and extra key, then starts
 * an empty buffer. The buffer is static, so every caller adds to the same code in progress.
 */
package com.telderix.hardwarekit.scancode;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;

public class Cache {

    private static volatile String mScanCode = "";

    public static boolean handleKeyEvent(@NonNull Context context, KeyEvent keyEvent) {
        Log.d(Cache.class.getSimpleName(), "-------- KeyEvent action --------" + keyEvent.getAction());
        Log.d(Cache.class.getSimpleName(), "-------- KeyEvent keycode  --------" + keyEvent.getKeyCharacterMap().getDisplayLabel(keyEvent.getKeyCode()));
        // Only key-up events count, so each key press adds one character instead of two.
        if (KeyEvent.ACTION_UP == keyEvent.getAction()) {
            if (KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()) {
                Log.d(Cache.class.getSimpleName(), "-------- mScanCode KeyEvent.KEYCODE_ENTER --------" + mScanCode);
                String code = mScanCode;
                Intent intent = new Intent(ScanCodeModule.ACTION_SCAN_CODE);
                intent.putExtra(ScanCodeModule.KEY_SCAN_CODE, code);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                mScanCode = "";
                // True marks Enter as consumed; every other key returns false so the caller can
                // pass it on.
                return true;
            }
            // Appends each key's display label, so keys 1, 2, 3 followed by Enter send the code
            // 123.
            mScanCode += keyEvent.getKeyCharacterMap().getDisplayLabel(keyEvent.getKeyCode());
            Log.d(Cache.class.getSimpleName(), "-------- mScanCode --------" + mScanCode);
        }
        return false;
    }
}
