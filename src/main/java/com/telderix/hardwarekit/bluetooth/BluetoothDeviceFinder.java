/*
 * Turns Android Bluetooth adapter broadcasts into React Native device events, and wraps discovery,
 * bonding and paired-device lookups for the bridge module. from() must run first: it stores the
 * React context, registers the broadcast receiver and caches the default adapter. discovery,
 * cancelDiscovery, paired and destroy all rely on that cached adapter. The receiver maps each
 * incoming intent to one of the event-name constants and passes a name/address/bondState map to
 * event(), which emits it through the device event emitter. destroy() stops discovery and
 * unregisters the receiver, undoing from().
 */
package com.telderix.hardwarekit.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class BluetoothDeviceFinder {

    /**
     * Event names emitted to JavaScript; BONDED is reused for bond-state changes and for ACL
     * connections alike.
     */
    public static final String BONDED = "Bluetooth.device.bonded";
    public static final String DISCOVERY_OVER = "Bluetooth.discovery.over";
    /**
     * Emitted for both the ACL disconnect action and the disconnect-request action.
     */
    public static final String DISCONNECTED = "Bluetooth.discount";
    public static final String OFF = "Bluetooth.off";
    public static final String FOUND = "Bluetooth.device.founded";

    private ReactApplicationContext reactContext;
    /**
     * Set by from(); it stays null on devices without Bluetooth, and the null checks below treat
     * that as having no adapter.
     */
    private BluetoothAdapter mBluetoothAdapter = null;

    private BluetoothDeviceFinder() {

    }

    /**
     * Returns a fresh instance on every call, so each one carries its own receiver registration
     * and adapter reference.
     */
    public static BluetoothDeviceFinder me() {
        return new BluetoothDeviceFinder();
    }

    /**
     * Registers the receiver and stops any running discovery.
     */
    public BluetoothDeviceFinder from(ReactApplicationContext context) {
        // The context must be stored before inReceiver(), which registers through it.
        reactContext = context;

        inReceiver();

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Cancelling here means the finder never starts out with an earlier scan still running.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }

        return this;
    }

    /**
     * bond
     * @return boolean
     */
    boolean bonded(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);

        boolean r = true;
        // Only BOND_NONE leads to createBond, which is called by reflection; its boolean result is
        // returned, and any thrown exception gives false. A device already bonded or bonding
        // returns true without any action. The call only starts pairing; the outcome arrives later
        // as ACTION_BOND_STATE_CHANGED.
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            //create bond with Reflection
            try {
                Method m = BluetoothDevice.class.getMethod("createBond");
                r = (boolean)m.invoke(device);
            } catch (Exception e) {
                r = false;
                e.printStackTrace();
            }
        }

        Log.d(getClass().getSimpleName(), "bluetooth address:" + address + " bonded .");

        return r;
    }

    boolean removeBond(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);

        boolean r = true;
        // Mirror of bonded(): only a device in BOND_BONDED is touched, and for any other state the
        // result stays true.
        if (device.getBondState() == device.BOND_BONDED) {
            //remove bond with Reflection
            try {
                Method m = BluetoothDevice.class.getMethod("removeBond");
                r = (boolean)m.invoke(device);
            } catch (Exception e) {
                r = false;
                e.printStackTrace();
            }
        }

        Log.d(getClass().getSimpleName(), "bluetooth address:" + address + " bonded .");

        return r;
    }



    /**
     * discovery
     * @return boolean
     */
    boolean discovery() {
        // Without an adapter nothing can be scanned, so the result is false.
        if (mBluetoothAdapter == null) {
            return false;
        }

        // A scan in progress is cancelled first, so every call restarts discovery; the returned
        // value is startDiscovery's own success flag.
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }

        return mBluetoothAdapter.startDiscovery();
    }

    /**
     * cancel discovery
     * @return boolean
     */
    boolean cancelDiscovery() {
        // Returns false both when there is no adapter and when no scan is running, so false alone
        // does not mean cancellation failed.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
            return mBluetoothAdapter.cancelDiscovery();
        }

        return false;
    }

    Set<BluetoothDevice> paired() {
        if (mBluetoothAdapter != null) {
            return mBluetoothAdapter.getBondedDevices();
        }

        // With no adapter an empty set is returned rather than null, so callers can iterate
        // without a check.
        return new HashSet<BluetoothDevice>();
    }

    void destroy() {
        // Unlike cancelDiscovery(), this cancels without first checking isDiscovering, then
        // unregisters the receiver.
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }

        unReceiver();
    }

    protected void inReceiver() {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Scan-mode changes are registered but have no branch in the receiver, so they are
        // received and ignored.
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);

        reactContext.registerReceiver(mFindBlueToothReceiver, filter);
    }

    protected void unReceiver() {
        // Unregistering a receiver that is not registered throws; the catch logs it, so calling
        // this twice or before from() does not propagate an error.
        try {
            if (mFindBlueToothReceiver != null) {
                reactContext.unregisterReceiver(mFindBlueToothReceiver);
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
    }

    protected WritableMap device(BluetoothDevice d) {
        WritableMap device = Arguments.createMap();
        device.putString("name", d.getName());
        device.putString("address", d.getAddress());
        // bondState is sent as a string: BOND_BONDED gives "1", BOND_NONE gives "-1" and
        // BOND_BONDING gives "0".
        device.putString("bondState", String.valueOf(BluetoothDevice.BOND_BONDED == d.getBondState() ? 1 : (BluetoothDevice.BOND_NONE == d.getBondState() ? -1 : 0)));
        return device;
    }

    private BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // EXTRA_DEVICE is read for every action but is dereferenced only in the device-level
            // branches; adapter actions such as DISCOVERY_FINISHED never touch it.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Devices reporting an empty or null name are dropped, so nameless devices never
                // reach JavaScript.
                if (!TextUtils.isEmpty(device.getName())) {
                    Log.d(BluetoothDeviceFinder.class.getSimpleName(), "ACTION_FOUND -> name: " + device.getName() + " address: " + device.getAddress());
                    event(FOUND, device(device));
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                //获取设备的蓝牙模块连接状态
                int connectState = device.getBondState();
                Log.d(BluetoothDeviceFinder.class.getSimpleName(), "ACTION_BOND_STATE_CHANGED -> name: " + device.getName() + " address: " + device.getAddress());
                switch (connectState) {
                    // BOND_NONE falls through into BOND_BONDED, so both a completed pairing and
                    // one that ended unbonded emit BONDED; the payload's bondState, "1" or "-1",
                    // tells them apart.
                    case BluetoothDevice.BOND_NONE: // 10
                        //未绑定，同样上报当前状态
                    case BluetoothDevice.BOND_BONDED://12，绑定成功
                        event(BONDED, device(device));
                        break;
                    // Pairing still in progress emits nothing.
                    case BluetoothDevice.BOND_BONDING://11
                        //正在绑定中
                        break;
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                event(DISCOVERY_OVER, null);
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action) || BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                event(DISCONNECTED, device(device));
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                // An ACL connection is reported under the BONDED event name as well.
                event(BONDED, device(device));
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)){
                // A missing EXTRA_STATE reads as 0, which is not STATE_OFF, so only an explicit
                // off transition emits OFF.
                final int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (BluetoothAdapter.STATE_OFF == blueState) {
                    event(OFF, null);
                }
            }
        }
    };

    protected void event(String eventName, @Nullable WritableMap params) {
        // Nothing is emitted until from() has stored a context. A null payload becomes an empty
        // map, so every event carries a map.
        if (reactContext != null) {
            if (params == null) {
                params = Arguments.createMap();
            }

            Log.d(BluetoothDeviceFinder.class.getSimpleName(), "event -> name: " + eventName + " writableMap: " + params.toString());

            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }
}
