// Stand-in for the banner widget, version 1 (com.youth.banner), written from this app's callers
// (ParticularsPageActivity, PersonalDetailsActivity, view/MyImageLoader); version 1 cannot be had here.
package com.youth.banner.listener;

/**
 * 点击轮播图, position 从 0 开始.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
