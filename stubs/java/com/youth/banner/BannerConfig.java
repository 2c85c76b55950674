// Stand-in for the banner widget, version 1 (com.youth.banner), which cannot be had here.
package com.youth.banner;

import android.view.Gravity;

public class BannerConfig {
    /** 圆点指示器 */
    public static final int CIRCLE_INDICATOR = 1;
    /** 指示器居中 (底部) */
    public static final int CENTER = Gravity.CENTER_HORIZONTAL;
}
