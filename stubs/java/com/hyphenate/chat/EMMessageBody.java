// Stand-in for the Hyphenate chat SDK, written from this app's callers.
package com.hyphenate.chat;

/**
 * 消息内容的基类。
 */
public abstract class EMMessageBody {
}
