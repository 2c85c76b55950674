/*
 * Holds category entries in one of two lists. Each entry can carry children of its own type, so
 * the same class serves a flat list and a two-level tree.
 */
package com.valradex.zhenfujin.bean;

import java.util.List;

/**
 * 类别：system/typeList.json 填 typeList，system/sideline.json 填 list (每项带 child_list)。
 */
public class TypeListBean {

    private List<TypelistBean> typeList;
    /**
     * Public, unlike typeList, which is read through its getter.
     */
    public List<TypelistBean> list;

    public List<TypelistBean> getTypeList() {
        return typeList;
    }

    public static class TypelistBean {
        private String t_id;
        private String t_name;
        /**
         * Has the same type as its parent, so nesting goes as deep as the reply does. It is null
         * on entries without children.
         */
        public List<TypelistBean> child_list;

        public String getT_id() {
            return t_id;
        }

        public String getT_name() {
            return t_name;
        }
    }
}
