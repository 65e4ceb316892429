package com.telderix.bolt.util;

import cn.jpush.android.api.JPushInterface;

import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.base.CustomApplication;

/**
 * 设置是否显示通知
 * <p>
 * 设置JPush Alias
 * <p>
 * 三个条件任意之一满足即显示
 * <p>
 * -------------任意之一-------------
 * 处于未启动App前; (RootActivity 未显示）
 * App已启动且，页面不在“消息”;(RootActivity 显示 && MessageFragment 未显示)
 * isAllHide 为 true
 * ---------------------------------
 */
public class NotifyUtil {

    /**
     * RootActivity 是否显示中
     */
    private static boolean isRootActivityShow = false;

    /**
     * MessageFragment 是否显示中
     */
    private static boolean currentMessageFragment = false;

    /**
     * 为 true 时总是显示通知
     */
    private static boolean isAllHide = false;

    /**
     * 是否要显示Notify
     *
     * @return
     */
    public static boolean showNotify() {
        // The isRootActivityShow term is redundant: the result is isAllHide or not on the message
        // page.
        return isAllHide || !isRootActivityShow || (isRootActivityShow && !currentMessageFragment);
    }

    public static void setRootActivityShow(boolean rootActivityShow) {
        isRootActivityShow = rootActivityShow;
        // Every state change re-applies the JPush alias so pushes track the current visibility.
        setJPushAlias();
    }

    public static void setIsAllHide(boolean isAllHide) {
        NotifyUtil.isAllHide = isAllHide;
        setJPushAlias();
    }

    public static void setCurrentMessageFragment(boolean currentMessageFragment) {
        NotifyUtil.currentMessageFragment = currentMessageFragment;
        setJPushAlias();
    }

    /**
     * 通过是否展示Notify，来设置极光Alias
     */
    private static void setJPushAlias() {
        if (showNotify()) {
            JPushInterface.setAlias(
                    CustomApplication.getInstance().getApplicationContext(),
                    (int) System.currentTimeMillis(),
                    AppConfig.getTicketId());
        } else {
            JPushInterface.setAlias(
                    CustomApplication.getInstance().getApplicationContext(),
                    (int) System.currentTimeMillis(),
                    "demo_");
        }

    }
}
