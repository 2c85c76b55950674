/*
 * Banner image loader that loads each item through Glide. Every path given to the banner must be a
 * String, or the cast fails.
 */
package com.valradex.zhenfujin.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载器: 用 Glide 加载图片地址.
 */
public class MyImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load((String) path).into(imageView);
    }
}
