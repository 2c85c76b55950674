// Stand-in for EaseUI (Hyphenate), which cannot be had here.
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

/**
 * 消息已读回执的记录。这个应用只有单聊，不产生回执记录，所以删除消息时没有要清理的。
 */
public class EaseDingMessageHelper {

    private static final EaseDingMessageHelper instance = new EaseDingMessageHelper();

    public static EaseDingMessageHelper get() {
        return instance;
    }

    public void delete(EMMessage message) {
    }
}
