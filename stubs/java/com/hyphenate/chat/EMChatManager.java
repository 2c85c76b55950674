// Stand-in for the Hyphenate chat SDK, which cannot be had here.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 每个用户各自的会话（用户名 -> 对方用户名 -> 会话）。发送的消息同时放进发送方和接收方的会话。
 */
public class EMChatManager {

    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();

    private Map<String, EMConversation> conversationsOf(String owner) {
        Map<String, EMConversation> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        return map;
    }

    private EMConversation conversationOf(String owner, String peer) {
        Map<String, EMConversation> map = conversationsOf(owner);
        EMConversation conversation = map.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            map.put(peer, conversation);
        }
        return conversation;
    }

    /**
     * 当前用户与 id 的会话，没有时返回 null。
     */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String owner = EMClient.getInstance().getCurrentUser();
        return createIfNotExists ? conversationOf(owner, id) : conversationsOf(owner).get(id);
    }

    /**
     * 当前用户的全部会话，键为对方用户名。
     */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversationsOf(EMClient.getInstance().getCurrentUser()));
    }

    /**
     * 会话本来就在内存中，没有需要加载的。
     */
    public void loadAllConversations() {
    }

    /**
     * 放进发送方的会话，对方没有拉黑发送方时也放进对方的会话。
     */
    public synchronized void sendMessage(EMMessage message) {
        // Marks the message delivered at once and stores it in memory on the calling thread, while
        // Hyphenate's SDK sends it over the network asynchronously and reports the result through
        // the message's status callback.
        message.setStatus(EMMessage.Status.SUCCESS);
        conversationOf(message.getFrom(), message.getTo()).insertMessage(message);
        if (!EMClient.getInstance().contactManager().isBlocked(message.getTo(), message.getFrom())) {
            conversationOf(message.getTo(), message.getFrom()).insertMessage(message);
        }
    }

    /**
     * 从双方的会话中删除当前用户发出的消息。
     */
    public synchronized void recallMessage(EMMessage message) throws HyphenateException {
        if (message.direct() != EMMessage.Direct.SEND) {
            throw new HyphenateException("只能撤回自己发送的消息");
        }
        conversationOf(message.getFrom(), message.getTo()).removeMessage(message.getMsgId());
        conversationOf(message.getTo(), message.getFrom()).removeMessage(message.getMsgId());
    }

    /**
     * 只存进当前用户的会话，不发送。
     */
    public synchronized void saveMessage(EMMessage message) {
        String peer = message.direct() == EMMessage.Direct.SEND ? message.getTo() : message.getFrom();
        conversationOf(EMClient.getInstance().getCurrentUser(), peer).insertMessage(message);
    }
}
