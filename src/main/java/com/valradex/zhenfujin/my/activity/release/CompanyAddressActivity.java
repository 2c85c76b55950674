/*
 * Collects one line of free text and returns it to the launching screen as the "companyaddress"
 * extra with result code 15. onCreate inflates the layout, then initView looks up the title bar
 * and edit box and picks the title from the "type" extra. After that, initListener wires the back
 * icon to finish without a result and the confirm text to validate and return. The listeners use
 * the fields that initView fills, so that call order is required.
 */
package com.valradex.zhenfujin.my.activity.release;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.utils.UIUtils;

/**
 * 公司地址
 */
public class CompanyAddressActivity extends AppCompatActivity {

    private TextView tvTitle,//TextView
            tvAccomplish;//TextView

    private ImageView imageView;//返回的ImageView

    private EditText etCompanyAddress;//公司地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_address);
        initView();
        initListener();
    }

    //设置监听
    private void initListener() {
        //点击事件--ImageView--返回
        imageView.setOnClickListener(view -> finish());
        //点击事件--TextView--完成
        tvAccomplish.setOnClickListener(view -> {
            // The text is trimmed before the emptiness check, so input made only of spaces counts
            // as empty: a toast is shown and the screen stays open.
            if (TextUtils.isEmpty(etCompanyAddress.getText().toString().trim())) {
                UIUtils.showToastSafe("请输入内容");
                return;
            }

            //公司地址
            String companyAddress = etCompanyAddress.getText().toString();
            //将值进行传递
            Intent intent = new Intent();
            // The value sent back is the untrimmed text, so spaces around real content are kept;
            // for example " A St " is returned as typed.
            intent.putExtra("companyaddress", companyAddress);
            setResult(15, intent);
            finish();
        });

    }

    //初始化界面
    private void initView() {
        //TextView--标题
        tvTitle = findViewById(R.id.title_textview);
        //获取要设置的标题名称
        int type = getIntent().getIntExtra("type", 0);
        //设置标题名称
        if (type == 6) {
            // Type 6 reuses this screen for a personal signature and type 7 for a detailed
            // address. Any other value keeps the company-address title, including the default 0
            // when no "type" extra is passed.
            tvTitle.setText("个性签名");
        } else if (type == 7) {
            tvTitle.setText("详细地址");
        } else {
            tvTitle.setText("公司地址");
        }
        //TextView--完成
        tvAccomplish = findViewById(R.id.title_tv);
        //设置可见
        tvAccomplish.setVisibility(View.VISIBLE);
        //设置名称
        tvAccomplish.setText("确定");
        //ImageView--返回
        imageView = findViewById(R.id.title_imageview);
        //EditText--公司地址
        etCompanyAddress = findViewById(R.id.company_address_edittext);
    }
}
