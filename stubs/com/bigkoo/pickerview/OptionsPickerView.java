/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), a UI library not served here: a
 * single-column picker shown as a list dialog.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.lang.reflect.Method;
import java.util.List;

public class OptionsPickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Context context;
    private final OnOptionsSelectListener listener;
    private CharSequence[] items = new CharSequence[0];

    private OptionsPickerView(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
    }

    /** Items show getPickerViewText() when they have it, else toString(). */
    public void setPicker(List<?> options) {
        items = new CharSequence[options.size()];
        for (int i = 0; i < options.size(); i++) {
            Object option = options.get(i);
            try {
                Method text = option.getClass().getMethod("getPickerViewText");
                items[i] = String.valueOf(text.invoke(option));
            } catch (Exception e) {
                items[i] = String.valueOf(option);
            }
        }
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only one column is offered, so options2 and options3 always come back 0
                        // and the view is null.
                        listener.onOptionsSelect(which, 0, 0, null);
                    }
                })
                .show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * The colour is ignored here and in setSubmitColor, as the list dialog has no cancel or
         * submit buttons.
         */
        public Builder setCancelColor(int color) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
