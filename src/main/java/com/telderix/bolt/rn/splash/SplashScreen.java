/*
 * Shows and hides one loading dialog over an activity from any thread; both paths post their work
 * to the activity's UI thread. show builds a non-cancelable dialog from rn_loading_chry with an
 * optional title and a spinning ring, and replaces the shared static dialog. hide dismisses
 * whichever dialog that static field holds. A weak reference to the last activity passed to show
 * lets hide be called with null, and the toolbar's left button both hides the dialog and finishes
 * the activity.
 */
package com.telderix.bolt.rn.splash;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.telderix.bolt.R;

import java.lang.ref.WeakReference;

/**
 * Splash Screen Manager
 */
public class SplashScreen {
    /**
     * Last activity given to show, held weakly so the static field does not keep it alive; hide
     * falls back to it when passed null.
     */
    private static WeakReference<Activity> mActivity;
    // 多次显示dialog，使用引用来记录唯一的dialog
    private static Dialog mSplashDialog;


    /**
     * 显示Dialog
     *
     * @param activity   对话框依赖的activity
     * @param fullScreen 是否显示全屏对话框
     */
    public static void show(final Activity activity, final boolean fullScreen) {
        // Delegates with a null title, which the full overload shows as empty text.
        show(activity, fullScreen, null);
    }

    /**
     * 显示Dialog
     *
     * @param activity            对话框依赖的activity
     * @param fullScreen          是否显示全屏对话框
     * @param mActivityTitleLable 标题
     */
    public static void show(final Activity activity, final boolean fullScreen, final String mActivityTitleLable) {
        if (activity != null) {
            // Set before posting, so a hide(null) called after show returns can already find the
            // activity.
            mActivity = new WeakReference<>(activity);

            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // A finishing activity gets no dialog; the whole build is skipped.
                    if (!activity.isFinishing()) {

                        // Each call replaces the static reference, so a dialog still showing from
                        // an earlier call is dismissed first.
                        if (mSplashDialog != null && mSplashDialog.isShowing()) {
                            mSplashDialog.dismiss();
                        }
                        // fullScreen picks SplashScreen_Fullscreen, otherwise
                        // SplashScreen_SplashTheme.
                        mSplashDialog = new Dialog(activity, fullScreen
                                ? R.style.SplashScreen_Fullscreen
                                : R.style.SplashScreen_SplashTheme);


                        LayoutInflater inflater = LayoutInflater.from(activity);
                        View layout = inflater.inflate(R.layout.rn_loading_chry, null);


                        // Null and empty titles both clear the title text.
                        if (TextUtils.isEmpty(mActivityTitleLable)) {
                            ((TextView) layout.findViewById(R.id.toolbar_title)).setText("");
                        } else {
                            ((TextView) layout.findViewById(R.id.toolbar_title)).setText(mActivityTitleLable);
                        }

                        // The left toolbar button is the way out: it dismisses the dialog, then
                        // finishes the activity behind it.
                        layout.findViewById(R.id.toolbar_left).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hide(activity);
                                activity.finish();
                            }
                        });

                        //loading环图标
                        View viewBorder = layout.findViewById(R.id.image_border);
                        animRotate(viewBorder);

                        mSplashDialog.setContentView(layout);
                        // Not cancelable, so the back key and outside touches leave it up; only
                        // hide or the toolbar button close it.
                        mSplashDialog.setCancelable(false);

                        if (!mSplashDialog.isShowing()) {
                            mSplashDialog.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * 开启一个动画
     *
     * @param view
     */
    private static void anim(View view) {
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.99f, 1f);
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.99f, 1f);
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1);

        animScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        animScaleX.setRepeatCount(ObjectAnimator.INFINITE);

        animScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        animScaleY.setRepeatCount(ObjectAnimator.INFINITE);

        animAlpha.setRepeatCount(ObjectAnimator.INFINITE);
        animAlpha.setRepeatMode(ObjectAnimator.REVERSE);

        animAlpha.setStartDelay(200);

        AnimatorSet set = new AnimatorSet();
        set.play(animScaleX).with(animScaleY).with(animAlpha);
        set.setDuration(900);
        set.start();
    }

    /**
     * loading环旋转动画
     *
     * @param view
     */
    private static void animRotate(View view) {

        // Spins 0 to 360 degrees about the view's centre (0.5 of its width and height) every 800
        // ms, restarting from 0 each turn, with no end.
        RotateAnimation rotate = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF, 0.5f ,Animation.RELATIVE_TO_SELF, 0.5f);

        rotate.setRepeatCount(Animation.INFINITE);

        rotate.setRepeatMode(Animation.RESTART);

        rotate.setDuration(800);

        view.startAnimation(rotate);
    }



    /**
     * 显示Loading
     *
     * @param activity 对话框依赖的activity
     */
    public static void show(final Activity activity) {
        show(activity, false);
    }

    /**
     * 隐藏弹框
     *
     * @param activity 依赖的activity
     */
    public static void hide(Activity activity) {
        // show has never run, so there is neither a dialog nor a fallback activity.
        if (mActivity == null) {
            return;
        }
        if (activity == null) {
            activity = mActivity.get();
        }
        // The weakly held activity may already be collected; then hide returns without dismissing.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The isShowing check makes a repeated hide do nothing.
                if (mSplashDialog != null && mSplashDialog.isShowing()) {
                    mSplashDialog.dismiss();
                }
            }
        });
    }
}
