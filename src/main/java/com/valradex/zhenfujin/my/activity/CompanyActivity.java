package com.valradex.zhenfujin.my.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.bean.UserBean;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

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
        btSubmit.setOnClickListener(view -> submit());
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        String license = etLicense.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(license)) {
            UIUtils.showToastSafe("请填写完整信息");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        Map<String, String> req_bd = new HashMap<>();
        req_bd.put("com_name", name);
        req_bd.put("com_license", license);
        map.put("req_bd", req_bd);
        HttpClient.post(this, "https://test-api.example/app/oper/authCom.json", map, new CallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean result) {
                UIUtils.showToastSafe("提交成功");
                finish();
            }
        });
    }
}
