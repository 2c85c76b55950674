/*
 * Runs a password reset screen built like the sign-up flow. An image captcha is fetched on start
 * and whenever the image is tapped. getCode sends the phone, captcha id and captcha text to
 * request an SMS code, and forgetPwd posts the phone, SMS code and new password. getVerify writes
 * verifyId and getCode reads it, so the captcha response must arrive before a code request carries
 * an id. A countdown timer relabels the code button after a successful request, and a successful
 * reset shows a toast and closes the screen.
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

import com.bumptech.glide.Glide;
import com.valradex.zhenfujin.bean.ResBdBean;
import com.valradex.zhenfujin.bean.ResultBean2;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class RetrievePasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView title_textview;
    private EditText mRegister_number;
    private TextView mRegister_verification;
    private EditText mRegister_sms;
    private EditText mRegister_password;
    private Button mRegister_button;
    private FrameLayout fl_img;
    private ImageView register_show_img;
    private EditText register_img;
    /**
     * Captcha id from the most recent getVerify response. A refresh overwrites it, so getCode
     * always sends the id of the latest image fetched.
     */
    private String verifyId;
    private VerificationCodeCountTimer verificationCodeCountTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        mRegister_number = findViewById(R.id.register_number);
        mRegister_verification = findViewById(R.id.register_verification);
        mRegister_password = findViewById(R.id.register_password);
        mRegister_sms = findViewById(R.id.register_sms);
        mRegister_button = findViewById(R.id.register_button);
        fl_img = findViewById(R.id.fl_img);
        title_textview = findViewById(R.id.title_textview);
        register_show_img = findViewById(R.id.register_show_img);
        register_img = findViewById(R.id.register_img);
        title_textview.setText("找回密码");
        // 61100 ms with 1000 ms ticks, so the first label onTick writes is 60s.
        verificationCodeCountTimer = new VerificationCodeCountTimer(61100, 1000);
        // The number field gets a listener, but onClick has no case for it, so tapping it has no
        // effect.
        mRegister_number.setOnClickListener(this);
        mRegister_verification.setOnClickListener(this);
        register_show_img.setOnClickListener(this);
        mRegister_button.setOnClickListener(this);
        // fl_img is the back control: onClick maps it to finish().
        fl_img.setOnClickListener(this);
        getVerify();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_verification:
                getCode();
                break;
            case R.id.register_button:
                forgetPwd();
                break;
            case R.id.fl_img:
                finish();
                break;
            case R.id.register_show_img:
                getVerify();
                break;
        }

    }


    /**
     * Loads a new captcha image and its id; it is called from onCreate and from taps on the image.
     */
    private void getVerify() {
        HttpClient.get(this, "http://api.sms.ronghub.com/getImgCode.json?appKey=YOUR_APP_KEY", new HashMap<>(), new CallBack<ResBdBean>() {
            @Override
            public void onSuccess(ResBdBean bean) {
                int code = bean.code;
                // verifyId is stored whatever the status; only the image load waits for code 200.
                verifyId = bean.verifyId;
                if (code == 200) {
                    Glide.with(RetrievePasswordActivity.this).load(bean.url).into(register_show_img);
                }
            }
        });
    }


    /**
     * Checks the four fields for non-empty text in order, stopping with a toast at the first empty
     * one. Unlike getCode, the phone is not checked with isMobileNO here, and the captcha text is
     * required but not sent.
     */
    private void forgetPwd() {
        if (TextUtils.isEmpty(mRegister_number.getText().toString().trim())) {
            UIUtils.showToastSafe("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(register_img.getText().toString().trim())) {
            UIUtils.showToastSafe("请输入图形验证码");
            return;
        }
        if (TextUtils.isEmpty(mRegister_sms.getText().toString().trim())) {
            UIUtils.showToastSafe("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(mRegister_password.getText().toString().trim())) {
            UIUtils.showToastSafe("请输入密码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> mapReqBody = new HashMap<>();
        // body数据
        mapReqBody.put("mobile", mRegister_number.getText().toString().trim());
        mapReqBody.put("code", mRegister_sms.getText().toString().trim());
        // The trimmed password goes through UIUtils.Md5 first, so the body holds that result
        // rather than the typed text.
        mapReqBody.put("pwd", UIUtils.Md5(mRegister_password.getText().toString().trim()));
        map.put("req_bd", mapReqBody);
        // The ResultBean2 fields are not read; reaching onSuccess alone counts as a successful
        // reset.
        HttpClient.post(this, "https://api.example/zfj/oper/forgetPwd.json", map, new CallBack<ResultBean2>() {
            @Override
            public void onSuccess(ResultBean2 bean) {
                UIUtils.showToastSafe("找回密码成功");
                finish();
            }
        });
    }

    /**
     * Requests an SMS code for the reset. The phone must pass isMobileNO and the captcha text must
     * be non-empty before the phone, captcha id and captcha text are posted.
     */
    private void getCode() {
        if (!UIUtils.isMobileNO(mRegister_number.getText().toString().trim())) {
            UIUtils.showToastSafe("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(register_img.getText().toString().trim())) {
            UIUtils.showToastSafe("请输入图形验证码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> mapReqBody = new HashMap<>();
        // body数据
        mapReqBody.put("mobile", mRegister_number.getText().toString().trim());
        // Request type for this screen; RegisterActivity posts to the same endpoint with 4.
        mapReqBody.put("type", "3");
        mapReqBody.put("verifyId", verifyId);
        mapReqBody.put("verifyCode", register_img.getText().toString().trim());
        map.put("req_bd", mapReqBody);
        HttpClient.post(this, "https://api.example/zfj/system/getCode.json", map, new CallBack<ResBdBean>() {
            @Override
            public void onSuccess(ResBdBean bean) {
                // Only the string true counts as sent and starts the countdown; anything else
                // shows the too-frequent message.
                if (bean.getSms_code().equals("true")) {
                    UIUtils.showToastSafe("验证码已发送");
                    verificationCodeCountTimer.start();
                } else {
                    UIUtils.showToastSafe("获取过于频繁，请稍后一分钟后在试");
                }
            }
        });
    }


    /**
     * Shows the remaining seconds on the code button while running and restores the prompt text in
     * onFinish.
     */
    class VerificationCodeCountTimer extends CountDownTimer {

        private VerificationCodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mRegister_verification.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds minus one: 61100 ms left gives round(61.1) - 1 = 60, and 2100 ms left
            // gives 1.
            int i = (int) (Math.round((double) millisUntilFinished / 1000) - 1);
            mRegister_verification.setTextColor(getResources().getColor(R.color.btn_blue_normal));
            mRegister_verification.setText(i + "s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps later ticks from writing to views after the activity is destroyed.
        if (verificationCodeCountTimer != null) {
            verificationCodeCountTimer.cancel();
        }
    }
}
