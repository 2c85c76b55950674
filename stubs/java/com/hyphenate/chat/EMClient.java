// Stand-in for the Hyphenate chat SDK, which cannot be had here.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

/**
 * 进程内的聊天服务：账号（用户名 -> 密码）和当前登录的用户，状态只在内存中。
 */
public class EMClient {

    private static final EMClient instance = new EMClient();

    private final Map<String, String> accounts = new HashMap<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * 注册账号，用户名已被占用时抛出 HyphenateException。
     */
    public synchronized void createAccount(String username, String pwd) throws HyphenateException {
        if (accounts.containsKey(username)) {
            throw new HyphenateException("用户已存在");
        }
        accounts.put(username, pwd);
    }

    /**
     * 校验密码，成功后 username 成为当前用户；结果在调用线程上回调。
     */
    public void login(String username, String pwd, EMCallBack callback) {
        String password;
        synchronized (this) {
            password = accounts.get(username);
            if (password != null && password.equals(pwd)) {
                currentUser = username;
            }
        }
        if (password == null) {
            // Codes 1 and 2 are fixed here, while Hyphenate reports an unknown user and a wrong
            // password with its own EMError codes.
            callback.onError(1, "用户不存在");
        } else if (!password.equals(pwd)) {
            callback.onError(2, "密码错误");
        } else {
            callback.onSuccess();
        }
    }

    /**
     * 当前登录的用户名，未登录时为 null。
     */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }
}
