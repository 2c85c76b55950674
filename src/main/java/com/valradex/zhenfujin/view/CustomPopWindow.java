/*
 * Builder-style wrapper around a PopupWindow. The builder collects the view, size, focusability
 * and outside-touch settings, and create passes them to a new CustomPopWindow, whose constructor
 * builds the PopupWindow. The resulting object can then be shown below an anchor and dismissed.
 */
package com.valradex.zhenfujin.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出窗口：a PopupWindow built through PopupWindowBuilder.
 */
public class CustomPopWindow {
    private PopupWindow mPopupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        // Width and height are passed straight through, so they can be pixel counts or
        // ViewGroup.LayoutParams constants such as WRAP_CONTENT. If size() was never called, both
        // stay 0.
        mPopupWindow = new PopupWindow(builder.mView, builder.mWidth, builder.mHeight, builder.mFocusable);
        mPopupWindow.setOutsideTouchable(builder.mOutsideTouchable);
    }

    /**
     * Returns this so showing can be chained onto create(). The offsets are in pixels relative to
     * the anchor's bottom-left corner.
     */
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    /**
     * Each setter returns the builder for chaining, and any value left unset keeps its Java
     * default: null, 0 or false.
     */
    public static class PopupWindowBuilder {
        private View mView;
        private int mWidth;
        private int mHeight;
        private boolean mFocusable;
        private boolean mOutsideTouchable;

        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View view) {
            mView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mOutsideTouchable = outsideTouchable;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
