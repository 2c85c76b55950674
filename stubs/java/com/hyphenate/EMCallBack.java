// Stand-in for the Hyphenate chat SDK, which cannot be had here.
package com.hyphenate;

/**
 * 聊天服务的结果回调。
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
