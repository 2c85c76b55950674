/*
 * Wraps android.util.Log so that debug and error messages share one tag and can be filtered
 * together.
 */
package com.valradex.zhenfujin.utils;

import android.util.Log;

/**
 * 日志工具，统一 TAG。
 */
public class LogUtils {

    private static final String TAG = "zhenfujin";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
