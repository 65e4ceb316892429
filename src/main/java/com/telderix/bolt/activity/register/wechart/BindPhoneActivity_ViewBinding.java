/*
 * Connects BindPhoneActivity's fields to the views in its layout and sends clicks on the mode and
 * bind buttons to onViewClicked, which tells them apart by view id. The constructor fills every
 * field from the source view and keeps the two clickable views here. Unbind clears the fields,
 * removes both listeners and then lets the base binding clean up its own views.
 */
package com.telderix.bolt.activity.register.wechart;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderix.bolt.R;
import com.telderix.bolt.activity.BaseActivity_ViewBinding;
import com.telderix.bolt.widget.CommonInputAccount;
import com.telderix.bolt.widget.CommonInputPassword;
import com.telderix.bolt.widget.CommonInputVerify;
import com.telderix.bolt.widget.FloatMessageTipView;

public class BindPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BindPhoneActivity target;

    /**
     * Kept here so unbind can remove the listeners after the activity's fields have been cleared.
     */
    private View btnModeView;
    private View btnBindView;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        // Without an explicit source, views are looked up from the window's decor view, which
        // covers the whole activity hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A required lookup throws if the id is absent from the layout, and the description string
        // names the field in that error.
        view = Utils.findRequiredView(source, R.id.btn_mode, "field 'btnMode' and method 'onViewClicked'");
        target.btnMode = Utils.castView(view, R.id.btn_mode, "field 'btnMode'", TextView.class);
        btnModeView = view;
        // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", CommonInputAccount.class);
        target.inputFatherAccount = Utils.findRequiredViewAsType(source, R.id.input_father_account, "field 'inputFatherAccount'", CommonInputAccount.class);
        target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", CommonInputPassword.class);
        target.floatMessage = Utils.findRequiredViewAsType(source, R.id.floatMessage, "field 'floatMessage'", FloatMessageTipView.class);
        target.inputAccount = Utils.findRequiredViewAsType(source, R.id.input_account, "field 'inputAccount'", CommonInputAccount.class);
        target.inputVerify = Utils.findRequiredViewAsType(source, R.id.input_verify, "field 'inputVerify'", CommonInputVerify.class);
        // The bind button is both a field and a click source, so it is cast from the same view
        // that gets the listener.
        view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
        target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
        btnBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        // The first call nulls target, so a second unbind fails with this exception instead of
        // clearing views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnMode = null;
        target.inputPhone = null;
        target.inputFatherAccount = null;
        target.inputPassword = null;
        target.floatMessage = null;
        target.inputAccount = null;
        target.inputVerify = null;
        target.btnBind = null;

        // Removing the listeners stops clicks from reaching an activity whose fields are already
        // null.
        btnModeView.setOnClickListener(null);
        btnModeView = null;
        btnBindView.setOnClickListener(null);
        btnBindView = null;

        // The base class unbinds its inherited views last, after this class has finished with its
        // own.
        super.unbind();
    }
}
