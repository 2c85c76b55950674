/*
 * Shows each MessageBean as a list row with name, post and company text, read straight from the
 * list passed in. The row count follows that list's current size. Rows are recycled: a row is
 * inflated only when the list view supplies no old view, and its looked-up text views are cached
 * in a ViewHolder stored as the view's tag.
 */
package com.valradex.zhenfujin.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.message.bean.MessageBean;

import java.util.List;

public class MessageFragmentAdapter extends BaseAdapter {

    private Context context;
    private List<MessageBean> beanList;
    private LayoutInflater inflater;

    public MessageFragmentAdapter(Context context,List<MessageBean> beanList){
        this.context = context;
        this.beanList = beanList;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(view == null){
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.message_listview,null);
            holder.tvName = (TextView) view.findViewById(R.id.message_name);
            holder.tvCompany = (TextView) view.findViewById(R.id.message_company);
            holder.tvPost = (TextView) view.findViewById(R.id.message_post);
            holder.tvTime = (TextView) view.findViewById(R.id.message_time);
            view.setTag(holder);
        }else{
            // A recycled row already carries its holder as its tag, so the findViewById lookups
            // are skipped.
            holder = (ViewHolder) view.getTag();
        }
        // 显示每一条的数据
        MessageBean bean = beanList.get(i);
        // Each of these fields is rewritten every time, because a recycled row would otherwise
        // keep the previous bean's text.
        holder.tvName.setText(bean.getName());
        holder.tvPost.setText(bean.getPost());
        holder.tvCompany.setText(bean.getCompany());

        return view;
    }

    class ViewHolder{
        private ImageView ivHead;
        private TextView tvName;
        private TextView tvCompany;
        private TextView tvPost;
        private TextView tvTime;
    }

}
