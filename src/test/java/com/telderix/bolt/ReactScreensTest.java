/*
 * Opens the app's React Native screens under Robolectric, delivers their bundle by running
 * DownloadManagerService from the intent each screen starts, and waits for a ReactContext before
 * calling native modules directly, as script would. Module calls are answered through Answer, a
 * Callback that records its latest arguments and how often it ran; tests read errors from args[0]
 * and results from args[1]. Each test starts a local Backend and sets login, session, store and a
 * normal lifecycle, and teardown clears the socket address and the socket controller. The server
 * status test connects the socket, follows ServerState events, and restarts the Backend after
 * stopping it.
 */
package com.telderix.bolt;

import static com.telderix.bolt.AccountTest.await;
import static com.telderix.bolt.AccountTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.telderix.ares.biz.widget.scan.ScanQrCodeActivity;
import com.telderix.bolt.activity.InvisibleActivity;
import com.telderix.bolt.activity.RootActivity;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.bridge.dispatch.QMExtraModule;
import com.telderix.bolt.bridge.dispatch.QMSessionModule;
import com.telderix.bolt.network.WsManagerController;
import com.telderix.bolt.network.wsManager.WsStatus;
import com.telderix.bolt.rn.QMPadReactActivity;
import com.telderix.bolt.rn.QMReactActivity;
import com.telderix.bolt.rn.pay.PayModule;
import com.telderix.bolt.rn.scan.RNScanModule;
import com.telderix.bolt.rn.splash.SplashScreenReactPackage;
import com.telderix.bolt.util.SPUtils;
import com.telderix.bolt.viewController.mainPage.Dispatcher;
import com.telderix.bolt.viewController.webview.WebViewActivity;
import com.telderix.bolt.widget.NetWorkWindowView;
import com.telderix.rn.DownloadManagerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.Backend;

/** The app's React Native screens: their bundle, their modules as JavaScript calls them, and the server status. */
@RunWith(RobolectricTestRunner.class)
public class ReactScreensTest {
    /**
     * The status test replaces this with a new instance after stopping the server, so the stop in
     * teardown acts on a running one.
     */
    private Backend backend;

    @Before
    public void start() throws Exception {
        ((CustomApplication) RuntimeEnvironment.getApplication()).loadAPPEnv(1, false, null);
        backend = new Backend().start();
        AppConfig.setIsLogin(true);
        AppConfig.setSessionId("stored-session-1");
        AppConfig.setStoreId("S1");
        // Normal lifecycle keeps the dispatcher from turning the routes opened below into
        // lifecycle toasts.
        AppConfig.setLifecycle("normal");
    }

    @After
    public void stop() {
        // the address is also kept in a static field, which outlives this test's application
        AppConfig.setWsUrl("");
        WsManagerController.getInstance().onDestory();
        backend.stop();
    }

    /** What a module's callback got. */
    static class Answer implements Callback {
        /**
         * Overwritten on each invoke, so only the latest call's arguments remain; calls counts
         * every invoke, letting a test tell one answer from several.
         */
        Object[] args;
        int calls;

        @Override
        public void invoke(Object... args) {
            this.args = args;
            calls++;
        }
    }

    /**
     * Builds a map from alternating key and value strings, so map("type", "get", "key", "printer")
     * gives type=get and key=printer; an odd number of arguments makes pairs[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    private static WritableMap map(String... pairs) {
        WritableMap map = new WritableNativeMap();
        for (int i = 0; i < pairs.length; i += 2) {
            map.putString(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Opens the route's screen as the dispatcher does and waits for its bundle and React context. */
    private static ReactContext open(String key) throws Exception {
        // A bare Activity is the caller, and the pad screen is built from the QMPadReactActivity
        // intent the dispatcher started from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Dispatcher.getInstance().dispatcher(from, key);
        final QMReactActivity screen = Robolectric.buildActivity(QMPadReactActivity.class, next(from, QMPadReactActivity.class)).setup().get();
        // the screen fetches its bundle through the download service first
        Robolectric.buildService(DownloadManagerService.class, shadowOf(screen).getNextStartedService()).create().startCommand(0, 1);
        return await(new Callable<ReactContext>() {
            @Override
            public ReactContext call() {
                // Returns null until the instance manager exists and has made its context, which
                // keeps await polling.
                return screen.getReactInstanceManager() == null ? null : screen.getReactInstanceManager().getCurrentReactContext();
            }
        });
    }

    @Test
    public void aReactScreenLoadsItsBundleAndItsModulesAnswerJavaScript() throws Exception {
        // The screen's current activity is used below as the origin of the intents its modules
        // start.
        ReactContext react = open("cashrootbundle");
        Activity screen = react.getCurrentActivity();
        QMExtraModule extra = (QMExtraModule) react.getNativeModule("extra");
        Answer answer = new Answer();
        // getUserInfo accepts null params, and the user info map in args[1] carries the store id
        // S1 under adminId.
        extra.getUserInfo(null, answer);
        assertEquals("S1", ((Map<?, ?>) answer.args[1]).get("adminId"));

        // One Answer is reused, so each assertion reads only the latest call; a get with no key
        // answers an error map in args[0] instead of a value.
        extra.setAndGetString(map("type", "set", "key", "printer", "value", "58mm"), answer);
        extra.setAndGetString(map("type", "get", "key", "printer"), answer);
        assertEquals("58mm", answer.args[1]);
        extra.setAndGetString(map("type", "get"), answer);
        assertEquals("no key", ((Map<?, ?>) answer.args[0]).get("error"));

        QMSessionModule session = (QMSessionModule) react.getNativeModule("sessionStorage");
        Answer stored = new Answer();
        // A set answers exactly once, and get then reads back the stored string 3.
        session.set(map("key", "cart", "value", "3"), stored);
        assertEquals(1, stored.calls);
        session.get(map("key", "cart"), answer);
        assertEquals("3", answer.args[1]);

        extra.openUri(map("key", "goods"), answer);
        assertEquals("http://127.0.0.1:18089/h5/goods.html", next(screen, WebViewActivity.class).getStringExtra("intent_url"));

        PayModule pay = (PayModule) react.getNativeModule("pay");
        pay.alipay(map("payInfo", "order=1"), answer);
        assertNull(answer.args[0]);
        assertEquals("6001", ((Map<?, ?>) answer.args[1]).get("resultStatus"));

        ((RNScanModule) react.getNativeModule("util")).scan(map(), answer);
        // The scan module only starts the scanner here; no scan result is delivered, so the answer
        // is not checked.
        next(screen, ScanQrCodeActivity.class);

        // share shows a list dialog of targets; picking item 2 answers with type sms in args[1].
        extra.share(map("title", "店", "content", "来看看", "url", "https://shop.example/1"), answer);
        shadowOf(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);
        assertEquals("sms", ((Map<?, ?>) answer.args[1]).get("type"));

        final Answer located = new Answer();
        // The answer is polled because it only arrives after a location is fed through the
        // LocationManager shadow, here latitude 30.25 and longitude 120.16; longitude is read back
        // within 1e-9.
        extra.getLocation(map(), located);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        assertEquals(120.16, (Double) ((Map<?, ?>) await(new Callable<Object>() {
            @Override
            public Object call() {
                return located.args == null ? null : located.args[1];
            }
        })).get("longitude"), 1e-9);

        SplashScreenReactPackage.SplashScreenModule splash = (SplashScreenReactPackage.SplashScreenModule) react.getNativeModule("SplashScreen");
        splash.show();
        // Idling after each call runs the work the module posts to the main thread before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // a second show while the first still shows leaves one to hide
        splash.show();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog again = ShadowDialog.getLatestDialog();
        // One hide closes both the first and the second dialog, so a repeated show does not leave
        // a dialog open.
        splash.hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        assertFalse(again.isShowing());
    }

    @Test
    public void anOrderIdReachesTheInvisibleScreensJavaScript() throws Exception {
        // InvisibleActivity gets a bundle address ending in an empty moduleName query and fetches
        // it through the download service, like the other React screens.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), InvisibleActivity.class)
                .putExtra(QMReactActivity.INTENT_REMOTE_URL, "http://127.0.0.1:18089/rn/cashroot.bundle?moduleName=");
        org.robolectric.android.controller.ActivityController<InvisibleActivity> screen = Robolectric.buildActivity(InvisibleActivity.class, launch).setup();
        Robolectric.buildService(DownloadManagerService.class, shadowOf(screen.get()).getNextStartedService()).create().startCommand(0, 1);
        final InvisibleActivity invisible = screen.get();
        ReactContext react = await(new Callable<ReactContext>() {
            @Override
            public ReactContext call() {
                return invisible.getReactInstanceManager() == null ? null : invisible.getReactInstanceManager().getCurrentReactContext();
            }
        });
        final List<Object> orders = new ArrayList<Object>();
        react.addJSEventListener(new ReactContext.JSEventListener() {
            @Override
            public void onEvent(String name, Object data) {
                if ("orderId".equals(name)) {
                    orders.add(((Map<?, ?>) data).get("orderId"));
                }
            }
        });
        // newIntent delivers a second intent carrying orderId NO-42; exactly one orderId event
        // must have reached the listener by the time newIntent returns.
        screen.newIntent(new Intent(launch).putExtra("orderId", "NO-42"));
        assertEquals("[NO-42]", orders.toString());
    }

    @Test
    public void aDeviceBindsToTheStoreThenLogsInWithItsSignAndUnbinds() throws Exception {
        final QMExtraModule extra = (QMExtraModule) open("cashrootbundle").getNativeModule("extra");
        final Answer bound = new Answer();
        // The first bind for store S1 answers with success true in args[1].
        extra.bindDevice(map("adminId", "S1"), bound);
        assertEquals(true, ((Map<?, ?>) await(new Callable<Object>() {
            @Override
            public Object call() {
                return bound.args == null ? null : bound.args[1];
            }
        })).get("success"));

        // with the sign kept, the next call logs the device in under a new session
        final Answer login = new Answer();
        extra.bindDevice(map("adminId", "S1"), login);
        // The session id in the answer must now be AppConfig's session, replacing the
        // stored-session-1 set in start.
        String session = (String) ((Map<?, ?>) await(new Callable<Object>() {
            @Override
            public Object call() {
                return login.args == null ? null : login.args[1];
            }
        })).get("sessionId");
        assertEquals(session, AppConfig.getSessionId());

        final Answer unbound = new Answer();
        // unbindDevice takes no params and answers with status 1 in its result map.
        extra.unbindDevice(unbound);
        assertEquals(1, ((Map<?, ?>) await(new Callable<Object>() {
            @Override
            public Object call() {
                return unbound.args == null ? null : unbound.args[1];
            }
        })).get("status"));

        // a sign the server no longer knows is rebound, and only the rebind answers
        SPUtils.put(RuntimeEnvironment.getApplication(), "deviceSign", "stale-sign");
        final Answer rebound = new Answer();
        extra.bindDevice(map("adminId", "S1"), rebound);
        assertEquals("设备未绑定", ((Map<?, ?>) await(new Callable<Object>() {
            @Override
            public Object call() {
                return rebound.args == null ? null : rebound.args[0];
            }
        })).get("message"));
        assertEquals(1, rebound.calls);

        // a server out of reach answers the caller too
        AppConfig.SSO_URL = "http://127.0.0.1:1/sso/";
        final Answer unreachable = new Answer();
        extra.unbindDevice(unreachable);
        await(new Callable<Object>() {
            @Override
            public Object call() {
                return unreachable.args == null ? null : unreachable.args[0];
            }
        });
    }

    @Test
    public void theServerStatusReachesTheScreenAndTheDispatcher() throws Exception {
        ReactContext react = open("cashrootbundle");
        final List<Object> states = new ArrayList<Object>();
        react.addJSEventListener(new ReactContext.JSEventListener() {
            @Override
            public void onEvent(String name, Object data) {
                if ("ServerState".equals(name)) {
                    states.add(((Map<?, ?>) data).get("state"));
                }
            }
        });
        // a page keeps the status address; home then connects
        ((QMExtraModule) react.getNativeModule("extra")).setAndGetString(
                map("type", "set", "key", "WS_URL", "value", "ws://127.0.0.1:" + Backend.SOCKET_PORT + "/status"), new Answer());
        // RootActivity is built after the address is stored so it can connect to it; a pad React
        // screen is built as well, the one that later shows the offline banner.
        Robolectric.buildActivity(RootActivity.class).setup();
        Robolectric.buildActivity(QMPadReactActivity.class, new Intent()
                .putExtra(QMReactActivity.INTENT_REMOTE_URL, "http://127.0.0.1:18089/rn/cashroot.bundle")).setup();
        // The event is polled because the connection opens asynchronously; once it is seen, the
        // controller's own status must agree.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return states.contains(WsStatus.CONNECTED);
            }
        });
        assertEquals(WsStatus.CONNECTED, WsManagerController.getInstance().getCurrentStatus());

        // Stopping the Backend takes the socket server down, and DISCONNECTED is then awaited
        // among the events.
        backend.stop();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return states.contains(WsStatus.DISCONNECTED);
            }
        });
        // the pad screen shows its offline banner
        java.lang.reflect.Field banner = NetWorkWindowView.class.getDeclaredField("btn_floatView");
        banner.setAccessible(true);
        TextView shown = (TextView) banner.get(null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.current_offline), shown.getText().toString());
        assertTrue(shown.isAttachedToWindow());
        NetWorkWindowView.removeFloatView();
        // While offline, orders gets the offline toast even from a React screen; the idle lets a
        // posted toast appear.
        Dispatcher.getInstance().dispatcher(react.getCurrentActivity(), "orders");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("离线模式下不可用", ShadowToast.getTextOfLatestToast());
        // A new Backend is started so the teardown has a running server to stop.
        backend = new Backend().start();
    }
}
