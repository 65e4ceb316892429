/*
 * A started service that opens the scanner in onCreate and listens for decodes. It rebroadcasts
 * each barcode on ACTION_SCAN_RESULT, with the code type and barcode length as extras. onDestroy
 * removes the listener before closing the scanner.
 */
package com.telderix.seuic.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.seuic.scanner.Scanner;

/**
 * 打开东大扫描头，把扫到的码以广播发给 ScannerModule
 */
public class ScannerService extends Service implements Scanner.Listener {
    public static final String ACTION_SCAN_RESULT = "seuic.android.scanner.scannertestreciever";
    private Scanner mScanner;

    @Override
    public void onCreate() {
        super.onCreate();
        mScanner = Scanner.get(this);
        mScanner.setListener(this);
        mScanner.open();
    }

    @Override
    public void onDecode(String barcode, String codeType) {
        Intent intent = new Intent(ACTION_SCAN_RESULT);
        intent.putExtra("barcode", barcode);
        intent.putExtra("codetype", codeType);
        intent.putExtra("length", barcode.length());
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // The listener is cleared before close so that no decode callback reaches the service
        // while it shuts down.
        mScanner.setListener(null);
        mScanner.close();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only through startService.
        return null;
    }
}
