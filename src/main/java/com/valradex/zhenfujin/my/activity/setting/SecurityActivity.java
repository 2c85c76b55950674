/*
 * Shows the account-security screen titled "账号安全", with rows for changing the password, binding an
 * email and device management. initView looks up every view first, then initListener registers
 * this activity as the single click listener for the back icon and the three rows. Clicks are
 * dispatched by view id in onClick. In the code shown, only the back icon acts: it finishes. The
 * password and mailbox cases break without doing anything, and no case names the device-management
 * row.
 */
package com.valradex.zhenfujin.my.activity.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valradex.zhenfujin.R;

public class SecurityActivity extends AppCompatActivity implements View.OnClickListener {

    //标题
    private TextView tvTitleName;

    //返回按钮
    private ImageView iv;

    private TextView tvName,//姓名
            tvNumber;//手机号
    private RelativeLayout rlPassword,//修改密码
            rlMailbox,//绑定邮箱
            rlEquipmentManagement;//设备管理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        initView();
        initListener();
    }

    //设置监听
    private void initListener() {
        // The activity itself is the listener, so all four views land in the same onClick, which
        // tells them apart by id.
        iv.setOnClickListener(this);
        rlPassword.setOnClickListener(this);
        rlMailbox.setOnClickListener(this);
        rlEquipmentManagement.setOnClickListener(this);
    }

    //初始化界面
    private void initView() {
        //标题
        tvTitleName = (TextView) findViewById(R.id.title_textview);

        //返回的ImageView
        iv = (ImageView) findViewById(R.id.title_imageview);

        //设置标题
        tvTitleName.setText("账号安全");

        //TextView--姓名
        tvName = findViewById(R.id.security_name);
        //TextView--手机号
        tvNumber = findViewById(R.id.security_cell_phone_number);

        //修改密码
        rlPassword = findViewById(R.id.security_password);
        //绑定邮箱
        rlMailbox = findViewById(R.id.security_mailbox);
        //设备管理
        rlEquipmentManagement = findViewById(R.id.security_equipment_management);

    }

    @Override
    public void onClick(View view) {
        // This switch works only because each registered view has a distinct id. The back icon's
        // id, title_imageview, is shared with the other screens' title bars.
        switch (view.getId()) {
            //返回
            case R.id.title_imageview:
                finish();
                break;
            //修改密码
            case R.id.security_password:
                break;
            //绑定邮箱
            case R.id.security_mailbox:
                break;
        }
    }
}
