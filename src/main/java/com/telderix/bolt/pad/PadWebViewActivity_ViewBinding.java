/*
 * Binds PadWebViewActivity's control bar and its go-back, refresh and clear text views, attaching
 * one debouncing listener per button that forwards to target.onClick. The one-argument constructor
 * binds against the activity's decor view. unbind detaches the three listeners, nulls the four
 * fields, and throws if it runs twice.
 */
package com.telderix.bolt.pad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderix.bolt.R;

/**
 * Binds PadWebViewActivity's control bar and routes its three buttons to onClick.
 */
public class PadWebViewActivity_ViewBinding implements Unbinder {
  private PadWebViewActivity target;

  private View viewGoBack;

  private View viewRefresh;

  private View viewClear;

  @UiThread
  public PadWebViewActivity_ViewBinding(PadWebViewActivity target) {
    // Binding against the decor view means the content view must already be set, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PadWebViewActivity_ViewBinding(final PadWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mLinearControl = Utils.findRequiredViewAsType(source, R.id.linear_control, "field 'mLinearControl'", LinearLayout.class);
    // Each button is found once as a View, cast for its field, and kept so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tvGoBack, "field 'mTvGoBack' and method 'onClick'");
    target.mTvGoBack = Utils.castView(view, R.id.tvGoBack, "field 'mTvGoBack'", TextView.class);
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRefresh, "field 'mTvRefresh' and method 'onClick'");
    target.mTvRefresh = Utils.castView(view, R.id.tvRefresh, "field 'mTvRefresh'", TextView.class);
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClear, "field 'mTvClear' and method 'onClick'");
    target.mTvClear = Utils.castView(view, R.id.tvClear, "field 'mTvClear'", TextView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PadWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails the check above instead of touching cleared
    // fields.
    this.target = null;

    target.mLinearControl = null;
    target.mTvGoBack = null;
    target.mTvRefresh = null;
    target.mTvClear = null;

    // Removing the listeners drops their references to the activity, along with the stored views.
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
