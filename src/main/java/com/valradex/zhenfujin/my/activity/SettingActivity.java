/*
 * Settings screen that turns taps on six rows and the back arrow into navigation. initView
 * registers the activity itself as the single click listener for every one of those views, and
 * onClick switches on the view id to either finish or start the matching screen. The three
 * agreement rows all open AboutAgreementActivity and differ only in the integer extra they attach.
 */
package com.valradex.zhenfujin.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.my.activity.setting.SecurityActivity;

/**
 * 设置: 账号安全, 黑名单, 关于我们 and the three agreements.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvTitle;
    private ImageView imageView;//返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    /**
     * Must run after setContentView, because every findViewById here looks up views in
     * activity_setting. A row that is not registered here never reaches onClick.
     */
    private void initView() {
        tvTitle = findViewById(R.id.title_textview);
        tvTitle.setText("设置");
        imageView = findViewById(R.id.title_imageview);
        imageView.setOnClickListener(this);
        findViewById(R.id.setting_security).setOnClickListener(this);
        findViewById(R.id.setting_black).setOnClickListener(this);
        findViewById(R.id.setting_about).setOnClickListener(this);
        findViewById(R.id.setting_user_agreement).setOnClickListener(this);
        findViewById(R.id.setting_privacy).setOnClickListener(this);
        findViewById(R.id.setting_rule).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case fall through the switch and do nothing. A new row therefore needs
        // both a registration in initView and a case here.
        switch (v.getId()) {
            case R.id.title_imageview:
                finish();
                break;
            case R.id.setting_security://账号安全
                startActivity(new Intent(this, SecurityActivity.class));
                break;
            case R.id.setting_black://黑名单
                startActivity(new Intent(this, BlackActivity.class));
                break;
            case R.id.setting_about://关于我们
                startActivity(new Intent(this, AboutWeActivity.class));
                break;
            // 协议页读的extra名是"tyep"
            case R.id.setting_user_agreement://用户协议
                // The value 0 here, 1 for privacy and 2 for rules is the only thing that tells the
                // three agreement rows apart once the screen opens.
                startActivity(new Intent(this, AboutAgreementActivity.class).putExtra("tyep", 0));
                break;
            case R.id.setting_privacy://隐私协议
                startActivity(new Intent(this, AboutAgreementActivity.class).putExtra("tyep", 1));
                break;
            case R.id.setting_rule://平台规则
                startActivity(new Intent(this, AboutAgreementActivity.class).putExtra("tyep", 2));
                break;
        }
    }
}
