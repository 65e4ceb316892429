/*
 * Exposes Bluetooth to JavaScript as the "Bluetooth" native module. Discovery, bonding and event
 * reporting go through one lazily created BluetoothDeviceFinder held in mFinder. create() or the
 * first discovery() sets it up, but only when the adapter exists and is enabled; until then bond,
 * removeBond and cancelDiscovery reject with code "-1". Socket work (connect, disconnect and
 * write) goes to the shared BluetoothThreadPool singleton and needs no finder. Promise methods
 * resolve with a map whose "value" key holds the result.
 */
package com.telderix.hardwarekit.bluetooth;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.telderix.sunmi.R;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class BluetoothModule extends ReactContextBaseJavaModule {

    /**
     * Null until create() or discovery() finds an enabled adapter; destroy() leaves it set.
     */
    private BluetoothDeviceFinder mFinder;
    /**
     * Process-wide pool, so every module instance shares the same open sockets.
     */
    private BluetoothThreadPool pool = BluetoothThreadPool.instance();

    public BluetoothModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Bluetooth";
    }

    @ReactMethod
    public void create() {
        Log.d(getClass().getSimpleName(), "---- create bluetooth module ----");
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Three cases: with no adapter it only logs; with an enabled adapter it builds or rebuilds
        // the finder; with a present but disabled adapter it offers a dialog leading to the
        // Bluetooth settings.
        if (mBluetoothAdapter == null) {
            Log.d(getClass().getSimpleName(), "---- bluetooth off ----");
        } else if (mBluetoothAdapter.isEnabled()) {
            if (mFinder == null) {
                mFinder = BluetoothDeviceFinder.me().from(getReactApplicationContext());
            } else {
                // Re-running from() on the existing finder registers its receiver again and
                // refreshes the adapter. unReceiver() first drops any current registration, and
                // its catch covers a finder already unregistered by destroy().
                mFinder.unReceiver();
                mFinder.from(getReactApplicationContext());
            }
        } else {
            Log.d(getClass().getSimpleName(), "---- check bluetooth ----");

            // With no activity in the foreground there is no screen to ask on; the dialog is built
            // and shown on the UI thread, as bridge calls arrive on another.
            final Activity activity = getCurrentActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        // The positive button opens the system Bluetooth settings; the negative
                        // button only dismisses the dialog.
                        builder.setMessage(R.string.open_bluetooth_setting)
                                .setTitle(R.string.warning)
                                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Log.d(getClass().getSimpleName(), "---- toBluetooth ----");
                                        toBluetooth();
                                    }
                                })
                                .setNegativeButton(R.string.setting_afterNow, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });

                        builder.create().show();
                    }
                });
            }
        }
    }

    @ReactMethod
    public void toBluetooth() {
        Log.d(getName(), "---- setting ----");
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getReactApplicationContext().startActivity(intent);
    }

    /**
     * discovery devices.
     */
    @ReactMethod
    public void discovery(Promise promise) {
        // The finder is created here only when absent, and only then is the auto-cancel scheduled;
        // later calls reuse the finder and schedule nothing.
        if (mFinder == null) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                promise.reject("-1", getReactApplicationContext().getString(R.string.open_bluetooth_setting));
                return;
            }

            mFinder = BluetoothDeviceFinder.me().from(getReactApplicationContext());
            // 1000 * 30 ms is 30,000 ms, so cancelTask stops the scan 30 seconds after this first
            // discovery.
            new Timer().schedule(cancelTask, 1000 * 30);
        }

        WritableMap result = Arguments.createMap();
        try {
            // An exception while starting the scan resolves with value false rather than
            // rejecting.
            result.putBoolean("value", mFinder.discovery());
        } catch (Exception e) {
            Log.d(getName(), e.getLocalizedMessage());
            result.putBoolean("value", false);
        }
        promise.resolve(result);

        Log.d(getName(), "---- discovery ----");
    }

    /**
     * bond address
     */
    @ReactMethod
    public void bond(String address, Promise promise) {
        // No finder means neither create() nor discovery() has seen an enabled adapter, so the
        // caller is told to turn Bluetooth on.
        if (mFinder == null) {
            promise.reject("-1", getReactApplicationContext().getString(R.string.open_bluetooth_setting));
            return;
        }

        WritableMap result = Arguments.createMap();
        // The value tells whether pairing was started, or the device was already bonded or
        // bonding, not whether pairing has finished; the outcome arrives later as a BONDED event.
        result.putBoolean("value", mFinder.bonded(address));
        promise.resolve(result);

        Log.d(getName(), "---- bond ----");
    }

    @ReactMethod
    public void removeBond(String address, Promise promise) {
        if (mFinder == null) {
            promise.reject("-1", getReactApplicationContext().getString(R.string.open_bluetooth_setting));
            return;
        }

        WritableMap result = Arguments.createMap();
        // The value is also true when the device was not bonded to begin with.
        result.putBoolean("value", mFinder.removeBond(address));
        promise.resolve(result);

        Log.d(getName(), "---- removeBond ----");
    }

    /**
     * cancel discovery
     */
    @ReactMethod
    public void cancelDiscovery(Promise promise) {
        if (mFinder == null) {
            promise.reject("-1", getReactApplicationContext().getString(R.string.open_bluetooth_setting));
            return;
        }

        WritableMap result = Arguments.createMap();
        // The value is also false when no scan was running.
        result.putBoolean("value", mFinder.cancelDiscovery());
        promise.resolve(result);

        Log.d(getName(), "---- cancelDiscovery ----");
    }

    /**
     * disconnect
     */
    @ReactMethod
    public void disconnect(String address) {
        Log.d(getClass().getSimpleName(), "disconnect bluetooth:" + address);
        // Needs no finder; an address with no mapped socket is ignored by the pool.
        pool.disconnect(address);
    }

    /**
     * connect
     */
    @ReactMethod
    public void connect(String address) {
        // Any existing socket for the address is closed and dropped first, because the pool only
        // connects an address that is not already in its map.
        disconnect(address);
        Log.d(getClass().getSimpleName(), "connect bluetooth:" + address);
        // Returns before the connection is made; the pool connects on its own thread, and nothing
        // reports the result back here.
        pool.connect(address);
    }

    /*
     * send data
     */
    @ReactMethod
    public void write(String address, String text, String charset) {
        // print
        pool.write(address, text, charset);
    }

    /**
     * Runs once on the Timer's background thread after the delay set in discovery() and cancels
     * any scan still running.
     */
    private TimerTask cancelTask = new TimerTask() {
        @Override
        public void run() {
            Log.d(getName(), "---- auto cancelDiscovery ----");
            mFinder.cancelDiscovery();
        }
    };

    /**
     * destroy
     */
    @ReactMethod
    public void destroy() {
        // Only cancels discovery and unregisters the receiver; mFinder is kept, so a later
        // create() takes the unReceiver-then-from branch.
        if (mFinder != null) {
            mFinder.destroy();
            Log.d(getName(), "---- destroy ----");
        }
    }

    /**
     * paired
     */
    @ReactMethod
    public void paired(Promise promise) {
        try {
            WritableMap result = Arguments.createMap();
            WritableArray array = new WritableNativeArray();
            // If no finder exists yet, the call on mFinder throws, and like any other exception it
            // rejects the promise with its message.
            Set<BluetoothDevice> devices = mFinder.paired();
            for (BluetoothDevice d : devices) {
                WritableMap device = Arguments.createMap();
                device.putString("name", d.getName());
                device.putString("address", d.getAddress());
                // bondState here comes from state(), not from the finder's device(), so a bonded
                // device reads "0" in this list.
                device.putString("bondState", String.valueOf(state(d.getBondState())));
                array.pushMap(device);
            }

            result.putArray("value", array);
            promise.resolve(result);
        } catch (Exception e) {
            promise.reject("-1", e.getMessage());
        }

        Log.d(getName(), "---- paired ----");
    }

    /**
     * Maps BOND_BONDED to 0 and every other state, BOND_BONDING and BOND_NONE included, to -1; for
     * example BOND_BONDED gives 0 and BOND_NONE gives -1.
     */
    public static int state(int bondState) {
        int state = -1;
        switch (bondState) {
            case BluetoothDevice.BOND_BONDING:
                state = -1;
                break;
            case BluetoothDevice.BOND_BONDED:
                state = 0;
                break;
        }
        return state;
    }
}
