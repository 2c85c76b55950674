/*
 * This screen posts a text with optional pictures. The header shows the main job saved for the
 * user's mobile when the "type" extra is 3, and the "name" extra for any other type. Each picked
 * picture is uploaded through AlumIssueActivity.uploadImg, and its url is appended to url_list.
 * url_list is shared with the grid adapter, and save() posts the same list with the text.
 */
package com.valradex.zhenfujin.issue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.adapter.FansImagesAdpter;
import com.valradex.zhenfujin.bean.ResBdBean;
import com.valradex.zhenfujin.bean.ResultBean2;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.utils.SPUtils;
import com.valradex.zhenfujin.utils.UIUtils;
import com.valradex.zhenfujin.view.SodukuGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布动态: type 1 and 2 (副业) head the post with the "name" extra, type 3 (主业) with the user's
 * main business. Text and pictures are saved with msg/addMsg.
 */
public class AlumIssueActivity2 extends AppCompatActivity implements View.OnClickListener {

    private ImageView imageView;//返回
    private TextView tvTitle, tvIssue;
    private TextView tvHead;//类别
    private EditText etContent;
    private SodukuGridView gridView;
    private TextView tvAdd;//添加图片
    private FansImagesAdpter adapter;
    /**
     * The adapter is built on this same list object, so an add followed by notifyDataSetChanged
     * shows the new picture in the grid. save() sends the list as it stands.
     */
    private List<String> url_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alum_issue2);
        initView();
        initListener();
    }

    private void initView() {
        tvTitle = findViewById(R.id.title_textview);
        tvTitle.setText("发布动态");
        tvIssue = findViewById(R.id.title_tv);
        tvIssue.setVisibility(View.VISIBLE);
        tvIssue.setText("发布");
        imageView = findViewById(R.id.title_imageview);
        tvHead = findViewById(R.id.alum_issue2_head);
        etContent = findViewById(R.id.alum_issue2_content);
        gridView = findViewById(R.id.alum_issue2_grid);
        tvAdd = findViewById(R.id.alum_issue2_add);

        // If there is no "type" extra the default is 0, which falls into the "name" branch.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 3) {
            // This reads the job that ReleaseActivity stores under the user's mobile after a
            // successful save.
            tvHead.setText(SPUtils.getConversationUserJob(this, SPUtils.getString(this, "user_mobile")));
        } else {
            tvHead.setText(getIntent().getStringExtra("name"));
        }
        adapter = new FansImagesAdpter(this, url_list);
        gridView.setAdapter(adapter);
    }

    private void initListener() {
        imageView.setOnClickListener(this);
        tvIssue.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_imageview:
                finish();
                break;
            case R.id.title_tv://发布
                save();
                break;
            case R.id.alum_issue2_add://从相册选图
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and non-null data starts an upload. Cancelled picks
        // are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            AlumIssueActivity.uploadImg(this, data.getData(), new CallBack<ResBdBean>() {
                @Override
                public void onSuccess(ResBdBean result) {
                    // Pictures are added in the order their uploads succeed. An upload that fails
                    // adds nothing.
                    url_list.add(result.url);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * The content must not be empty after trimming. The pictures are optional, and with none
     * picked an empty url_list is sent.
     */
    private void save() {
        String msg_content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(msg_content)) {
            UIUtils.showToastSafe("请输入内容");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> req_bd = new HashMap<>();
        req_bd.put("msg_content", msg_content);
        req_bd.put("url_list", url_list);
        map.put("req_bd", req_bd);
        HttpClient.post(this, "https://test-api.service.example/api/msg/addMsg.json", map, new CallBack<ResultBean2>() {
            @Override
            public void onSuccess(ResultBean2 result) {
                UIUtils.showToastSafe("发布成功");
                finish();
            }
        });
    }
}
