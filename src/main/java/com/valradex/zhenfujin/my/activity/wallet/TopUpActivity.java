/*
 * Lets the user choose one of six fixed amounts and starts a WeChat Pay request for it. onCreate
 * builds the views and listeners, then creates and registers mWxApi. All clicks go to onClick.
 * Tapping an amount button stores its index in position and checks only that button. The confirm
 * button reads the label at position, keeps the part before "元", and passes it to getWXPaySign.
 * getWXPaySign posts the amount to the server and, on success, copies the returned pay_data into a
 * PayReq sent through mWxApi. The "账单" text in the title bar opens AccountActivity.
 */
package com.valradex.zhenfujin.my.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.bean.UserBean;
import com.valradex.zhenfujin.bean.WXPayBean;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值
 */
public class TopUpActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvPrice,//钱
            tvTitle,//标题
            tvAccount;//账单

    private ImageView imageView;//返回

    private RadioButton rb1,//充值按钮1
            rb2,//充值按钮2
            rb3,//充值按钮3
            rb4,//充值按钮4
            rb5,//充值按钮5
            rb6;//充值按钮6

    private Button button;//充值按钮

    /**
     * Index 0 to 5 of the chosen amount button. It starts at 0, matching rb1 being checked by
     * default in initView, so confirming without tapping anything pays rb1's amount.
     */
    private int position;

    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);
        initView();
        initListener();
        // The pay callback uses mWxApi, so it has to be created and registered here, before any
        // server response can arrive.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        mWxApi.registerApp("YOUR_WX_APP_ID");
    }

    //设置监听
    private void initListener() {
        rb1.setOnClickListener(this);
        rb2.setOnClickListener(this);
        rb3.setOnClickListener(this);
        rb4.setOnClickListener(this);
        rb5.setOnClickListener(this);
        rb6.setOnClickListener(this);
        button.setOnClickListener(this);
        imageView.setOnClickListener(this);
        tvAccount.setOnClickListener(this);
    }

    //初始化界面
    private void initView() {
        // Without a "userBean" extra (the profile has not arrived), no balance is shown.
        userBean = (UserBean) getIntent().getSerializableExtra("userBean");
        //充值按钮
        button = findViewById(R.id.top_up_button);
        //余额
        tvPrice = findViewById(R.id.top_up_price);
        //标题
        tvTitle = findViewById(R.id.title_textview);
        //标题名称
        tvTitle.setText("零钱");
        //账单
        tvAccount = findViewById(R.id.title_tv);
        //可见
        tvAccount.setVisibility(View.VISIBLE);
        //设置内容
        tvAccount.setText("账单");
        //返回
        imageView = findViewById(R.id.title_imageview);
        //余额
        if (userBean != null)
            tvPrice.setText("￥" + userBean.user_balance);
        else
            tvPrice.setText("");
        //充值金额
        rb1 = findViewById(R.id.top_up_rb1);
        rb2 = findViewById(R.id.top_up_rb2);
        rb3 = findViewById(R.id.top_up_rb3);
        rb4 = findViewById(R.id.top_up_rb4);
        rb5 = findViewById(R.id.top_up_rb5);
        rb6 = findViewById(R.id.top_up_rb6);

        //默认选中第一个
        rb1.setChecked(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //第一个
            case R.id.top_up_rb1:
                // Each case sets position and then unchecks the other five buttons by hand. This
                // keeps exactly one amount shown as selected, whatever grouping the layout uses.
                position = 0;
                rb1.setChecked(true);
                rb2.setChecked(false);
                rb3.setChecked(false);
                rb4.setChecked(false);
                rb5.setChecked(false);
                rb6.setChecked(false);
                break;
            //第二个
            case R.id.top_up_rb2:
                position = 1;
                rb1.setChecked(false);
                rb2.setChecked(true);
                rb3.setChecked(false);
                rb4.setChecked(false);
                rb5.setChecked(false);
                rb6.setChecked(false);
                break;
            //第三个
            case R.id.top_up_rb3:
                position = 2;
                rb1.setChecked(false);
                rb2.setChecked(false);
                rb3.setChecked(true);
                rb4.setChecked(false);
                rb5.setChecked(false);
                rb6.setChecked(false);
                break;
            //第四个
            case R.id.top_up_rb4:
                position = 3;
                rb1.setChecked(false);
                rb2.setChecked(false);
                rb3.setChecked(false);
                rb4.setChecked(true);
                rb5.setChecked(false);
                rb6.setChecked(false);
                break;
            //第五个
            case R.id.top_up_rb5:
                position = 4;
                rb1.setChecked(false);
                rb2.setChecked(false);
                rb3.setChecked(false);
                rb4.setChecked(false);
                rb5.setChecked(true);
                rb6.setChecked(false);
                break;
            //第六个
            case R.id.top_up_rb6:
                position = 5;
                rb1.setChecked(false);
                rb2.setChecked(false);
                rb3.setChecked(false);
                rb4.setChecked(false);
                rb5.setChecked(false);
                rb6.setChecked(true);
                break;
            //充值按钮
            case R.id.top_up_button:
                //选中内容
                String money = null;
                // Only the amount cases assign position, always a value from 0 to 5, so exactly
                // one branch matches and money gets that button's label.
                if (position == 0) {
                    money = rb1.getText().toString();
                } else if (position == 1) {
                    money = rb2.getText().toString();
                } else if (position == 2) {
                    money = rb3.getText().toString();
                } else if (position == 3) {
                    money = rb4.getText().toString();
                } else if (position == 4) {
                    money = rb5.getText().toString();
                } else if (position == 5) {
                    money = rb6.getText().toString();
                }
                //向服务器获取微信支付签名
                String amount = money.split("元")[0];
                // split("元")[0] keeps the text before the first 元, so a label "50元" yields "50". A
                // label without 元 is passed on whole.
                getWXPaySign(amount);
                break;
            //账单
            case R.id.title_tv:
                // Opens the bill list without passing any extras.
                startActivity(new Intent(this, AccountActivity.class));
                break;
            //返回
            case R.id.title_imageview:
                finish();
                break;
        }
    }

    private void getWXPaySign(String money) {
        Map<String, Object> params = new HashMap<>();
        Map reqBd = new HashMap<>();
        reqBd.put("pay_type", "2");
        // Integer.valueOf parses the amount, which is sent back as a string, so "50" becomes "50".
        // A label that is not a whole number, such as "0.5", throws NumberFormatException before
        // any request is made.
        reqBd.put("trade_money", "" + Integer.valueOf(money));
        params.put("req_bd", reqBd);
        String url = "https://test-api.backend.example/api/pay/createTrade.json";
        HttpClient.post(this, url, params, new CallBack<WXPayBean>() {
            @Override
            public void onSuccess(WXPayBean wxPayBean) {
                // Every PayReq field is copied one to one from the server's pay_data, including
                // the server-computed sign, so the client does no signing itself.
                PayReq request = new PayReq();
                request.appId = wxPayBean.getPay_data().getAppid();
                request.partnerId = wxPayBean.getPay_data().getPartnerid();
                request.prepayId = wxPayBean.getPay_data().getPrepayid();
                request.nonceStr = wxPayBean.getPay_data().getNonce_str();
                request.timeStamp = wxPayBean.getPay_data().getTimestamp();
                request.packageValue = wxPayBean.getPay_data().getPackageX();
                request.sign = wxPayBean.getPay_data().getSign();
                request.extData = "0.02";
                // sendReq hands the request to the WeChat SDK. No payment outcome is handled in
                // this class.
                mWxApi.sendReq(request);
            }
        });
    }

    /**
     * Public and declared last, but assigned in onCreate before any click can reach getWXPaySign.
     */
    public IWXAPI mWxApi;
}
