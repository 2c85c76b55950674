/*
 * A chat user, known only by the username given to its constructor.
 */
package com.valradex.zhenfujin.huanxin;

/**
 * 聊天用户，以聊天用户名区分
 */
public class EaseUser {

    protected String username;

    public EaseUser(String username) {
        this.username = username;
    }
}
