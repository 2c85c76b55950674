/*
 * Shows the wallet balance taken from the "userBean" extra and offers a top-up button. All setup
 * happens in onCreate, and clicks on the back icon and the top-up button both go to onClick, which
 * switches on the view id.
 */
package com.valradex.zhenfujin.my.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.bean.UserBean;

public class LooseChangeActivity extends Activity implements View.OnClickListener {

    private TextView tvMoney;//余额

    private Button btTopUp;//点击充值

    //返回按钮
    private ImageView imageView;
    //标题
    private TextView tvTitleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loose_change);

        tvMoney = (TextView) findViewById(R.id.lc_money);
        // With no "userBean" extra, the balance view keeps whatever text the layout gives it.
        UserBean userBean = (UserBean) getIntent().getSerializableExtra("userBean");
        if (userBean != null)
            tvMoney.setText(userBean.user_balance);
        btTopUp = (Button) findViewById(R.id.lc_top_up);
        tvTitleName= (TextView) findViewById(R.id.title_textview);
        // The title text is hidden, so only the back icon shows in the title bar.
        tvTitleName.setVisibility(View.GONE);

        imageView = (ImageView) findViewById(R.id.title_imageview);

        imageView.setOnClickListener(this);
        btTopUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //充值
            case R.id.lc_top_up:
                // putExtras(getIntent()) copies every extra of this screen's intent, so
                // TopUpActivity receives the same userBean and can show the balance.
                startActivity(new Intent(this, TopUpActivity.class).putExtras(getIntent()));
                break;
            case R.id.title_imageview:
                finish();
                break;
        }
    }
}
