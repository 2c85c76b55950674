/*
 * Holds one category label. It is set once in the constructor, and AddAdapter reads it both to
 * display the row and to choose the form.
 */
package com.valradex.zhenfujin.issue.bean;

/**
 * 发布类别的一项，如 "新房"、"二手车"、"相亲"。
 */
public class AddRoomBean {

    private String name;

    public AddRoomBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
