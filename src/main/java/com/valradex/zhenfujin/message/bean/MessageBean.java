/*
 * One row of the message list. The name, post and company are set only in the constructor and are
 * only read through their getters.
 */
package com.valradex.zhenfujin.message.bean;

/**
 * 消息列表的一行：姓名、职务、公司。
 */
public class MessageBean {

    private String name;
    private String post;
    private String company;

    public MessageBean(String name, String post, String company) {
        this.name = name;
        this.post = post;
        this.company = company;
    }

    public String getName() {
        return name;
    }

    public String getPost() {
        return post;
    }

    public String getCompany() {
        return company;
    }
}
