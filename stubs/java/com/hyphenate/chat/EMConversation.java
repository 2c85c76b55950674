// Stand-in for the Hyphenate chat SDK, which cannot be had here.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * 与一个对方用户的会话，消息按时间排列。
 */
public class EMConversation {

    public enum EMConversationType {
        Chat
    }

    private final String id;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String id) {
        this.id = id;
    }

    /**
     * 对方用户名。
     */
    public String conversationId() {
        return id;
    }

    public synchronized List<EMMessage> getAllMessages() {
        // Returns every stored message, whereas Hyphenate's conversation returns only the messages
        // loaded into memory so far.
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized void removeMessage(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(msgId)) {
                messages.remove(i);
                return;
            }
        }
    }

    public synchronized void clearAllMessages() {
        messages.clear();
    }

    // 插在最后一条不晚于它的消息之后
    synchronized void insertMessage(EMMessage message) {
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).getMsgTime() > message.getMsgTime()) {
            i--;
        }
        messages.add(i, message);
    }
}
