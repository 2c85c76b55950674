/*
 * Holds the WeChat Pay parameters that Gson reads from the res_bd of the trade reply. The pay_data
 * object maps onto the nested PayDataBean field by field, so each JSON key must match its field
 * name. The one exception is "package", which is bound to packageX through @SerializedName.
 */
package com.valradex.zhenfujin.bean;

import com.google.gson.annotations.SerializedName;

/**
 * pay/createTrade.json 的 res_bd：微信支付参数。
 */
public class WXPayBean {

    /**
     * Filled by Gson from the "pay_data" key, and null when the reply has no such key.
     */
    private PayDataBean pay_data;

    public PayDataBean getPay_data() {
        return pay_data;
    }

    public static class PayDataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String nonce_str;
        /**
         * The timestamp is kept as a String, exactly as it arrives in the JSON.
         */
        private String timestamp;
        // package 是 Java 关键字
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
