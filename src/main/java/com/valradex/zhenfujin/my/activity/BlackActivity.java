/*
 * Shows the blacklist. initView sets up a vertical RecyclerView over black_list, then getBlackList
 * sends a request; on success it refills that list in place, refreshes the adapter and posts a
 * MessageEvent keyed "block" on the default EventBus.
 */
package com.valradex.zhenfujin.my.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.adapter.BlackAdapter;
import com.valradex.zhenfujin.bean.BlackBean;
import com.valradex.zhenfujin.bean.MessageEvent;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 黑名单
 */
public class BlackActivity extends AppCompatActivity {
    private TextView title_textview;
    private FrameLayout fl_img;
    /**
     * The adapter receives this same list instance, so the list must be refilled with clear and
     * addAll rather than reassigned, or the view would keep showing the old entries.
     */
    private List<BlackBean.BlackListBean> black_list = new ArrayList<>();
    private RecyclerView rl_black;
    private BlackAdapter blackAdapter;


    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.black_activity );
        initView();
    }

    private void initView() {
        title_textview = findViewById( R.id.title_textview );
        fl_img = findViewById( R.id.fl_img );
        rl_black = findViewById( R.id.rl_black );
        title_textview.setText( "黑名单" );
        rl_black.setLayoutManager( new LinearLayoutManager( BlackActivity.this ,RecyclerView.VERTICAL,false) );
        blackAdapter = new BlackAdapter( BlackActivity.this, black_list );
        rl_black.setAdapter( blackAdapter );
        getBlackList();
        fl_img.setOnClickListener( view -> finish() );
    }

    private void getBlackList() {
        Map<String, Object> params = new HashMap<>();
        // 设置请求体
        Map<String, String> req_bd = new HashMap<>();
        // req_bd stays empty, so the request sends only the wrapper key with no fields of its own.
        params.put( "req_bd", req_bd );
        HttpClient.post( BlackActivity.this, "https://test-api.app.example/zfj/oper/blacklist.json", params, new CallBack< BlackBean >() {
            @Override
            public void onSuccess( BlackBean blackBean ) {
                black_list.clear();
                black_list.addAll(  blackBean.black_list );
                blackAdapter.notifyDataSetChanged();
                // The "block" event is posted only after a successful load, once the new list is
                // already on screen.
                MessageEvent messageEvent = new MessageEvent( );
                messageEvent.setMessageKey( "block" );
                EventBus.getDefault().post( messageEvent );
            }
        } );
    }
}
