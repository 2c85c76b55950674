/*
 * Creates a new account with a phone number, an image captcha, an SMS code and a password.
 * onCreate fetches the captcha, shows it with Glide and keeps the returned verifyId. getCode()
 * sends the number, the typed captcha answer and that verifyId to request an SMS code, and starts
 * a countdown on the code button when the server reports it was sent. register() checks all four
 * fields, posts the number, the SMS code and the MD5 of the password, and on success creates a
 * chat account for the same number on a background thread before closing. Tapping the captcha
 * image fetches a fresh one.
 */
package com.valradex.zhenfujin;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.valradex.zhenfujin.bean.ResBdBean;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.utils.UIUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private FrameLayout fl_img;
    private RequestQueue queue;
    private TextView tvVerification;    //验证码按钮
    private EditText etNumber;          //手机号码
    private EditText etPassword;        //登录密码
    private EditText etSms;        //短信验证码
    private TextView apaRegister;
    private Button button;
    /**
     * Built once in onCreate and reused for every SMS request. onDestroy cancels it.
     */
    private VerificationCodeCountTimer verificationCodeCountTimer;  //获取验证码timer定时器
    private TextView title_textview;
    private EditText register_img;
    private ImageView register_show_img;
    /**
     * Overwritten by every getVerify() response, so getCode() always sends the id of the most
     * recent fetch. It stays null until the first response arrives.
     */
    private String verifyId;
    private ImageView title_imageview;
    /**
     * Set at the start of register() and read later by the background thread that creates the chat
     * account.
     */
    private String phone;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        queue = Volley.newRequestQueue(this);
        etNumber = (EditText) findViewById(R.id.login_number);
        etPassword = (EditText) findViewById(R.id.login_password);
        etSms = (EditText) findViewById(R.id.login_sms);
        title_textview = (TextView) findViewById(R.id.title_textview);
        register_show_img = (ImageView) findViewById(R.id.register_show_img);
        register_img = (EditText) findViewById(R.id.register_img);
        tvVerification = (TextView) findViewById(R.id.login_verification);
        apaRegister = (TextView) findViewById(R.id.apa_register);
        button = (Button) findViewById(R.id.login_button);
        fl_img = (FrameLayout) findViewById(R.id.fl_img);

        title_textview.setText("注册");


        // 61100 ms at 1000 ms steps. With the rounding in onTick, the first tick shows "60s" and
        // the display counts down toward "0s" before onFinish.
        verificationCodeCountTimer = new VerificationCodeCountTimer(61100, 1000);
        button.setOnClickListener(this);
        fl_img.setOnClickListener(this);
        tvVerification.setOnClickListener(this);
        register_show_img.setOnClickListener(this);

        // Fetched immediately so the image and verifyId are ready before the user asks for an SMS
        // code.
        getVerify();
    }

    private void getVerify() {
        Map<String, String> params = new HashMap<>();
        HttpClient.get(this, "http://api.sms.ronghub.com/getImgCode.json?appKey=YOUR_APP_KEY", params, new CallBack<ResBdBean>() {
            @Override
            public void onSuccess(ResBdBean bean) {
                int code = bean.code;
                // verifyId is taken from every response, but the image only loads when code is
                // 200.
                verifyId = bean.verifyId;
                if (code == 200) {
                    Glide.with(LoginActivity.this).load(bean.url).into(register_show_img);

                }
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_verification:
                getCode();
                break;
            case R.id.login_button:
                register();
                break;
            case R.id.fl_img:
                finish();
                break;
            case R.id.register_show_img:
                getVerify();
                break;
        }

    }

    private void getCode() {
        // Only emptiness is checked here; unlike the login screen, the number's format is not
        // tested.
        if (TextUtils.isEmpty(etNumber.getText().toString().trim())){
            UIUtils.showToastSafe("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(register_img.getText().toString().trim())){
            UIUtils.showToastSafe("请输入图形验证码");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        Map req_bd = new HashMap();
        req_bd.put("mobile", etNumber.getText().toString().trim());

        req_bd.put("type", "1");
        req_bd.put("verifyId",verifyId);
        req_bd.put("verifyCode",register_img.getText().toString().trim());

        params.put("req_bd", req_bd);
        HttpClient.post(this, "https://test-api.backend.example/zfj/system/getCode.json", params, new CallBack<ResBdBean>() {
            @Override
            public void onSuccess(ResBdBean bean) {

                // sms_code arrives as a string. Only exactly "true" starts the countdown; any
                // other value shows the "too frequent, retry in a minute" message. The button
                // stays clickable during the countdown.
                if(bean.getSms_code().equals("true")){
                    UIUtils.showToastSafe("验证码已发送");
                    verificationCodeCountTimer.start();
                }else  {
                    UIUtils.showToastSafe("获取过于频繁，请稍后一分钟后在试");
                }

            }
        });


    }


    private void register() {
        phone = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(etNumber.getText().toString().trim())){
            UIUtils.showToastSafe("请输入手机号码");
            return;
        }
        // The captcha field must be filled here too, although the register request sends only
        // mobile, code and pwd.
        if (TextUtils.isEmpty(register_img.getText().toString().trim())){
            UIUtils.showToastSafe("请输入图形验证码");
            return;
        }

        if (TextUtils.isEmpty(etSms.getText().toString().trim())){
            UIUtils.showToastSafe("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(etPassword.getText().toString().trim())){
            UIUtils.showToastSafe("请输入密码");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        Map req_bd = new HashMap();
        req_bd.put("mobile", phone);

        // The SMS code and password are sent untrimmed, so surrounding spaces reach the server and
        // the MD5 input, unlike the trimmed values used in the checks.
        req_bd.put("code", etSms.getText().toString());
        req_bd.put("pwd", UIUtils.Md5(etPassword.getText().toString()));
        params.put("req_bd", req_bd);
        HttpClient.post(this, "https://test-api.backend.example/zfj/oper/register.json", params, new CallBack<ResBdBean>() {
            @Override
            public void onSuccess(ResBdBean data) {
                // createAccount runs on its own thread, off the UI thread. A HyphenateException is
                // only printed, so the toast below reports success even if the chat account was
                // not created. The activity finishes without waiting for this thread.
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            EMClient.getInstance().createAccount(""+ phone,"YOUR_CHAT_PASSWORD");
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                        super.run();
                    }
                }.start();
                UIUtils.showToastSafe("注册成功");
                finish();
            }
        });

    }

    /**
     * An inner (non-static) class, so its callbacks can update tvVerification and read resources
     * of the enclosing activity.
     */
    class VerificationCodeCountTimer extends CountDownTimer {

        private VerificationCodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: millisUntilFinished 61100 → 61.1 rounds to 61, minus 1 gives "60s". At
            // 30400 → 30 → "29s". The text colour is set again on every tick.
            int secondRemaining = (int) (Math.round(millisUntilFinished / 1000.0) - 1);
            tvVerification.setTextColor(getResources().getColor(R.color.btn_blue_normal));
            tvVerification.setText(secondRemaining + "s");
        }

        @Override
        public void onFinish() {
            // Only the text is reset; the colour applied during the ticks remains.
            tvVerification.setText("获取验证码");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //timer结束
        if (verificationCodeCountTimer != null) {
            verificationCodeCountTimer.cancel();
        }
    }



}
