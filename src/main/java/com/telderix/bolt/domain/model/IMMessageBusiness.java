package com.telderix.bolt.domain.model;

/**
 * 推送消息的业务类型
 */
public enum IMMessageBusiness {
    CSP("csp"),
    YXD("yxd");

    private final String desc;

    IMMessageBusiness(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
