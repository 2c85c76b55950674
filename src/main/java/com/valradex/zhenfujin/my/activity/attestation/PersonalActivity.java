package com.valradex.zhenfujin.my.activity.attestation;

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
 * 个人认证: 姓名和身份证号提交到 oper/authPer.
 */
public class PersonalActivity extends AppCompatActivity {

    private TextView tvTitle;
    private ImageView imageView;//返回
    private EditText etName,//姓名
            etIdCard;//身份证号
    private Button btSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        initView();
        initListener();
    }

    private void initView() {
        tvTitle = findViewById(R.id.title_textview);
        tvTitle.setText("个人认证");
        imageView = findViewById(R.id.title_imageview);
        etName = findViewById(R.id.personal_name);
        etIdCard = findViewById(R.id.personal_id_card);
        btSubmit = findViewById(R.id.personal_submit);
    }

    private void initListener() {
        imageView.setOnClickListener(view -> finish());
        btSubmit.setOnClickListener(view -> submit());
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        String idCard = etIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            UIUtils.showToastSafe("请填写完整信息");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        Map<String, String> req_bd = new HashMap<>();
        req_bd.put("real_name", name);
        req_bd.put("id_card", idCard);
        map.put("req_bd", req_bd);
        HttpClient.post(this, "https://test-api.example/app/oper/authPer.json", map, new CallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean result) {
                UIUtils.showToastSafe("提交成功");
                finish();
            }
        });
    }
}
