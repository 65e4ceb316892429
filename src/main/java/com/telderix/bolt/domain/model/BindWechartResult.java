/*
 * Carries whether an account has a WeChat binding, plus a nickname.
 */
package com.telderix.bolt.domain.model;

public class BindWechartResult {
    /**
     * 是否绑定微信
     */
    private boolean isBindWeChat;

    private String  nikename;

    /**
     * The accessor names form the bean property bindWeChat, while field-based mappers use the key
     * isBindWeChat.
     */
    public boolean isBindWeChat() {
        return isBindWeChat;
    }

    public void setBindWeChat(boolean bindWeChat) {
        isBindWeChat = bindWeChat;
    }

    public String getNikename() {
        return nikename;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }
}
