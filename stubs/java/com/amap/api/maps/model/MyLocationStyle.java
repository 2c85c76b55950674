// Stand-in for AMap's 2D map SDK (com.amap.api.maps), written from this app's callers
// (LocationActiviy); the SDK and its map renderer cannot be had here.
package com.amap.api.maps.model;

/**
 * 定位蓝点的样式.
 */
public class MyLocationStyle {
    int strokeColor;
    int radiusFillColor;
    float strokeWidth;
    int myLocationType;

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }
}
