/*
 * Lists nearby places as rows of the item layout, each showing a LocationBean's title and content.
 * The list starts empty, and setData swaps in a whole new list. getView reuses recycled rows
 * through a ViewHolder kept in the row's tag.
 */
package com.valradex.zhenfujin.visitingcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.visitingcard.app.bean.LocationBean;

import java.util.ArrayList;
import java.util.List;

public class PoiAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so getCount returns 0 and the list draws nothing until setData is
     * called.
     */
    private List<LocationBean> datas = new ArrayList<LocationBean>();
    Context context;

    public PoiAdapter(Context context)
    {
        this.context = context;
    }

    /***
     * 获取列表数据数目
     */
    public int getCount()
    {
        return datas.size();
    }

    /***
     * 获取选项
     */
    public Object getItem(int position)
    {
        return datas.get(position);
    }

    /***
     * 获取选项ID
     */
    public long getItemId(int position)
    {
        return position;
    }

    /***
     * 获取列表项
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated only when no recycled view is offered. Otherwise the cached holder
        // is read back from the tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item, parent,false);
            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.tv_text = (TextView) convertView
                    .findViewById(R.id.tv_details);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LocationBean bean =(LocationBean) getItem(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_text.setText(bean.getContent());
        return convertView;
    }

    // 设置附近地点列表
    public void setData(List<LocationBean> list) {
        datas = list;
        int size = datas.size();
    }

    private class ViewHolder {
        public TextView tv_title;
        public TextView tv_text;
    }
}
