/*
 * Binds CompanyInfoActivity's annotated views. It finds each required view under a root view,
 * stores it in the activity's field, and attaches a debouncing click listener that forwards to
 * onViewClicked. unbind reverses this: it clears the fields and the listeners and may run only
 * once.
 */
package com.telderix.bolt.activity.register;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderix.bolt.R;
import com.telderix.bolt.activity.BaseActivity_ViewBinding;
import com.telderix.bolt.widget.CommonInputAccount;
import com.telderix.bolt.widget.CommonItemRightSubTitle;

public class CompanyInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CompanyInfoActivity target;

  /**
   * These references are kept so unbind can detach the listeners after the target fields have been
   * nulled.
   */
  private View selectCompanyScaleView;
  private View selectSaleScaleView;
  private View btnPreView;
  private View btnNextView;

  @UiThread
  public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target) {
    // Uses the window's decor view as the root, so it should be created after setContentView, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyInfoActivity_ViewBinding(final CompanyInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.inputCompanyName = Utils.findRequiredViewAsType(source, R.id.input_company_name, "field 'inputCompanyName'", CommonInputAccount.class);
    view = Utils.findRequiredView(source, R.id.select_company_scale, "field 'selectCompanyScale' and method 'onViewClicked'");
    target.selectCompanyScale = Utils.castView(view, R.id.select_company_scale, "field 'selectCompanyScale'", CommonItemRightSubTitle.class);
    selectCompanyScaleView = view;
    // DebouncingOnClickListener drops a quick second click, so one tap triggers onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_sale_scale, "field 'selectSaleScale' and method 'onViewClicked'");
    target.selectSaleScale = Utils.castView(view, R.id.select_sale_scale, "field 'selectSaleScale'", CommonItemRightSubTitle.class);
    selectSaleScaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", Button.class);
    btnPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyInfoActivity target = this.target;
    // A second call finds target already null and throws instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputCompanyName = null;
    target.selectCompanyScale = null;
    target.selectSaleScale = null;
    target.btnPre = null;
    target.btnNext = null;

    // Removing each listener stops the views from keeping the activity reachable through the
    // anonymous listeners.
    selectCompanyScaleView.setOnClickListener(null);
    selectCompanyScaleView = null;
    selectSaleScaleView.setOnClickListener(null);
    selectSaleScaleView = null;
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    // The base class's own bindings are cleared last, after this class's.
    super.unbind();
  }
}
