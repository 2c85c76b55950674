/*
 * Feed screen that loads posts once, when it is created. initView binds the ListView to a
 * FansAdapter over msg_list. initData posts an empty request body and, on success, replaces the
 * contents of that list and notifies the adapter. The adapter and the activity share the same list
 * instance, which is why it is cleared and refilled rather than reassigned.
 */
package com.valradex.zhenfujin.visitingcard.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.bean.AlumFansListBean;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.visitingcard.adapter.FansAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态列表 (msg/msgList), shown through FansAdapter.
 */
public class FansActivity extends AppCompatActivity {

    private TextView tvTitle;//标题
    private ImageView imageView;//返回
    private ListView listView;
    private FansAdapter adapter;
    /**
     * Initialized with the field, so the adapter receives a non-null list before any data arrives.
     */
    private List<AlumFansListBean.MsgListBean> msg_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        initView();
        // Runs after initView, because the success callback uses adapter, which initView creates.
        initData();
    }

    private void initView() {
        tvTitle = findViewById(R.id.title_textview);
        tvTitle.setText("新增粉丝");
        imageView = findViewById(R.id.title_imageview);
        imageView.setOnClickListener(view -> finish());
        listView = findViewById(R.id.fans_listview);
        adapter = new FansAdapter(this, msg_list);
        listView.setAdapter(adapter);
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        // Sends req_bd as an empty map, so the body is {req_bd: {}}.
        params.put("req_bd", new HashMap<String, String>());
        HttpClient.post(this, "https://test-api.example/zfj/msg/msgList.json", params, new CallBack<AlumFansListBean>() {
            @Override
            public void onSuccess(AlumFansListBean fansListBean) {
                // Earlier entries are dropped first, so a repeated load does not duplicate posts.
                msg_list.clear();
                msg_list.addAll(fansListBean.getMsg_list());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
