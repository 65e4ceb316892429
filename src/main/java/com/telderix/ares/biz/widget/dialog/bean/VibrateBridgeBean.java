/*
 * Holds a vibration length in milliseconds, 0 unless filled in.
 */
package com.telderix.ares.biz.widget.dialog.bean;

import com.telderix.ares.biz.bean.BaseBridgeBean;

/**
 * device.notification.vibrate 的参数：振动毫秒数
 */
public class VibrateBridgeBean extends BaseBridgeBean {
    private long duration;

    public long getDuration() {
        return duration;
    }
}
