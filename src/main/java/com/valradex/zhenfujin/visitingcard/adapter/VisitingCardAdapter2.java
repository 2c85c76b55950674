/*
 * Binds a list of ProListBean.ProListBean2 entries to rows of visitingcard_item. Each row shows
 * the user's name, duties, distance, company, project name, price, address and job, and loads both
 * logos with Glide. Tapping the user area opens PersonalDetailsActivity for that entry. getView
 * reuses a ViewHolder stored in each row's tag, so child lookups happen once per inflated row. The
 * extra notifyDataSetChanged overload redraws one visible row by calling getView on its existing
 * child view, instead of refreshing the whole list. The constructor keeps the caller's list
 * reference, so changes to that list show on the next redraw.
 */
package com.valradex.zhenfujin.visitingcard.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.bean.ProListBean;
import com.valradex.zhenfujin.view.RoundImageView;
import com.valradex.zhenfujin.visitingcard.app.PersonalDetailsActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VisitingCardAdapter2 extends BaseAdapter {


    private Context context;
    /**
     * getCount and getView read this list on every call and call size() and get() on it directly,
     * so it must not be null.
     */
    private List<ProListBean.ProListBean2> visitingCardBeanList;

    public VisitingCardAdapter2(Context context, List<ProListBean.ProListBean2> visitingCardBeanList) {
        this.context = context;
        this.visitingCardBeanList = visitingCardBeanList;
    }

    @Override
    public int getCount() {
        return visitingCardBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an id follows the slot and not the entry when the list
        // changes.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse. A new row is inflated, each child is
        // looked up once, and the holder is stored in the row's tag. Otherwise the holder stored
        // when that row was first inflated is read back.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.visitingcard_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_name);
            holder.tvPosition = (TextView) convertView.findViewById(R.id.item_position);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.item_distance);
            holder.tvBloc = (TextView) convertView.findViewById(R.id.item_bloc);
            holder.tvCompany = (TextView) convertView.findViewById(R.id.item_company);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.item_price);
            holder.tvResidence = (TextView) convertView.findViewById(R.id.item_residence);
            holder.tvSite = (TextView) convertView.findViewById(R.id.item_site);
            holder.ivOne = (CircleImageView) convertView.findViewById(R.id.item_imageview_one);
            holder.ivTwo = (RoundImageView) convertView.findViewById(R.id.item_imageview_two);
            holder.tvTypeInfo = (TextView) convertView.findViewById(R.id.item_word_type);
            holder.llUser = (LinearLayout) convertView.findViewById(R.id.ll_user);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bound field is set on every call, so a reused row overwrites the values of the
        // entry it showed before.
        final ProListBean.ProListBean2 bean = visitingCardBeanList.get(position);
        holder.tvName.setText(bean.getUser_name());
        holder.tvPosition.setText(bean.getUser_duties());
        // The distance is the raw value with 米 appended; a dist of 350 shows as "350米".
        holder.tvDistance.setText(bean.getDist() + "米");
        holder.tvBloc.setText(bean.getUser_company());
        holder.tvCompany.setText(bean.getPro_name());
        // TextUtils.isEmpty is true for both null and "", and either one hides the label.
        // INVISIBLE keeps the label's space, so the row layout does not shift. A price of 20 shows
        // as "￥20元".
        if (!TextUtils.isEmpty(bean.getPro_price())) {
            holder.tvPrice.setText("￥" + bean.getPro_price() + "元");
            holder.tvPrice.setVisibility(View.VISIBLE);
        } else {
            holder.tvPrice.setVisibility(View.INVISIBLE);
        }
        holder.tvSite.setText(bean.getPro_address());
        holder.tvTypeInfo.setText(bean.getUser_job());
        // On a reused row, loading into the same ImageView replaces the request made for the entry
        // the row showed before.
        Glide.with(context)
                .load(bean.getPro_logo())
                .into(holder.ivTwo);
        Glide.with(context)
                .load(bean.getUser_logo())
                .into(holder.ivOne);
        // The listener is set again on each bind, so the lambda captures this position's bean. The
        // whole bean goes into the intent beside its two ids, which putExtra accepts only for a
        // Serializable or Parcelable type.
        holder.llUser.setOnClickListener(v -> {
            Intent intent = new Intent(context, PersonalDetailsActivity.class);
            intent.putExtra("user_id", bean.getUser_id());
            intent.putExtra("pro_id", bean.getPro_id());
            intent.putExtra("proListBean", bean);
            context.startActivity(intent);
        });

        return convertView;
    }

    /**
     * Caches one inflated row's child views so that reuse skips findViewById.
     */
    private class ViewHolder {
        private CircleImageView ivOne;
        private RoundImageView ivTwo;
        private TextView tvTypeInfo;
        private TextView tvBloc;
        private TextView tvName;
        private TextView tvPosition;
        private TextView tvResidence;
        private TextView tvSite;
        private TextView tvPrice;
        private TextView tvDistance;
        private TextView tvCompany;
        private LinearLayout llUser;
    }
    //刷新指定item
    public void notifyDataSetChanged(ListView mListView, int position){
        /**第一个可见的位置*/
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        /**最后一个可见的位置*/
        int lastVisiblePosition = mListView.getLastVisiblePosition();

        // Only on-screen positions have a child view, and the child index is counted from the
        // first visible position. Position 12 with first visible 10 is child 2. Off-screen
        // positions are skipped, because getView binds them when they scroll in.
        if (position >= firstVisiblePosition && position <= lastVisiblePosition){
            /**在可见的区域进行更新*/
            View view = mListView.getChildAt(position-firstVisiblePosition);
            // Passing the existing child as convertView takes the holder branch, which rebinds the
            // row in place without inflating.
            getView(position, view, mListView);
        }

    }
}
