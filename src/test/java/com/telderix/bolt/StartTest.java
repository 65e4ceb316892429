/*
 * Checks where MainActivity sends the user at launch: to the guide on a first run, to the pad
 * login once the guide is marked seen, and to the no-store tip React screen when a pre-login is
 * set. Each test loads the environment on the Robolectric application, builds MainActivity and
 * reads the activity it starts. Only the pre-login test starts a Backend, and it stops it in a
 * finally block.
 */
package com.telderix.bolt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.telderix.bolt.activity.LoginPadActivity;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.fragment.launch.GuideActivity;
import com.telderix.bolt.rn.QMPadReactActivity;
import com.telderix.bolt.rn.QMReactActivity;
import com.telderix.bolt.util.AppUtils;
import com.telderix.bolt.util.SPUtils;
import com.telderix.bolt.viewController.Visitor.VisitorController;

import org.junit.Before;
import standin.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private CustomApplication app;

    @Before
    public void localBackend() {
        app = (CustomApplication) RuntimeEnvironment.getApplication();
        app.loadAPPEnv(1, false, null);
    }

    /**
     * Builds MainActivity and returns the first activity it started, or null if it started none.
     */
    private Intent launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheGuideWhichLeadsToLogin() {
        // each start of the app counts as a visit, which the rating prompt reads
        assertTrue(VisitorController.getInstance(app).getVisitCounter().getCount() > 0);
        Intent guide = launch();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        activity.findViewById(R.id.btn_enter).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginPadActivity.class.getName(), login.getComponent().getClassName());
        LoginPadActivity screen = Robolectric.buildActivity(LoginPadActivity.class, login).setup().get();
        // The guide's enter button leads to the pad login screen, whose login button is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_login).getVisibility());

        // the guide is seen: the next launch goes straight to login
        assertEquals(LoginPadActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void aPreLoginWithoutStoreFetchesTheRouteMapAndOpensTheNoStoreTip() throws Exception {
        // Storing the current version name under the guide key marks the guide as seen, so launch
        // skips it; with pre-login set, the no-store tip opens with its bundle address.
        SPUtils.put(app, app.getGuideVisibleKey(), AppUtils.getVersionName(app));
        AppConfig.setPerLogin(true);
        Backend backend = new Backend().start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Intent page = AccountTest.next(main, QMPadReactActivity.class);
            assertEquals("nostoretip", page.getStringExtra(QMReactActivity.INTENT_URI));
            assertEquals("http://127.0.0.1:18089/rn/nostoretip.bundle", page.getStringExtra(QMReactActivity.INTENT_REMOTE_URL));
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running for the
            // next test.
            backend.stop();
        }
    }
}
