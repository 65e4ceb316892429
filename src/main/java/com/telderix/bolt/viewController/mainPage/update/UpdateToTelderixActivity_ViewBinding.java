/*
 * Finds UpdateToTelderixActivity's title, content text, login button and close icon in its layout
 * and stores them in the activity's fields. Clicks on both buttons go to the activity's single
 * onViewClicked handler. unbind reverses all of this in one pass and may run only once per
 * binding.
 */
package com.telderix.bolt.viewController.mainPage.update;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.telderix.bolt.widget.IconTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;
import android.support.annotation.CallSuper;

import com.telderix.bolt.R;

/**
 * Binds UpdateToTelderixActivity's views and routes its clicks through a debouncing listener.
 */
public class UpdateToTelderixActivity_ViewBinding implements Unbinder {
  private UpdateToTelderixActivity target;
  private View view_btn_login;
  private View view_tvClose;

  @UiThread
  public UpdateToTelderixActivity_ViewBinding(UpdateToTelderixActivity target) {
    // With only the activity given, lookups start from its window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateToTelderixActivity_ViewBinding(final UpdateToTelderixActivity target, View source) {
    this.target = target;
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.cont = Utils.findRequiredViewAsType(source, R.id.cont, "field 'cont'", TextView.class);
    // A required lookup throws an exception naming the field when the id is absent from the
    // layout, rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view_btn_login = view;
    // Both listeners call the same onViewClicked, which has to tell the two buttons apart by the
    // view it receives; the debouncing base drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tvClose, "field 'tvClose'", IconTextView.class);
    view_tvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateToTelderixActivity target = this.target;
    // Clearing target first makes a second unbind fail fast; removing the listeners stops the
    // views from holding the activity through them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.title = null;
    target.cont = null;
    target.btnLogin = null;
    target.tvClose = null;
    view_btn_login.setOnClickListener(null);
    view_btn_login = null;
    view_tvClose.setOnClickListener(null);
    view_tvClose = null;
  }
}
