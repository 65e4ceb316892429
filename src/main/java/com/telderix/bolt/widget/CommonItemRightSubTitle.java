/*
 * A list row with a left icon-font glyph, a title, a right-hand subtitle, an action glyph and a
 * badge, all inflated from one layout into this LinearLayout. Every constructor inflates and then
 * looks up the child views, and the attribute-taking ones then apply XML attributes, so the lookup
 * must come first. The subtitle read from XML is kept in showText, so a caller can overwrite the
 * subtitle for a while and call reset to put it back; setShowText changes what reset restores.
 */
package com.telderix.bolt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderix.bolt.R;
import com.telderix.bolt.util.IconFont;

/**
 * 右边带副标题的title
 */
public class CommonItemRightSubTitle extends LinearLayout{

    TextView ivLeft;

    TextView tvTitleName;

    TextView ivAction;

    TextView tvSubTitleName;

    TextView badge;

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setBadge(int isVisibility) {
        this.badge.setVisibility(isVisibility);
    }

    /**
     * Text that reset writes back into the subtitle; null when built without attributes or when
     * the attribute is absent.
     */
    private String showText;

    /**
     * Without attributes init is skipped, so texts, visibilities and background stay as the
     * inflated layout defines them.
     */
    public CommonItemRightSubTitle(Context context) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.common_item_right_sub_title, this);
        initViews();
    }

    public CommonItemRightSubTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.common_item_right_sub_title, this);
        initViews();
        init(attrs);
    }

    public CommonItemRightSubTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.common_item_right_sub_title, this);
        initViews();
        init(attrs);
    }

    /**
     * Reads styleable entries by index; each visibility flag defaults to true, so a view stays
     * visible unless the XML turns it off. An absent background attribute yields null, which
     * clears the background. After recycle the TypedArray must not be read.
     */
    private void init(AttributeSet attrs) {
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.CommonItemRightSubTitle);
        String contValue = t.getString(1);
        boolean tBoolean = t.getBoolean(8, true);
        tvTitleName.setText(contValue);
        tvTitleName.setVisibility(tBoolean? View.VISIBLE:View.GONE);
        String subValue = t.getString(2);
        boolean sBoolean = t.getBoolean(9, true);
        tvSubTitleName.setText(subValue);
        this.showText=subValue;
        tvSubTitleName.setVisibility(sBoolean? View.VISIBLE:View.GONE);
        boolean aBoolean = t.getBoolean(10,true);
        // The action glyph is text drawn in the icon font, so it needs this typeface to render.
        Typeface typeface = IconFont.getTypeface(ivAction.getContext());
        ivAction.setTypeface(typeface);
        ivAction.setVisibility(aBoolean? View.VISIBLE:View.GONE);
        int color = t.getColor(4, getResources().getColor(R.color.color_primary));
        tvTitleName.setTextColor(color);
        Drawable background = t.getDrawable(6);
        setBackgroundDrawable(background);
        t.recycle();
    }

    /**
     * Must run after inflation; before it, these fields are null.
     */
    private void initViews() {
        tvTitleName = (TextView)findViewById(R.id.title);
        tvSubTitleName = (TextView)findViewById(R.id.sub_title);
        ivAction = (TextView)findViewById(R.id.action);
        ivLeft = (TextView)findViewById(R.id.imageLeft);
        badge = (TextView) findViewById(R.id.badge);
    }

    public void setTitle(@StringRes int strId){
        tvTitleName.setText(strId);
    }

    public void setTitle(String text){
        tvTitleName.setText(text);
    }

    public void setSubTitle(@StringRes int strId){
        tvSubTitleName.setText(strId);
    }

    /**
     * Unlike the resource overload, this also forces the subtitle visible, undoing a GONE from XML
     * or setSubTitleVisibility.
     */
    public void setSubTitle(String s){
        tvSubTitleName.setVisibility(VISIBLE);
        tvSubTitleName.setText(s);
    }

    /**
     * Switches the left view to the icon font on each call and makes it visible.
     */
    public void setIconFontText(String code){
        Typeface typeface = IconFont.getTypeface(ivLeft.getContext());
        ivLeft.setTypeface(typeface);
        ivLeft.setText(IconFont.encode(code));
        ivLeft.setVisibility(VISIBLE);
    }

    public void setIconFontTextColor(@ColorInt int color){
        ivLeft.setTextColor(color);
    }

    public void setSubTitleTextColor(@ColorRes int resId){
        tvSubTitleName.setTextColor(getResources().getColor(resId));
    }

    public void setSubTitleVisibility(int visibility){
        tvSubTitleName.setVisibility(visibility);
    }

    public void setTitleVisibility(int visibility){
        tvTitleName.setVisibility(visibility);
    }

    public void setActionVisibility(int visibility){
        ivAction.setVisibility(visibility);
    }

    public void setOnActionClickListener(OnClickListener listener){
        ivAction.setOnClickListener(listener);
    }

    public void setOnActionLongClickListener(OnLongClickListener listener) {
        ivAction.setOnLongClickListener(listener);
    }
    /**
     * Returns the subtitle as currently displayed, which can differ from showText after
     * setSubTitle.
     */
    public String getContent(){
        return tvSubTitleName.getText().toString();
    }
    public TextView getTvSubTitleName() {
        return tvSubTitleName;
    }


    /*副标题恢复为保存的文本*/
    public void reset(){
        tvSubTitleName.setText(this.showText);
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }
}
