/*
 * Shows a form for a blind-date listing from activity_blind_date. onCreate inflates the layout and
 * binds the name, picture, age, education, interest and introduction views to fields. It also sets
 * the shared title bar text and makes the title image close the screen. The shown code does not
 * read anything from the fields.
 */
package com.valradex.zhenfujin.issue.activity.marriage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;

public class BlindDateActivity extends AppCompatActivity {

    private EditText mBd_et_product_name;
    private ImageView mBd_iv_product_picture;
    private EditText mBd_et_age;
    private EditText mBd_et_education_background;
    private EditText mBd_et_interest;
    private EditText mBd_et_introduce;
    private TextView tvTitle;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blind_date);
        // All lookups run directly in onCreate after setContentView, because findViewById only
        // finds these views once the content view is set.
        mBd_et_product_name = (EditText) findViewById(R.id.bd_et_product_name);
        mBd_iv_product_picture = (ImageView) findViewById(R.id.bd_iv_product_picture);
        mBd_et_age = (EditText) findViewById(R.id.bd_et_age);
        mBd_et_education_background = (EditText) findViewById(R.id.bd_et_education_background);
        mBd_et_interest = (EditText) findViewById(R.id.bd_et_interest);
        mBd_et_introduce = (EditText) findViewById(R.id.bd_et_introduce);
        tvTitle = (TextView) findViewById(R.id.title_textview);
        tvTitle.setText("发布产品");
        imageView = (ImageView) findViewById(R.id.title_imageview);
        // Tapping the title image calls finish, which leaves the form without saving anything
        // typed into it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
