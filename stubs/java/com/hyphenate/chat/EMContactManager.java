// Stand-in for the Hyphenate chat SDK, which cannot be had here.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 每个用户的黑名单：被拉黑的人发来的消息不再送达。
 */
public class EMContactManager {

    private final Map<String, Set<String>> blackLists = new HashMap<>();

    private Set<String> blackListOf(String owner) {
        Set<String> set = blackLists.get(owner);
        if (set == null) {
            set = new HashSet<>();
            blackLists.put(owner, set);
        }
        return set;
    }

    /**
     * 把 username 加入当前用户的黑名单；both 按调用方传入，这里只拦截对方发来的消息。
     */
    public synchronized void addUserToBlackList(String username, boolean both) {
        // Throws nothing and contacts no server, whereas Hyphenate's call blocks and throws
        // HyphenateException on failure.
        blackListOf(EMClient.getInstance().getCurrentUser()).add(username);
    }

    public synchronized void removeUserFromBlackList(String username) {
        blackListOf(EMClient.getInstance().getCurrentUser()).remove(username);
    }

    /**
     * 当前用户拉黑的用户名。
     */
    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<>(blackListOf(EMClient.getInstance().getCurrentUser()));
    }

    synchronized boolean isBlocked(String owner, String username) {
        return blackListOf(owner).contains(username);
    }
}
