/*
 * Width and height pair for an image, each read through its own getter.
 */
package com.valradex.zhenfujin.visitingcard.bean;

/**
 * 图片尺寸，单位 dp。
 */
public class Image {

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
