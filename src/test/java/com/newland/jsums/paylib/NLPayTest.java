/*
 * Robolectric tests for the NLPay client and related models. They cover synchronizing an order
 * through a bound pay service, failing when that service cannot be bound, and parcel round-trips
 * of a result with its signing string. They also cover request signing strings and the serial
 * printer's connected check. The synchronize helper runs the blocking call on a worker thread
 * while the test thread pumps the main looper, which is where service connections are delivered.
 */
package com.newland.jsums.paylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.newland.jsums.paylib.model.ConsumeRequest;
import com.newland.jsums.paylib.model.NLResult;
import com.newland.jsums.paylib.model.OrderInfo;
import com.newland.jsums.paylib.model.SyncRequest;
import com.newland.mpos.jsums.mrch.PayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NLPayTest {

    @Test
    public void synchronizeFindsTheOrderThePayAppTook() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderInfo taken = new OrderInfo();
        taken.setExtOrderNo("EXT-1");
        taken.setAmount("12.50");
        // The PayService here answers from its static ORDERS map, so the order is stored under its
        // external order number.
        PayService.ORDERS.put("EXT-1", taken);

        // Binding the pay app's action and package is routed to this PayService binder, so NLPay
        // reaches it without an installed app.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.newland.mypayservice").setPackage("com.newland.mpos.jsums.mrch"),
                new ComponentName("com.newland.mpos.jsums.mrch", PayService.class.getName()),
                new PayService().onBind(null));
        assertEquals("12.50", ((OrderInfo) synchronize(activity, new SyncRequest("key", "EXT-1", "M01", "sig")).getData()).getAmount());
        // An unknown order number returns the NO_ORDER result code with no data.
        NLResult missing = synchronize(activity, new SyncRequest("key", "EXT-2", "M01", "sig"));
        assertEquals(PayService.NO_ORDER, missing.getResultCode());
        assertNull(missing.getData());
    }

    @Test
    public void aPayAppThatCannotBeBoundFailsTheCallInsteadOfHanging() throws Exception {
        // NLPay is a shared instance, so any service connection kept from an earlier test is
        // cleared. This forces the call to try binding afresh.
        java.lang.reflect.Field service = NLPay.class.getDeclaredField("mService");
        service.setAccessible(true);
        service.set(NLPay.getInstance(), null);
        // Makes binding to the pay action fail. synchronize must then throw a RemoteException
        // carrying this exact message.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.newland.mypayservice");
        try {
            synchronize(Robolectric.buildActivity(Activity.class).setup().get(), new SyncRequest("key", "EXT-1", "M01", "sig"));
            throw new AssertionError("answered without a pay app");
        } catch (android.os.RemoteException e) {
            assertEquals("pay service not found", e.getMessage());
        }
    }

    /** synchronize blocks until the service connects, which the main looper delivers. */
    private static NLResult synchronize(final Activity activity, final SyncRequest request) throws Exception {
        // Holds either the returned result or the exception thrown on the worker thread, so either
        // can be handed back to the test thread.
        final AtomicReference<Object> answer = new AtomicReference<Object>();
        Thread caller = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    answer.set(NLPay.getInstance().synchronize(activity, request));
                } catch (Exception e) {
                    answer.set(e);
                }
            }
        });
        caller.start();
        // Each round idles the main looper and waits up to 10 ms. After 500 rounds, at least about
        // 5 seconds, the test fails as hung.
        for (int i = 0; caller.isAlive(); i++) {
            if (i == 500) {
                throw new AssertionError("the call never returned");
            }
            shadowOf(Looper.getMainLooper()).idle();
            caller.join(10);
        }
        // An exception from the worker thread is rethrown here, so callers see it as if
        // synchronize had thrown directly.
        if (answer.get() instanceof Exception) {
            throw (Exception) answer.get();
        }
        return (NLResult) answer.get();
    }

    @Test
    public void orderInfoSurvivesTheParcelWithItsSignData() {
        OrderInfo order = new OrderInfo();
        order.setExtOrderNo("EXT-9");
        order.setAmount("1.00");
        order.setTrmnlNo("T9");
        order.setTimestamp("20261213");
        // The result is written to a parcel, rewound to position 0 and read back through CREATOR,
        // as a binder call would do.
        Parcel parcel = Parcel.obtain();
        new NLResult(6000, order).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        NLResult copy = NLResult.CREATOR.createFromParcel(parcel);
        assertEquals(6000, copy.getResultCode());
        OrderInfo read = (OrderInfo) copy.getData();
        assertEquals("T9", read.getTrmnlNo());
        // trmnlNo is not signed; the signed fields are sorted by their declared names
        assertEquals("amount=1.00&extOrderNo=EXT-9&timestamp=20261213", read.getSignData());
    }

    @Test
    public void requestSignDataJoinsSignedFieldsOfTheWholeHierarchy() throws Exception {
        // The arguments are positional. The expected string joins fields in name order as
        // key=value pairs separated by &. It holds ext01 but not the sig argument or the other ext
        // values, and it includes orderWay=1, which comes from the request rather than an
        // argument.
        ConsumeRequest request = new ConsumeRequest("key", "T01", "EXT-1", "M01", "5", "156", "sig",
                "e1", null, null, "e6", "e5");
        assertEquals("amount=5&appAccessKeyId=key&currency=156&ext01=e1&extOrderNo=EXT-1&mrchNo=M01&orderWay=1&trmnlNo=T01",
                new String(request.getSignData(), "utf-8"));
    }

    @Test
    public void serialPrinterPrintsTextAndPictureOnlyWhenConnected() throws Exception {
        // The controller is shared, so destroy() first puts it in a disconnected state no matter
        // what earlier tests did.
        SerialPrinterController printer = SerialPrinterController.getInstance(RuntimeEnvironment.getApplication());
        printer.destroy();
        try {
            // Printing while disconnected must throw rather than send anything to the printer.
            printer.print("before");
            throw new AssertionError("printed while not connected");
        } catch (Exception e) {
            assertEquals("设备未连接", e.getMessage());
        }
        printer.connect();
        printer.print("hello");
        printer.print(android.graphics.Bitmap.createBitmap(300, 150, android.graphics.Bitmap.Config.ARGB_8888));
        // The mPrinter field holds a printer whose printed list records each call in order. The
        // expected list shows a reset and align:0 before the text, then two resets and the picture
        // with its size.
        java.lang.reflect.Field field = SerialPrinterController.class.getDeclaredField("mPrinter");
        field.setAccessible(true);
        java.util.List<String> printed = ((rego.printlib.export.regoPrinter) field.get(printer)).printed;
        assertEquals("[reset, align:0, text:hello, reset, reset, picture:300x150]", printed.toString());
    }
}
