/*
 * Pools TelderixWebView instances behind weak references in a shared singleton, so a detached view
 * can be handed out again without the pool keeping it alive. getWebview returns the first cached
 * view with no parent, or else creates and records a new one. hasValidWebview runs the same
 * parentless test, and destory drops a view from the pool before destroying it.
 */
package com.telderix.ares.utils;

import android.view.ViewGroup;

import com.telderix.ares.view.TelderixWebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WebviewManager {

    private static WebviewManager instance = new WebviewManager();

    /**
     * Cleared references are never pruned, so entries whose view was collected stay in the list
     * and are skipped on each scan.
     */
    private ArrayList<WeakReference<TelderixWebView>> mWebViews = new ArrayList<WeakReference<TelderixWebView>>();

    public static WebviewManager getInstance() {
        return instance;
    }

    public void init() {
        // Seeds only an empty pool, so repeated calls don't add views.
        if (mWebViews.isEmpty()) {
            TelderixWebView telderixWebView = new TelderixWebView(AppContext.getInstance());
            mWebViews.add(new WeakReference<TelderixWebView>(telderixWebView));
        }
    }

    public TelderixWebView getWebview() {
        TelderixWebView webView = null;
        if (!mWebViews.isEmpty()) {
            // reuse a cached webview that is not attached to any parent
            for (int i = 0; i < mWebViews.size(); i++) {
                WeakReference<TelderixWebView> webViewWeakReference = mWebViews.get(i);
                // read once, so a collection between the checks can't clear it
                TelderixWebView cached = null == webViewWeakReference ? null : webViewWeakReference.get();
                if (null != cached) {
                    // A view that still has a parent is in use, and adding it to another layout
                    // would fail.
                    if (null == cached.getParent()) {
                        return cached;
                    }
                }
            }


            // No free view was found, so the new one is recorded too and can be reused once it is
            // detached.
            webView = new TelderixWebView(AppContext.getInstance());
            mWebViews.add(new WeakReference<TelderixWebView>(webView));
        } else {
            webView = new TelderixWebView(AppContext.getInstance());
            mWebViews.add(new WeakReference<TelderixWebView>(webView));
        }

        return webView;
    }

    public boolean hasValidWebview() {
        if(mWebViews.isEmpty()) {
            return false;
        } else {
            boolean result = false;
            // Returns true at the first live, parentless view; cleared references are skipped.
            for(int i = 0; i < mWebViews.size(); i++) {
                WeakReference<TelderixWebView> webViewWeakReference = mWebViews.get(i);
                if(webViewWeakReference == null || webViewWeakReference.get() == null) {
                    continue;
                }
                ViewGroup parent = (ViewGroup)webViewWeakReference.get().getParent();
                if(parent == null) {
                    result = true;
                    break;
                }
            }
            return result;
        }
    }

    public void destory(TelderixWebView webView) {
        if (!mWebViews.isEmpty()) {
            for (int i = 0; i < mWebViews.size(); i++) {
                WeakReference<TelderixWebView> webViewWeakReference = mWebViews.get(i);
                if (null != webViewWeakReference && null != webViewWeakReference.get()) {
                    TelderixWebView cached = webViewWeakReference.get();
                    if(webView == cached){
                        // Removing while iterating is harmless here because the method returns
                        // straight after.
                        mWebViews.remove(webViewWeakReference);
                        webView.removeAllViews();
                        webView.destroy();
                        return;
                    }
                }
            }
            // A view not in the pool is still torn down, but only when the pool is non-empty.
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
