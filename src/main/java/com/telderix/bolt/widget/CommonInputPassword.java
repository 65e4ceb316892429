/*
 * Password field built on CommonInput whose icon toggles between masked and visible text. Its
 * setup runs after the base constructor, so it overrides any password or icon visibility read from
 * attributes.
 */
package com.telderix.bolt.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

public class CommonInputPassword extends CommonInput {

    public CommonInputPassword(Context context) {
        super(context);
        initViews();
    }

    public CommonInputPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonInputPassword(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Here true means the text is shown, so the field starts false with the text masked.
        passwordVisibility = false;
        setIconVisibility(VISIBLE);

        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setIconFontText("e90b");
        // Each tap flips passwordVisibility and swaps both the icon glyph and the input type, so
        // the flag always matches what is shown.
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordVisibility = !passwordVisibility;
                if (passwordVisibility) {
                    setIconFontText("e8f3");
                    input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    setIconFontText("e90b");
                    input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }
}
