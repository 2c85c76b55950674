/*
 * Holds the single address string that one LocationInfoAdapter row shows.
 */
package com.valradex.zhenfujin.visitingcard.app.bean;

/**
 * 地址信息, LocationInfoAdapter 的一行.
 */
public class LocationInfo {
    private String address;

    public LocationInfo(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
