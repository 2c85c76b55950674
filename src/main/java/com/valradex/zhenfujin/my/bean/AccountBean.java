/*
 * Plain data holder for a bill response: a list of trade entries, each carrying name, amount and
 * creation time as strings. There are no setters, so values come only from whatever fills the
 * fields directly.
 */
package com.valradex.zhenfujin.my.bean;

import java.util.List;

/**
 * 账单 (account/tradeList.json 的 res_bd)。
 */
public class AccountBean {

    private List<TradeListBean> trade_list;

    public List<TradeListBean> getTrade_list() {
        return trade_list;
    }

    public static class TradeListBean {
        // 如 "微信充值"
        private String trade_name;
        // 金额，单位元
        private String trade_money;
        private String create_time;

        public String getTrade_name() {
            return trade_name;
        }

        public String getTrade_money() {
            return trade_money;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
