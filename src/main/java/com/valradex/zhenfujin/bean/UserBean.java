/*
 * Keeps a user's profile. Ids, mobile number, type, balance and follow flag are public fields.
 * Name, avatar, card details, job, signature, region and verification flags sit behind getters.
 * Every field is a String, so the object can be serialized into an Intent as it is.
 */
package com.valradex.zhenfujin.bean;

import java.io.Serializable;

/**
 * 用户资料 (oper/queryUserInfo.json 的 res_bd)，会通过 Intent ("userBean") 传递。
 */
public class UserBean implements Serializable {

    // user_id 即手机号
    public String user_id;
    public String user_mobile;
    public String type_id;
    /**
     * Stored as text like every other field, so it must be parsed before any arithmetic.
     */
    public String user_balance;
    // "0" 未关注
    public String isfriend;
    private String user_name;
    private String user_logo;
    private String user_duties;
    private String user_company;
    // 名片的工作范围、公司地址
    private String user_range;
    private String user_address;
    // 主业
    private String user_job;
    // 个性签名
    private String user_desc;
    private String user_region;
    // "1" 已认证
    private String auth_per;
    private String auth_com;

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

    public String getUser_range() {
        return user_range;
    }

    public String getUser_address() {
        return user_address;
    }

    public String getUser_job() {
        return user_job;
    }

    public String getUser_desc() {
        return user_desc;
    }

    public String getUser_region() {
        return user_region;
    }

    public String getAuth_per() {
        return auth_per;
    }

    public String getAuth_com() {
        return auth_com;
    }
}
