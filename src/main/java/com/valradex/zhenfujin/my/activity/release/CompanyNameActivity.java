/*
 * Lets the user type a company name and hands it back to the caller under "companyname" with
 * result code 14. onCreate inflates the layout, initView finds the title bar views and the edit
 * box, and initListener then attaches handlers to them, so initView must run first. The back icon
 * finishes without setting any result, so the caller gets no value.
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
 * 公司名称
 */
public class CompanyNameActivity extends AppCompatActivity {

    private TextView tvTitle,//TextView
            tvAccomplish;//TextView

    private ImageView imageView;//返回的ImageView

    private EditText etCompanyName;//公司名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_name);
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
                //获取公司名称
                String companyName = etCompanyName.getText().toString();

                //将值进行传递
                Intent intent = new Intent();
                // No validation happens here: empty or whitespace-only input is returned
                // untrimmed, exactly as typed.
                intent.putExtra("companyname",companyName);
                // Code 14 differs from the 11, 12, 13 and 15 set by the sibling editing screens,
                // so a caller launching several of them can tell which value came back.
                setResult(14,intent);
                finish();
            }
        });

    }

    //初始化界面
    private void initView() {
        //TextView--标题
        tvTitle = findViewById(R.id.title_textview);
        //设置标题名称
        tvTitle.setText("公司名称");
        //TextView--完成
        tvAccomplish = findViewById(R.id.title_tv);
        //设置可见
        tvAccomplish.setVisibility(View.VISIBLE);
        //设置名称
        tvAccomplish.setText("确定");
        //ImageView--返回
        imageView = findViewById(R.id.title_imageview);
        //EditText--公司名称
        etCompanyName = findViewById(R.id.company_name_edittext);
    }
}
