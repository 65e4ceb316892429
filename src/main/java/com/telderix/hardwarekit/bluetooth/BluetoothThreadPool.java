/*
 * Keeps one RFCOMM socket per device address in a process-wide singleton and offers connect, write
 * and disconnect on them. Sockets live in a synchronized map keyed by address. add() refuses an
 * address already present, so a caller must disconnect() an address before connecting it again.
 * connect() opens each socket on a new thread, while a single-thread executor started in the
 * constructor polls every mapped socket once a second and logs the bytes it reads.
 */
package com.telderix.hardwarekit.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BluetoothThreadPool {

    private final static BluetoothThreadPool pool = new BluetoothThreadPool();

    /**
     * Service record UUID passed to createRfcommSocketToServiceRecord for every connection.
     */
    private final static UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final ExecutorService mExecutor;
    /**
     * Shared by caller threads, connect threads and the polling task, hence the synchronized
     * wrapper.
     */
    private Map<String, BluetoothSocket> mSockets;

    private BluetoothThreadPool() {
        this.mExecutor = Executors.newSingleThreadExecutor();
        this.mSockets = Collections.synchronizedMap(new HashMap<String, BluetoothSocket>());

        /***
         * 连接过的，读取信息.
         */
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // The task never returns, so it holds the executor's only thread for the life of
                // the process; each exception is logged and the loop continues.
                for (;;) {
                    try {
                        for (Map.Entry<String, BluetoothSocket> entry : mSockets.entrySet()) {
                            BluetoothSocket bsc = entry.getValue();
                            if (bsc != null) {
                                InputStream in = bsc.getInputStream();
                                // Reads only bytes already buffered: with 0 available the array is
                                // empty, read returns 0 and an empty string is logged.
                                byte[] b = new byte[in.available()];
                                int r = in.read(b);

                                if (r >= 0) {
                                    String result = new String(b);
                                    Log.d(getClass().getSimpleName(), entry.getKey() + ":" + result);
                                }
                            }
                        }

                        Thread.sleep(1000L);
                    } catch (Exception e) {
                        Log.e(getClass().getSimpleName(), e.toString());
                    }
                }
            }
        });
    }

    public static BluetoothThreadPool instance() {
        return pool;
    }

    public BluetoothDevice connect(final String address) {
        Log.d(getClass().getSimpleName(), "--- connect ---");
        // getRemoteDevice runs on the calling thread; socket creation and the blocking connect()
        // run on the new thread, so this returns before the connection exists.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (device != null) {
                    try {
                        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                        // The socket is mapped before connect() is called, so write() can find it
                        // while it is still connecting. If the address is already mapped, the new
                        // socket is never connected.
                        if (add(address, socket)) {
                            socket.connect();
                        }
                    } catch (IOException e) {
                        Log.e(getClass().getSimpleName(), e.toString());
                    }
                }
            }
        }).start();

        return device;
    }

    /***
     * 打印.
     * @param address
     * @param text
     * @param charSet
     */
    public void write(String address, String text, String charSet) {
        BluetoothSocket bsc = get(address);

        if (bsc != null) {
            OutputStream out = null;
            try {
                out = bsc.getOutputStream();
                // A null or empty charset falls back to GBK; the stream is flushed but not closed,
                // so the socket stays usable.
                out.write(text.getBytes(TextUtils.isEmpty(charSet) ? "GBK" : charSet));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void disconnect(String address) {
        Log.d(getClass().getSimpleName(), "--- disconnect ---");
        BluetoothSocket bsc = get(address);

        if (bsc != null) {
            try {
                // The output stream is closed before the socket itself, and the map entry is
                // removed only after the socket closes without an exception.
                OutputStream out = bsc.getOutputStream();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bsc.close();
                    remove(address);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private BluetoothSocket get(String address) {
        return mSockets.get(address);
    }

    private boolean add(String address, BluetoothSocket socket) {
        boolean r = false;

        // Returns false when the address is already mapped, keeping the existing socket.
        if (!mSockets.containsKey(address)) {
            mSockets.put(address, socket);

            r = true;
        }
        return r;
    }

    private void remove(String address) {
        if (mSockets.containsKey(address)) {
            mSockets.remove(address);
        }
    }
}
