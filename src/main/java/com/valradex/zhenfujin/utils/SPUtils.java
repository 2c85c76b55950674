/*
 * Small facade over one private SharedPreferences file. put and the two getters do the generic
 * reads and writes, and every conversation helper just builds a key from a fixed prefix plus an id
 * and delegates to them. Writes use apply, so they land in memory at once and reach disk
 * asynchronously; a read right after put already sees the new value.
 */
package com.valradex.zhenfujin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具。会话相关的资料按用户 id (即手机号) 分 key 保存。
 */
public class SPUtils {

    private static final String FILE_NAME = "zhenfujin";

    /**
     * Called on every access; Android caches the SharedPreferences instance per file name, so
     * repeated lookups are cheap.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    // value 为 Boolean 或 String
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        // Anything that is not a Boolean is cast to String, so passing an Integer, for example,
        // throws ClassCastException. A null value goes to putString, because null is not an
        // instance of Boolean.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    /**
     * A missing key reads back as the empty string rather than null, so callers cannot tell an
     * absent value from a stored empty one.
     */
    public static String getString(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }

    public static void saveConversationHeadPhoto(Context context, String userId, String headPhoto) {
        // Keys are the prefix plus the id: userId "42" stores under head_photo_42. Only nick name,
        // job and black status have matching getters here.
        put(context, "head_photo_" + userId, headPhoto);
    }

    public static void saveConversationNickName(Context context, String userId, String nickName) {
        put(context, "nick_name_" + userId, nickName);
    }

    public static String getConversationNickName(Context context, String userId) {
        return getString(context, "nick_name_" + userId);
    }

    public static void saveConversationUserDuties(Context context, String userId, String duties) {
        put(context, "user_duties_" + userId, duties);
    }

    // 主业，存取用同一个 key
    public static void saveConversationUserJob(Context context, String userId, String job) {
        put(context, "user_job_" + userId, job);
    }

    public static String getConversationUserJob(Context context, String userId) {
        return getString(context, "user_job_" + userId);
    }

    /**
     * Here the id is the stored value and key only completes the key name, which is the reverse of
     * the other conversation helpers.
     */
    public static void saveConversationUserId(Context context, String key, String userId) {
        put(context, "user_id_" + key, userId);
    }

    public static void saveConversationProId(Context context, String key, String proId) {
        put(context, "pro_id_" + key, proId);
    }

    // 是否已拉黑该用户
    public static void saveBlack(Context context, String userId, boolean black) {
        // Stored as a Boolean so that isBlack can read it with getBoolean. An id that was never
        // saved reads back as false.
        put(context, "black_" + userId, black);
    }

    public static boolean isBlack(Context context, String userId) {
        return getBoolean(context, "black_" + userId);
    }
}
