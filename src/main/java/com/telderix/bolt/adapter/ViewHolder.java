/*
 * Wraps one inflated list row and stores itself as the row view's tag, so a recycled row yields
 * the same holder. Child views are cached by id after the first findViewById. The setters look up
 * a child, change it and return the holder, so calls can be chained.
 */
package com.telderix.bolt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telderix.bolt.util.IconFont;

/**
 * 列表项的视图缓存
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A non-null convertView must have been built by this class, since its tag is cast back to
        // ViewHolder.
        return convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // An id missing from the row gives null, which the cache cannot tell from an absent entry,
        // so it is searched again on each call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the type the caller expects must match the actual view, or a
        // ClassCastException is thrown at the call site.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setIconFontText(int viewId, String text) {
        TextView view = getView(viewId);
        // Sets the icon typeface before the text so its code points show as icon glyphs.
        view.setTypeface(IconFont.getTypeface(view.getContext()));
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    public ViewHolder setTextBackGround(int viewId, int drawableId) {
        getView(viewId).setBackgroundResource(drawableId);
        return this;
    }

    public ViewHolder setViewVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setViewBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    /**
     * @param color 如 #FF8800
     */
    public ViewHolder setViewBackgroundColor(int viewId, String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // one without the leading #.
        return setViewBackgroundColor(viewId, Color.parseColor(color));
    }
}
