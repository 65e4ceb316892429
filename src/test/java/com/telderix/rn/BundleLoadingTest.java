/*
 * Checks how the React screen gets its bundle, using a local HTTP server whose paths and bytes
 * each test fills in. Opening the screen starts the download service when the local file is
 * missing. The helpers run that service, wait for its result broadcast, then wait for the React
 * instance to appear, polling the main looper with short sleeps because downloading runs off the
 * main thread. Tests cover a plain download, a later launch that reuses the stored file, a diff
 * applied to the bundled vendor asset, and a failed download. The last test checks that two
 * modules answer JavaScript.
 */
package com.telderix.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.galrovia.patch.PatchFileBundleTaskTest;
import com.telderix.bolt.rn.QMPadReactActivity;
import com.telderix.bolt.rn.QMReactActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.telderix.rn.react.D2PReactPackage;
import com.telderix.rn.react.util.UmengUtils;
import com.telderix.rn.react.view.datepicker.DatePickerModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BundleLoadingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Maps a request path to its response body. Tests fill it before opening a screen; any other
     * path gets a 404.
     */
    private final Map<String, byte[]> served = new HashMap<String, byte[]>();
    private HttpServer server;
    private DownloadManagerService service;

    @Before
    public void serve() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = served.get(exchange.getRequestURI().getPath());
                // A length of -1 sends a 404 with no body at all.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
        // Creates the bundle directory so the service can write its downloads into it.
        new File(FileUtil.getBundleFilePath(context)).mkdirs();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Runs the download service the screen started, until its result broadcast. */
    private Intent download(Intent start) {
        // A one-element array lets the anonymous receiver hand back the broadcast it hears.
        final Intent[] result = new Intent[1];
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                result[0] = intent;
            }
        }, new IntentFilter(DownloadManagerService.DOWNLOAD_ACTION));
        // Flags 0 and start id 1 deliver the start intent as a single start would.
        service = Robolectric.buildService(DownloadManagerService.class, start).create().startCommand(0, 1).get();
        // Waits up to about five seconds. Each idle runs the main looper so the result broadcast
        // can be delivered.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Null when no broadcast came in time, which the caller's assertion catches.
        return result[0];
    }

    /** Opens the app's React Native screen on the bundle, as the dispatcher does, and runs its download. */
    private QMReactActivity open(String url, boolean diff) {
        QMReactActivity activity = Robolectric.buildActivity(QMPadReactActivity.class, new Intent()
                .putExtra(QMReactActivity.INTENT_REMOTE_URL, url).putExtra(QMReactActivity.INTENT_JS_MODULE, "telderix")
                .putExtra(QMReactActivity.INTENT_LOCAL_FILE, "demo.bundle").putExtra(QMReactActivity.INTENT_DIFF, diff)).setup().get();
        // No service is started when the local bundle already exists, so there is nothing to wait
        // for.
        Intent start = shadowOf(activity).getNextStartedService();
        if (start != null) {
            assertNotNull(download(start));
            // After the download, the screen builds its React instance on the main looper; this
            // waits up to about three seconds for it.
            for (int i = 0; i < 300 && activity.getReactInstanceManager() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return activity;
    }

    @Test
    public void aMissingBundleIsDownloadedThenItsRootViewStarts() throws Exception {
        served.put("/demo.bundle", "__d('demo');".getBytes("UTF-8"));
        QMReactActivity activity = open(url("/demo.bundle"), false);
        // The stored path is the bundle directory followed directly by the file name, so
        // getBundleFilePath must end with a separator.
        File local = new File(FileUtil.getBundleFilePath(context) + "demo.bundle");
        assertEquals("__d('demo');", new String(Files.readAllBytes(local.toPath()), "UTF-8"));
        // A native module named extra in the new React context shows the screen's packages were
        // loaded.
        assertNotNull(activity.getReactInstanceManager().getCurrentReactContext().getNativeModule("extra"));

        // the next launch uses the stored file without a download
        assertNull(shadowOf(open(url("/gone"), false)).getNextStartedService());
    }

    @Test
    public void aDiffIsAppliedToTheVendorBundle() throws Exception {
        // The asset stream's available count is taken as the asset's whole size.
        byte[] vendor = new byte[context.getAssets().open("vendor.bundle").available()];
        context.getAssets().open("vendor.bundle").read(vendor);
        // The expected result is the vendor asset with one module definition appended, and the
        // served diff turns the vendor bytes into exactly that.
        byte[] patched = (new String(vendor, "UTF-8") + "__d('demo');").getBytes("UTF-8");
        served.put("/demo.diff", PatchFileBundleTaskTest.jbdiff(vendor, patched));
        QMReactActivity activity = open(url("/demo.diff"), true);
        File local = new File(FileUtil.getBundleFilePath(context) + "demo.bundle");
        assertTrue(Arrays.equals(patched, Files.readAllBytes(local.toPath())));
        assertNotNull(activity.getReactInstanceManager().getCurrentReactContext());
    }

    @Test
    public void aFailedDownloadBroadcastsAnError() {
        Intent start = new Intent(context, DownloadManagerService.class)
                .putExtra(DownloadManagerService.REMOTE_FILE, url("/missing.bundle"))
                .putExtra(DownloadManagerService.LOCAL_FILE, FileUtil.getBundleFilePath(context) + "missing.bundle");
        // On failure the broadcast's LOCAL_FILE extra carries the word error instead of a path.
        assertEquals("error", download(start).getStringExtra(DownloadManagerService.LOCAL_FILE));
        // the failed address is no longer pending, so the service, with nothing left, stops
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void umengAndDatePickerAnswerJavaScript() {
        JsHost js = new JsHost(new D2PReactPackage());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // saved also while no screen is in front
        ((UmengUtils) js.module("UmengUtils")).onParentIdGot("A100", "gw.example", "42");
        // The screen is only set after the call, so the value must have been stored without one.
        js.context.setCurrentActivity(activity);
        // The first argument is kept under AdminId in the share_data preferences.
        assertEquals("A100", activity.getSharedPreferences("share_data", Context.MODE_PRIVATE).getString("AdminId", null));

        ((DatePickerModule) js.module("DatePickerModule")).show(2026, 11, 12, "0", "0", js);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing OK invokes the callback with the same three numbers that were passed to show.
        assertEquals("[2026, 11, 12]", Arrays.toString(js.invoked));
    }
}
