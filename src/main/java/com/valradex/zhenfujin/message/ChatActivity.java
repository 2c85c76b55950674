/*
 * Hosts a ChatFragment in fl_chat and passes the activity's extras on as the fragment's arguments.
 */
package com.valradex.zhenfujin.message;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.huanxin.chat.ChatFragment;

/**
 * 聊天页面，extra "userId" 是对方的聊天用户名（手机号）
 */
public class ChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ChatFragment chatFragment = new ChatFragment();
        // All extras are handed over as they are, so the fragment reads "userId" itself.
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_chat, chatFragment).commit();
    }
}
