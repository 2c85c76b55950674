package com.valradex.zhenfujin.bean;

/**
 * 登录、注册、短信验证码的 res_bd，也是 getImgCode.json 的整个回复 (code、verifyId、url)。
 */
public class ResBdBean {

    // 图形验证码：200 成功
    public int code;
    public String verifyId;
    public String url;
    // 2 表示用户资料没有完善
    public int name_state;
    private String access_token;
    // "true" 已发送，"false" 过于频繁
    private String sms_code;

    public String getAccess_token() {
        return access_token;
    }

    public String getSms_code() {
        return sms_code;
    }
}
