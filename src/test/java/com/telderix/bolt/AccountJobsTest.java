/*
 * Runs the account flows of the bolt app across real screens under Robolectric. Each test opens
 * activities, types into CommonInput fields, clicks, and follows the intent a screen starts into
 * the next screen, against a Backend started fresh for each test. SMS codes are read from
 * backend.smsCodes rather than guessed. Waits go through AccountTest.await with Callables that
 * give null until their condition holds. Login state kept in AppConfig carries from one login to
 * the next within a test.
 */
package com.telderix.bolt;

import static com.telderix.bolt.AccountTest.await;
import static com.telderix.bolt.AccountTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.telderix.bolt.activity.LoginPadActivity;
import com.telderix.bolt.activity.ForgetActivity;
import com.telderix.bolt.activity.ProductGuideActivity;
import com.telderix.bolt.activity.ResetPasswordActivity;
import com.telderix.bolt.activity.RootActivity;
import com.telderix.bolt.activity.UpdateSessionActivity;
import com.telderix.bolt.activity.register.CompanyInfoActivity;
import com.telderix.bolt.activity.register.RegisterAdminActivity;
import com.telderix.bolt.activity.register.RegisterSelectBusinessMode;
import com.telderix.bolt.activity.register.RegisterSelectIndustry;
import com.telderix.bolt.activity.register.RegisterSetPasswordActivity;
import com.telderix.bolt.activity.register.wechart.BindAccountActivity;
import com.telderix.bolt.activity.register.wechart.BindPhoneActivity;
import com.telderix.bolt.activity.register.wechart.ToCompleteInfoActivity;
import com.telderix.bolt.activity.scan.ScanLoginActivity;
import com.telderix.bolt.activity.scan.ScanLoginSuccessActivity;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.Constant;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.rn.QMPadReactActivity;
import com.telderix.bolt.rn.QMReactActivity;
import com.telderix.bolt.domain.model.StoreBean;
import com.telderix.bolt.viewController.webview.WebViewActivity;
import com.telderix.bolt.widget.CommonInput;
import com.telderix.bolt.widget.CommonInputVerify;
import com.telderix.bolt.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.Backend;

/** Forgot password, registration, WeChat sign-in and the other account screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * A new Backend is started for each test and stopped after it, so the SMS codes and scan
     * logins it records do not carry across tests.
     */
    private Backend backend;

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
     * setClass replaces any component already on the intent, so an intent returned by next() can
     * be opened as is. setup takes the screen through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static void type(Activity screen, int input, String text) {
        ((CommonInput) screen.findViewById(input)).getInput().setText(text);
    }

    /**
     * Idling after the click runs the work the click posted to the main looper before the test
     * checks the result.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The item view is built fresh from the adapter, with no view to reuse, and the position also
     * serves as the item id. pick(screen, list, 0) clicks the first item with id 0.
     */
    private static void pick(Activity screen, int list, int position) {
        AbsListView view = (AbsListView) screen.findViewById(list);
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    /** Waits for this toast to be the latest. */
    private static String toast(final String expected) throws Exception {
        // The Callable gives null until the latest toast is the expected text, and then the text
        // itself.
        return await(new Callable<String>() {
            @Override
            public String call() {
                return expected.equals(ShadowToast.getTextOfLatestToast()) ? expected : null;
            }
        });
    }

    /** Clicks the code button of the input and waits for the code the stand-in sends to the number. */
    private String codeFor(Activity screen, int verify, final String mobile) throws Exception {
        // The icon of the CommonInputVerify asks for a code. The Callable is null until
        // backend.smsCodes has an entry for the number, so a code already stored for it is
        // returned at once.
        click(((CommonInputVerify) screen.findViewById(verify)).getIcon());
        return await(new Callable<String>() {
            @Override
            public String call() {
                return backend.smsCodes.get(mobile);
            }
        });
    }

    /**
     * Logs in through a fresh LoginPadActivity and returns the intent it starts for
     * WebViewActivity. Callers check that intent's "bundle" extra.
     */
    private Intent login(String account, String password) throws Exception {
        LoginPadActivity login = open(LoginPadActivity.class, new Intent());
        type(login, R.id.input_account, account);
        type(login, R.id.input_password, password);
        click(login.findViewById(R.id.btn_login));
        return next(login, WebViewActivity.class);
    }

    /**
     * A wrong code is refused with a toast. The right code leads to the reset screen, whose new
     * password then logs in.
     */
    @Test
    public void forgotPasswordSetsANewPasswordThatLogsIn() throws Exception {
        ForgetActivity forget = open(ForgetActivity.class, new Intent());
        type(forget, R.id.input_account, "13800000001");
        String code = codeFor(forget, R.id.input_verify, "13800000001");
        // Picks a code that is sure to be wrong: "111111" when the sent one is "000000", otherwise
        // "000000".
        type(forget, R.id.input_verify, "000000".equals(code) ? "111111" : "000000");
        click(forget.findViewById(R.id.btn_next));
        toast("验证码错误");

        // Clearing the map makes the next code request wait for the newly sent code instead of
        // returning the old one.
        backend.smsCodes.clear();
        codeFor(forget, R.id.input_verify, "13800000001");
        type(forget, R.id.input_verify, backend.smsCodes.get("13800000001"));
        click(forget.findViewById(R.id.btn_next));
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, next(forget, ResetPasswordActivity.class));
        type(reset, R.id.input_new_password, "newpass1");
        // the eye shows the password as text, still on a text keyboard
        CommonInput shown = (CommonInput) reset.findViewById(R.id.input_new_password);
        click(shown.findViewById(R.id.icon));
        // The visible-password variation keeps the text class, so both flags are set.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, shown.getInput().getInputType());
        type(reset, R.id.input_duplicated, "newpass1");
        click(reset.findViewById(R.id.btn_ok));
        next(reset, LoginPadActivity.class);
        assertTrue(login("13800000001", "newpass1").hasExtra("bundle"));
    }

    /**
     * Registering with a code and password creates the account, and asking a code for the same
     * number again shows an alert. A code-only start continues on the password screen. Then
     * industry, business mode and company info lead back to login.
     */
    @Test
    public void registrationCreatesTheAccountThenChoosesIndustryModeAndCompany() throws Exception {
        RegisterAdminActivity register = open(RegisterAdminActivity.class, new Intent());
        type(register, R.id.input_phone, "13900000009");
        type(register, R.id.input_verify, codeFor(register, R.id.input_verify, "13900000009"));
        type(register, R.id.input_password, "regpass1");
        click(register.findViewById(R.id.btn_register));
        // a new account has no store yet: the cash register's no-store page
        assertEquals("nostoretip", next(register, QMPadReactActivity.class).getStringExtra(QMReactActivity.INTENT_URI));

        // Asking a code for the number registered just above shows an alert dialog, and the test
        // waits until one exists.
        RegisterAdminActivity again = open(RegisterAdminActivity.class, new Intent());
        type(again, R.id.input_phone, "13900000009");
        click(((CommonInputVerify) again.findViewById(R.id.input_verify)).getIcon());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return org.robolectric.shadows.ShadowAlertDialog.getLatestDialog() != null;
            }
        });

        RegisterAdminActivity codeOnly = open(RegisterAdminActivity.class, new Intent());
        type(codeOnly, R.id.input_phone, "13900000012");
        // The code is taken on one screen and handed to RegisterSetPasswordActivity as an extra,
        // together with the phone.
        RegisterSetPasswordActivity password = open(RegisterSetPasswordActivity.class, new Intent()
                .putExtra("phone", "13900000012").putExtra("sms_code", codeFor(codeOnly, R.id.input_verify, "13900000012")));
        type(password, R.id.input_password, "regpass2");
        click(password.findViewById(R.id.btn_finish));
        // Finishing on the password screen opens WebViewActivity on the createStoreInfo child
        // route.
        assertEquals("#/store/createStoreInfo", next(password, WebViewActivity.class).getBundleExtra("bundle").getString(Constant.CHILD_ROUTE));

        RegisterSelectIndustry industry = open(RegisterSelectIndustry.class, new Intent());
        pick(industry, R.id.gv, 0);
        click(industry.findViewById(R.id.btn_next));
        final RegisterSelectBusinessMode mode = open(RegisterSelectBusinessMode.class, next(industry, RegisterSelectBusinessMode.class));
        // The mode list loads after the screen opens, so the test waits for its two entries before
        // picking.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((AbsListView) mode.findViewById(R.id.lv)).getAdapter().getCount() == 2;
            }
        });
        pick(mode, R.id.lv, 0);
        click(mode.findViewById(R.id.btn_next));
        Intent company = next(mode, CompanyInfoActivity.class);
        // The company screen's intent carries the ids of the two picks, "FMCG" and "1".
        assertEquals("FMCG", company.getStringExtra("id"));
        assertEquals("1", company.getStringExtra("sid"));
        CompanyInfoActivity info = open(CompanyInfoActivity.class, company);
        type(info, R.id.input_company_name, "西湖贸易");
        click(info.findViewById(R.id.btn_next));
        assertTrue(next(info, LoginPadActivity.class).getBooleanExtra("regSuccess", false));
    }

    /**
     * A WeChat auth code that is not bound yet leads to BindAccountActivity. Binding an existing
     * account there starts a session, after which the same code signs straight in. A second,
     * unbound code completes a new account instead.
     */
    @Test
    public void weChatSignInBindsAnAccountOrCompletesANewOne() throws Exception {
        WXEntryActivity entry = open(WXEntryActivity.class, new Intent());
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wx-code-1";
        // onResp is handed the SendAuth response directly, in the place of the SDK delivering it.
        entry.onResp(auth);
        Intent bind = next(entry, BindAccountActivity.class);
        BindAccountActivity account = open(BindAccountActivity.class, bind);
        assertEquals("微信用户，绑定账号更安全", ((android.widget.TextView) account.findViewById(R.id.msgContent)).getText().toString());
        type(account, R.id.input_phone, "13800000001");
        type(account, R.id.input_password, "secret123");
        click(account.findViewById(R.id.btn_bind));
        // Binding is confirmed by the session id becoming non-empty.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppConfig.getSessionId().length() > 0;
            }
        });

        WXEntryActivity again = open(WXEntryActivity.class, new Intent());
        again.onResp(auth);
        // The bound code now opens QMPadReactActivity on cashrootbundle and stores store id "S1".
        assertEquals("cashrootbundle", next(again, QMPadReactActivity.class).getStringExtra(QMReactActivity.INTENT_URI));
        assertEquals("S1", AppConfig.getStoreId());

        WXEntryActivity newcomer = open(WXEntryActivity.class, new Intent());
        // The same Resp object is reused with a code not bound to any account.
        auth.code = "wx-code-2";
        newcomer.onResp(auth);
        BindAccountActivity choice = open(BindAccountActivity.class, next(newcomer, BindAccountActivity.class));
        click(choice.findViewById(R.id.btn_complete));
        ToCompleteInfoActivity complete = open(ToCompleteInfoActivity.class, next(choice, ToCompleteInfoActivity.class));
        type(complete, R.id.input_account, "13900000010");
        type(complete, R.id.input_verify, codeFor(complete, R.id.input_verify, "13900000010"));
        type(complete, R.id.input_password, "wxpass12");
        click(complete.findViewById(R.id.btn_complete));
        next(complete, WebViewActivity.class);
        assertTrue(login("13900000010", "wxpass12").hasExtra("bundle"));
    }

    /**
     * Binds a phone to an account, confirms a QR login from the scan screen, switches the store
     * session, and opens a product guide entry.
     */
    @Test
    public void bindPhoneScanLoginSessionSwitchAndProductGuide() throws Exception {
        BindPhoneActivity bind = open(BindPhoneActivity.class, new Intent());
        type(bind, R.id.input_account, "shopkeeper");
        type(bind, R.id.input_password, "secret789");
        type(bind, R.id.input_phone, "13900000011");
        type(bind, R.id.input_verify, codeFor(bind, R.id.input_verify, "13900000011"));
        click(bind.findViewById(R.id.btn_bind));
        next(bind, LoginPadActivity.class);
        // After binding, the new phone logs in with the account's password.
        assertTrue(login("13900000011", "secret789").hasExtra("bundle"));

        ScanLoginActivity scan = open(ScanLoginActivity.class,
                new Intent().putExtra("scan_code_url", "http://127.0.0.1:18089/sso/scan/confirm?uuid=qr-1"));
        click(scan.findViewById(R.id.btn_login_confirm));
        next(scan, ScanLoginSuccessActivity.class);
        // The backend records qr-1 against the phone of the session active when confirming, the
        // one logged in just above.
        assertEquals("13900000011", backend.scanLogins.get("qr-1"));

        login("13800000001", "secret123");
        // Gson builds the StoreBean with only adminId set. The screen switches the session and
        // goes on to RootActivity.
        UpdateSessionActivity update = open(UpdateSessionActivity.class, new Intent()
                .putExtra("store_bean", new Gson().fromJson("{\"adminId\":\"S1\"}", StoreBean.class)));
        next(update, RootActivity.class);
        assertTrue(AppConfig.getIsLogin());

        final ProductGuideActivity guide = open(ProductGuideActivity.class, new Intent());
        // Guide entries load after the screen opens, and the wait is for exactly one.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((AbsListView) guide.findViewById(R.id.listview)).getAdapter().getCount() == 1;
            }
        });
        pick(guide, R.id.listview, 0);
        // Picking the entry opens WebViewActivity with the entry's URL in intent_url.
        assertEquals("http://127.0.0.1:18089/h5/order.html", next(guide, WebViewActivity.class).getStringExtra("intent_url"));
    }
}
