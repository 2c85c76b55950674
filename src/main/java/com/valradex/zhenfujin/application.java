/*
 * Stores the application context in a static field during Application.onCreate; the field is null
 * before that runs.
 */
package com.valradex.zhenfujin;

import android.app.Application;
import android.content.Context;

public class application extends Application {

    // 全局 Context，供 UIUtils 中不带 Context 的方法使用
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
