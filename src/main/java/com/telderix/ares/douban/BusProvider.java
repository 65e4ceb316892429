/*
 * Process-wide event bus. Listeners registered on the single instance are called synchronously, in
 * registration order, on the thread that calls post. The copy-on-write list lets a listener
 * register or unregister during post without breaking the loop, and such changes take effect from
 * the next post. Registering the same listener twice makes it run twice per event.
 */
package com.telderix.ares.douban;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 容器内的事件总线
 */
public class BusProvider {
    private static final BusProvider INSTANCE = new BusProvider();
    private final List<Listener> mListeners = new CopyOnWriteArrayList<Listener>();

    public interface Listener {
        void onEvent(BusEvent event);
    }

    public static BusProvider getInstance() {
        return INSTANCE;
    }

    public void register(Listener listener) {
        mListeners.add(listener);
    }

    public void unregister(Listener listener) {
        mListeners.remove(listener);
    }

    public void post(BusEvent event) {
        for (Listener listener : mListeners) {
            listener.onEvent(event);
        }
    }

    public static class BusEvent {
        public final int eventId;
        public final Bundle data;

        public BusEvent(int eventId, Bundle data) {
            this.eventId = eventId;
            this.data = data;
        }
    }
}
