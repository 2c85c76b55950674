/*
 * Lists product entries in a ListView and lets the user delete or edit each one from its row.
 * getView binds one ProListBean2 to a recycled row, setting the name, an optional price, the
 * address and a logo that Glide loads from the bean's URL. It also attaches two click listeners
 * that capture that row's bean. Delete posts the product id through HttpClient and, once the
 * request succeeds, removes the bean from the list and refreshes the view. Edit opens
 * AlumIssueActivity with the bean as an extra. The list is the one the caller passed in, so a
 * deletion here also changes the caller's list.
 */
package com.valradex.zhenfujin.visitingcard.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.bean.ProListBean;
import com.valradex.zhenfujin.bean.UserBean;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.issue.activity.AlumIssueActivity;
import com.valradex.zhenfujin.view.RoundImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalDetailsListviewAdapter extends BaseAdapter {

    private Context context;
    List<ProListBean.ProListBean2> beanList;
    private LayoutInflater inflater;

    public PersonalDetailsListviewAdapter(Context context, List<ProListBean.ProListBean2> beanList) {
        this.context = context;
        this.beanList = beanList;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return beanList.size();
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

        if(convertView == null) {
            convertView = inflater.inflate(R.layout.personal_details_content, null);
            holder = new ViewHolder();
            holder.ivImageviw = (RoundImageView) convertView.findViewById(R.id.pec_imageviw);
            holder.tvCompany = (TextView) convertView.findViewById(R.id.pec_company);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.pec_price);
            holder.tvResidence = (TextView) convertView.findViewById(R.id.pec_residence);
            holder.tvSite = (TextView) convertView.findViewById(R.id.pec_site);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProListBean.ProListBean2 bean= beanList.get(position);
        holder.tvCompany.setText(bean.getPro_name());
        // An empty or null price hides the field with INVISIBLE, which keeps its space so the row
        // does not shift; otherwise a price of "120" shows as "￥120元". Visibility is set in both
        // branches because a recycled row may have been hidden while it showed an earlier bean.
        if (TextUtils.isEmpty(bean.getPro_price())){
            holder.tvPrice.setVisibility(View.INVISIBLE);
        }else {
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvPrice.setText("￥"+bean.getPro_price()+"元");
        }
        holder.tvSite.setText(bean.getPro_address());
        Glide.with(context).load(bean.getPro_logo()).into(holder.ivImageviw);
        // Both listeners are replaced on each bind, so a recycled row never acts on the bean it
        // showed before. The request body nests the id as req_bd.pro_id.
        holder.tv_delete.setOnClickListener(view -> {
            Map<String, Object> params = new HashMap<>();
            Map<String, Object> req_bd = new HashMap<>();
            req_bd.put("pro_id", bean.getPro_id());
            params.put("req_bd", req_bd);
            HttpClient.post(context, "https://test-api.app.example/zfj/product/delProduct.json", params, new CallBack<UserBean>() {
                @Override
                public void onSuccess(UserBean userBean) {
                    // Removal happens only in onSuccess, so a failed request leaves the list as it
                    // was; notifyDataSetChanged makes the ListView drop the row.
                    beanList.remove(bean);
                    notifyDataSetChanged();
                }
            });

        });
        holder.tv_edit.setOnClickListener(view -> {
            Intent intent = new Intent();
            // Putting an object in an Intent requires ProListBean2 to be Serializable or
            // Parcelable; it is stored under the key "bean".
            intent.putExtra("bean",bean);
            intent.setClass(context, AlumIssueActivity.class);
            context.startActivity(intent);
        });


        return convertView;
    }

    class ViewHolder {
        private RoundImageView ivImageviw;
        private TextView tvCompany;
        private TextView tvPrice;
        private TextView tvResidence;
        private TextView tvSite;
        private TextView tv_delete;
        private TextView tv_edit;
    }
}
