/*
 * This screen edits the avatar, name, signature and address, and saves them through editUserInfo.
 * Values start from the "userBean" extra and are changed by sub-screens through onActivityResult,
 * which tells them apart by request code and result code. An avatar is uploaded with
 * AlumIssueActivity.uploadImg and kept as a url. After a successful save, type 1 stores the login
 * flags and opens MainActivity. Any other type posts an EventBus event instead. Both paths then
 * finish.
 */
package com.valradex.zhenfujin.my;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valradex.zhenfujin.AccountPasswordActivity;
import com.valradex.zhenfujin.MainActivity;
import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.bean.MessageEvent;
import com.valradex.zhenfujin.bean.ResBdBean;
import com.valradex.zhenfujin.bean.UserBean;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.issue.activity.AlumIssueActivity;
import com.valradex.zhenfujin.my.activity.release.CompanyAddressActivity;
import com.valradex.zhenfujin.my.activity.release.NameActivity;
import com.valradex.zhenfujin.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人资料: 头像, 姓名, 个性签名, 详细地址. type 1 comes from a login whose profile had no name:
 * after saving it finishes that login and opens MainActivity.
 */
public class MyInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imageView;//返回
    private TextView tvTitle, tvSave;
    private ImageView ivLogo;//头像
    private TextView tvName,//姓名
            tvSignature,//个性签名
            tvAddress;//详细地址
    private int mType;//1: 登录时资料没有姓名
    /**
     * These hold the pending values that save() sends. They stay null for any field that neither
     * the extra nor an editor has set.
     */
    private String user_name, user_desc, user_region, user_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        initView();
        initListener();
    }

    private void initView() {
        tvTitle = findViewById(R.id.title_textview);
        tvTitle.setText("个人资料");
        tvSave = findViewById(R.id.title_tv);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("保存");
        imageView = findViewById(R.id.title_imageview);
        ivLogo = findViewById(R.id.myinfo_logo);
        tvName = findViewById(R.id.myinfo_name);
        tvSignature = findViewById(R.id.myinfo_signature);
        tvAddress = findViewById(R.id.myinfo_address);

        // If there is no "type" extra the default is 0, which takes the event branch after saving.
        mType = getIntent().getIntExtra("type", 0);
        UserBean userBean = (UserBean) getIntent().getSerializableExtra("userBean");
        // Without userBean the views stay empty and all four fields stay null.
        if (userBean != null) {
            user_name = userBean.getUser_name();
            user_desc = userBean.getUser_desc();
            user_region = userBean.getUser_region();
            user_logo = userBean.getUser_logo();
            tvName.setText(user_name);
            tvSignature.setText(user_desc);
            tvAddress.setText(user_region);
            Glide.with(this).load(user_logo).into(ivLogo);
        }
    }

    private void initListener() {
        imageView.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        ivLogo.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvSignature.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_imageview:
                finish();
                break;
            case R.id.title_tv://保存
                save();
                break;
            case R.id.myinfo_logo://头像: 从相册选图
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                break;
            case R.id.myinfo_name:
                // NameActivity answers with result code 11, and onActivityResult checks for that
                // code.
                startActivityForResult(new Intent(this, NameActivity.class), 11);
                break;
            // 签名和地址用同一个编辑页(结果都是15), 用请求码区分
            case R.id.myinfo_signature:
                startActivityForResult(new Intent(this, CompanyAddressActivity.class).putExtra("type", 6), 6);
                break;
            case R.id.myinfo_address:
                startActivityForResult(new Intent(this, CompanyAddressActivity.class).putExtra("type", 7), 7);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or image pick returns no data, so every branch below can use data
        // safely.
        if (data == null) {
            return;
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            AlumIssueActivity.uploadImg(this, data.getData(), new CallBack<ResBdBean>() {
                @Override
                public void onSuccess(ResBdBean result) {
                    user_logo = result.url;
                    Glide.with(MyInfoActivity.this).load(user_logo).into(ivLogo);
                }
            });
        } else if (requestCode == 11 && resultCode == 11) {
            user_name = data.getStringExtra("name");
            tvName.setText(user_name);
        } else if (requestCode == 6 && resultCode == 15) {
            user_desc = data.getStringExtra("companyaddress");
            tvSignature.setText(user_desc);
        } else if (requestCode == 7 && resultCode == 15) {
            user_region = data.getStringExtra("companyaddress");
            tvAddress.setText(user_region);
        }
    }

    /**
     * Posts the four fields at once. The avatar sent is the last uploaded url, or the url from
     * userBean.
     */
    private void save() {
        Map<String, Object> map = new HashMap<>();
        // 没设置的字段为null, 不会发出去, 服务器保留原值
        Map<String, String> req_bd = new HashMap<>();
        req_bd.put("user_name", user_name);
        req_bd.put("user_desc", user_desc);
        req_bd.put("user_region", user_region);
        req_bd.put("user_logo", user_logo);
        map.put("req_bd", req_bd);
        HttpClient.post(this, "https://test-api.example/app/oper/editUserInfo.json", map, new CallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean result) {
                // The flags are written before finish(). "login" is written after startActivity is
                // called, but still inside this callback.
                if (mType == 1) {
                    // 完成登录: 与资料完整的登录存同样的值
                    SPUtils.put(MyInfoActivity.this, "welcome", true);
                    // The phone number comes from a static field of AccountPasswordActivity, so it
                    // depends on that login having set it in this process.
                    SPUtils.put(MyInfoActivity.this, "user_mobile", AccountPasswordActivity.phone);
                    startActivity(new Intent(MyInfoActivity.this, MainActivity.class));
                    SPUtils.put(MyInfoActivity.this, "login", true);
                } else {
                    // 我的页面重新加载资料
                    MessageEvent messageEvent = new MessageEvent();
                    // Another screen can listen for this key to reload the profile.
                    // ReleaseActivity posts the same key.
                    messageEvent.setMessageKey("updata_user_product");
                    EventBus.getDefault().post(messageEvent);
                }
                finish();
            }
        });
    }
}
