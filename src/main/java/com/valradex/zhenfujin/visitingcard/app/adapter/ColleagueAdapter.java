/*
 * Feeds a ListView with colleague rows: the caller passes in a list of ColleagueBean, getCount and
 * getItem read that list directly, and getView turns one bean into one row. Rows are recycled:
 * when a row view is first built, its child views are looked up once and kept in a ViewHolder
 * stored as the view's tag, and later calls reuse that holder. The adapter holds the caller's list
 * itself, not a copy, so after changing it the caller must call notifyDataSetChanged.
 */
package com.valradex.zhenfujin.visitingcard.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.visitingcard.app.bean.ColleagueBean;

import java.util.List;

public class ColleagueAdapter extends BaseAdapter {

    private Context context;
    private List<ColleagueBean> beans;
    private LayoutInflater inflater;

    public ColleagueAdapter(Context context, List<ColleagueBean> beans) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a bean's id changes when an earlier bean is removed from
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is free for reuse, so one is inflated and its views are
        // found once; otherwise the holder saved in the tag saves the findViewById lookups.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.colleague_listview, null);
            holder = new ViewHolder();
            holder.mColleague_imageview_one = (ImageView) convertView.findViewById(R.id.colleague_imageview_one);
            holder.mColleague_item_name = (TextView) convertView.findViewById(R.id.colleague_item_name);
            holder.mColleague__item_post = (TextView) convertView.findViewById(R.id.colleague__item_post);
            holder.mColleague_item_distance = (TextView) convertView.findViewById(R.id.colleague_item_distance);
            holder.mColleague_item_company = (TextView) convertView.findViewById(R.id.colleague_item_company);
            holder.mColleague_item_work = (TextView) convertView.findViewById(R.id.colleague_item_work);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every text is set on every call, because a recycled row still shows the previous bean's
        // values until they are overwritten.
        holder.mColleague_item_name.setText(beans.get(position).getName());
        holder.mColleague__item_post.setText(beans.get(position).getPost());
        holder.mColleague_item_distance.setText(beans.get(position).getDistance());
        holder.mColleague_item_company.setText(beans.get(position).getCompany());
        holder.mColleague_item_work.setText(beans.get(position).getWorking());

        return convertView;
    }

    class ViewHolder {
        private ImageView mColleague_imageview_one;
        private TextView mColleague_item_name;
        private TextView mColleague__item_post;
        private TextView mColleague_item_distance;
        private TextView mColleague_item_company;
        private TextView mColleague_item_work;
    }
}
