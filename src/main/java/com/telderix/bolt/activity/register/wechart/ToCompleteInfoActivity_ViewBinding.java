/*
 * Stores the account, verification-code and password inputs and the floating message view on
 * ToCompleteInfoActivity. Clicks on the to-bind, complete and protocol buttons all go to its
 * onViewClicked, which receives the clicked view. unbind clears the four fields and three
 * listeners before the parent unbind, and a second call throws.
 */
package com.telderix.bolt.activity.register.wechart;

import android.support.annotation.UiThread;
import android.view.View;
import com.telderix.bolt.widget.CommonInputAccount;
import com.telderix.bolt.widget.CommonInputPassword;
import com.telderix.bolt.widget.CommonInputVerify;
import com.telderix.bolt.widget.FloatMessageTipView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telderix.bolt.activity.BaseActivity_ViewBinding;

import com.telderix.bolt.R;

/**
 * Binds ToCompleteInfoActivity's views and routes its clicks through a debouncing listener.
 */
public class ToCompleteInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ToCompleteInfoActivity target;
  private View view_btn_to_bind;
  private View view_btn_complete;
  private View view_btn_protocol;

  @UiThread
  public ToCompleteInfoActivity_ViewBinding(ToCompleteInfoActivity target) {
    // Searches the activity window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToCompleteInfoActivity_ViewBinding(final ToCompleteInfoActivity target, View source) {
    super(target, source);
    // The target is kept so unbind can clear its fields and detect a repeated call.
    this.target = target;
    View view;
    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // hold all four views.
    target.inputAccount = Utils.findRequiredViewAsType(source, R.id.input_account, "field 'inputAccount'", CommonInputAccount.class);
    target.inputVerify = Utils.findRequiredViewAsType(source, R.id.input_verify, "field 'inputVerify'", CommonInputVerify.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", CommonInputPassword.class);
    target.floatMessage = Utils.findRequiredViewAsType(source, R.id.floatMessage, "field 'floatMessage'", FloatMessageTipView.class);
    // The three buttons are held only in this binding, not on the activity, so unbind can remove
    // their listeners.
    view = Utils.findRequiredView(source, R.id.btn_to_bind, "method 'onViewClicked'");
    view_btn_to_bind = view;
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
    view = Utils.findRequiredView(source, R.id.btn_protocol, "method 'onViewClicked'");
    view_btn_protocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ToCompleteInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.inputAccount = null;
    target.inputVerify = null;
    target.inputPassword = null;
    target.floatMessage = null;
    // Removing listeners keeps later clicks from reaching an activity whose fields are now null.
    view_btn_to_bind.setOnClickListener(null);
    view_btn_to_bind = null;
    view_btn_complete.setOnClickListener(null);
    view_btn_complete = null;
    view_btn_protocol.setOnClickListener(null);
    view_btn_protocol = null;
    super.unbind();
  }
}
