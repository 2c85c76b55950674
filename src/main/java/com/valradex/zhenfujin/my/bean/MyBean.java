package com.valradex.zhenfujin.my.bean;

/**
 * Only named as a list element type in PersonalDetailsActivity; carries no data.
 */
public class MyBean {
}
