// Stand-in for the banner widget, version 1 (com.youth.banner), which cannot be had here.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * 轮播图的图片加载: 建一个显示用的 View, 再把 path 指的图片显示进去.
 */
public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
