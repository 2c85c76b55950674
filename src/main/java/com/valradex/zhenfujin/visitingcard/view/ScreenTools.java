/*
 * A lazily created process-wide singleton that keeps the application context. It reads display
 * metrics from that context for the screen width and for dp-to-pixel conversion.
 */
package com.valradex.zhenfujin.visitingcard.view;

import android.content.Context;

/**
 * 屏幕尺寸工具，单例，保存 application context。
 */
public class ScreenTools {

    private static ScreenTools mScreenTools;
    private Context context;

    private ScreenTools(Context context) {
        // Holding the application context instead of the caller's means an Activity passed to
        // instance() is not kept alive by the static field.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later arguments are ignored once mScreenTools is set.
     */
    public static ScreenTools instance(Context context) {
        if (mScreenTools == null) {
            mScreenTools = new ScreenTools(context);
        }
        return mScreenTools;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int dip2px(int dip) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0,
        // so 5 rather than the truncated 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
