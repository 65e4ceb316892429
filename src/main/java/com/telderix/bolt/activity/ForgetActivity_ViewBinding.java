/*
 * Attaches ForgetActivity's annotated views and its btn_next click handler to views found under a
 * source view, and removes that wiring in unbind. Each required lookup fails with a message naming
 * the field when its id is missing or has the wrong type. The click listener is debounced and
 * forwards to the activity's onClick. unbind clears the activity's fields and the listener, then
 * hands over to the parent binding.
 */
package com.telderix.bolt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderix.bolt.R;
import com.telderix.bolt.widget.CommonInputAccount;
import com.telderix.bolt.widget.CommonInputVerify;

public class ForgetActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's own field has been cleared.
   */
  private View btnNextView;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    // The parent binding runs first, so BaseActivity's views are bound before this class's own.
    super(target, source);

    this.target = target;

    target.inputAccount = Utils.findRequiredViewAsType(source, R.id.input_account, "field 'inputAccount'", CommonInputAccount.class);
    target.inputVerify = Utils.findRequiredViewAsType(source, R.id.input_verify, "field 'inputVerify'", CommonInputVerify.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap on
    // next starts one check rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inputAdmin = Utils.findRequiredViewAsType(source, R.id.input_admin, "field 'inputAdmin'", CommonInputAccount.class);
    target.dupFrame = Utils.findRequiredViewAsType(source, R.id.dup_frame, "field 'dupFrame'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputAccount = null;
    target.inputVerify = null;
    target.btnNext = null;
    target.inputAdmin = null;
    target.dupFrame = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;

    // Own references are cleared before the parent's, reversing the order of binding.
    super.unbind();
  }
}
