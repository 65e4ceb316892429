/*
 * Base class for dialogs that play an entrance animation when shown. A subclass supplies its
 * content and implements start, while callers set the effect and duration through the chained
 * with- methods. init must be called before show, because it installs the show listener that
 * triggers the animation. When the dialog shows, a null effect is replaced by RotateBottom and
 * passed to start. setDialogSize sizes the window as a fraction of the display and centres it.
 */
package com.telderix.bolt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telderix.bolt.widget.dialog.effects.Effectstype;

public abstract class BaseDialog extends Dialog implements DialogInterface {
    public Context mContext;
    /**
     * Stays null until withEffect is called; the listener installed by init then falls back to
     * RotateBottom.
     */
    public Effectstype type = null;
    /**
     * -1 means no duration was chosen; this class only stores the value for subclasses to read in
     * start.
     */
    public int mDuration = -1;
    public ClickCallback mCallback;

    public BaseDialog(Context context) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.mContext = context;
    }

    /**
     * Without this call start is never invoked, and the dialog appears with no animation.
     */
    public void init() {
        this.setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                if (type == null) {
                    type = Effectstype.RotateBottom;
                }
                start(type);
            }
        });

    }

    public View getDialogView(int resourceId) {
        return getLayoutInflater().inflate(resourceId, null, false);
    }

    /**
     * Each argument is a fraction of the display, truncated to whole pixels: on a display 1081
     * pixels wide, 0.8 gives 864.8, which becomes a width of 864.
     */
    public void setDialogSize(float floatGivenWidth, float floatGivenHeight) {

        WindowManager wm = getWindow().getWindowManager();
        Display currentDisplay = wm.getDefaultDisplay();
        android.view.WindowManager.LayoutParams dialogWindowAttributes = getWindow()
                .getAttributes();
        // 按屏幕尺寸的比例设置宽高，非正数时保持原值
        if (floatGivenWidth > 0) {
            dialogWindowAttributes.width = (int) (currentDisplay.getWidth() * floatGivenWidth);
        }
        if (floatGivenHeight > 0) {
            dialogWindowAttributes.height = (int) (currentDisplay.getHeight() * floatGivenHeight);
        }
        getWindow().setAttributes(dialogWindowAttributes);
        getWindow().setGravity(Gravity.CENTER);
        // A BitmapDrawable without a bitmap draws nothing, so the theme's framed background is
        // removed behind the content.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
    }

    public void setGravity(int centers) {
        getWindow().setGravity(centers);
    }

    public void setNoBackground() {
        getWindow().setBackgroundDrawable(new BitmapDrawable());
    }

    public abstract void start(Effectstype type);

    public void setNoTitle() {
        // Dialog requires window features to be requested before content is set, so this must run
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BaseDialog withEffect(Effectstype type) {
        this.type = type;
        return this;
    }

    public BaseDialog withDuration(int duration) {
        this.mDuration = duration;
        return this;
    }

    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    public void addCallback(ClickCallback callback) {
        this.mCallback = callback;
    }

    public interface ClickCallback {
        void onClick();
    }
}
