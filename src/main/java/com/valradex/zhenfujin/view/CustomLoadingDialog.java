package com.valradex.zhenfujin.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.valradex.zhenfujin.R;

/**
 * 加载中对话框：one at a time, tied to the Activity that showed it.
 */
public class CustomLoadingDialog {
    private static Dialog mDialog;
    private static Context mContext;

    public static void show(Context context) {
        // Only a live Activity can hold a dialog; a second show for the same screen keeps the first.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()
                || (mDialog != null && mContext == context)) {
            return;
        }
        dismiss(mContext);
        mDialog = new Dialog(context, R.style.dialog);
        mDialog.setContentView(new ProgressBar(context));
        mDialog.setCancelable(false);
        mDialog.show();
        mContext = context;
    }

    public static void dismiss(Context context) {
        if (mDialog == null || mContext != context) {
            return;
        }
        if (!((Activity) context).isDestroyed()) {
            mDialog.dismiss();
        }
        mDialog = null;
        mContext = null;
    }
}
