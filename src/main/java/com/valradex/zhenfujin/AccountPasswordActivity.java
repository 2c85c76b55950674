/*
 * Registers an existing user by phone number and password and routes them to the right screen. If
 * the "login" preference flag is already set, onCreate jumps straight to MainActivity. Otherwise
 * the buttons lead to the login, register and password-recovery screens, or run login(). login()
 * validates the input, posts the number with an MD5 of the password, stores the returned access
 * token, then logs into the chat server with the same number. Only after the chat login succeeds
 * does it send the user to profile completion or to MainActivity, setting the flags that let the
 * next launch skip this screen.
 */
package com.valradex.zhenfujin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valradex.zhenfujin.bean.ResBdBean;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.my.MyInfoActivity;
import com.valradex.zhenfujin.utils.SPUtils;
import com.valradex.zhenfujin.utils.UIUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;
import java.util.Map;

public class AccountPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView apa_cancel;                    //返回键

    private TextView mApa_cancel, mApa_login;
    private LinearLayout mLinearlayout;
    private EditText mApa_phone;
    private EditText mApa_password;
    private Button mRegister_button;
    private TextView mApa_register;
    private TextView mRegister_login;
    private TextView mText;
    /**
     * Public and static, so other classes can read it after a login. It is reset from the trimmed
     * input on each login() attempt and also serves as the chat user name.
     */
    public static String phone;
    private TextView tv_login, tv_find_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_password);
        mApa_cancel = (TextView) findViewById(R.id.apa_cancel);
        mApa_login = (TextView) findViewById(R.id.apa_login);
        mLinearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        mApa_phone = (EditText) findViewById(R.id.apa_phone);
        mApa_password = (EditText) findViewById(R.id.apa_password);
        mRegister_button = (Button) findViewById(R.id.register_button);
        mApa_register = (TextView) findViewById(R.id.apa_register);
        mRegister_login = (TextView) findViewById(R.id.register_login);
        tv_find_password = (TextView) findViewById(R.id.tv_find_password);
        mText = (TextView) findViewById(R.id.text);

        mRegister_button.setOnClickListener(this);
        mApa_login.setOnClickListener(this);
        tv_find_password.setOnClickListener(this);
        mApa_cancel.setOnClickListener(this);
        mApa_register.setOnClickListener(this);
        // The "login" flag is only written in the full-success branch of login(). After one
        // complete login, every later start forwards to MainActivity and closes this screen at
        // once.
        if (SPUtils.getBoolean(this, "login")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apa_cancel:
                finish();
                break;


            case R.id.apa_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            // Unlike the other navigation cases, opening registration also finishes this screen,
            // so going back from RegisterActivity does not return here.
            case  R.id.apa_register:
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
            case R.id.tv_find_password:
                startActivity(new Intent(this, RetrievePasswordActivity.class));
                break;
            case R.id.register_button:
                login();
                break;


        }
    }

    private void login() {
        // The stored token is cleared before validation, so even an attempt rejected by the checks
        // below leaves no earlier token in preferences.
        SPUtils.put(this, "token", "");
        phone = mApa_phone.getText().toString().trim();
        if (!UIUtils.isMobileNO(phone)) {
            UIUtils.showToastSafe("请输入手机号码");
            return;
        }
        // The password only has to be non-blank after trimming. The same trimmed text is what gets
        // hashed below.
        if (TextUtils.isEmpty(mApa_password.getText().toString().trim())) {
            UIUtils.showToastSafe("请输入密码");
            return;
        }
        // The body nests the fields under one key, e.g. {"req_bd": {"mobile": phone, "pwd":
        // Md5(password)}}.
        Map<String, Object> params = new HashMap<>();
        Map req_bd = new HashMap();
        req_bd.put("mobile", phone);
        req_bd.put("pwd", UIUtils.Md5(mApa_password.getText().toString().trim()));
        params.put("req_bd", req_bd);
        // Only onSuccess is overridden here, so this screen itself shows nothing when the HTTP
        // login is rejected.
        HttpClient.post(this, "https://test-api.backend.example/zfj/oper/login.json", params, new CallBack<ResBdBean>() {
            @Override
            public void onSuccess(final ResBdBean resultBean) {
                final String access_token = resultBean.getAccess_token();
                SPUtils.put(AccountPasswordActivity.this, "token", access_token);
                // Conversations are loaded and the chat login is started on every HTTP success,
                // before it is known whether the chat login will pass.
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().login(phone, "YOUR_CHAT_PASSWORD", new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        Log.d("main", "登录聊天服务器成功");
                        // name_state 2 opens MyInfoActivity with extra type=1 and writes no flags,
                        // so this screen appears again on the next launch. Any other value stores
                        // welcome, user_mobile and login=true before opening MainActivity.
                        if (resultBean.name_state == 2) {
                            UIUtils.showToastSafe("请先完善资料");
                            startActivity(new Intent(AccountPasswordActivity.this, MyInfoActivity.class).putExtra("type", 1));
                            finish();
                        } else{
                            SPUtils.put(AccountPasswordActivity.this, "welcome", true);
                            SPUtils.put(AccountPasswordActivity.this, "user_mobile", phone);
                            startActivity(new Intent(AccountPasswordActivity.this, MainActivity.class));
                            SPUtils.put(AccountPasswordActivity.this, "login", true);
                            finish();
                        }

                    }

                    @Override
                    public void onError(int code, String error) {
                        UIUtils.showToastSafe("登录聊天服务器失败");
                        Log.d("main", "登录聊天服务器失败！");
                        Log.d("main", code + error);
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });

            }
        });
    }

}
