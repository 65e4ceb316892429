/*
 * Drives RootActivity, the route Dispatcher, WebViewActivity and PadWebViewActivity under
 * Robolectric against a local Backend that is started before each test and stopped after it, with
 * login, session, store and role already set in AppConfig. Tests build a screen and then call
 * AccountTest.await on a Callable that returns false or null until its condition holds. They take
 * the screens a click or a route started through AccountTest.next. The home helpers collect the
 * visible TextView texts of the view pager after paging through it, so assertions match displayed
 * strings rather than views. The AppConfig lifecycle and the socket controller are shared by the
 * whole process, so tests set the lifecycle themselves before dispatching.
 */
package com.telderix.bolt;

import static com.telderix.bolt.AccountTest.await;
import static com.telderix.bolt.AccountTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import android.graphics.Bitmap;
import android.net.Uri;

import com.telderix.ares.PageHost;
import com.telderix.ares.biz.widget.scan.ScanQrCodeActivity;
import com.telderix.ares.view.TelderixWebView;
import com.telderix.bolt.activity.ForgetActivity;
import com.telderix.bolt.activity.RootActivity;
import com.telderix.bolt.activity.register.wechart.BindPhoneActivity;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.Constant;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.fragment.root.RootWorkspaceFragment;
import com.telderix.bolt.network.WsManagerController;
import com.telderix.bolt.pad.PadWebViewActivity;
import com.telderix.bolt.rn.QMPadReactActivity;
import com.telderix.bolt.rn.QMReactActivity;
import com.telderix.bolt.util.SPUtils;
import com.telderix.bolt.viewController.mainPage.Dispatcher;
import com.telderix.bolt.viewController.webview.WebViewActivity;
import com.telderix.rn.DownloadManagerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.finalteam.rxgalleryfinal.PickImageActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.Backend;

/** RootActivity's tabs, the route dispatcher and the web screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Server each test talks to, built in start and stopped in stop, so each test gets its own
     * instance.
     */
    private Backend backend;

    @Before
    public void start() throws Exception {
        ((CustomApplication) RuntimeEnvironment.getApplication()).loadAPPEnv(1, false, null);
        backend = new Backend().start();
        // Store S1 and role R1 named boss are the starting role; the first test later sees the
        // role name replaced by shopCashier after a role switch.
        AppConfig.setIsLogin(true);
        AppConfig.setSessionId("stored-session-1");
        AppConfig.setStoreId("S1");
        AppConfig.setRoleId("R1");
        AppConfig.setRoleBName("boss");
        // the base urls that the H5 and React Native pages keep for the board and dialog panels
        SPUtils.put(RuntimeEnvironment.getApplication(), "hosts_api", "{\"admin_api\":\"http://127.0.0.1:18089/admin\"}");
    }

    @After
    public void stop() {
        // Shuts down the shared socket controller so a connection opened by one test, such as the
        // dispatcher test's attempt on port 1, does not carry into the next.
        WsManagerController.getInstance().onDestory();
        backend.stop();
    }

    /**
     * Walks the tree depth first and appends, in tree order, the text of every TextView that
     * isShown reports visible, so views under a hidden parent are left out while buttons are
     * included; duplicate texts are kept.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Opens home on every tab and waits until the shown texts hold all of these. */
    private static RootActivity home(final String... expected) throws Exception {
        // setup runs create, start and resume, so the activity is built and its first requests
        // have gone out before await starts polling.
        final RootActivity root = Robolectric.buildActivity(RootActivity.class, new Intent()).setup().get();
        await(shows(root, expected));
        return root;
    }

    /**
     * Each poll moves the pager through positions 0 to 4, idling the main looper after each switch
     * so posted work runs, then gathers texts from the whole pager. It returns false at the first
     * missing text, so every retry repeats the full sweep, and the pager is left on its last
     * position.
     */
    private static Callable<Boolean> shows(final RootActivity root, final String... expected) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // ViewPager.setCurrentItem clamps a position past the adapter's count to the last
                // page, so a home with fewer pages just revisits its last one.
                for (int tab = 0; tab < 5; tab++) {
                    ((android.support.v4.view.ViewPager) root.findViewById(R.id.id_viewpager)).setCurrentItem(tab);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                List<String> shown = new ArrayList<String>();
                texts(root.findViewById(R.id.id_viewpager), shown);
                for (String text : expected) {
                    if (!shown.contains(text)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    @Test
    public void homeTabsShowTheStoresDataAndSwitchRoles() throws Exception {
        // The expected strings come from several tabs, so this only returns once each of those
        // tabs has loaded and shown its data.
        final RootActivity root = home("商品", "订单", "1280.00", "今日销售", "门店服务已到期，6 天后关闭",
                "西湖店", "王店长", "店长", "收银员", "余额 88.80 元", "账号：13800000001");
        // Building home also showed an alert and set AppConfig's lifecycle to protect, the value
        // the dispatcher test shows blocking routes.
        assertEquals("服务即将到期", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("protect", AppConfig.getLifecycle());

        // With the lifecycle at protect, btn_2 opens the web screen on the route
        // #/store/createStore, passed in the bundle extra under Constant.CHILD_ROUTE.
        root.findViewById(R.id.btn_2).performClick();
        assertEquals("#/store/createStore", next(root, WebViewActivity.class).getBundleExtra("bundle").getString(Constant.CHILD_ROUTE));
        // a function opens its page
        AppConfig.setLifecycle("normal");
        List<View> goods = new ArrayList<View>();
        // findViewsWithText fills the list with every view under the pager whose text contains the
        // label, ignoring case; the cast is needed because the method takes an ArrayList, and the
        // first match is taken as the grid label.
        root.findViewById(R.id.id_viewpager).findViewsWithText((java.util.ArrayList<View>) goods, "商品", View.FIND_VIEWS_WITH_TEXT);
        View item = goods.get(0);
        // Climbs from the label to the ancestor that sits directly in the AbsListView, because
        // performItemClick needs the row view itself and its adapter position.
        while (!(item.getParent() instanceof AbsListView)) {
            item = (View) item.getParent();
        }
        AbsListView grid = (AbsListView) item.getParent();
        // getPositionForView gives the row's adapter position, which is also passed as the item
        // id.
        grid.performItemClick(item, grid.getPositionForView(item), grid.getPositionForView(item));
        assertEquals("http://127.0.0.1:18089/h5/goods.html", next(root, WebViewActivity.class).getStringExtra("intent_url"));
        // the team tab fetches its bundle from the bundle host; the next home shows it
        Intent bundle = shadowOf(root).getNextStartedService();
        while (!DownloadManagerService.class.getName().equals(bundle.getComponent().getClassName())) {
            bundle = shadowOf(root).getNextStartedService();
        }
        // Robolectric only records started services, so the test builds the service from that
        // intent and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(DownloadManagerService.class, bundle).create().startCommand(0, 1);
        // The service writes to the path in its LOCAL_FILE extra, and the file may not exist yet
        // when startCommand returns, hence the wait.
        final File fetched = new File(bundle.getStringExtra(DownloadManagerService.LOCAL_FILE));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fetched.exists();
            }
        });
        // The bytes are compared as UTF-8 text, so any extra byte, such as a trailing newline,
        // fails the check.
        assertEquals("__d('myteam');", new String(java.nio.file.Files.readAllBytes(fetched.toPath()), "UTF-8"));
        // A second RootActivity built after the download has exactly one child in its react root,
        // neither none nor a duplicate.
        final RootActivity again = home("商品");
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.linear_react_root)).getChildCount());

        // a role switch builds home afresh for the new role, and back again
        AbsListView roles = (AbsListView) ((ViewGroup) root.findViewById(R.id.role_panel)).getChildAt(0);
        // The role grid is the first child of role_panel, and row 1 holds the cashier role.
        // Clicking it stores shopCashier in AppConfig and finishes the current home so a new one
        // can start.
        roles.performItemClick(roles.getChildAt(1), 1, 1);
        assertEquals("shopCashier", AppConfig.getRoleBName());
        assertTrue(root.isFinishing());
        // next takes the started RootActivity intent; the home built by home() below is a separate
        // instance created from a plain Intent.
        next(root, RootActivity.class);
        // The cashier home shows its own grid and role labels and, as checked next, lacks a label
        // the boss home showed.
        RootActivity cashier = home("收银", "收银员");
        List<String> shown = new ArrayList<String>();
        texts(cashier.findViewById(R.id.id_viewpager), shown);
        assertFalse(shown.contains("商品"));
        roles = (AbsListView) ((ViewGroup) cashier.findViewById(R.id.role_panel)).getChildAt(0);
        // Row 0 switches back to the first role, and the rebuilt home shows the boss labels again.
        roles.performItemClick(roles.getChildAt(0), 0, 0);
        next(cashier, RootActivity.class);
        home("商品", "今日销售");
    }

    @Test
    public void homeKeepsOneOfEachGridAndItsValuesThroughResumesRefreshesAndANewView() throws Exception {
        // The controller is kept so the test can pause and resume the same activity.
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class, new Intent()).setup();
        final RootActivity root = controller.get();
        await(shows(root, "1280.00", "店长"));
        final ViewGroup roles = (ViewGroup) root.findViewById(R.id.role_panel);
        // The first role grid is held so its replacement can be detected: after the resume, the
        // last child of role_panel must be a different object.
        final View firstGrid = roles.getChildAt(0);
        controller.pause().resume();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return roles.getChildAt(roles.getChildCount() - 1) != firstGrid;
            }
        });
        // Exactly one child means the new grid replaced the old one instead of being added beside
        // it.
        assertEquals(1, roles.getChildCount());

        // a refresh builds the workspace afresh, and the next answer shows the same value again
        RootWorkspaceFragment workspace = null;
        // Searches the activity's top-level fragments; if several matched, the last would be used,
        // and if none matched, workspace would stay null.
        for (android.support.v4.app.Fragment fragment : root.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RootWorkspaceFragment) {
                workspace = (RootWorkspaceFragment) fragment;
            }
        }
        // The count below runs only after the value is back, so the grid it sees belongs to the
        // rebuilt workspace.
        workspace.onRefreshData();
        controller.pause().resume();
        await(shows(root, "1280.00"));
        ViewGroup container = (ViewGroup) workspace.getGridViewController().getGridView().getParent();
        // Counts AbsListView children in the grid's parent; a rebuild that added its grid without
        // removing the old one would give 2.
        int grids = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            grids += container.getChildAt(i) instanceof AbsListView ? 1 : 0;
        }
        assertEquals(1, grids);

        // its view is destroyed and made again, as leaving and returning through a back stack does
        root.getSupportFragmentManager().beginTransaction().detach(workspace).commitNow();
        root.getSupportFragmentManager().beginTransaction().attach(workspace).commitNow();
        await(shows(root, "商品"));
    }

    @Test
    public void dispatcherOpensEachKindOfRouteAndBlocksWhatTheStoreMayNotUse() throws Exception {
        // The loaded home is the activity every route below starts from.
        final RootActivity root = home("商品");
        // Each key resolves to a different kind of target: cashrootbundle to the pad React screen
        // with its bundle address in INTENT_REMOTE_URL, homepageprofile to a web page, forgetpwd
        // and ntbindmobile to native screens, and scan to the QR scanner.
        Dispatcher.getInstance().dispatcher(root, "cashrootbundle");
        assertEquals("http://127.0.0.1:18089/rn/cashroot.bundle",
                next(root, QMPadReactActivity.class).getStringExtra(QMReactActivity.INTENT_REMOTE_URL));
        Dispatcher.getInstance().dispatcher(root, "homepageprofile");
        // Only the end of the url is checked, and it must be the profile route followed by
        // AppConfig's current ticket id.
        assertTrue(next(root, WebViewActivity.class).getStringExtra("intent_url").endsWith("#/user/home/" + AppConfig.getTicketId()));
        Dispatcher.getInstance().dispatcher(root, "forgetpwd");
        next(root, ForgetActivity.class);
        Dispatcher.getInstance().dispatcher(root, "ntbindmobile");
        next(root, BindPhoneActivity.class);
        Dispatcher.getInstance().dispatcher(root, "scan");
        Intent scan = next(root, ScanQrCodeActivity.class);
        // receiveResult hands the scanner's RESULT_OK reply, with the scanned url under
        // SCAN_RESULT, back to home, which opens that url in a web screen.
        shadowOf(root).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://127.0.0.1:18089/h5/shop.html"));
        assertEquals("http://127.0.0.1:18089/h5/shop.html", next(root, WebViewActivity.class).getStringExtra("intent_url"));

        // The lifecycle is checked per route: protect and close each turn goods into a different
        // toast, and only normal lets it open.
        AppConfig.setLifecycle("protect");
        Dispatcher.getInstance().dispatcher(root, "goods");
        assertEquals("当前服务已过期，请订购后再使用", ShadowToast.getTextOfLatestToast());
        AppConfig.setLifecycle("close");
        Dispatcher.getInstance().dispatcher(root, "goods");
        assertEquals("店铺已打烊，无法操作", ShadowToast.getTextOfLatestToast());
        AppConfig.setLifecycle("normal");
        Dispatcher.getInstance().dispatcher(root, "goods");
        assertEquals("http://127.0.0.1:18089/h5/goods.html", next(root, WebViewActivity.class).getStringExtra("intent_url"));

        // with the server's socket down only routes marked offline open
        WsManagerController.getInstance().onStartConnect(root, "ws://127.0.0.1:1/");
        Dispatcher.getInstance().dispatcher(root, "orders");
        assertEquals("离线模式下不可用", ShadowToast.getTextOfLatestToast());
        Dispatcher.getInstance().dispatcher(root, "goods");
        next(root, WebViewActivity.class);

        // The toast for an unknown key is polled for, so it may appear after dispatcher returns
        // rather than at once.
        Dispatcher.getInstance().dispatcher(root, "nosuchkey");
        assertEquals("尚未安装该功能", await(new Callable<String>() {
            @Override
            public String call() {
                // Returns null until that text is the latest toast, which keeps await trying, and
                // then returns the text for the assertion.
                return "尚未安装该功能".equals(ShadowToast.getTextOfLatestToast()) ? ShadowToast.getTextOfLatestToast() : null;
            }
        }));
    }

    @Test
    public void aPageGetsTheAnswerOfThePageItOpenedAndTheCameraOnceGranted() throws Exception {
        // Normal lifecycle lets openUri open the goods route; the dispatcher test shows it blocked
        // under protect and close.
        AppConfig.setLifecycle("normal");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, new Intent()).setup().get();
        // PageHost wraps the screen and its TelderixWebView so the test can call bridge methods by
        // name with a JSON string, as page script would, and read the answer.
        PageHost page = new PageHost(screen, (TelderixWebView) screen.findViewById(R.id.webView));
        page.call("extra.openUri", "{\"key\":\"goods\"}");
        // The started intent is kept because receiveResult below must be given the same intent to
        // route the result back to the request.
        Intent opened = next(screen, WebViewActivity.class);
        WebViewActivity goods = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        // setResult on the opened screen finishes it, and the result code and intent read from its
        // shadow are then delivered to the opener.
        new PageHost(goods, (TelderixWebView) goods.findViewById(R.id.webView)).call("extra.setResult", "{\"picked\":\"G7\"}");
        assertTrue(goods.isFinishing());
        shadowOf(screen).receiveResult(opened, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        // PageHost.data takes the data object out of the opener page's answer, which holds picked
        // G7 only if the child's result was passed on to that page.
        assertEquals("G7", PageHost.data(page.answer()).getString("picked"));

        // one image wants the camera: the picker opens once the user grants it
        page.call("biz.util.uploadImage", "{}");
        // The grant is set on the application first so later permission checks pass, then
        // delivered to the screen with request code 200 and one granted result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(200, new String[]{android.Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        next(screen, PickImageActivity.class);
    }

    @Test
    public void aPageUploadsAPickedImage() throws Exception {
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, new Intent()).setup().get();
        final PageHost page = new PageHost(screen, (TelderixWebView) screen.findViewById(R.id.webView));
        // Up to two images are allowed, but only one file is returned by the picker below.
        page.call("biz.util.uploadImage", "{\"multiple\":true,\"max\":2}");
        // The picker is built from the intent the screen started, and it in turn starts an
        // activity whose result carries the chosen file.
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, next(screen, PickImageActivity.class)).setup().get();
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shelf.png");
        FileOutputStream out = new FileOutputStream(image);
        // Writes a real 4 by 3 PNG into the cache dir so the upload has actual bytes to read.
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The picker's next started activity is answered with RESULT_OK and a file uri, as a
        // gallery app would answer.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        // The upload finishes later than this call, so page.answer is polled until it gives a
        // value.
        JSONObject answer = await(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                return page.answer();
            }
        });
        // The answer has status 1 and carries its urls as a JSON array string under data; the
        // first url must start with AppConfig.IMAGE_URL followed by images/.
        assertEquals(1, answer.getInt("status"));
        String url = new JSONArray(answer.getString("data")).getString(0);
        assertTrue(url, url.startsWith(AppConfig.IMAGE_URL + "images/"));
        // Exactly one upload reached the Backend, and fetching the returned url gives back the
        // same bytes, so the url points at the uploaded file.
        assertEquals(1, backend.uploads.size());
        // the address loads the image
        java.io.InputStream loaded = new java.net.URL(url).openStream();
        assertTrue(java.util.Arrays.equals(backend.uploads.values().iterator().next(), com.telderix.ares.douban.io.IOUtils.toByteArray(loaded)));
        loaded.close();
    }

    @Test
    public void padWebScreenGoesBackRefreshesAndClears() throws Exception {
        // The pad web screen opens on one.html, and two history entries are pushed onto the inner
        // WebView's shadow so that goBack has a page to return to.
        PadWebViewActivity pad = Robolectric.buildActivity(PadWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PadWebViewActivity.class).putExtra("intent_url", "http://127.0.0.1:18089/h5/one.html")).setup().get();
        // TelderixWebView holds a platform WebView reached through getView, and the shadow calls
        // below act on that inner view.
        android.webkit.WebView inner = (android.webkit.WebView) ((com.telderix.ares.view.TelderixWebView) pad.findViewById(R.id.webView)).getView();
        shadowOf(inner).pushEntryToHistory("http://127.0.0.1:18089/h5/one.html");
        shadowOf(inner).pushEntryToHistory("http://127.0.0.1:18089/h5/two.html");
        // Each click is followed by idling the main looper, and each check reads a counter or flag
        // on the WebView shadow rather than page content.
        pad.findViewById(R.id.tvGoBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(inner).getGoBackInvocations());
        pad.findViewById(R.id.tvRefresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(inner).getReloadInvocations());
        pad.findViewById(R.id.tvClear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(inner).wasClearCacheCalled() && shadowOf(inner).wasClearHistoryCalled());
        // After clearing, the history is empty, so back no longer navigates the WebView and
        // instead shows an alert dialog with the asserted message.
        pad.findViewById(R.id.tvGoBack).performClick();
        // butterknife takes clicks again once the main looper runs
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("确定要返回登录吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
