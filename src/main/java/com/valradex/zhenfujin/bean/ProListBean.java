/*
 * Wraps a list of products. Each entry combines the product's own fields with its owner's profile
 * and a distance value. The entries are serializable so that one product can travel in an Intent,
 * but the outer wrapper is not.
 */
package com.valradex.zhenfujin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 产品列表 (product/operProductList.json 的 res_bd)；oper/black.json 也用它作回调类型，结果不读。
 */
public class ProListBean {

    /**
     * A public list that stays null until a reply fills it.
     */
    public List<ProListBean2> pro_list;

    // 会放进 Intent ("proListBean"、"bean")，所以是 Serializable
    public static class ProListBean2 implements Serializable {
        private String pro_id;
        private String pro_name;
        private String pro_price;
        private String pro_address;
        private String pro_desc;
        private String pro_logo;
        // 距离，单位米
        private String dist;
        /**
         * Every field is a String, so the entry serializes with no extra work.
         */
        private String user_id;
        private String user_name;
        private String user_logo;
        private String user_duties;
        private String user_company;
        private String user_job;

        public String getPro_id() {
            return pro_id;
        }

        public String getPro_name() {
            return pro_name;
        }

        public String getPro_price() {
            return pro_price;
        }

        public String getPro_address() {
            return pro_address;
        }

        public String getPro_desc() {
            return pro_desc;
        }

        public String getPro_logo() {
            return pro_logo;
        }

        public String getDist() {
            return dist;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_logo() {
            return user_logo;
        }

        public String getUser_duties() {
            return user_duties;
        }

        public String getUser_company() {
            return user_company;
        }

        public String getUser_job() {
            return user_job;
        }
    }
}
