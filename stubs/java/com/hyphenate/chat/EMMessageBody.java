// Stand-in for the Hyphenate chat SDK, which cannot be had here.
package com.hyphenate.chat;

/**
 * 消息内容的基类。
 */
public abstract class EMMessageBody {
}
