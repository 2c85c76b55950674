/*
 * Lets the user enter a working scope and returns it to the caller under "workingrange" with
 * result code 13. onCreate runs initView to find the title bar and edit box, then initListener to
 * attach the handlers. The back icon closes the screen without a result.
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
 * 工作范围
 */
public class WorkingRangeActivity extends AppCompatActivity {

    private TextView tvTitle,//标题名称
            tvAccomplish;//完成

    private ImageView imageView;//返回的ImageView

    private EditText etWorkingRange;//工作范围编辑框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_working_range);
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
                //获取工作范围
                String workingRange = etWorkingRange.getText().toString();

                //将值进行传递
                Intent intent = new Intent();
                // The raw text is sent without trimming or an emptiness check, so blank input is
                // returned as an empty string.
                intent.putExtra("workingrange",workingRange);
                // Code 13 separates this value from the name, duty, company-name and address
                // results, which use 11, 12, 14 and 15.
                setResult(13,intent);
                finish();
            }
        });
    }

    //初始化界面
    private void initView() {
        //TextView--标题
        tvTitle = findViewById(R.id.title_textview);
        //设置标题名称
        tvTitle.setText("工作范围");
        //TextView--完成
        tvAccomplish = findViewById(R.id.title_tv);
        //设置可见
        tvAccomplish.setVisibility(View.VISIBLE);
        //设置标题
        tvAccomplish.setText("确定");
        //ImageView--返回
        imageView = findViewById(R.id.title_imageview);
        //EditTex--工作范围
        etWorkingRange = findViewById(R.id.workingrange_edittext);
    }
}
