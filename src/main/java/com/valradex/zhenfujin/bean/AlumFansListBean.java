/*
 * Wraps the post list of a reply. Each post holds its id, author name and avatar, text, creation
 * time, like flag and picture URLs, and exposes them through getters only.
 */
package com.valradex.zhenfujin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 动态列表 (msg/msgList.json 的 res_bd)。msg/like.json 也用它作回调类型，结果不读。
 */
public class AlumFansListBean {

    /**
     * Stays null unless a reply fills it.
     */
    private List<MsgListBean> msg_list;

    public List<MsgListBean> getMsg_list() {
        return msg_list;
    }

    // 整条动态放进 Intent 交给详情页，所以是 Serializable
    public static class MsgListBean implements Serializable {
        private String msg_id;
        private String user_name;
        private String user_logo;
        private String msg_content;
        private String create_time;
        // "0" 未点赞
        private String is_like;
        /**
         * Picture URLs of the post, in the order the reply gives them.
         */
        private List<String> url_list;

        public String getMsg_id() {
            return msg_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_logo() {
            return user_logo;
        }

        public String getMsg_content() {
            return msg_content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIs_like() {
            return is_like;
        }

        public List<String> getUrl_list() {
            return url_list;
        }
    }
}
