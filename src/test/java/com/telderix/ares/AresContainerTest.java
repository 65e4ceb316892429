/*
 * Runs the web container end to end under Robolectric against an embedded JDK HttpServer on a
 * loopback port. The server answers each path from the served map and counts every request in
 * hits, so a test can tell a network fetch from a cache hit. Tests build pages with PageHost,
 * register the bridge widgets and enable APIs through qm.config before calling them. Interception,
 * caching and routing go through getInstance singletons, so prefixes and route maps set in one
 * test can still be present in a later one.
 */
package com.telderix.ares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.telderix.ares.biz.widget.config.ConfigBridgeWidget;
import com.telderix.ares.biz.widget.scan.ScanCodeListener;
import com.telderix.ares.douban.cache.CacheHelper;
import com.telderix.ares.douban.intercept.InterceptUtil;
import com.telderix.ares.douban.io.IOUtils;
import com.telderix.ares.router.bean.Router;
import com.telderix.ares.router.manager.OnRouteTaskListener;
import com.telderix.ares.router.manager.RouterDownloadTask;
import com.telderix.ares.router.manager.RouterManager;
import com.telderix.ares.view.TelderixWebView;
import com.telderix.ares.view.TelderixWebViewClient;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AresContainerTest {
    /**
     * Maps a request path to a response body. A path with no entry gets a 404 with no body. Tests
     * fill it before the first request for that path.
     */
    private final Map<String, String> served = new HashMap<String, String>();
    /**
     * Counts every request, 404s included. It is atomic because exchanges are handled on the
     * server's own thread, not on the test thread.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private HttpServer server;

    @Before
    public void serve() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back. A backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                hits.incrementAndGet();
                // Only the path is looked up, so a query string is ignored:
                // "/shop/index.html?tab=2" would get the "/shop/index.html" body.
                String body = served.get(exchange.getRequestURI().getPath());
                byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
                // A length of -1 tells HttpServer that no body follows, which is used for the 404.
                // For a 200 the length counts UTF-8 bytes, so a body of two Chinese characters
                // declares 6, not 2.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
                if (body != null) {
                    OutputStream out = exchange.getResponseBody();
                    out.write(bytes);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, without waiting for exchanges still running.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * The navigation handlers drive the activity's toolbar: the title, a one-item or overflow
     * menu, and a back button the page can take over. Scan results reach the listener only under
     * the scanner's request code.
     */
    @Test
    public void toolbarTitleBackCloseMenusAndScanResult() throws Exception {
        PageHost page = new PageHost();
        AresActivity activity = page.activity;
        page.webView.registerHandler(new ConfigBridgeWidget().getBridgeWidgets());
        // Only APIs listed in jsApiList become callable, so each navigation handler used below is
        // named here.
        page.callAndAnswer("qm.config", "{\"jsApiList\":[\"biz.navigation.setTitle\",\"biz.navigation.setMenu\",\"biz.navigation.onBack\"]}");

        page.call("biz.navigation.setTitle", "{\"title\":\"订单\"}");
        assertEquals("订单", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        // A single menu item shows as the right button's text, and clicking it answers the page
        // with that item's id.
        page.call("biz.navigation.setMenu", "{\"items\":[{\"id\":\"7\",\"text\":\"保存\"}]}");
        TextView right = (TextView) activity.findViewById(R.id.toolbar_right);
        assertEquals("保存", right.getText().toString());
        right.performClick();
        assertEquals("7", PageHost.data(page.answer()).getString("id"));

        // With two items, the right button opens the private PopupWindow field "window" instead of
        // answering, and the test reads that field by reflection. Position 1 in its list picks the
        // second item, id "2".
        page.call("biz.navigation.setMenu", "{\"items\":[{\"id\":\"1\",\"text\":\"A\"},{\"id\":\"2\",\"text\":\"B\"}]}");
        right.performClick();
        java.lang.reflect.Field window = AresActivity.class.getDeclaredField("window");
        window.setAccessible(true);
        PopupWindow popup = (PopupWindow) window.get(activity);
        ListView more = (ListView) popup.getContentView().findViewById(R.id.more);
        more.performItemClick(more, 1, 1);
        assertEquals("2", PageHost.data(page.answer()).getString("id"));

        // Once the page registers onBack, the left button answers the page instead of finishing
        // the activity, so isFinishing stays false.
        page.call("biz.navigation.onBack", "{}");
        activity.findViewById(R.id.toolbar_left).performClick();
        assertFalse(activity.isFinishing());
        assertTrue(page.answer() != null);

        final String[] scanned = new String[1];
        activity.setScanCodeListener(new ScanCodeListener() {
            @Override
            public void scan(String content) {
                scanned[0] = content;
            }
        });
        Intent result = new Intent().putExtra(Intents.Scan.RESULT, "6901234567892");
        // Request code 1 is not the scanner's, so the listener is not called and scanned[0] stays
        // null.
        activity.onActivityResult(1, Activity.RESULT_OK, result);
        assertNull(scanned[0]);
        activity.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, result);
        assertEquals("6901234567892", scanned[0]);

        // The close button finishes the activity even though onBack is registered.
        activity.findViewById(R.id.toolbar_close).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Page calls are routed by name, but only after qm.config enables them. Native sends go to the
     * page, and the page's responses come back to the Java callback by id.
     */
    @Test
    public void pageCallsReachTheNamedHandlerAndAnswersReachItsCallback() throws Exception {
        PageHost page = new PageHost();
        page.webView.registerHandler(new ConfigBridgeWidget().getBridgeWidgets());
        page.call("device.base.getUUID", "{}");
        // With nothing enabled, the call gets no answer at all, not an error answer.
        assertNull("not registered before qm.config", page.answer());

        // A config with no jsApiList is answered with errorCode -101 inside data.
        assertEquals(-101, page.callAndAnswer("qm.config", "{}").getJSONObject("data").getInt("errorCode"));
        // An unknown name in the list does not fail the config, which still answers status 1.
        JSONObject configured = page.callAndAnswer("qm.config", "{\"jsApiList\":[\"device.base.getUUID\",\"no.such.api\"]}");
        assertEquals(1, configured.getInt("status"));
        JSONObject uuid = page.callAndAnswer("device.base.getUUID", "{}");
        // 36 characters is the hyphenated UUID string form: 32 hex digits plus 4 hyphens.
        assertEquals(36, PageHost.data(uuid).getString("uuid").length());

        final String[] pageGot = new String[1];
        // The first native send on a fresh web view gets callback id java_cb_1, which the page
        // must echo back.
        page.webView.send("hello", new com.telderix.ares.jsbridge.CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                pageGot[0] = data;
            }
        });
        // send posts its script to the main looper, so idling runs it before the script is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView inner = (android.webkit.WebView) page.webView.getView();
        assertEquals("WebViewJavascriptBridge._handleMessageFromNative(\"hello\",\"java_cb_1\")", shadowOf(inner).getLastEvaluatedJavascript());
        // The page's reply is played by invoking the private response method of the JavaScript
        // interface with the same id. "ok" must then reach the Java callback.
        Object bridge = shadowOf(inner).getJavascriptInterface(TelderixWebView.BRIDGE_INTERFACE);
        java.lang.reflect.Method response = bridge.getClass().getDeclaredMethod("response", String.class, String.class);
        response.setAccessible(true);
        response.invoke(bridge, "java_cb_1", "ok");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ok", pageGot[0]);
    }

    @Test
    public void offlineResourcesComeFromTheCacheForInterceptedUrls() throws Exception {
        PageHost page = new PageHost();
        TelderixWebViewClient client = new TelderixWebViewClient();
        served.put("/app/main.js", "var a = 1;");
        served.put("/other/x.js", "var b = 2;");
        InterceptUtil.getInstance().addInterceptStr(url("/app/"));

        // First request: nothing is cached yet, so the body is fetched from the server and hits
        // becomes 1.
        WebResourceResponse miss = client.shouldInterceptRequest(page.webView, url("/app/main.js"));
        assertEquals("var a = 1;", IOUtils.toString(miss.getData()));
        assertEquals(1, hits.get());
        // The second request for the same URL is answered from the cache, and hits staying at 1
        // shows no new fetch happened.
        WebResourceResponse hit = client.shouldInterceptRequest(page.webView, url("/app/main.js"));
        assertEquals("var a = 1;", IOUtils.toString(hit.getData()));
        assertEquals(1, hits.get());

        // a host that neither the prefix nor a route map of an earlier test names
        assertNull(client.shouldInterceptRequest(page.webView, url("/other/x.js").replace("127.0.0.1", "localhost")));

        // The offline page is written into the app's files directory, and its .html extension
        // yields text/html.
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "index.html");
        FileOutputStream out = new FileOutputStream(local);
        out.write("<html>offline</html>".getBytes("UTF-8"));
        out.close();
        WebResourceResponse file = client.shouldInterceptRequest(page.webView, "file://" + local.getPath());
        assertEquals("text/html", file.getMimeType());
        assertEquals("<html>offline</html>", IOUtils.toString(file.getData()));
        // the package's script and image beside it come from the disk too
        out = new FileOutputStream(new File(local.getParent(), "app.js"));
        out.write("var offline = 1;".getBytes("UTF-8"));
        out.close();
        assertEquals("var offline = 1;", IOUtils.toString(client.shouldInterceptRequest(page.webView, "file://" + local.getParent() + "/app.js").getData()));
        out = new FileOutputStream(new File(local.getParent(), "logo.png"));
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        // The .png extension yields image/png, and all four binary bytes come back.
        WebResourceResponse image = client.shouldInterceptRequest(page.webView, "file://" + local.getParent() + "/logo.png");
        assertEquals("image/png", image.getMimeType());
        assertEquals(4, IOUtils.toByteArray(image.getData()).length);
    }

    /**
     * A route map downloaded from the server becomes routers keyed by the host of each uri. The h5
     * route's remote file is preloaded into the cache in the background.
     */
    @Test
    public void theRouteMapIsFetchedStoredAndItsPagesPreloaded() throws Exception {
        new PageHost();
        served.put("/shop/index.html", "<html>shop</html>");
        // The map holds two routes: an h5 one whose uri carries the query tab=2, and an rn one
        // whose properties set diff to true.
        served.put("/api/map", "{\"status\":1,\"data\":{\"routes\":["
                + "{\"uri\":\"h5://shop?tab=2\",\"remote_file\":\"" + url("/shop/index.html") + "\"},"
                + "{\"uri\":\"rn://team\",\"remote_file\":\"" + url("/team.bundle") + "\",\"properties\":{\"diff\":true}}]}}");
        final boolean[] done = new boolean[1];
        // execute runs the download off the test thread, and onSuccess sets done[0].
        new RouterDownloadTask(url("/api/map"), new OnRouteTaskListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailed() {
            }
        }, true, false).execute();
        // Polls at most 300 times at 10 ms, about 3 s, idling the main looper each round so a
        // callback posted there can run.
        for (int i = 0; i < 300 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done[0]);
        Router team = RouterManager.getInstance().getRouter("team");
        assertTrue(team.getProperties().isDiff());
        // The page URL joins the route's remote_file with the uri's query: ".../shop/index.html" +
        // "?tab=2".
        assertEquals(url("/shop/index.html") + "?tab=2", RouterManager.getInstance().getRouterUrl("shop"));
        // An unknown name gives an empty string, not null.
        assertEquals("", RouterManager.getInstance().getRouterUrl("none"));

        // Preloading finishes on its own schedule, so the cache is polled for up to about 3 s
        // without idling the looper.
        for (int i = 0; i < 300 && CacheHelper.getInstance().findCache(url("/shop/index.html")) == null; i++) {
            Thread.sleep(10);
        }
        assertEquals("<html>shop</html>", IOUtils.toString(CacheHelper.getInstance().findCache(url("/shop/index.html")).inputStream));
        // the h5 route's host is now served offline
        WebResourceResponse page = new TelderixWebViewClient().shouldInterceptRequest(new PageHost().webView, url("/shop/index.html"));
        assertEquals("<html>shop</html>", IOUtils.toString(page.getData()));
    }
}
