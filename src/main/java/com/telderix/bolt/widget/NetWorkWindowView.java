/*
 * Shows a status-bar-sized red offline banner as an overlay window while the app is in the
 * foreground, and removes it when the connection status is 1. The banner view, the WindowManager
 * and the layout params are static, so this class adds at most one banner; a non-null wm marks it
 * as attached. setNetworkViewTip chooses between createFloatView and removeFloatView.
 */
package com.telderix.bolt.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.telderix.bolt.R;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.network.WsManagerController;
import com.telderix.bolt.util.AppUtils;
import com.telderix.bolt.util.ScreenUtils;

/**
 * 功能:连接断开时，在屏幕顶部弹出一个提示窗口
 *
 * */
public class NetWorkWindowView {

    private static WindowManager wm;
    private static TextView btn_floatView;
    /**
     * The type and flags given here are replaced in createFloatView before every addView.
     */
    private static final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            PixelFormat.RGBA_8888);

    private NetWorkWindowView() {
        // 工具类，不允许实例化
    }

    /**
     * Returns true when the banner was already attached or is added now, and false when the app is
     * in the background or adding the window threw.
     */
    public static boolean createFloatView(Context context) {
        if(!CustomApplication.getInstance().isRunForeground()){
            return false;
        }
        if (btn_floatView == null) {
            // The application context keeps this static view from holding on to an Activity.
            btn_floatView = new TextView(context.getApplicationContext());
            btn_floatView.setText(R.string.current_offline);
            btn_floatView.setGravity(Gravity.CENTER);
            btn_floatView.setBackgroundColor(context.getResources().getColor(R.color.color_icon_red));
            btn_floatView.setTextColor(context.getResources().getColor(R.color.white));
            btn_floatView.setAlpha(0.95f);
        }

        if (wm == null) {
            try {
                wm = (WindowManager) context.getApplicationContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                params.format = PixelFormat.RGBA_8888;
                // The isSunMi branch below M uses TYPE_SYSTEM_OVERLAY; every other case uses
                // TYPE_TOAST and also makes the banner untouchable and unfocusable, so taps pass
                // through to the app beneath.
                if(AppUtils.isSunMi() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
                    params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                }else{
                    params.type = WindowManager.LayoutParams.TYPE_TOAST;
                    params.flags =WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN
                            |WindowManager.LayoutParams.FLAG_FULLSCREEN
                            |WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            |WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            |WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            |WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                }
                params.gravity = Gravity.TOP;
                params.y = 0;
                params.width = ScreenUtils.getScreenWidth(context);
                //其实就是获取系统时间和电池栏高度
                params.height = ScreenUtils.getStatusHeight(context);
                wm.addView(btn_floatView, params);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing wm lets the next call retry; the TextView already built is kept and
                // reused.
                wm = null;
                return false;
            }
        } else {

            return true;
        }
    }

    /**
     * Status 1 removes the banner; any other status tries to show it.
     */
    public static void setNetworkViewTip(Context context) {
        //连接正常时移除提示，否则显示提示
        if(WsManagerController.getInstance().getCurrentStatus() == 1){
            removeFloatView();
        }else{
            createFloatView(context.getApplicationContext());
        }
    }

    public static void removeFloatView() {
        // Both references are cleared after removal, so the next createFloatView builds and adds a
        // fresh view.
        if ((wm != null) && (btn_floatView != null)) {
            wm.removeView(btn_floatView);
            wm = null;
            btn_floatView = null;
        }
    }
}
