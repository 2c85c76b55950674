/*
 * Assorted UI helpers: toasts that can be shown from any thread, a mobile number check, an MD5 hex
 * digest, dp-to-pixel conversion and the app version name. The methods without a Context argument
 * read application.context, so they work only after that field has been set.
 */
package com.valradex.zhenfujin.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.valradex.zhenfujin.application;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 界面工具。不带 Context 的方法使用 application 保存的全局 Context。
 */
public class UIUtils {

    /**
     * Bound to the main looper, so posts made from worker threads run on the UI thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    // 子线程也可以调用：在主线程弹出
    public static void showToastSafe(final String str) {
        // Compares the current thread's looper with the main one. On any other thread the toast is
        // posted to the main handler instead of being shown directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(application.context, str, Toast.LENGTH_SHORT).show();
        } else {
            mHandler.post(() -> Toast.makeText(application.context, str, Toast.LENGTH_SHORT).show());
        }
    }

    // 手机号：1 开头的 11 位数字，第二位 3-9
    public static boolean isMobileNO(String mobiles) {
        // matches requires the whole string to fit the pattern. "13800138000" passes;
        // "12800138000", a ten-digit number or one with spaces fails; a null argument throws.
        return mobiles.matches("1[3-9]\\d{9}");
    }

    // 小写十六进制 md5
    public static String Md5(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0–255, and %02x pads it to two
                // digits: byte -1 becomes "ff" and 10 becomes "0a". The 16 digest bytes always
                // give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static int dip2px(int dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28px.
        return (int) (dip * getDisplayMetrics().density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return application.context.getResources().getDisplayMetrics();
    }

    // 清单里的版本名
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
