/*
 * Draws visiting cards in a ListView. It inflates visitingcard_item for each row and fills eight
 * text fields from the VisitingCardBean at that position. The new-house and shared-rent screens
 * use it with their in-memory lists. Tapping a row's first image starts PersonalDetailsActivity.
 * Rows are recycled through a ViewHolder held in each view's tag.
 */
package com.valradex.zhenfujin.visitingcard.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.visitingcard.app.PersonalDetailsActivity;
import com.valradex.zhenfujin.visitingcard.bean.VisitingCardBean;

import java.util.List;

/**
 * 数据适配器
 */

public class VisitingCardAdapter extends BaseAdapter{
    /**
     * The Context inflates rows and starts PersonalDetailsActivity. Starting an activity without
     * FLAG_ACTIVITY_NEW_TASK needs an Activity context, as both calling screens pass.
     */
    private Context context;
    private List<VisitingCardBean> visitingCardBeanList;
    public VisitingCardAdapter(Context context, List<VisitingCardBean> visitingCardBeanList) {
        this.context = context;
        this.visitingCardBeanList = visitingCardBeanList;
    }

    @Override
    public int getCount() {
        // The row count follows the list given to the constructor. The list is held by reference,
        // so the caller's later changes show after notifyDataSetChanged.
        return visitingCardBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder=new ViewHolder();
            // The row is inflated with no parent. It is built only when ListView offers no
            // recycled view.
            convertView= View.inflate(context, R.layout.visitingcard_item,null);
            holder.tvName=convertView.findViewById(R.id.item_name);
            holder.tvPosition=convertView.findViewById(R.id.item_position);
            holder.tvDistance=convertView.findViewById(R.id.item_distance);
            holder.tvBloc=convertView.findViewById(R.id.item_bloc);
            holder.tvCompany=convertView.findViewById(R.id.item_company);
            holder.tvPrice=convertView.findViewById(R.id.item_price);
            holder.tvResidence=convertView.findViewById(R.id.item_residence);
            holder.tvSite=convertView.findViewById(R.id.item_site);
            holder.ivOne=convertView.findViewById(R.id.item_imageview_one);
            holder.ivTwo=convertView.findViewById(R.id.item_imageview_two);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        // Reads the bean straight from the list by position, so the adapter never uses getItem.
        VisitingCardBean bean=visitingCardBeanList.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvPosition.setText(bean.getPosition());
        holder.tvDistance.setText(bean.getDistance());
        holder.tvBloc.setText(bean.getBloc());
        holder.tvCompany.setText(bean.getCompany());
        holder.tvPrice.setText(bean.getPrice());
        holder.tvResidence.setText(bean.getResidence());
        holder.tvSite.setText(bean.getSite());
        // The listener is set again on each bind, so a recycled row never keeps a stale one.
        holder.ivOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no extras, so the opened screen gets no data about which card
                // was tapped.
                Intent intent=new Intent(context, PersonalDetailsActivity.class);
               context.startActivity(intent);

            }
        });
        return convertView;
    }
    private class ViewHolder{
        private TextView tvName,tvPosition,tvDistance,
                tvBloc,tvCompany,tvPrice,tvResidence,tvSite;
        private ImageView ivOne,ivTwo;
    }
}
