/*
 * A dialog outcome fixed by the constructor; there are no setters or getters.
 */
package com.telderix.ares.biz.widget.dialog.bean;

import com.telderix.ares.biz.bean.BaseBridgeBean;

/**
 * 对话框的结果：点的按钮与输入的内容
 */
public class DialogResponse extends BaseBridgeBean {
    private int buttonIndex;
    private String value;

    public DialogResponse(int buttonIndex, String value) {
        this.buttonIndex = buttonIndex;
        this.value = value;
    }
}
