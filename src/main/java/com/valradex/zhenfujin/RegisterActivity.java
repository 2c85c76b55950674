/*
 * Runs a phone sign-up screen. It loads an image captcha on start, requests an SMS code once the
 * phone and captcha text are filled in, then posts the phone and SMS code to a fast-login
 * endpoint. getVerify writes the captcha id into verifyId and getCode sends it, so a captcha
 * response must arrive before a code request carries an id. After login succeeds, the token and
 * phone are saved, a chat account named after the phone is created and logged into on a worker
 * thread, and MainActivity opens. A countdown timer relabels the code button after each successful
 * code request.
 */
package com.valradex.zhenfujin;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valradex.zhenfujin.bean.ResBdBean;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.utils.SPUtils;
import com.valradex.zhenfujin.utils.UIUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText etNumber;
    private EditText etSms;
    private TextView tvVerification;
    private Button button;
    private TextView register_login;
    private TextView register_cancel;
    private TextView tv_login;
    private ImageView register_show_img;
    private EditText register_img;
    /**
     * Captcha id from the latest getVerify response, replaced on every refresh, so getCode pairs
     * the typed captcha text with the id of the most recently fetched image.
     */
    private String verifyId;
    private VerificationCodeCountTimer verificationCodeCountTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        etNumber = findViewById(R.id.register_number);
        etSms = findViewById(R.id.register_sms);
        tvVerification = findViewById(R.id.register_verification);
        button = findViewById(R.id.register_button);
        register_login = findViewById(R.id.register_login);
        register_cancel = findViewById(R.id.register_cancel);
        tv_login = findViewById(R.id.tv_login);
        register_show_img = findViewById(R.id.register_show_img);
        register_img = findViewById(R.id.register_img);
        button.setOnClickListener(this);
        tvVerification.setOnClickListener(this);
        register_login.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        register_cancel.setOnClickListener(this);
        register_show_img.setOnClickListener(this);
        // 61100 ms with 1000 ms ticks: the first tick sees about 61100 ms left, which onTick turns
        // into 60s, so the label counts down from 60.
        verificationCodeCountTimer = new VerificationCodeCountTimer(61100, 1000);
        // Fetched at start so verifyId and the image are ready before the user asks for an SMS
        // code.
        getVerify();
    }



    private void getVerify() {
        HttpClient.get(this, "http://api.sms.ronghub.com/getImgCode.json?appKey=YOUR_APP_KEY", new HashMap<>(), new CallBack<ResBdBean>() {
            @Override
            public void onSuccess(ResBdBean bean) {
                int code = bean.code;
                // verifyId is taken whatever the status; only the image load depends on code being
                // 200.
                verifyId = bean.verifyId;
                if (code ==200) {
                    Glide.with(RegisterActivity.this).load(bean.url).into(register_show_img);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches every registered view. The tv_login link finishes this screen, while
        // register_login opens LoginActivity on top and leaves this one in the back stack.
        switch (v.getId()) {
            case R.id.tv_login:
                startActivity(new Intent(RegisterActivity.this, AccountPasswordActivity.class));
                finish();
                break;
            case R.id.register_verification:
                getCode();
                break;
            case R.id.register_login:
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                break;
            case R.id.register_button:
                login();
                break;
            case R.id.register_cancel:
                finish();
                break;
            case R.id.register_show_img:
                getVerify();
                break;
        }
    }

    /**
     * Submit path. It checks phone format, captcha text and SMS code in that order, stopping with
     * a toast at the first failure. The captcha text is only checked for presence; the body
     * carries just the mobile and SMS code.
     */
    private void login() {
        if (!UIUtils.isMobileNO(etNumber.getText().toString().trim())) {
            UIUtils.showToastSafe("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(register_img.getText().toString().trim())) {
            UIUtils.showToastSafe("请输入图形验证码");
            return;
        }
        if (TextUtils.isEmpty(etSms.getText().toString().trim())) {
            UIUtils.showToastSafe("请输入验证码");
            return;
        }
        // The body map is nested under the req_bd key of the outer map passed to HttpClient.post.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> mapReqBody = new HashMap<>();
        // body数据
        mapReqBody.put("mobile", etNumber.getText().toString().trim());
        mapReqBody.put("code", etSms.getText().toString().trim());
        map.put("req_bd", mapReqBody);
        HttpClient.post(this, "https://api.example/zfj/oper/fastLogin.json", map, new CallBack<ResBdBean>() {
            @Override
            public void onSuccess(ResBdBean bean) {
                // These values are written before the chat step, so the token and phone stay saved
                // even when the chat login later fails.
                SPUtils.put(RegisterActivity.this, "welcome", true);
                SPUtils.put(RegisterActivity.this, "token", bean.getAccess_token());
                SPUtils.put(RegisterActivity.this, "user_mobile", etNumber.getText().toString().trim());
                // createAccount is a synchronous call to the chat server, so it and the chat login
                // run on a new thread instead of the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        //验证码通过后才注册聊天账号, 注册失败会抛出HyphenateException
                        try {
                            // The chat user name is the trimmed phone number, read again from the
                            // field. Any creation failure is only printed, so the login below runs
                            // either way.
                            EMClient.getInstance().createAccount(etNumber.getText().toString().trim(), "YOUR_CHAT_PASSWORD");
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                        //从数据库加载会话到内存
                        EMClient.getInstance().chatManager().loadAllConversations();
                        // The login result arrives through this callback: success opens
                        // MainActivity and closes this screen, while an error only shows a toast
                        // and leaves the user here.
                        EMClient.getInstance().login(etNumber.getText().toString().trim(), "YOUR_CHAT_PASSWORD", new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                Log.d("main", "登录聊天服务器成功");
                                startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                                finish();
                            }

                            @Override
                            public void onError(int code, String error) {
                                Log.d("main", "登录聊天服务器失败！");
                                UIUtils.showToastSafe("登录聊天服务器失败");
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }
                        });
                        super.run();
                    }
                }.start();
            }
        });
    }


    /**
     * Drives the code button label: onTick writes the remaining seconds and onFinish restores the
     * prompt text. It is started only from getCode's success path and cancelled in onDestroy.
     */
    class VerificationCodeCountTimer extends CountDownTimer {

        private VerificationCodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvVerification.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds to whole seconds and subtracts one: 61100 ms left gives round(61.1) - 1 = 60,
            // and 2100 ms left gives round(2.1) - 1 = 1.
            int i = (int) (Math.round((double) millisUntilFinished / 1000) - 1);
            tvVerification.setTextColor(getResources().getColor(R.color.btn_blue_normal));
            tvVerification.setText(i + "s");
        }
    }
    /**
     * Requests an SMS code, sending the phone, the captcha id and the typed captcha text. The
     * phone must pass isMobileNO and the captcha text must be non-empty first.
     */
    private void getCode() {
        if (!UIUtils.isMobileNO(etNumber.getText().toString().trim())) {
            UIUtils.showToastSafe("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(register_img.getText().toString().trim())) {
            UIUtils.showToastSafe("请输入图形验证码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> mapReqBody = new HashMap<>();
        // body数据
        mapReqBody.put("mobile", etNumber.getText().toString());
        // Request type for this screen; RetrievePasswordActivity posts to the same endpoint with
        // 3.
        mapReqBody.put("type", "4");
        mapReqBody.put("verifyId", verifyId);
        mapReqBody.put("verifyCode", register_img.getText().toString().trim());
        map.put("req_bd", mapReqBody);
        HttpClient.post(this, "https://api.example/zfj/system/getCode.json", map, new CallBack<ResBdBean>() {
            @Override
            public void onSuccess(ResBdBean bean) {
                // Any sms_code other than the string true is shown as a too-frequent message, and
                // only the true case starts the countdown.
                if(bean.getSms_code().equals("true")){
                    UIUtils.showToastSafe("验证码已发送");
                    verificationCodeCountTimer.start();
                }else{
                    UIUtils.showToastSafe("获取过于频繁，请稍后一分钟后在试");
                }
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the views of a destroyed activity.
        if (verificationCodeCountTimer!=null){
            verificationCodeCountTimer.cancel();
        }
    }
}
