// Stand-in for EaseUI (Hyphenate), which cannot be had here.
package com.hyphenate.easeui.widget.chatrow;

/**
 * 自定义消息行的提供者；这个应用不提供（ChatFragment 返回 null）。
 */
public interface EaseCustomChatRowProvider {
}
