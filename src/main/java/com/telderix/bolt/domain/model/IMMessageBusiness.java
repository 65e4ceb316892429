package com.telderix.bolt.domain.model;

/**
 * 推送消息的业务类型：business 字段的 JSON 原文（含引号），JPushCustomReceiver 以 toString() 读取后比较
 */
public enum IMMessageBusiness {
    /**
     * The quotes are part of the value, so a bare csp or yxd string does not match.
     */
    CSP("\"csp\""),
    YXD("\"yxd\"");

    private final String desc;

    IMMessageBusiness(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
