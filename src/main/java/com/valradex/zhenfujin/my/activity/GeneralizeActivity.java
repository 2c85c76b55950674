/*
 * Shows the 推广 layout under a title bar. It holds no data and makes no request.
 */
package com.valradex.zhenfujin.my.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;

/**
 * 推广
 */
public class GeneralizeActivity extends AppCompatActivity {

    private TextView tvTitle;
    private ImageView imageView;//返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generalize);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.title_textview);
        tvTitle.setText("推广");
        imageView = findViewById(R.id.title_imageview);
        // The back icon finishes the activity. This is the only listener on the screen.
        imageView.setOnClickListener(view -> finish());
    }
}
