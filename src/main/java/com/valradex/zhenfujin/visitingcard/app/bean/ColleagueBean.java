/*
 * Holds one colleague-list row as five strings. The constructor sets them and they are read back
 * through getters; there are no setters. Distance is kept as preformatted text rather than a
 * number.
 */
package com.valradex.zhenfujin.visitingcard.app.bean;

/**
 * 同事列表的一行：姓名、职务、公司、工作范围、距离。
 */
public class ColleagueBean {

    private String name;
    private String post;
    private String company;
    private String working;
    /**
     * Distance is a String, so callers must format any unit before building the bean; nothing here
     * parses or sorts it.
     */
    private String distance;

    public ColleagueBean(String name, String post, String company, String working, String distance) {
        this.name = name;
        this.post = post;
        this.company = company;
        this.working = working;
        this.distance = distance;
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

    public String getWorking() {
        return working;
    }

    public String getDistance() {
        return distance;
    }
}
