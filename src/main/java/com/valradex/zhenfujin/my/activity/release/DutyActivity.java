/*
 * Lets the user enter a job title and returns it to the caller under "duty" with result code 12.
 * onCreate inflates the layout and runs initView before initListener, because the listeners are
 * attached to the views initView looks up. Tapping the back icon finishes with no result set.
 */
package com.valradex.zhenfujin.my.activity.release;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;

/**
 * 职务
 */
public class DutyActivity extends AppCompatActivity {

    private TextView tvTitle,//TextView
            tvAccomplish;//TextView

    private ImageView imageView;//返回的ImageView

    private EditText etDuty;//职务

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duty);
        initView();
        initListener();
    }

    //设置监听
    private void initListener() {
        //点击事件--ImageView--返回
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //点击事件--TextView--完成
        tvAccomplish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取职务
                String duty = etDuty.getText().toString();

                //将值进行传递
                Intent intent = new Intent();
                // The text goes back untrimmed and unchecked, so an empty box returns an empty
                // string rather than blocking the confirm.
                intent.putExtra("duty",duty);
                // Code 12 is unique among the sibling editing screens (11 to 15), which lets a
                // shared caller identify the duty value.
                setResult(12,intent);
                finish();
            }
        });
    }

    //初始化界面
    private void initView() {
        //TextView--标题
        tvTitle = findViewById(R.id.title_textview);
        //设置标题名称
        tvTitle.setText("职务");
        //TextView--完成
        tvAccomplish = findViewById(R.id.title_tv);
        //设置可见
        tvAccomplish.setVisibility(View.VISIBLE);
        //设置名称
        tvAccomplish.setText("确定");
        //ImageView--返回
        imageView = findViewById(R.id.title_imageview);
        //EditText--职务
        etDuty = findViewById(R.id.duty_edittext);
    }
}
