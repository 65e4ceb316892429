package com.telderix.ares;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telderix.ares.utils.AppContext;
import com.telderix.ares.view.TelderixWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** Plays a page in a TelderixWebView inside an AresActivity: calls handlers and reads their answers. */
public class PageHost {
    /**
     * Each instance owns one activity and one web view. Its answers are only read from that web
     * view.
     */
    public final AresActivity activity;
    public final TelderixWebView webView;
    /**
     * Counts the calls made through this instance. answer() only accepts the latest call's id.
     */
    private int callbackId;

    public PageHost() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(AresActivity.class).setup().get();
        webView = new TelderixWebView(activity);
        activity.setContentView(webView);
    }

    /** Plays a page in a web view that a screen of the app already shows. */
    public PageHost(AresActivity activity, TelderixWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    private android.webkit.WebView inner() {
        return (android.webkit.WebView) webView.getView();
    }

    /** window.WebViewJavascriptBridge.callHandler(name, data, callback), as the bridge script sends it. */
    public void call(String handlerName, String data) throws Exception {
        // Calls the method that the bridge script reaches, through the object registered under
        // BRIDGE_INTERFACE.
        Object bridge = shadowOf(inner()).getJavascriptInterface(TelderixWebView.BRIDGE_INTERFACE);
        Method callHandler = bridge.getClass().getDeclaredMethod("callHandler", String.class, String.class, String.class);
        callHandler.setAccessible(true);
        // Callback ids run cb_1, cb_2 and so on, one per call.
        callHandler.invoke(bridge, handlerName, data, "cb_" + (++callbackId));
        // Runs the work posted to the main looper, so synchronous handlers have answered before
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The answer the page's callback got last, or null when none came. */
    public JSONObject answer() throws JSONException {
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(inner()).getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._handleResponse(";
        // Null while the last script is not a response, for example while a dialog still waits for
        // a button.
        if (script == null || !script.startsWith(prefix)) {
            return null;
        }
        // The script has the form _handleResponse("cb_3","{…}"). Stripping the prefix and the
        // closing ")" and then wrapping the rest in [] parses both arguments as a JSON array.
        JSONArray args = new JSONArray("[" + script.substring(prefix.length(), script.length() - 1) + "]");
        // An answer to an earlier call does not count as the answer to this one.
        if (!args.getString(0).equals("cb_" + callbackId)) {
            return null;
        }
        return new JSONObject(args.getString(1));
    }

    public JSONObject callAndAnswer(String handlerName, String data) throws Exception {
        call(handlerName, data);
        return answer();
    }

    /** The data of a success answer, itself JSON. */
    public static JSONObject data(JSONObject answer) throws JSONException {
        // "data" holds JSON as a string, so it is parsed a second time.
        return new JSONObject(answer.getString("data"));
    }
}
