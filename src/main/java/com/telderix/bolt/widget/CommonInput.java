/*
 * Compound view of a title, an icon-font label and an edit field, inflated from one layout and
 * configured from XML attributes. Each constructor inflates the layout and looks up the three
 * children before anything touches them. The constructors that take attributes then read them to
 * set the title, icon, hint, password mode and maximum length. Subclasses reach the children
 * through the protected fields.
 */
package com.telderix.bolt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderix.bolt.R;
import com.telderix.bolt.util.IconFont;

public class CommonInput extends RelativeLayout {

    protected TextView icon;
    protected EditText input;
    protected TextView title;

    /**
     * Values read from the attributes; with the single-argument constructor they stay false and 0.
     */
    protected boolean iconVisibility;
    protected boolean passwordVisibility;
    protected int maxLength;

    public CommonInput(Context context) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.common_input, this);
        initViews();
    }

    public CommonInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.common_input, this);
        initViews();
        init(attrs);
    }

    public CommonInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.common_input, this);
        initViews();
        init(attrs);
    }

    /**
     * Reads attributes by index into R.styleable.CommonInput: 1 title, 0 icon code, 5 icon
     * visibility, 4 password mode, 2 hint, 3 maximum length.
     */
    private void init(AttributeSet attrs) {
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.CommonInput);
        String contValue = t.getString(1);
        title.setText(contValue);
        String iconCode = t.getString(0);
        setIconFontText(iconCode);
        // Must follow setIconFontText, which always makes the icon visible; this line then applies
        // the attribute and hides the icon when it is unset.
        iconVisibility = t.getBoolean(5, false);
        icon.setVisibility(iconVisibility ? View.VISIBLE : View.GONE);

        passwordVisibility = t.getBoolean(4, false);
        if (passwordVisibility) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        String hintValue = t.getString(2);
        input.setHint(hintValue);

        // The maximum length arrives as a string and is parsed, so a non-numeric value throws
        // NumberFormatException; when it is absent no length filter is set.
        if (!TextUtils.isEmpty(t.getString(3))) {
            maxLength = Integer.parseInt(t.getString(3));
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            input.setFilters(filters);
        }

        // Releases the TypedArray after the last read; it must not be used afterwards.
        t.recycle();
    }

    private void initViews() {
        title = (TextView) findViewById(R.id.title);
        icon = (TextView) findViewById(R.id.icon);
        input = (EditText) findViewById(R.id.input);
    }

    public void setTitle(@StringRes int strId) {
        title.setText(strId);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Switches the label to the icon typeface and shows the glyph for the code, making the icon
     * visible on every call.
     */
    public void setIconFontText(String code) {
        Typeface typeface = IconFont.getTypeface(icon.getContext());
        icon.setTypeface(typeface);
        icon.setText(IconFont.encode(code));
        icon.setVisibility(VISIBLE);
    }

    public void setIconFontTextColor(@ColorInt int color) {
        icon.setTextColor(color);
    }

    public void setTitleVisibility(int visibility) {
        title.setVisibility(visibility);
    }

    public void setIconVisibility(int visibility) {
        icon.setVisibility(visibility);
    }

    public void setOnIconClickListener(OnClickListener listener) {
        icon.setOnClickListener(listener);
    }

    /**
     * Removes every space, inside the text as well as around it, e.g. "12 34" gives "1234".
     */
    public String getContent() {
        return input.getText().toString().replaceAll(" ", "");
    }

    public void setIconText(String text) {
        this.icon.setText(text);
    }

    public void setIconTextColor(int color) {
        this.icon.setTextColor(color);
    }

    public void setIconEnable(boolean enalbe) {
        this.icon.setEnabled(enalbe);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getIcon() {
        return icon;
    }

    public EditText getInput() {
        return input;
    }

    public boolean isIconVisibility() {
        return iconVisibility;
    }

    public boolean isPasswordVisibility() {
        return passwordVisibility;
    }
}
