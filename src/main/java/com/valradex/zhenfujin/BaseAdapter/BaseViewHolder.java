/*
 * Gives adapters a plain holder that keeps only the row view, plus a callback interface that
 * receives a row position for taps and long taps.
 */
package com.valradex.zhenfujin.BaseAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的 ViewHolder 基类，带条目点击回调接口。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public interface onItemCommonClickListener {
        void onItemClickListener(int position);

        void onItemLongClickListener(int position);
    }
}
