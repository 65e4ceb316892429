/*
 * Stacks a TelderixWebView inside a SwipeRefreshLayout with a thin progress bar drawn over it.
 * Pulling down reloads the page. Progress callbacks then move the bar and, at 100, end the refresh
 * spinner. The refresh type is read on each callback, so a change applies from the next update.
 */
package com.telderix.ares.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;

/**
 * 带下拉刷新与加载进度条的 TelderixWebView
 */
public class TelderixWebViewFrameLayout extends FrameLayout {

    /**
     * 加载时的提示：NONE 不显示，LINE 顶部进度线
     */
    public enum RefreshType {
        NONE, LINE
    }

    private final TelderixWebView mWebView;
    private final SwipeRefreshLayout mRefreshLayout;
    private final ProgressBar mProgressLine;
    private RefreshType mRefreshType = RefreshType.LINE;

    public TelderixWebViewFrameLayout(Context context) {
        this(context, null);
    }

    public TelderixWebViewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new TelderixWebView(context);
        mRefreshLayout = new SwipeRefreshLayout(context);
        mRefreshLayout.addView(mWebView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mWebView.reload();
            }
        });
        addView(mRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgressLine = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressLine.setMax(100);
        mProgressLine.setVisibility(GONE);
        // Added after the refresh layout so it draws on top of the page. Its height is 3 dp in
        // pixels, for example 6 px at density 2.0.
        addView(mProgressLine, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density)));
        mWebView.setWebChromeClient(new TelderixWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressLine.setProgress(newProgress);
                // Visible only in LINE mode while loading: progress 40 shows it, 100 hides it, and
                // NONE always hides it.
                mProgressLine.setVisibility(mRefreshType == RefreshType.LINE && newProgress < 100 ? VISIBLE : GONE);
                if (newProgress == 100) {
                    // Ends the pull-to-refresh spinner when loading completes, whether or not a
                    // swipe started it.
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public TelderixWebView getWebView() {
        return mWebView;
    }

    public void enableRefresh(boolean enable) {
        mRefreshLayout.setEnabled(enable);
    }

    public void setRefreshType(RefreshType refreshType) {
        mRefreshType = refreshType;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void destroy() {
        // Detaches the views from this layout before the web view is destroyed.
        removeAllViews();
        mWebView.destroy();
    }
}
