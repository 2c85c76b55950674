// Stand-in for the banner widget, version 1 (com.youth.banner), which cannot be had here.
package com.youth.banner.listener;

/**
 * 点击轮播图, position 从 0 开始.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
