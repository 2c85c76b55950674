/*
 * A place, nearby or searched, carrying latitude, longitude, a title and an address line set once
 * in the constructor. It implements Serializable, so it can travel as an Intent extra or in a
 * Bundle.
 */
package com.valradex.zhenfujin.visitingcard.app.bean;

import java.io.Serializable;

/**
 * 一个地点 (附近地点或搜索结果): 名称, 地址和经纬度.
 */
public class LocationBean implements Serializable {
    private double lat;
    private double lon;
    private String title;
    private String content;

    /**
     * Latitude comes before longitude; both are plain doubles, so a swapped pair compiles and
     * silently moves the point.
     */
    public LocationBean(double lat, double lon, String title, String content) {
        this.lat = lat;
        this.lon = lon;
        this.title = title;
        this.content = content;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
