/*
 * Displays the about page. initView fills the title, shows the app version from UIUtils.getVerName
 * after a label, and makes the back frame close the activity.
 */
package com.valradex.zhenfujin.my.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.utils.UIUtils;

/**
 * 关于-关于我们
 */
public class AboutWeActivity extends AppCompatActivity {

    private TextView tv_version,title_textview;
    private FrameLayout fl_img;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.about_my_activity );
        initView();
    }

    private void initView() {
        tv_version = findViewById( R.id.tv_version );
        title_textview = findViewById( R.id.title_textview );
        fl_img = findViewById( R.id.fl_img );
        // The version is read once in onCreate, so the text does not change while the page stays
        // open.
        tv_version.setText( "版本号:"+ UIUtils.getVerName(AboutWeActivity.this) );
        title_textview.setText( "关于我们" );
        fl_img.setOnClickListener( view -> finish() );
    }
}
