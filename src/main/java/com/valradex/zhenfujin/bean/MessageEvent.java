/*
 * Wraps one string key that the receiver compares to decide what to do. The key is null until it
 * is set.
 */
package com.valradex.zhenfujin.bean;

/**
 * EventBus 事件，messageKey 标明要做什么，如 "updata_user_product"、"updata_follow_list"、"block"。
 */
public class MessageEvent {

    private String messageKey;

    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }
}
