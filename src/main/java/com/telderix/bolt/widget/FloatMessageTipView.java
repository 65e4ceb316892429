/*
 * A floating tip with an avatar image and a message line, inflated from one layout. The
 * three-argument constructor inflates and fills it in one step; the attribute constructor only
 * inflates and leaves the filling to addMessage. The two addMessage overloads run the same steps
 * and differ only in taking plain or styled text.
 */
package com.telderix.bolt.widget;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telderix.bolt.R;

public class FloatMessageTipView extends RelativeLayout {

    public FloatMessageTipView(Context context) {
        super(context);
    }

    public FloatMessageTipView(Context context,String imageUrl,String cont) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.float_message_tip, this);
        addMessage(context, imageUrl, cont);
    }

    public FloatMessageTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.float_message_tip, this);
    }

    /**
     * An empty or null URL hides the avatar instead of loading it; an empty message leaves
     * whatever text the layout already holds.
     */
    public void addMessage(Context context,String imageUrl,String cont){
        ImageView headImage = (ImageView) findViewById(R.id.imageHead);
        if (!TextUtils.isEmpty(imageUrl)) {
            // Glide caches all image versions on disk, shows the placeholder while loading, and
            // first displays a thumbnail at a tenth of the size.
            Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().
                    dontAnimate().placeholder(R.drawable.img_default).thumbnail(0.1f).into(headImage);
        } else {
            headImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cont)) {
            TextView textCont = (TextView) findViewById(R.id.msgContent);
            textCont.setText(cont);
        }

    }

    /**
     * 功能：添加富文本内容
     * */

    public void addMessage(Context context,String imageUrl,Spanned cont){
        // Same steps as the String overload; TextUtils.isEmpty accepts any CharSequence, so the
        // empty check works on Spanned too, and its spans are kept when set on the TextView.
        ImageView headImage = (ImageView) findViewById(R.id.imageHead);
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().
                    dontAnimate().placeholder(R.drawable.img_default).thumbnail(0.1f).into(headImage);
        } else {
            headImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cont)) {
            TextView textCont = (TextView) findViewById(R.id.msgContent);
            textCont.setText(cont);
        }

    }
}
