// Stand-in for the Hyphenate chat SDK, which cannot be had here.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 一条单聊消息。发送方是创建它时登录的用户；方向相对于当前登录的用户。
 */
public class EMMessage {

    public enum Type {
        TXT, IMAGE, LOCATION
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        CREATE, SUCCESS
    }

    private static final AtomicLong lastId = new AtomicLong();

    private final String msgId = String.valueOf(lastId.incrementAndGet());
    private final Type type;
    private final String from = EMClient.getInstance().getCurrentUser();
    private final String to;
    private EMMessageBody body;
    private long msgTime = System.currentTimeMillis();
    private long localTime = msgTime;
    private Status status = Status.CREATE;
    private final Map<String, Object> attributes = new HashMap<>();

    private EMMessage(Type type, String to, EMMessageBody body) {
        this.type = type;
        this.to = to;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String toUser) {
        return new EMMessage(Type.TXT, toUser, new EMTextMessageBody(content));
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String toUser) {
        return new EMMessage(Type.LOCATION, toUser, new EMLocationMessageBody(address, latitude, longitude));
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        // Worked out again on each call against the user logged in now, so one stored object reads
        // SEND for its sender and RECEIVE for the peer, while Hyphenate stores the direction on
        // the message.
        return Objects.equals(from, EMClient.getInstance().getCurrentUser()) ? Direct.SEND : Direct.RECEIVE;
    }

    public EMMessageBody getBody() {
        return body;
    }

    /**
     * 替换消息内容。
     */
    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }
}
