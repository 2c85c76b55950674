/*
 * Confirmation dialog that shows a given message with cancel and confirm buttons and reports the
 * choice through one Listener callback. The constructor only stores the text and the listener;
 * they are applied in onCreate, once the layout exists.
 */
package com.valradex.zhenfujin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.valradex.zhenfujin.R;

/**
 * 通用确认对话框：message with 取消 / 确定; the listener gets which one was tapped.
 */
public class CommonDialog extends Dialog {
    private String mContent;
    private Listener mListener;

    public interface Listener {
        void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * cancelable decides whether the back key and outside taps may close the dialog.
     */
    public CommonDialog(Context context, int themeResId, boolean cancelable, String content, Listener listener) {
        super(context, themeResId);
        setCancelable(cancelable);
        mContent = content;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        initView();
    }

    private void initView() {
        TextView tvContent = findViewById(R.id.dialog_content);
        TextView tvCancel = findViewById(R.id.dialog_cancel);
        TextView tvConfirm = findViewById(R.id.dialog_confirm);
        tvContent.setText(mContent);
        // Neither button dismisses the dialog by itself, so the listener has to call dismiss on
        // the dialog it receives when it wants it closed.
        tvCancel.setOnClickListener(v -> mListener.onClick(this, false));
        tvConfirm.setOnClickListener(v -> mListener.onClick(this, true));
    }
}
