/*
 * Binds the views of RegisterSetPasswordActivity's layout to its fields and sends the finish
 * button's clicks to the activity's onClick, while unbind undoes all of it. The constructor fills
 * the fields from a source view. The finish button is also kept here so its listener can be
 * removed later, and the base binding handles the inherited views.
 */
package com.telderix.bolt.activity.register;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderix.bolt.R;
import com.telderix.bolt.activity.BaseActivity_ViewBinding;
import com.telderix.bolt.widget.CommonInputPassword;

public class RegisterSetPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RegisterSetPasswordActivity target;

    /**
     * Kept apart from target.btnFinish because unbind clears the activity's field first and still
     * needs this reference to remove the click listener.
     */
    private View btnFinishView;

    @UiThread
    public RegisterSetPasswordActivity_ViewBinding(RegisterSetPasswordActivity target) {
        // With no source given, lookups start from the window's decor view, so the whole activity
        // hierarchy is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterSetPasswordActivity_ViewBinding(final RegisterSetPasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", CommonInputPassword.class);
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
        target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
        btnFinishView = view;
        // The debouncing listener drops rapid repeat clicks before they reach the activity's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterSetPasswordActivity target = this.target;
        // The first call nulls target, so a second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputPassword = null;
        target.btnFinish = null;

        btnFinishView.setOnClickListener(null);
        btnFinishView = null;

        super.unbind();
    }
}
