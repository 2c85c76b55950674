/*
 * Shows a blacklist as rows of avatar and name. The adapter reads the caller's list object
 * directly, so the caller must notify the adapter after changing that list. Tapping a row starts
 * the user details page with that entry's user_id and type 1.
 */
package com.valradex.zhenfujin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.bean.BlackBean;
import com.valradex.zhenfujin.visitingcard.app.PersonalDetailsActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 黑名单列表: avatar and name; a row opens that user's details page with its blacklist switch
 * (type 1).
 */
public class BlackAdapter extends RecyclerView.Adapter<BlackAdapter.ViewHolder> {
    private Context context;
    private List<BlackBean.BlackListBean> list;

    public BlackAdapter(Context context, List<BlackBean.BlackListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_black, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BlackBean.BlackListBean bean = list.get(position);
        holder.tv_name.setText(bean.getUser_name());
        Glide.with(context).load(bean.getUser_logo()).into(holder.cv_img);
        // The listener captures this row's bean and is replaced on every bind, so a recycled
        // holder opens the user it now shows, not the one it showed before.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, PersonalDetailsActivity.class);
            intent.putExtra("user_id", bean.getUser_id());
            intent.putExtra("type", 1);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the two child views once so that binding does not search the row again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView cv_img;
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            cv_img = itemView.findViewById(R.id.cv_img);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
