/*
 * Checks each device and business bridge handler through a page. Each check covers what the
 * handler shows or starts (dialogs, toasts, the vibrator, location, started activities) and the
 * JSON it answers to the page's callback. Each test builds its page with page(), which enables
 * exactly the APIs it then calls. Handlers that show UI answer only after a button or list item is
 * triggered, so the answer is read after that step, and PageHost.answer returns only the reply to
 * the latest call. Started intents are drained one at a time, from the activity first and then
 * from the application.
 */
package com.telderix.ares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.ListView;

import com.telderix.ares.biz.widget.config.ConfigBridgeWidget;
import com.telderix.ares.biz.widget.map.view.MapViewActivity;
import com.telderix.ares.biz.widget.scan.ScanQrCodeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BridgeWidgetsTest {

    /**
     * Builds the jsApiList array from the names, with a comma before every name but the first.
     * page("a", "b") sends {"jsApiList":["a","b"]}. Names are put between quotes as they are.
     */
    private static PageHost page(String... apis) throws Exception {
        PageHost page = new PageHost();
        page.webView.registerHandler(new ConfigBridgeWidget().getBridgeWidgets());
        StringBuilder list = new StringBuilder();
        for (String api : apis) {
            list.append(list.length() > 0 ? "," : "").append('"').append(api).append('"');
        }
        page.callAndAnswer("qm.config", "{\"jsApiList\":[" + list + "]}");
        return page;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call gives the next one. An
     * intent started through the application context is recorded on the application's shadow,
     * which is checked when the activity has none.
     */
    private static Intent started(PageHost page) {
        Intent intent = shadowOf(page.activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Valid only right after a handler showed an AlertDialog; any other dialog type fails the
     * cast.
     */
    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Alerts, confirms, prompts, action sheets and choice lists answer with the button or item
     * used. vibrate passes its duration through.
     */
    @Test
    public void notificationDialogsAnswerWithTheButtonPressed() throws Exception {
        PageHost page = page("device.notification.alert", "device.notification.confirm", "device.notification.prompt",
                "device.notification.vibrate", "device.notification.actionSheet", "biz.util.chosen");
        page.call("device.notification.alert", "{\"title\":\"T\",\"message\":\"M\",\"buttonName\":\"好\"}");
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A single-button alert answers buttonIndex 0.
        assertEquals(0, PageHost.data(page.answer()).getInt("buttonIndex"));

        page.call("device.notification.confirm", "{\"message\":\"删除?\",\"buttonLabels\":[\"取消\",\"确定\"]}");
        // The positive button carries the second label, so the confirm answers buttonIndex 1.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, PageHost.data(page.answer()).getInt("buttonIndex"));
        // the back key answers like the cancelling button
        page.call("device.notification.confirm", "{\"message\":\"删除?\",\"buttonLabels\":[\"取消\",\"确定\"]}");
        latestAlert().cancel();
        assertEquals(0, PageHost.data(page.answer()).getInt("buttonIndex"));

        page.call("device.notification.prompt", "{\"message\":\"名称\",\"buttonLabels\":[\"取消\",\"确定\"]}");
        AlertDialog prompt = latestAlert();
        // The dialog does not expose the prompt's input, so it is found by searching the dialog's
        // view tree.
        EditText input = findEditText(prompt);
        input.setText("新店");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("新店", PageHost.data(page.answer()).getString("value"));

        JSONObject vibrate = page.callAndAnswer("device.notification.vibrate", "{\"duration\":300}");
        assertEquals(1, vibrate.getInt("status"));
        Vibrator vibrator = (Vibrator) page.activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The duration reaches the Vibrator unchanged, in milliseconds: 300 in, 300 recorded.
        assertEquals(300, shadowOf(vibrator).getMilliseconds());

        page.call("device.notification.actionSheet", "{\"title\":\"选\",\"cancelButton\":\"取消\",\"otherButtons\":[\"甲\",\"乙\"]}");
        ListView items = latestAlert().getListView();
        // Clicking list position 1 answers buttonIndex 1, the second entry of otherButtons.
        shadowOf(items).performItemClick(1);
        assertEquals(1, PageHost.data(page.answer()).getInt("buttonIndex"));

        page.call("biz.util.chosen", "{\"source\":[{\"key\":\"现金\",\"value\":\"1\"},{\"key\":\"刷卡\",\"value\":\"2\"}],\"selectedKey\":\"刷卡\"}");
        // selectedKey preselects "刷卡", so confirming without touching the list answers its value
        // "2".
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("2", PageHost.data(page.answer()).getString("value"));
        // confirming with nothing chosen answers empty
        page.call("biz.util.chosen", "{\"source\":[{\"key\":\"现金\",\"value\":\"1\"}]}");
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, page.answer().getInt("status"));

        // a page that sends no parameters gets the parameter error
        JSONObject error = page.callAndAnswer("device.notification.actionSheet", "");
        assertEquals(-1, error.getInt("status"));
        assertEquals(-101, error.getJSONObject("data").getInt("errorCode"));
        // a closing page shows no alert and is told so
        page.activity.finish();
        assertEquals(-1, page.callAndAnswer("device.notification.alert", "{\"message\":\"M\",\"buttonName\":\"好\"}").getInt("status"));
    }

    /**
     * Searches from the window's decor view, and gives null when the dialog holds no EditText.
     */
    private static EditText findEditText(Dialog dialog) {
        return (EditText) findEditText(dialog.getWindow().getDecorView());
    }

    /**
     * Searches depth-first, children in index order, and returns the first EditText found. A leaf
     * that is not an EditText gives null.
     */
    private static android.view.View findEditText(android.view.View view) {
        if (view instanceof EditText) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Covers toasts, a preloader dialog per page, and the device info handlers: interface, network
     * type, installed apps and launching.
     */
    @Test
    public void toastPreloaderAndDeviceInfo() throws Exception {
        PageHost page = page("device.notification.toast", "device.notification.showPreloader",
                "device.notification.hidePreloader", "device.base.getInterface", "device.connection.getNetworkType",
                "device.launcher.checkInstalledApps", "device.launcher.launchApp");
        assertEquals(1, page.callAndAnswer("device.notification.toast", "{\"text\":\"已保存\"}").getInt("status"));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        page.call("device.notification.showPreloader", "{\"text\":\"加载中\"}");
        // showPreloader shows a ProgressDialog. hidePreloader then hides that same dialog, still
        // the latest one, rather than showing another.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        page.call("device.notification.hidePreloader", "{}");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // a second page's preloader shows its own text on its own screen
        PageHost second = page("device.notification.showPreloader", "device.notification.hidePreloader");
        second.call("device.notification.showPreloader", "{\"text\":\"提交中\"}");
        ProgressDialog shown = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("提交中", shadowOf(shown).getMessage().toString());
        // The dialog's context wraps the second activity, so the preloader belongs to the page
        // that asked for it, not to the first one.
        assertEquals(second.activity, ((android.view.ContextThemeWrapper) shown.getContext()).getBaseContext());
        second.call("device.notification.hidePreloader", "{}");
        assertFalse(shown.isShowing());

        assertEquals(1, page.callAndAnswer("device.base.getInterface", "{}").getInt("status"));
        // Robolectric's default network is a connected mobile EDGE one
        assertEquals("2g", PageHost.data(page.callAndAnswer("device.connection.getNetworkType", "{}")).getString("result"));
        // Only names the package manager knows come back in installed, so "com.example.none" is
        // dropped.
        JSONObject installed = PageHost.data(page.callAndAnswer("device.launcher.checkInstalledApps",
                "{\"apps\":[\"com.telderix.bolt.pad\",\"com.example.none\"]}"));
        assertEquals("[\"com.telderix.bolt.pad\"]", installed.getJSONArray("installed").toString());
        // Launching an app that is not installed gives result false inside data, rather than an
        // error answer.
        assertFalse(PageHost.data(page.callAndAnswer("device.launcher.launchApp", "{\"app\":\"com.example.none\"}")).getBoolean("result"));
    }

    /**
     * Location comes from the last known GPS fix. The map handler starts MapViewActivity with the
     * title as an extra.
     */
    @Test
    public void locationComesFromThePlatformAndTheMapScreenOpens() throws Exception {
        PageHost page = page("device.geolocation.get", "device.geolocation.stop", "biz.map.view");
        LocationManager manager = (LocationManager) page.activity.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled and given a last known fix, stamped with both the current wall clock and
        // the elapsed-realtime clock. get then reports that fix.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        JSONObject location = PageHost.data(page.callAndAnswer("device.geolocation.get", "{\"targetAccuracy\":200}"));
        assertEquals(120.16, location.getDouble("longitude"), 0.0001);
        // errorCode 0 in data goes with a fix.
        assertEquals(0, location.getInt("errorCode"));

        // An empty parameter string is rejected with errorCode -101 before any screen starts.
        assertEquals(-101, page.callAndAnswer("biz.map.view", "").getJSONObject("data").getInt("errorCode"));
        page.call("biz.map.view", "{\"latitude\":30.25,\"longitude\":120.16,\"title\":\"门店\"}");
        Intent map = started(page);
        assertEquals(MapViewActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("门店", map.getStringExtra("title"));
    }

    /**
     * The pickers answer the chosen value in the given format. Share, call, open, links, preview
     * and scan start activities. The pay handlers answer without a started screen.
     */
    @Test
    public void pickersShareCallOpenPreviewScanAndPay() throws Exception {
        PageHost page = page("biz.util.datepicker", "biz.util.timepicker", "biz.util.datetimepicker", "biz.util.share",
                "biz.telephone.call", "biz.util.open", "biz.util.openLink", "biz.util.previewImage", "biz.util.scan",
                "biz.pay.alipay", "biz.pay.wechatPay");
        page.call("biz.util.datepicker", "{\"format\":\"yyyy-MM-dd\",\"value\":\"2026-12-12\"}");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming without changes answers the preset value, in the given format.
        assertEquals("2026-12-12", PageHost.data(page.answer()).getString("value"));
        page.call("biz.util.timepicker", "{\"value\":\"09:30\"}");
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("09:30", PageHost.data(page.answer()).getString("value"));
        page.call("biz.util.datetimepicker", "{\"value\":\"2026-01-02 08:05\"}");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time picker appears only after the date dialog is confirmed. Idling lets it show
        // before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date part and the time part are joined back into the preset value exactly as given.
        assertEquals("2026-01-02 08:05", PageHost.data(page.answer()).getString("value"));
        // A value that cannot be parsed answers errorCode -102.
        assertEquals(-102, page.callAndAnswer("biz.util.datepicker", "{\"value\":\"soon\"}").getJSONObject("data").getInt("errorCode"));

        page.call("biz.util.share", "{\"title\":\"店\",\"content\":\"来看看\",\"url\":\"https://shop.example/1\"}");
        // Position 2 of the share list is the sms entry. It answers type "sms" and starts an
        // intent whose sms_body contains the url.
        shadowOf(latestAlert().getListView()).performItemClick(2);
        assertEquals("sms", PageHost.data(page.answer()).getString("type"));
        assertTrue(started(page).getStringExtra("sms_body").contains("https://shop.example/1"));

        assertEquals(1, page.callAndAnswer("biz.telephone.call", "{\"phone\":\"13800000000\"}").getInt("status"));
        // The phone number is passed as a tel: URI.
        assertEquals("tel:13800000000", started(page).getDataString());
        assertEquals(1, page.callAndAnswer("biz.util.openLink", "{\"url\":\"https://help.example\"}").getInt("status"));
        assertEquals("https://help.example", started(page).getDataString());
        page.callAndAnswer("biz.util.open", "{\"name\":\"rn://team\",\"params\":{\"tab\":\"2\"}}");
        assertEquals("2", started(page).getStringExtra("tab"));
        page.callAndAnswer("biz.util.previewImage", "{\"urls\":[\"https://img.example/a.png\"]}");
        assertEquals("image/*", started(page).getType());

        page.call("biz.util.scan", "{}");
        // Scan starts ScanQrCodeActivity for a result, and the answer waits for onActivityResult.
        Intent scan = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        assertEquals(ScanQrCodeActivity.class.getName(), scan.getComponent().getClassName());
        // Only the scanner's request code with RESULT_OK reaches the handler, which answers the
        // result under "text".
        page.activity.onActivityResult(com.google.zxing.integration.android.IntentIntegrator.REQUEST_CODE, android.app.Activity.RESULT_OK,
                new Intent().putExtra(com.google.zxing.client.android.Intents.Scan.RESULT, "SN-1"));
        assertEquals("SN-1", PageHost.data(page.answer()).getString("text"));

        page.call("biz.pay.alipay", "{\"info\":\"order=1\"}");
        JSONObject paid = null;
        // This answer arrives from another thread, so answer() is polled up to 200 times at 10 ms,
        // about 2 s.
        for (int i = 0; i < 200 && paid == null; i++) {
            Thread.sleep(10);
            paid = page.answer();
        }
        // With no payment app present, the test expects resultStatus "6001".
        assertEquals("6001", PageHost.data(paid).getString("resultStatus"));
        // wechatPay answers status -1 here.
        assertEquals(-1, page.callAndAnswer("biz.pay.wechatPay", "{\"appid\":\"wx1\",\"prepayid\":\"p1\"}").getInt("status"));
    }
}
