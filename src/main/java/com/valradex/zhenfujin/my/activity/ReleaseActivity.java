/*
 * This screen edits the business card fields and saves them through editUserInfo. Each row opens
 * its editor with its own request code. onActivityResult stores the returned text in a field and
 * its view, choosing by request code only. After a successful save, the main job is stored under
 * the user's mobile for the posting screen, an EventBus event asks the profile to reload, and the
 * screen finishes.
 */
package com.valradex.zhenfujin.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.bean.MessageEvent;
import com.valradex.zhenfujin.bean.UserBean;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.my.activity.release.CompanyAddressActivity;
import com.valradex.zhenfujin.my.activity.release.CompanyNameActivity;
import com.valradex.zhenfujin.my.activity.release.DutyActivity;
import com.valradex.zhenfujin.my.activity.release.NameActivity;
import com.valradex.zhenfujin.my.activity.release.WorkingRangeActivity;
import com.valradex.zhenfujin.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 名片信息: each row opens its editor for a result, 保存 sends the card with oper/editUserInfo.
 * The main business (主营业务) is the job that opens the publish gate.
 */
public class ReleaseActivity extends AppCompatActivity implements View.OnClickListener {

    // AlumTypeActivity also answers 13, like WorkingRangeActivity: the request code tells them apart
    private static final int REQUEST_JOB = 16;

    private ImageView imageView;//返回
    private TextView tvTitle, tvSave;
    private TextView tvName,//姓名
            tvDuty,//职务
            tvJob,//主营业务
            tvRange,//工作范围
            tvCompany,//公司名称
            tvAddress;//公司地址
    /**
     * type_id is never loaded from userBean. It is set only when a job is picked in this session,
     * and otherwise it stays null.
     */
    private String user_name, user_duties, user_job, type_id, user_range, user_company, user_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        initView();
        initListener();
    }

    private void initView() {
        tvTitle = findViewById(R.id.title_textview);
        tvTitle.setText("名片信息");
        tvSave = findViewById(R.id.title_tv);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("保存");
        imageView = findViewById(R.id.title_imageview);
        tvName = findViewById(R.id.release_name);
        tvDuty = findViewById(R.id.release_duty);
        tvJob = findViewById(R.id.release_job);
        tvRange = findViewById(R.id.release_range);
        tvCompany = findViewById(R.id.release_company);
        tvAddress = findViewById(R.id.release_address);

        // Without this extra all the fields stay null until their editors return values.
        UserBean userBean = (UserBean) getIntent().getSerializableExtra("userBean");
        if (userBean != null) {
            user_name = userBean.getUser_name();
            user_duties = userBean.getUser_duties();
            user_job = userBean.getUser_job();
            user_company = userBean.getUser_company();
            user_range = userBean.getUser_range();
            user_address = userBean.getUser_address();
            tvName.setText(user_name);
            tvDuty.setText(user_duties);
            tvJob.setText(user_job);
            tvCompany.setText(user_company);
            tvRange.setText(user_range);
            tvAddress.setText(user_address);
        }
    }

    private void initListener() {
        imageView.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvDuty.setOnClickListener(this);
        tvJob.setOnClickListener(this);
        tvRange.setOnClickListener(this);
        tvCompany.setOnClickListener(this);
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
            case R.id.release_name:
                // The codes 11 to 15 and REQUEST_JOB are the only link between each editor and the
                // case in onActivityResult that reads it.
                startActivityForResult(new Intent(this, NameActivity.class), 11);
                break;
            case R.id.release_duty:
                startActivityForResult(new Intent(this, DutyActivity.class), 12);
                break;
            case R.id.release_range:
                startActivityForResult(new Intent(this, WorkingRangeActivity.class), 13);
                break;
            case R.id.release_company:
                startActivityForResult(new Intent(this, CompanyNameActivity.class), 14);
                break;
            case R.id.release_address:
                startActivityForResult(new Intent(this, CompanyAddressActivity.class), 15);
                break;
            case R.id.release_job://主业类别
                // The "type" value 1 is passed to AlumTypeActivity, and it answers with a "name"
                // and a "type_id".
                startActivityForResult(new Intent(this, AlumTypeActivity.class).putExtra("type", 1), REQUEST_JOB);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回键退出的编辑页没有数据
        if (data == null) {
            return;
        }
        // The switch looks only at requestCode. Any result code that comes with data is accepted.
        switch (requestCode) {
            case 11:
                user_name = data.getStringExtra("name");
                tvName.setText(user_name);
                break;
            case 12:
                user_duties = data.getStringExtra("duty");
                tvDuty.setText(user_duties);
                break;
            case 13:
                user_range = data.getStringExtra("workingrange");
                tvRange.setText(user_range);
                break;
            case 14:
                user_company = data.getStringExtra("companyname");
                tvCompany.setText(user_company);
                break;
            case 15:
                user_address = data.getStringExtra("companyaddress");
                tvAddress.setText(user_address);
                break;
            // The job name and its type_id arrive together, so the card's job and category stay
            // paired.
            case REQUEST_JOB:
                user_job = data.getStringExtra("name");
                type_id = data.getStringExtra("type_id");
                tvJob.setText(user_job);
                break;
        }
    }

    /**
     * All seven values are sent in one request, including type_id when a job was picked.
     */
    private void save() {
        Map<String, Object> map = new HashMap<>();
        // 没设置的字段为null, 不会发出去, 服务器保留原值
        Map<String, String> req_bd = new HashMap<>();
        req_bd.put("user_name", user_name);
        req_bd.put("user_duties", user_duties);
        req_bd.put("user_job", user_job);
        req_bd.put("type_id", type_id);
        req_bd.put("user_range", user_range);
        req_bd.put("user_company", user_company);
        req_bd.put("user_address", user_address);
        map.put("req_bd", req_bd);
        HttpClient.post(this, "https://test-api.example/app/oper/editUserInfo.json", map, new CallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean result) {
                // 发布页按手机号读取主业
                SPUtils.saveConversationUserJob(ReleaseActivity.this, SPUtils.getString(ReleaseActivity.this, "user_mobile"), user_job);
                // The key "updata_user_product" is the same one that MyInfoActivity posts.
                // Listeners use it to reload the user's data.
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setMessageKey("updata_user_product");
                EventBus.getDefault().post(messageEvent);
                finish();
            }
        });
    }
}
