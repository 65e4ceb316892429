/*
 * Drives LoginPadActivity under Robolectric against a fresh Backend that is started before each
 * test and stopped after it. Tests type an account and password into the form, click login, and
 * then poll with await. await idles the main looper and retries a check until it gives a non-null,
 * non-false value. next takes intents off the started-activity queue, so each call consumes what
 * it reads, and tests must ask for screens in the order they were started. The last test carries
 * one session through store choice, the cash register's bundle download and logout.
 */
package com.telderix.bolt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.telderix.bolt.activity.LoginLogic;
import com.telderix.bolt.activity.LoginPadActivity;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.domain.model.StoreBean;
import com.telderix.bolt.rn.QMPadReactActivity;
import com.telderix.bolt.rn.QMReactActivity;
import com.telderix.bolt.util.SPUtils;
import com.telderix.bolt.viewController.webview.WebViewActivity;
import com.telderix.bolt.widget.CommonInput;
import com.telderix.rn.DownloadManagerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Backend backend;

    /**
     * The app environment is loaded and a new Backend built for every test, so no test sees data
     * another test changed on the server.
     */
    @Before
    public void start() throws Exception {
        ((CustomApplication) RuntimeEnvironment.getApplication()).loadAPPEnv(1, false, null);
        backend = new Backend().start();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Polls up to 500 times, idling the main looper before each check and sleeping 10 ms after a
     * miss, so it gives up after roughly five seconds plus the time the checks take. A Boolean
     * result counts only when true; any other non-null value is returned as it is.
     */
    static <T> T await(Callable<T> until) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = until.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(10);
        }
        // The latest toast goes into the error as a hint of what the app last reported.
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** The next screen started of this kind; the started screens are one queue for the whole app. */
    static Intent next(final Activity from, final Class<?> expected) throws Exception {
        // Each poll pops one intent. Null keeps the wait going. An intent for another class is
        // dropped and polling goes on, so any screen skipped this way is gone from the queue.
        return await(new Callable<Intent>() {
            @Override
            public Intent call() {
                Intent intent = shadowOf(from).getNextStartedActivity();
                return intent == null || expected.getName().equals(intent.getComponent().getClassName()) ? intent : null;
            }
        });
    }

    /**
     * Builds a new login screen through setup, fills both CommonInput fields and clicks login. It
     * returns without waiting for the server, so callers must poll for the outcome.
     */
    private static LoginPadActivity loginWith(String account, String password) {
        LoginPadActivity login = Robolectric.buildActivity(LoginPadActivity.class).setup().get();
        ((CommonInput) login.findViewById(R.id.input_account)).getInput().setText(account);
        ((CommonInput) login.findViewById(R.id.input_password)).getInput().setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // butterknife's debouncing listener takes clicks again once the main looper runs
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void loginWithPasswordOpensTheStoreChooser() throws Exception {
        // A password login ends by opening WebViewActivity for a result, carrying Backend's ticket
        // id and the session id that AppConfig now holds.
        final LoginPadActivity login = loginWith("13800000001", "secret123");
        ShadowActivity.IntentForResult page = await(new Callable<ShadowActivity.IntentForResult>() {
            @Override
            public ShadowActivity.IntentForResult call() {
                return shadowOf(login).getNextStartedActivityForResult();
            }
        });
        assertEquals(WebViewActivity.class.getName(), page.intent.getComponent().getClassName());
        assertEquals("T1001", page.intent.getBundleExtra("bundle").getString("ticketId"));
        assertEquals(AppConfig.getSessionId(), page.intent.getBundleExtra("bundle").getString("sessionId"));
        // If both session ids were empty the equality above would still pass, so a non-empty value
        // is checked as well.
        assertTrue(AppConfig.getSessionId().length() > 0);
    }

    @Test
    public void aWrongPasswordAndAnEmptyAccountGiveTheirMessages() throws Exception {
        loginWith("13800000001", "wrong-pass");
        assertEquals("账号或密码错误", await(new Callable<String>() {
            @Override
            public String call() {
                return ShadowToast.getTextOfLatestToast();
            }
        }));
        // This toast is read without polling, so it must appear during the click or during the
        // looper idle inside loginWith.
        loginWith("", "secret123");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.input_bind_phone), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedStoreLoginReturnsToTheLoginForm() throws Exception {
        // a fresh login has chosen no store yet, so its user info is refused
        next(loginWith("13800000001", "secret123"), WebViewActivity.class);
        // A StoreBean with admin id S1 passed to a new login screen makes it log into that store.
        // The refusal sends it to a new LoginPadActivity without the store extra.
        StoreBean store = new StoreBean();
        store.setAdminId("S1");
        LoginPadActivity loading = Robolectric.buildActivity(LoginPadActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoginPadActivity.class).putExtra("store_bean", store)).setup().get();
        assertFalse(next(loading, LoginPadActivity.class).hasExtra("store_bean"));
    }

    @Test
    public void aLoginChoosesItsStoreAndLastsUntilLogout() throws Exception {
        CustomApplication app = (CustomApplication) RuntimeEnvironment.getApplication();
        // Marking the guide as seen lets the later MainActivity start skip the guide screen.
        SPUtils.put(app, app.getGuideVisibleKey(), "seen");
        LoginPadActivity login = loginWith("13800000001", "secret123");
        next(login, WebViewActivity.class);
        assertEquals("T1001", AppConfig.getTicketId());
        // Asks for the store list directly. With Backend's list, the login picks S1 and opens
        // QMPadReactActivity on cashrootbundle.
        new LoginLogic(login, "13800000001").checkStoreList();
        assertEquals("cashrootbundle", next(login, QMPadReactActivity.class).getStringExtra(QMReactActivity.INTENT_URI));
        assertEquals("S1", AppConfig.getStoreId());

        // the next start opens the cash register, which loads its bundle
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final QMPadReactActivity cash = Robolectric.buildActivity(QMPadReactActivity.class, next(main, QMPadReactActivity.class)).setup().get();
        Intent download = shadowOf(cash).getNextStartedService();
        while (!DownloadManagerService.class.getName().equals(download.getComponent().getClassName())) {
            // the start's own services come first
            download = shadowOf(cash).getNextStartedService();
        }
        // Robolectric records started services but does not run them, so the download is created
        // and started by hand with start id 1. The await below waits until React has a current
        // context.
        Robolectric.buildService(DownloadManagerService.class, download).create().startCommand(0, 1);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cash.getReactInstanceManager() != null && cash.getReactInstanceManager().getCurrentReactContext() != null;
            }
        });

        // After logout, a new MainActivity must route back to LoginPadActivity.
        app.logout();
        next(Robolectric.buildActivity(MainActivity.class).setup().get(), LoginPadActivity.class);
    }
}
