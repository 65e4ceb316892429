package com.telderix.ares;

/**
 * 容器开关
 */
public class Ares {
    /**
     * 打印日志
     */
    public static boolean DEBUG = false;
    /**
     * 断网时发出错误页事件
     */
    public static boolean SHOWERROR = false;
}
