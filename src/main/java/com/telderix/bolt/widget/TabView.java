/*
 * Bottom-navigation tab inflated from layout_tab with an icon-font glyph, a label and a badge.
 * setIcon stores the glyph codes and dispatchSetSelected swaps between them whenever the selected
 * state changes, so callers only toggle selection.
 */
package com.telderix.bolt.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderix.bolt.R;
import com.telderix.bolt.util.IconFont;

/**
 * Desc:底部导航按钮
 */

public class TabView extends LinearLayout {

    private TextView icon, label, badge;
    /**
     * Raw codes passed to IconFont.encode; an empty code leaves the current glyph in place when
     * that state is entered.
     */
    private String unSelectedIconCode, selectedIconCode;

    public TabView(Context context) {
        super(context);
        init();
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        if (selected && !TextUtils.isEmpty(selectedIconCode)) {
            icon.setText(IconFont.encode(selectedIconCode));
        } else if (!selected && !TextUtils.isEmpty(unSelectedIconCode)){
            icon.setText(IconFont.encode(unSelectedIconCode));
        }
    }

    /**
     * Sets the icon-font typeface once so any later glyph text renders as an icon.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tab, this);
        icon = findViewById(R.id.icon);
        label = findViewById(R.id.text);
        badge = findViewById(R.id.badge);

        Typeface typeface = IconFont.getTypeface(getContext());
        icon.setTypeface(typeface);
    }

    public void setIcon(String code) {
        icon.setText(IconFont.encode(code));
        this.unSelectedIconCode = code;
    }

    public void setIcon(String unSelectCode, String selectedCode) {
        icon.setText(IconFont.encode(unSelectCode));
        this.unSelectedIconCode = unSelectCode;
        this.selectedIconCode = selectedCode;
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setBadge(int visable) {
        badge.setVisibility(visable);
    }

}
