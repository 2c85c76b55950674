/*
 * Post detail screen that reads one serialized post from the launching Intent. It fills in the
 * author name, a shortened time, the text, the avatar and a grid of images. Nothing is fetched
 * over the network, so the caller must put a MsgListBean in the Intent under "itemList".
 */
package com.valradex.zhenfujin.visitingcard.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.adapter.FansImagesAdpter;
import com.valradex.zhenfujin.bean.AlumFansListBean;
import com.valradex.zhenfujin.view.SodukuGridView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 动态详情: the post handed over as "itemList".
 */
public class CommentDetailsActivity extends AppCompatActivity {

    private TextView tvTitle;//标题
    private ImageView imageView;//返回
    private CircleImageView cv_img;
    private TextView tv_name, item_time, tv_connect;
    private SodukuGridView grid_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_details);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.title_textview);
        tvTitle.setText("详情");
        imageView = findViewById(R.id.title_imageview);
        imageView.setOnClickListener(view -> finish());
        cv_img = findViewById(R.id.cv_img);
        tv_name = findViewById(R.id.tv_name);
        item_time = findViewById(R.id.item_time);
        tv_connect = findViewById(R.id.tv_connect);
        grid_view = findViewById(R.id.grid_view);

        // The extra is required: without it bean is null and the calls below fail.
        AlumFansListBean.MsgListBean bean = (AlumFansListBean.MsgListBean) getIntent().getSerializableExtra("itemList");
        tv_name.setText(bean.getUser_name());
        // 同列表: 去掉时间末尾两位
        item_time.setText(bean.getCreate_time().substring(0, bean.getCreate_time().length() - 2));
        tv_connect.setText(bean.getMsg_content());
        Glide.with(this).load(bean.getUser_logo()).into(cv_img);
        // The images go into a SodukuGridView, which measures at its full height inside this page.
        grid_view.setAdapter(new FansImagesAdpter(this, bean.getUrl_list()));
    }
}
