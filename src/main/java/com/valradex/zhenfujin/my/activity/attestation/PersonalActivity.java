/*
 * Personal verification screen: the user enters a name and an ID number, and the submit button
 * hands both fields to the static submit helper along with the request keys and the endpoint.
 * submit checks the input, wraps the two values in a nested req_bd map and posts it through
 * HttpClient. On success it shows a toast and finishes whichever activity was passed in. Because
 * it receives the activity, keys and fields as parameters, the helper keeps no state of its own.
 */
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

    /**
     * Runs after initView, because both listeners are attached to views that initView looks up.
     */
    private void initListener() {
        imageView.setOnClickListener(view -> finish());
        btSubmit.setOnClickListener(view -> submit(this, "https://test-api.example/app/oper/authPer.json", "real_name", etName, "id_card", etIdCard));
    }

    /**
     * 认证提交: 两项都填了才发到 url, 成功后关闭页面 (企业认证同样)
     */
    public static void submit(AppCompatActivity activity, String url, String key1, EditText et1, String key2, EditText et2) {
        // Because of trim, input made only of spaces counts as empty and fails the check below.
        // The trimmed text, not the raw input, is what gets sent.
        String value1 = et1.getText().toString().trim();
        String value2 = et2.getText().toString().trim();
        if (TextUtils.isEmpty(value1) || TextUtils.isEmpty(value2)) {
            UIUtils.showToastSafe("请填写完整信息");
            return;
        }
        // The body has the shape {req_bd: {key1: value1, key2: value2}}, which on this screen is
        // {req_bd: {real_name: ..., id_card: ...}}. If key1 equals key2, the second put overwrites
        // the first.
        Map<String, Object> map = new HashMap<>();
        Map<String, String> req_bd = new HashMap<>();
        req_bd.put(key1, value1);
        req_bd.put(key2, value2);
        map.put("req_bd", req_bd);
        // Only onSuccess is overridden here, so the activity closes only on that path and
        // otherwise stays open with the fields as typed.
        HttpClient.post(activity, url, map, new CallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean result) {
                UIUtils.showToastSafe("提交成功");
                activity.finish();
            }
        });
    }
}
