/*
 * One visiting card as eight display strings, passed in a fixed order to the constructor and read
 * back through getters; there are no setters. Price and distance stay text, so any currency or
 * unit formatting belongs to whoever builds or shows the card.
 */
package com.valradex.zhenfujin.visitingcard.bean;

/**
 * 名片卡片：姓名、职务、距离、集团、公司、价格、类型、地址。
 */
public class VisitingCardBean {

    private String name;
    private String position;
    private String distance;
    private String bloc;
    private String company;
    private String price;
    private String residence;
    private String site;

    /**
     * All eight parameters are Strings in the order name, position, distance, bloc, company,
     * price, residence, site; swapping two compiles without complaint and shows a value in the
     * wrong field.
     */
    public VisitingCardBean(String name, String position, String distance, String bloc, String company, String price, String residence, String site) {
        this.name = name;
        this.position = position;
        this.distance = distance;
        this.bloc = bloc;
        this.company = company;
        this.price = price;
        this.residence = residence;
        this.site = site;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getDistance() {
        return distance;
    }

    public String getBloc() {
        return bloc;
    }

    public String getCompany() {
        return company;
    }

    public String getPrice() {
        return price;
    }

    public String getResidence() {
        return residence;
    }

    public String getSite() {
        return site;
    }
}
