/*
 * Shows the bill list. initView binds an AccountAdapter to the trade_list field, and initData then
 * posts a request whose success callback refills that same list and notifies the adapter. initData
 * runs after initView because the callback uses the adapter. The back icon finishes the screen.
 */
package com.valradex.zhenfujin.my.activity.wallet;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.my.adapter.AccountAdapter;
import com.valradex.zhenfujin.my.bean.AccountBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountActivity extends AppCompatActivity {

    private TextView tvTitle;//标题

    private ImageView imageView;//返回

    private ListView listView;
    private AccountAdapter adapter;

    private List<AccountBean> beanList;

    /**
     * Starts at 0 and is never changed in this class, so every request asks for the same page of
     * number items.
     */
    private int page = 0;//页码

    private int number = 10;//每页显示数量

    private List<AccountBean.TradeListBean> trade_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initView();
        initListener();

        initData();

        beanList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
        }
    }

    //获取账单数据
    private void initData() {
        // The request body is nested under "req_bd". Page and count are sent as strings, so page 0
        // and number 10 become "0" and "10".
        Map<String, Object> params = new HashMap<>();
        Map req_bd = new HashMap<>();
        req_bd.put("user_id", "");
        req_bd.put("page", page + "");
        req_bd.put("number", number + "");
        params.put("req_bd", req_bd);
        String url = "https://test-api.backend.example/api/account/tradeList.json";
        HttpClient.post(this, url, params, new CallBack<AccountBean>() {
            @Override
            public void onSuccess(AccountBean accountBean) {
                // The list object handed to the adapter is cleared and refilled in place rather
                // than replaced. Each success therefore shows only the latest response, without
                // appending to earlier rows.
                trade_list.clear();
                trade_list.addAll(accountBean.getTrade_list());
                adapter.notifyDataSetChanged();
            }
        });
    }

    //设置监听
    private void initListener() {
        imageView.setOnClickListener(view -> finish());
    }

    //初始化控件
    private void initView() {
        //标题
        tvTitle = findViewById(R.id.title_textview);
        //标题名称
        tvTitle.setText("账单");
        imageView = findViewById(R.id.title_imageview);
        //账单的listview
        listView = findViewById(R.id.account_listview);
        // The adapter receives trade_list itself, which is why initData mutates that list instead
        // of assigning a new one.
        adapter = new AccountAdapter(this, trade_list);
        listView.setAdapter(adapter);
    }

}
