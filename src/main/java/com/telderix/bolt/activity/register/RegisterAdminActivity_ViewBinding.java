/*
 * Wires RegisterAdminActivity's ButterKnife bindings: it looks up each view by id, assigns it to
 * the activity's fields and attaches click listeners that forward to target.onClick. Construction
 * binds everything at once, and unbind undoes it. Calling unbind twice throws, because the cleared
 * target field serves as the "already unbound" marker.
 */
package com.telderix.bolt.activity.register;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderix.bolt.R;
import com.telderix.bolt.activity.BaseActivity_ViewBinding;
import com.telderix.bolt.widget.CommonInputAccount;
import com.telderix.bolt.widget.CommonInputPassword;
import com.telderix.bolt.widget.CommonInputVerify;

/**
 * 注册页面View绑定
 */

public class RegisterAdminActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null in unbind, so a second unbind call sees null and throws.
   */
  private RegisterAdminActivity target;

  /**
   * Keeps each clickable view so unbind can remove its listener, including views that have no
   * field on the activity.
   */
  private View view2131755273;
  private View view2131755271;
  private View view2131755322;
  private View view2131755323;
  private View view2131755318;

  @UiThread
  public RegisterAdminActivity_ViewBinding(RegisterAdminActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterAdminActivity_ViewBinding(RegisterAdminActivity target, View source) {
    super(target, source);

    this.target = target;

    // The description string names the field in the error raised when a required view is absent.
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", CommonInputAccount.class);
    target.inputVerify = Utils.findRequiredViewAsType(source, R.id.input_verify, "field 'inputVerify'", CommonInputVerify.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", CommonInputPassword.class);
    // The view is found once, then cast into the field, kept for unbind and given a listener.
    View view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    view2131755273 = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter_net, "field 'netView' and method 'onClick'");
    target.netView = Utils.castView(view, R.id.btn_enter_net, "field 'netView'", TextView.class);
    view2131755271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.verticalLine = Utils.findRequiredViewAsType(source, R.id.vertical_line, "field 'verticalLine'", TextView.class);
    target.lvProtocol = Utils.findRequiredViewAsType(source, R.id.lv_protocol, "field 'lvProtocol'", LinearLayout.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mSlogan = Utils.findRequiredViewAsType(source, R.id.slogan, "field 'mSlogan'", TextView.class);
    target.mCallLayout = Utils.findRequiredViewAsType(source, R.id.call, "field 'mCallLayout'", LinearLayout.class);
    // btn_protocol, btn_login_back and btn_call_verify get only a listener, since the activity has
    // no field for them.
    view = Utils.findRequiredView(source, R.id.btn_protocol, "method 'onClick'");
    view2131755322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_back, "method 'onClick'");
    view2131755323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call_verify, "method 'onClick'");
    view2131755318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterAdminActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding the views after unbinding.
    target.inputPhone = null;
    target.inputVerify = null;
    target.inputPassword = null;
    target.btnRegister = null;
    target.netView = null;
    target.verticalLine = null;
    target.lvProtocol = null;
    target.mLogo = null;
    target.mSlogan = null;
    target.mCallLayout = null;

    // Removing the listeners stops these views from calling onClick on the unbound activity.
    view2131755273.setOnClickListener(null);
    view2131755273 = null;
    view2131755271.setOnClickListener(null);
    view2131755271 = null;
    view2131755322.setOnClickListener(null);
    view2131755322 = null;
    view2131755323.setOnClickListener(null);
    view2131755323 = null;
    view2131755318.setOnClickListener(null);
    view2131755318 = null;

    // The superclass unbind runs last, after this class's own bindings are cleared.
    super.unbind();
  }
}
