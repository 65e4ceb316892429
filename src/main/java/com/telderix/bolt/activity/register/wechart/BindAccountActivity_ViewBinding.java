/*
 * Stores the phone, password and floating message views on BindAccountActivity. Clicks on the
 * forget, bind and complete buttons all go to its onViewClicked, which receives the clicked view.
 * unbind clears the three fields and three listeners before the parent unbind, and a second call
 * throws.
 */
package com.telderix.bolt.activity.register.wechart;

import android.support.annotation.UiThread;
import android.view.View;
import com.telderix.bolt.widget.CommonInputAccount;
import com.telderix.bolt.widget.CommonInputPassword;
import com.telderix.bolt.widget.FloatMessageTipView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telderix.bolt.activity.BaseActivity_ViewBinding;

import com.telderix.bolt.R;

/**
 * Binds BindAccountActivity's views and routes its clicks through a debouncing listener.
 */
public class BindAccountActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BindAccountActivity target;
  private View view_btn_forget;
  private View view_btn_bind;
  private View view_btn_complete;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    // Searches the activity window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    super(target, source);
    // The target is kept so unbind can clear its fields and detect a repeated call.
    this.target = target;
    View view;
    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // hold all three views.
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", CommonInputAccount.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", CommonInputPassword.class);
    target.floatMessage = Utils.findRequiredViewAsType(source, R.id.floatMessage, "field 'floatMessage'", FloatMessageTipView.class);
    // The three buttons are held only in this binding, not on the activity, so unbind can remove
    // their listeners.
    view = Utils.findRequiredView(source, R.id.btn_forget, "method 'onViewClicked'");
    view_btn_forget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onViewClicked'");
    view_btn_bind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    view_btn_complete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.inputPhone = null;
    target.inputPassword = null;
    target.floatMessage = null;
    // Removing listeners keeps later clicks from reaching an activity whose fields are now null.
    view_btn_forget.setOnClickListener(null);
    view_btn_forget = null;
    view_btn_bind.setOnClickListener(null);
    view_btn_bind = null;
    view_btn_complete.setOnClickListener(null);
    view_btn_complete = null;
    super.unbind();
  }
}
