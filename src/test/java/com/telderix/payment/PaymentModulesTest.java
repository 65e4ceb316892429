/*
 * Drives three payment modules the way JavaScript would. Each test builds a JsHost bound to one
 * shared activity and calls module methods by name through reflection. It then plays the outside
 * side of the payment, such as a started screen's result, a bound printer service or a result
 * broadcast, and reads the event the module emits. Calls follow the order a script uses: create
 * comes before pay, print or consume. Results come back only through onActivityResult or a
 * broadcast, never through a direct return.
 */
package com.telderix.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.facebook.react.bridge.ReadableMap;
import com.lkl.cloudpos.service.DeviceService;
import com.newland.mpos.jsums.ui.activities.SplashActivity;
import com.telderix.lkl.LklPaymentPackage;
import com.telderix.mpos.NLPaymentPackage;
import com.telderix.rn.JsHost;
import com.telderix.shengpay.SfPaymentPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class PaymentModulesTest {
    /**
     * JUnit makes a fresh test instance per test, so each test gets its own activity. Its shadow
     * records the screens the modules start for a result.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Calls a @ReactMethod as JavaScript does: by the module's name and the method's name. */
    private static void call(JsHost js, String module, String method, Object... args) throws Exception {
        // The module is looked up by its registered name, not its Java class. A name that no
        // package registers fails at the reflection call below.
        Object target = js.context.getNativeModule(module);
        for (Method m : target.getClass().getMethods()) {
            // Methods are matched by name and argument count only. With two overloads of equal
            // count, whichever getMethods lists first is called. Boxed arguments such as the
            // Integer 1 are unboxed by reflection when the parameter is a primitive.
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                // Lets invoke succeed even when the module's class is not public, since getMethods
                // also returns public methods of non-public classes.
                m.setAccessible(true);
                m.invoke(target, args);
                return;
            }
        }
        // Reached only when nothing matched, so a renamed method or a changed parameter count
        // fails with the module and method named.
        throw new AssertionError(module + "." + method);
    }

    private JsHost host(com.facebook.react.ReactPackage reactPackage) {
        JsHost js = new JsHost(reactPackage);
        // Modules start payment screens from the current activity. Without it they would have
        // nothing to start from, and the shadow read below would record nothing.
        js.context.setCurrentActivity(activity);
        return js;
    }

    @Test
    public void newlandPayStartsTheConsumeAndItsResultBecomesAnEvent() throws Exception {
        JsHost js = host(new NLPaymentPackage());
        call(js, "NLPayment", "create");
        call(js, "NLPayment", "pay", "{\"appAccessKeyId\":\"k\",\"mrchNo\":\"M1\",\"amount\":\"8.80\",\"currency\":\"156\",\"extOrderNo\":\"E7\"}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The request code checked here must be the one passed back into onActivityResult below,
        // or the module will not treat the result as its own.
        assertEquals(2, started.requestCode);
        // Creating the started screen from its own intent makes it set a result intent, and that
        // intent is fed back as the paid result.
        Intent paid = shadowOf(Robolectric.buildActivity(SplashActivity.class, started.intent).create().get()).getResultIntent();
        js.context.onActivityResult(activity, 2, Activity.RESULT_OK, paid);
        ReadableMap event = (ReadableMap) js.event("NlCode");
        assertEquals("8.80", event.getString("amount"));
        assertEquals("E7", event.getString("extOrderNo"));

        // Both lists are cleared together so their indexes stay aligned for event's lastIndexOf.
        // Clearing also ensures the next NlCode read is the cancel's event, not the earlier paid
        // one.
        js.events.clear();
        js.eventData.clear();
        js.context.onActivityResult(activity, 2, Activity.RESULT_CANCELED, new Intent().putExtra("result",
                new com.newland.jsums.paylib.model.NLResult(6003, null)));
        // A cancelled result still emits NlCode, only without the amount key.
        assertTrue(!((ReadableMap) js.event("NlCode")).hasKey("amount"));
    }

    @Test
    public void lakalaSalePrintsAndReportsItsResult() throws Exception {
        // before its printer service is bound, a print and a destroy only log
        JsHost unbound = host(new LklPaymentPackage());
        // Nothing is asserted for the unbound module: the test passes as long as printing and
        // destroying without a bound service do not throw.
        call(unbound, "LklPayment", "printReceipt");
        call(unbound, "LklPayment", "destroy");

        ComponentName service = new ComponentName("com.lkl.cloudpos.mid", DeviceService.class.getName());
        // Registering the component and its action lets the module's bindService resolve. The
        // binder set below is then handed to it as the connected service.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("lkl_cloudpos_mid_service"));
        DeviceService device = Robolectric.buildService(DeviceService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service, device.onBind(null));
        JsHost js = host(new LklPaymentPackage());
        call(js, "LklPayment", "create");
        // Runs the pending service connection on the main looper so the module holds the printer
        // before the print calls.
        shadowOf(Looper.getMainLooper()).idle();

        call(js, "LklPayment", "printShopName", "Shop");
        call(js, "LklPayment", "printColumnData", "Tea", "12.50", "2", "25");
        // The recorded lines pin down alignment, text size and the exact space padding of each
        // column, so any change to the column widths shows here.
        assertEquals("[CENTER 16: Shop, LEFT 8: Tea      12.50    2    25       ]", device.printed.toString());

        call(js, "LklPayment", "startActivityForResult", "0.01", "T1", "20261212");
        Intent sale = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.lkl.cloudpos.payment.activity.MainMenuActivity", sale.getComponent().getClassName());
        assertEquals("0.01", sale.getStringExtra("amt"));
        // The sale uses request code 1. RESULT_OK with no data yields the fixed success text,
        // while result code -2 yields the intent's reason extra; either way the event's data is a
        // plain string, not a map.
        js.context.onActivityResult(activity, 1, Activity.RESULT_OK, null);
        assertEquals("交易成功", js.event("LKL_RESULT_CODE"));
        js.context.onActivityResult(activity, 1, -2, new Intent().putExtra("reason", "余额不足"));
        assertEquals("余额不足", js.event("LKL_RESULT_CODE"));
    }

    @Test
    public void shengpayConsumeNeedsTheL3AppAndItsBroadcastBecomesAnEvent() throws Exception {
        JsHost js = host(new SfPaymentPackage());
        // Destroy before create must not throw.
        call(js, "SfPayment", "destroy");
        call(js, "SfPayment", "create");
        call(js, "SfPayment", "consume", "T9", 1, 0, "100");
        // With nothing yet resolving the L3 action, consume only shows a toast and starts no
        // screen.
        assertEquals("未安装 L3 支付应用", ShadowToast.getTextOfLatestToast());

        ComponentName l3 = new ComponentName("com.sunmi.payment", "com.sunmi.payment.L3Activity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(l3);
        IntentFilter filter = new IntentFilter("sunmi.payment.L3");
        // Implicit starts only resolve to activities whose filter has CATEGORY_DEFAULT, so without
        // this line the toast would appear again.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(l3, filter);
        call(js, "SfPayment", "consume", "T9", 1, 0, "100");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("T9", started.getStringExtra("transId"));
        // The amount given as the string "100" arrives as a long extra of 100.
        assertEquals(100L, started.getLongExtra("amount", 0));

        js.context.sendBroadcast(new Intent("sunmi.payment.L3.RESULT").putExtra("resultCode", 0).putExtra("transId", "T9"));
        ReadableMap result = (ReadableMap) js.event("sunmi.payment.L3.RESULT");
        assertEquals("T9", result.getString("transId"));
        // The resultCode put in as an int is read back through getDouble, so it is compared as
        // 0.0.
        assertEquals(0.0, result.getDouble("resultCode"), 0);
    }
}
