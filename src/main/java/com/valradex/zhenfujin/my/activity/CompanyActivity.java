/*
 * This screen collects a company name and a business licence number. When the button is pressed,
 * it passes the request url to PersonalActivity.submit, each with its request key. The back icon
 * only finishes the screen.
 */
package com.valradex.zhenfujin.my.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.my.activity.attestation.PersonalActivity;

/**
 * 企业认证: 企业名称和营业执照号提交到 oper/authCom.
 */
public class CompanyActivity extends AppCompatActivity {

    private TextView tvTitle;
    private ImageView imageView;//返回
    private EditText etName,//企业名称
            etLicense;//营业执照号
    private Button btSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        initView();
        initListener();
    }

    private void initView() {
        tvTitle = findViewById(R.id.title_textview);
        tvTitle.setText("企业认证");
        imageView = findViewById(R.id.title_imageview);
        etName = findViewById(R.id.company_name);
        etLicense = findViewById(R.id.company_license);
        btSubmit = findViewById(R.id.company_submit);
    }

    private void initListener() {
        imageView.setOnClickListener(view -> finish());
        // The EditTexts are passed in rather than their text, so the text is read when submit
        // runs. The keys com_name and com_license are paired with their fields.
        btSubmit.setOnClickListener(view -> PersonalActivity.submit(this, "https://test-api.example/app/oper/authCom.json", "com_name", etName, "com_license", etLicense));
    }
}
