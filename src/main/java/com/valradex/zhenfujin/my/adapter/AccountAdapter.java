/*
 * List adapter for bill entries. It keeps a reference to the caller's list of trade records, so
 * the owner can change that list and call notifyDataSetChanged to refresh. getView recycles row
 * views through a ViewHolder stored as each view's tag. It fills in the trade name, the creation
 * time and the amount with a yuan sign in front.
 */
package com.valradex.zhenfujin.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.my.bean.AccountBean;

import java.util.List;

/**
 * 账单列表: name and time of each trade, with its amount.
 */
public class AccountAdapter extends BaseAdapter {
    private Context context;
    private List<AccountBean.TradeListBean> trade_list;

    /**
     * The list must be non-null, because getCount calls size() on it directly.
     */
    public AccountAdapter(Context context, List<AccountBean.TradeListBean> trade_list) {
        this.context = context;
        this.trade_list = trade_list;
    }

    @Override
    public int getCount() {
        return trade_list.size();
    }

    @Override
    public Object getItem(int position) {
        return trade_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its three TextViews are looked up once. Recycled rows reuse
        // the holder from their tag, so every field has to be set again on each call or stale text
        // from another row would show.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_account, parent, false);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.item_time = convertView.findViewById(R.id.item_time);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AccountBean.TradeListBean bean = trade_list.get(position);
        holder.tv_name.setText(bean.getTrade_name());
        holder.item_time.setText(bean.getCreate_time());
        // The amount string is shown exactly as received, with no formatting: "12.50" displays as
        // "￥12.50".
        holder.tv_price.setText("￥" + bean.getTrade_money());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, item_time, tv_price;
    }
}
