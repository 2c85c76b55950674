package com.valradex.zhenfujin.bean;

/**
 * oper/forgetPwd.json 的 res_bd，内容不读。
 */
public class ResultBean2 {
}
