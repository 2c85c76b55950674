/*
 * Lets the user enter a personal name and returns it to the caller under "name" with result code
 * 11. The confirm text reads "完成" here instead of "确定". onCreate calls initView before
 * initListener because the handlers need the looked-up views.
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
 * 姓名
 */
public class NameActivity extends AppCompatActivity {

    private TextView tvTitle,//TextView
            tvAccomplish;//TextView

    private EditText etName;//姓名编辑框

    private ImageView imageView;//返回的ImageView

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name);
        initView();
        initListener();
    }

    //设置监听
    private void initListener() {
        //imageView--返回按钮的点击事件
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
                //获取编辑框的内容
                String name = etName.getText().toString().trim();

                //将值进行传递
                Intent intent = new Intent();
                // Unlike the sibling screens, the name is trimmed before being returned, so "  Li
                // " comes back as "Li". An empty or all-space entry still returns, as an empty
                // string.
                intent.putExtra("name", name);
                // Result code 11 marks this as the name result among the codes 11 to 15 used by
                // the sibling editing screens.
                setResult(11, intent);
                finish();
            }
        });

    }

    /**
     * Binds the title bar and the edit box, and sets the visible title and button text. It must
     * finish before initListener, which sets listeners on these fields.
     */
    private void initView() {
        //TextView--名称
        tvTitle = findViewById(R.id.title_textview);
        //设置名称的标题
        tvTitle.setText("姓名");
        //TextView--完成
        tvAccomplish = findViewById(R.id.title_tv);
        //设置可见
        tvAccomplish.setVisibility(View.VISIBLE);
        //设置内容
        tvAccomplish.setText("完成");
        //EditText--姓名
        etName = findViewById(R.id.name_edittext);
        //ImageView--返回
        imageView = findViewById(R.id.title_imageview);
    }
}
