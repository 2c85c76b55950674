/*
 * Holds one product's detail reply. It has the product's id, name, price, address, description and
 * picture URLs, the owner's id, name, avatar, duties, company and job, and also the follow flag
 * and a mobile number. Every field except user_mobile is read through a getter.
 */
package com.valradex.zhenfujin.bean;

import java.util.List;

/**
 * 产品详情 (product/productInfo.json 的 res_bd)；oper/follow.json 也用它作回调类型，结果不读。
 */
public class ProInfoBean {

    /**
     * Stays null until a reply fills it.
     */
    private ProInfo pro_info;

    public ProInfo getPro_info() {
        return pro_info;
    }

    public static class ProInfo {
        private String user_id;
        private String pro_id;
        private String user_name;
        private String user_duties;
        private String user_company;
        private String user_job;
        private String user_logo;
        private String pro_name;
        private String pro_price;
        private String pro_address;
        private String pro_desc;
        // "0" 未关注
        private String isfriend;
        /**
         * Picture URLs of the product.
         */
        private List<String> url_list;
        /**
         * A public field with no getter, so it is read as a field.
         */
        public String user_mobile;

        public String getUser_id() {
            return user_id;
        }

        public String getPro_id() {
            return pro_id;
        }

        public String getUser_name() {
            return user_name;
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

        public String getUser_logo() {
            return user_logo;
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

        public String getIsfriend() {
            return isfriend;
        }

        public List<String> getUrl_list() {
            return url_list;
        }
    }
}
