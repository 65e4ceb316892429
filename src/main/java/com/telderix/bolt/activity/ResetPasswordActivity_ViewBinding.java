/*
 * Finds the two password inputs and the OK button under a root view, stores the inputs on the
 * activity and sends button clicks to its onClick. unbind undoes this once, clearing the fields
 * and the listener before the parent unbind. A second call throws.
 */
package com.telderix.bolt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import com.telderix.bolt.widget.CommonInputPassword;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderix.bolt.R;

/**
 * Binds ResetPasswordActivity's views and routes its clicks through a debouncing listener.
 */
public class ResetPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ResetPasswordActivity target;
  private View view_btn_ok;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // With no root given, the activity window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    super(target, source);
    this.target = target;
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a CommonInputPassword.
    target.inputNewPassword = Utils.findRequiredViewAsType(source, R.id.input_new_password, "field 'inputNewPassword'", CommonInputPassword.class);
    target.inputDuplicated = Utils.findRequiredViewAsType(source, R.id.input_duplicated, "field 'inputDuplicated'", CommonInputPassword.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view_btn_ok = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.inputNewPassword = null;
    target.inputDuplicated = null;
    view_btn_ok.setOnClickListener(null);
    view_btn_ok = null;
    super.unbind();
  }
}
