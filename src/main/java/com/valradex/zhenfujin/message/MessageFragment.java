/*
 * Builds the messages tab. initView inflates the layout, sets the title text, hides the title
 * image and keeps the list view. initData then fills a list with sample MessageBean entries and
 * attaches a MessageFragmentAdapter to that list view, so it must run after initView has set
 * listView.
 */
package com.valradex.zhenfujin.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.base.BaseFragment;
import com.valradex.zhenfujin.message.adapter.MessageFragmentAdapter;
import com.valradex.zhenfujin.message.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {

    private View view;
    private TextView tvTitle;
    private ImageView imageView;
    private ListView listView;
    private TextView tvSearch;

    private List<MessageBean> beans;

    private MessageFragmentAdapter adapter;



    @Override
    public View initView() {
        view = View.inflate(mContext, R.layout.fragment_message, null);
        tvTitle = (TextView) view.findViewById(R.id.title_textview);
        tvTitle.setText("消息");
        imageView = (ImageView) view.findViewById(R.id.title_imageview);
        imageView.setVisibility(View.GONE);
        listView = (ListView) view.findViewById(R.id.message_listview);
        tvSearch = (TextView) view.findViewById(R.id.message_search);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        beans = new ArrayList<>();
        // Adds ten identical placeholder beans, giving the list ten equal rows.
        for (int i = 0; i < 10; i++) {
            beans.add(new MessageBean("001", "首席运营官", "黄金甲"));
        }
        // The adapter keeps this same list, so later edits to beans need notifyDataSetChanged to
        // appear.
        adapter = new MessageFragmentAdapter(mContext, beans);
        listView.setAdapter(adapter);
    }
}
