/*
 * Carries the blacklist entries that BlackAdapter shows. Each entry holds a user id, a name and an
 * avatar URL.
 */
package com.valradex.zhenfujin.bean;

import java.util.List;

/**
 * 黑名单 (oper/blacklist.json 的 res_bd)。
 */
public class BlackBean {

    /**
     * A public field that is read directly, unlike the entry fields, which are read through
     * getters.
     */
    public List<BlackListBean> black_list;

    public static class BlackListBean {
        // 即对方手机号
        private String user_id;
        private String user_name;
        private String user_logo;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_logo() {
            return user_logo;
        }
    }
}
