/*
 * Stands in for the JavaScript side in tests. It registers each package's native modules on a
 * React context and records every event emitted there. It also acts as the promise and callback
 * handed to module methods, keeping the last resolved value, rejection or callback arguments.
 * Tests call module methods, then read these fields or wait on event.
 */
package com.telderix.rn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Plays JavaScript: registers a package's modules, hears their events, holds what comes back. */
public class JsHost implements ReactContext.JSEventListener, Promise, Callback {
    public final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    public final List<String> events = new ArrayList<String>();
    public final List<Object> eventData = new ArrayList<Object>();
    public Object resolved;
    public String rejected;
    public Object[] invoked;

    public JsHost(ReactPackage... packages) {
        // The listener is added before the modules, so events emitted while they are being
        // registered are also recorded.
        context.addJSEventListener(this);
        for (ReactPackage reactPackage : packages) {
            context.registerModules(reactPackage.createNativeModules(context));
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T module(String name) {
        return (T) context.getNativeModule(name);
    }

    @Override
    public synchronized void onEvent(String name, Object data) {
        events.add(name);
        eventData.add(data);
    }

    /** The data of the last event of that name, waiting for it up to two seconds. */
    public Object event(String name) throws InterruptedException {
        // 200 rounds of 10 ms sleep give about two seconds. Each round first idles the main looper
        // so work posted there can emit the event.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (this) {
                // The last match wins, so a repeated event returns its newest data.
                int at = events.lastIndexOf(name);
                if (at >= 0) {
                    return eventData.get(at);
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no event " + name + " in " + events);
    }

    @Override
    public void resolve(Object value) {
        resolved = value;
    }

    @Override
    public void reject(String code, String message) {
        // A rejection is stored as code and message joined by a colon, for example -1 followed by
        // the message.
        rejected = code + ":" + message;
    }

    @Override
    public void invoke(Object... args) {
        // Only the most recent callback's arguments are kept.
        invoked = args;
    }
}
