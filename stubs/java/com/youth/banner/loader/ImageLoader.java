// Stand-in for the banner widget, version 1 (com.youth.banner), which cannot be had here.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 用 ImageView 显示的加载器, 子类只需实现 displayImage.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
