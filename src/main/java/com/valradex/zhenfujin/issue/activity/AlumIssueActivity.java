/*
 * This screen creates a product, or edits one, and saves it to the server. initView picks the
 * mode: if a "bean" extra is present it fills the form for editing, otherwise it starts an empty
 * form of the chosen category. Picking a picture goes through onActivityResult and then uploadImg,
 * and the returned url becomes pro_logo. save() reads the form together with pro_id and pro_logo
 * and posts one request. uploadImg is static, and AlumIssueActivity2 and MyInfoActivity call it as
 * well.
 */
package com.valradex.zhenfujin.issue.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.bean.ProListBean;
import com.valradex.zhenfujin.bean.ResBdBean;
import com.valradex.zhenfujin.bean.ResultBean2;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布产品: a new product of the category passed as "name"/"id", or, with the "bean" extra, an edit
 * of that product. Saved with product/editProduct (pro_id present means edit).
 */
public class AlumIssueActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imageView;//返回
    private TextView tvTitle, tvIssue;
    private TextView tvType;//类别
    private EditText etName, etPrice, etAddress, etDesc;
    private ImageView ivPicture;//产品图片
    private String type_id;
    /**
     * Null means a new product. save() and the success toast both check this to choose between
     * create and edit.
     */
    private String pro_id;
    /**
     * Starts as "" so that a save with no picture still sends an empty pro_logo. It is replaced by
     * the edited product's logo or by an uploaded url.
     */
    private String pro_logo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alum_issue);
        initView();
        initListener();
    }

    private void initView() {
        tvTitle = findViewById(R.id.title_textview);
        tvIssue = findViewById(R.id.title_tv);
        tvIssue.setVisibility(View.VISIBLE);
        tvIssue.setText("发布");
        imageView = findViewById(R.id.title_imageview);
        tvType = findViewById(R.id.alum_issue_type);
        etName = findViewById(R.id.alum_issue_name);
        etPrice = findViewById(R.id.alum_issue_price);
        etAddress = findViewById(R.id.alum_issue_address);
        etDesc = findViewById(R.id.alum_issue_desc);
        ivPicture = findViewById(R.id.alum_issue_picture);

        // Whether this extra is present decides the mode. When it is absent, the category id and
        // name come from the "id" and "name" extras.
        ProListBean.ProListBean2 bean = (ProListBean.ProListBean2) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            tvTitle.setText("发布产品");
            type_id = getIntent().getStringExtra("id");
            tvType.setText(getIntent().getStringExtra("name"));
        } else {
            // 编辑: 带上 pro_id, 类别不变
            tvTitle.setText("编辑产品");
            // In edit mode type_id stays null, because save() sends pro_id in its place.
            tvType.setVisibility(View.GONE);
            pro_id = bean.getPro_id();
            etName.setText(bean.getPro_name());
            etPrice.setText(bean.getPro_price());
            etAddress.setText(bean.getPro_address());
            etDesc.setText(bean.getPro_desc());
            if (!TextUtils.isEmpty(bean.getPro_logo())) {
                pro_logo = bean.getPro_logo();
                Glide.with(this).load(pro_logo).into(ivPicture);
            }
        }
    }

    private void initListener() {
        imageView.setOnClickListener(this);
        tvIssue.setOnClickListener(this);
        ivPicture.setOnClickListener(this);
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
            case R.id.alum_issue_picture://从相册选图
                // Request code 1 is the only code that onActivityResult handles.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result code other than RESULT_OK, or null data, so nothing is
        // uploaded.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // Each pick that uploads successfully replaces the previous logo. Only one product
            // picture is kept.
            uploadImg(this, data.getData(), new CallBack<ResBdBean>() {
                @Override
                public void onSuccess(ResBdBean result) {
                    pro_logo = result.url;
                    Glide.with(AlumIssueActivity.this).load(pro_logo).into(ivPicture);
                }
            });
        }
    }

    /**
     * 把选中的图片复制成文件再上传, 回复的 url 即存好的图片地址
     */
    public static void uploadImg(Context context, Uri uri, CallBack<ResBdBean> callBack) {
        // Copies the picked content into a cache file named by the current time in milliseconds,
        // then posts that file. If the copy throws IOException, a toast is shown and the method
        // returns, so callBack is never called.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".png");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end of the stream, and the loop stops there. The bytes are
            // copied in 8 KB chunks.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            UIUtils.showToastSafe("图片读取失败");
            return;
        }
        // The post is made after try-with-resources has closed both streams, so the file is
        // complete when it is uploaded.
        HttpClient.postImg(context, "https://test-api.example/app/system/uploadImg.json", file, callBack);
    }

    /**
     * Only the name is required. Price, address and description are sent as trimmed strings even
     * when they are empty.
     */
    private void save() {
        String pro_name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(pro_name)) {
            UIUtils.showToastSafe("请输入产品名称");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> req_bd = new HashMap<>();
        // A new product is tied to its category through type_id, and an edit names the product
        // through pro_id. Only one of the two keys is sent.
        if (pro_id == null) {
            req_bd.put("type_id", type_id);
        } else {
            req_bd.put("pro_id", pro_id);
        }
        req_bd.put("pro_name", pro_name);
        req_bd.put("pro_price", etPrice.getText().toString().trim());
        req_bd.put("pro_address", etAddress.getText().toString().trim());
        req_bd.put("pro_desc", etDesc.getText().toString().trim());
        req_bd.put("pro_logo", pro_logo);
        // This list holds at most one url, the same value as pro_logo. It stays empty when there
        // is no picture.
        List<String> url_list = new ArrayList<>();
        if (!TextUtils.isEmpty(pro_logo)) {
            url_list.add(pro_logo);
        }
        req_bd.put("url_list", url_list);
        map.put("req_bd", req_bd);
        HttpClient.post(this, "https://test-api.service.example/api/product/editProduct.json", map, new CallBack<ResultBean2>() {
            @Override
            public void onSuccess(ResultBean2 result) {
                // The toast reads pro_id here, so the message matches the mode that initView
                // chose.
                UIUtils.showToastSafe(pro_id == null ? "发布成功" : "修改成功");
                finish();
            }
        });
    }
}
