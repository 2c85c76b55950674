/*
 * Lists type names, one text row each, and passes taps and long taps to the listener given in the
 * constructor. Rows use the plain BaseViewHolder because the inflated view is itself the TextView
 * that shows the name.
 */
package com.valradex.zhenfujin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valradex.zhenfujin.BaseAdapter.BaseViewHolder;
import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.bean.TypeListBean;

import java.util.List;

/**
 * 类别列表: one row per type name; taps and long taps go to the listener with the row's position.
 */
public class IssueTypeAdpter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    private List<TypeListBean.TypelistBean> list;
    private BaseViewHolder.onItemCommonClickListener listener;

    public IssueTypeAdpter(Context context, List<TypeListBean.TypelistBean> list, BaseViewHolder.onItemCommonClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_issue_type, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position).getT_name());
        // The position is read when the tap happens, not at bind time, so a row that moved after
        // binding reports its current index. During removal it can be RecyclerView.NO_POSITION,
        // which is -1.
        holder.itemView.setOnClickListener(v -> listener.onItemClickListener(holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemLongClickListener(holder.getAdapterPosition());
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
