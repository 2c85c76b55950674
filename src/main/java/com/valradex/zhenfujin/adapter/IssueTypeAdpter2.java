/*
 * Adds nothing to IssueTypeAdpter. It binds the same rows and makes the same listener calls under
 * a separate type.
 */
package com.valradex.zhenfujin.adapter;

import android.content.Context;

import com.valradex.zhenfujin.BaseAdapter.BaseViewHolder;
import com.valradex.zhenfujin.bean.TypeListBean;

import java.util.List;

/**
 * 子类别列表 (right-hand columns): the same rows as IssueTypeAdpter.
 */
public class IssueTypeAdpter2 extends IssueTypeAdpter {

    public IssueTypeAdpter2(Context context, List<TypeListBean.TypelistBean> list, BaseViewHolder.onItemCommonClickListener listener) {
        super(context, list, listener);
    }
}
