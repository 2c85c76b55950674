// Stand-in for the Hyphenate chat SDK, which cannot be had here.
package com.hyphenate.exceptions;

/**
 * 聊天服务拒绝一个操作时抛出。
 */
public class HyphenateException extends Exception {

    public HyphenateException(String message) {
        super(message);
    }
}
