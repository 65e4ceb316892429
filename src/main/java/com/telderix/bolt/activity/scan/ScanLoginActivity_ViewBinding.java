/*
 * Wires the confirm and cancel buttons of ScanLoginActivity, found under a root view, to its
 * onClick; no fields are assigned on the activity. unbind detaches both listeners and clears the
 * held views before the parent unbind, and throws if called a second time.
 */
package com.telderix.bolt.activity.scan;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telderix.bolt.activity.BaseActivity_ViewBinding;

import com.telderix.bolt.R;

/**
 * Binds ScanLoginActivity's views and routes its clicks through a debouncing listener.
 */
public class ScanLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScanLoginActivity target;
  private View view_btn_login_confirm;
  private View view_btn_login_cancel;

  @UiThread
  public ScanLoginActivity_ViewBinding(ScanLoginActivity target) {
    // Uses the window's decor view as root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanLoginActivity_ViewBinding(final ScanLoginActivity target, View source) {
    super(target, source);
    this.target = target;
    View view;
    // Throws if the layout lacks btn_login_confirm. The held view is kept only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_login_confirm, "method 'onClick'");
    view_btn_login_confirm = view;
    // Both buttons share onClick, which receives the button itself and can tell confirm from
    // cancel by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_cancel, "method 'onClick'");
    view_btn_login_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    view_btn_login_confirm.setOnClickListener(null);
    view_btn_login_confirm = null;
    view_btn_login_cancel.setOnClickListener(null);
    view_btn_login_cancel = null;
    super.unbind();
  }
}
