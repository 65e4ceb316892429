/*
 * Each test begins logged in with stored-session-1 and edits Backend.data where it needs to. It
 * then fires one job through its entry point and checks either the next started activity or what
 * Backend recorded. started() polls the application's started-activity queue and consumes one
 * intent per call. Services are run by hand, either built and given startCommand or, for the font
 * service, by invoking onHandleIntent on the test thread.
 */
package com.telderix.bolt;

import static com.telderix.bolt.AccountTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telderix.bolt.activity.RootActivity;
import com.telderix.bolt.activity.UpdateSessionActivity;
import com.telderix.bolt.activity.receiver.CrashHandlerUploadReceiver;
import com.telderix.bolt.activity.receiver.JPushCustomReceiver;
import com.telderix.bolt.activity.service.DownloadTtfService;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.domain.model.StoreBean;
import com.telderix.bolt.rn.RNPackages.map.QMServiceLocationController;
import com.telderix.bolt.viewController.mainPage.update.UpdateActivity;
import com.telderix.bolt.viewController.mainPage.update.UpdateService;
import com.telderix.bolt.viewController.mainPage.update.UpdateToTelderixActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import standin.Backend;

/** The update, push, crash report and icon font and service location jobs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private Backend backend;
    private CustomApplication app;

    @Before
    public void start() throws Exception {
        app = (CustomApplication) RuntimeEnvironment.getApplication();
        app.loadAPPEnv(1, false, null);
        backend = new Backend().start();
        // Login flag and session are set after Backend starts, so every job runs as a logged-in
        // user holding this session.
        AppConfig.setIsLogin(true);
        AppConfig.setSessionId("stored-session-1");
    }

    @After
    public void stop() {
        backend.stop();
    }

    private Intent started() throws Exception {
        return await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf((Application) app).getNextStartedActivity();
            }
        });
    }

    @Test
    public void aNewerVersionIsOfferedAndItsPackageDownloaded() throws Exception {
        // Raising the served lastestVersion versionCode to 999 makes the installed build older.
        // The files entry gives the apk download its body.
        backend.data.getAsJsonObject("version").getAsJsonObject("lastestVersion").addProperty("versionCode", 999);
        backend.data.getAsJsonObject("files").addProperty("/apk/app.apk", "apk 999");
        app.checkNewVersion();
        Intent offer = started();
        assertEquals(UpdateActivity.class.getName(), offer.getComponent().getClassName());
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, offer).setup().get();
        // the offer, then the no-wifi warning, each confirmed
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_ok).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_ok).performClick();
        // Confirming both dialogs starts UpdateService, which is then run by hand with start id 1.
        Intent download = shadowOf(update).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        Intent install = started();
        // a content address the installer may read, not a file:// one
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("com.telderix.bolt.fileprovider", install.getData().getAuthority());
        // The download lands in app-specific external Downloads under adminApp/update and must
        // hold exactly the served body.
        File apk = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "adminApp/update/update.apk");
        assertTrue(install.getData().getPath().endsWith("/Download/adminApp/update/update.apk"));
        assertEquals("apk 999", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void theMoveToTheNewAppGoesToAMarketOrElseItsDownloadPage() throws Exception {
        // With update_force set, the close control is hidden, so the move cannot be dismissed.
        UpdateToTelderixActivity move = Robolectric.buildActivity(UpdateToTelderixActivity.class,
                new Intent().putExtra("update_force", true)).setup().get();
        assertEquals(android.view.View.GONE, move.findViewById(R.id.tvClose).getVisibility());
        move.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no market package installed, the click opens the download page as a web address.
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.telderix", shadowOf(move).getNextStartedActivity().getDataString());

        // Installing a market package changes the next click: it targets market details and pins
        // the intent to that package.
        android.content.pm.PackageInfo market = new android.content.pm.PackageInfo();
        market.packageName = "com.xiaomi.market";
        market.applicationInfo = new android.content.pm.ApplicationInfo();
        market.applicationInfo.packageName = market.packageName;
        shadowOf(app.getPackageManager()).installPackage(market);
        move.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = started();
        assertEquals("market://details?id=com.telderix", details.getDataString());
        assertEquals("com.xiaomi.market", details.getPackage());
    }

    @Test
    public void pushMessagesShowAndOpenTheirStore() throws Exception {
        // The receiver is called directly with the push library's broadcast actions and extra
        // keys.
        JPushCustomReceiver receiver = new JPushCustomReceiver();
        receiver.onReceive(app, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.MESSAGE", "新订单 #12").putExtra("cn.jpush.android.TITLE", "订单"));
        // A custom message becomes a notification whose content text is the message body.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("新订单 #12", shadowOf(shown).getContentText().toString());
        // the cash register speaks what a notification asks it to
        receiver.onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", "{\"speakText\":\"收款 12 元\"}"));
        assertEquals("收款 12 元", shadowOf(org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // a notification without a message opens nothing
        receiver.onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "{}"));
        // a service message without a body names its channel; the store comes from the sessions the server knows
        receiver.onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA",
                "{\"message\":\"{\\\"business\\\":\\\"csp\\\",\\\"channelId\\\":\\\"ch-7\\\"}\"}"));
        // Only the second opened notification starts anything, so this poll returns the
        // RootActivity intent flagged as a csp message.
        Intent open = started();
        assertEquals(RootActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("notification_csp_message", false));
        // home switches the session to that store
        RootActivity home = Robolectric.buildActivity(RootActivity.class, open).setup().get();
        Intent update = shadowOf(home).getNextStartedActivity();
        assertEquals(UpdateSessionActivity.class.getName(), update.getComponent().getClassName());
        // RootActivity resolves the channel to store S1 from Backend's sessions, passes that
        // StoreBean to UpdateSessionActivity and finishes itself.
        assertEquals("S1", ((StoreBean) update.getSerializableExtra("store_bean")).getAdminId());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aCrashReportReachesTheServer() throws Exception {
        // The reason is sent as crashInfo. Backend.crashReports is polled because the upload may
        // finish after onReceive returns.
        new CrashHandlerUploadReceiver().onReceive(app, new Intent().putExtra("reason", "NullPointerException at checkout")
                .putExtra("uri", "cashrootbundle"));
        assertEquals("NullPointerException at checkout", await(new Callable<String>() {
            @Override
            public String call() {
                return backend.crashReports.isEmpty() ? null : backend.crashReports.get(0).get("crashInfo").getAsString();
            }
        }));
    }

    /** Runs the service's work on this thread, as its worker thread would. */
    private static void fetchFont() throws Exception {
        // onHandleIntent is protected, so it is looked up and made accessible. Calling it with an
        // empty Intent runs the download synchronously, so its results can be checked right after.
        java.lang.reflect.Method work = DownloadTtfService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        work.setAccessible(true);
        work.invoke(Robolectric.buildService(DownloadTtfService.class).create().get(), new Intent());
    }

    @Test
    public void theIconFontIsFetchedOncePerVersion() throws Exception {
        // The first fetch stores bytes equal to the asset iconfont.ttf and records font version 2.
        fetchFont();
        File font = new File(com.telderix.ares.utils.FileUtil.getTtfFilePath(app, com.telderix.ares.utils.IconFont.FONT_NAME));
        byte[] served = Files.readAllBytes(new File("src/main/assets/iconfont.ttf").toPath());
        assertTrue(java.util.Arrays.equals(served, Files.readAllBytes(font.toPath())));
        assertEquals("2", AppConfig.getTTFVersion());
        // The body served for version 2 is changed, yet a second fetch leaves the file as it was,
        // so a version already held is not downloaded again.
        backend.data.getAsJsonObject("files").addProperty("/fonts/iconfont-2.ttf", "changed");
        fetchFont();
        assertTrue(java.util.Arrays.equals(served, Files.readAllBytes(font.toPath())));
    }

    @Test
    public void theServiceLocationIsReportedOpenThenClosed() throws Exception {
        // These AppConfig coordinates are what startLocate reports. Backend keeps them, with the
        // status, under the first store's location.
        AppConfig.setLat("30.25");
        AppConfig.setLng("120.16");
        QMServiceLocationController.getInstance().startLocate();
        assertEquals("open", reportedStatus("open"));
        assertEquals("120.16", backend.data.getAsJsonArray("stores").get(0).getAsJsonObject()
                .getAsJsonObject("location").get("longitude").getAsString());
        QMServiceLocationController.getInstance().stopLocate();
        assertEquals("close", reportedStatus("close"));
    }

    /** The location status the stand-in last got for store S1, once it is this one. */
    private String reportedStatus(final String expected) throws Exception {
        // Returns expected only once the first store's location status equals it, so a stale
        // status keeps the poll waiting rather than failing.
        return await(new Callable<String>() {
            @Override
            public String call() {
                com.google.gson.JsonObject store = backend.data.getAsJsonArray("stores").get(0).getAsJsonObject();
                return store.has("location") && expected.equals(store.getAsJsonObject("location").get("status").getAsString())
                        ? expected : null;
            }
        });
    }
}
