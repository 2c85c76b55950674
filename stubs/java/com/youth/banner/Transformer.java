// Stand-in for the banner widget, version 1 (com.youth.banner), which cannot be had here.
package com.youth.banner;

import android.support.v4.view.ViewPager;

/**
 * 翻页动画.
 */
public class Transformer {
    /** 不加变换: ViewPager 自己的平移翻页 */
    public static final ViewPager.PageTransformer Default = null;
}
