package com.telderix.bolt.activity.register.wechart.model;

/**
 * 消息提示
 */
public class MsgTipBean {
}
