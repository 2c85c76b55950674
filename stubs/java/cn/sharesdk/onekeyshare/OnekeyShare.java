// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), which cannot be had here.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 一键分享: 记住设置的内容, show() 时把标题, 文本和链接交给系统分享面板.
 */
public class OnekeyShare {
    private boolean mSsoDisabled;
    private String mTitle;
    private String mTitleUrl;
    private String mText;
    private String mImagePath;
    private String mUrl;
    private String mComment;

    public void disableSSOWhenAuthorize() {
        mSsoDisabled = true;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleUrl(String titleUrl) {
        mTitleUrl = titleUrl;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    /**
     * Only title, text and URL reach the Android chooser; the image path, title URL, comment and
     * SSO flag go unused, unlike ShareSDK's own share panel.
     */
    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        send.putExtra(Intent.EXTRA_TEXT, mUrl == null ? mText : mText + "\n" + mUrl);
        Intent chooser = Intent.createChooser(send, mTitle);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
