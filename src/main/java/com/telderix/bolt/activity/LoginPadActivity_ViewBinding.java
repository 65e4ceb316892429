/*
 * Connects LoginPadActivity's annotated fields and click handler to its views. The constructor
 * looks up each required view by id, casts it to the field's type, stores it, and installs click
 * listeners that forward to the activity's onClick. The one-argument constructor searches the
 * window's decor view, so it must run after setContentView. unbind clears fields and listeners and
 * works once; a second call throws.
 */
package com.telderix.bolt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderix.bolt.R;

public class LoginPadActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which uses that to reject a second call.
   */
  private LoginPadActivity target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View btnNumberView;
  private View btnForgetView;
  private View btnLoginView;

  @UiThread
  public LoginPadActivity_ViewBinding(LoginPadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPadActivity_ViewBinding(final LoginPadActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mFrame =
        Utils.findRequiredViewAsType(source, R.id.frame, "field 'mFrame'", FrameLayout.class);
    // A missing id makes findRequiredView throw, naming this field and method in its message.
    View view = Utils.findRequiredView(source, R.id.btn_number, "field 'btnNumber' and method 'onClick'");
    target.btnNumber = Utils.castView(view, R.id.btn_number, "field 'btnNumber'", TextView.class);
    btnNumberView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // reset, so a quick double tap on login sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget, "field 'btnForget' and method 'onClick'");
    target.btnForget = Utils.castView(view, R.id.btn_forget, "field 'btnForget'", TextView.class);
    btnForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.btnEnv =
        Utils.findRequiredViewAsType(source, R.id.toolbar_env, "field 'btnEnv'", TextView.class);
    target.mToolbarTitle =
        Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    // The login button has no activity field, only this listener.
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPadActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mFrame = null;
    target.btnNumber = null;
    target.btnForget = null;
    target.btnEnv = null;
    target.mToolbarTitle = null;

    btnNumberView.setOnClickListener(null);
    btnNumberView = null;
    btnForgetView.setOnClickListener(null);
    btnForgetView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;

    // The parent's bindings are released last, after this class has cleared its own.
    super.unbind();
  }
}
