/*
 * Shows one product's detail page. onCreate reads "pro_id" from the launching intent, binds the
 * views and click handlers in initView, then posts a request whose callback fills in the seller
 * card, price, image carousel and follow label. The fields user_id, user_mobile, user_logo and
 * imgUrls stay null until that callback runs. The send and follow handlers return early while
 * user_mobile is null, so neither can act first. follow() picks its request type from the current
 * label text and flips the label when the server answers. The RecyclerView shows a single bean
 * built in code, not data from the response.
 */
package com.valradex.zhenfujin.visitingcard.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.bean.MessageEvent;
import com.valradex.zhenfujin.bean.ProInfoBean;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.message.ChatActivity;
import com.valradex.zhenfujin.utils.SPUtils;
import com.valradex.zhenfujin.utils.UIUtils;
import com.valradex.zhenfujin.view.MyImageLoader;
import com.valradex.zhenfujin.view.ShowImagesDialog;
import com.valradex.zhenfujin.visitingcard.adapter.ParticularsPageAdapter;
import com.valradex.zhenfujin.visitingcard.bean.ParticularsPageBean;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 *
 *产品详情页面
 *
 */
public class ParticularsPageActivity extends AppCompatActivity {

    private TextView tvTitleName;
    private Banner mBanner;
    private TextView tvAddress;
    private TextView pdh_signature;
    private TextView pp_adapter_company;
    private TextView tv_price;
    private CircleImageView cv_img;
    private TextView pp_adapter_name;
    private TextView pp_adapter_position;
    private TextView pp_adapter_bloc;
    private TextView attention;
    private TextView item_word_type;
    private RecyclerView recyclerView;
    private ParticularsPageAdapter adapter;
    private List<ParticularsPageBean> beans;
    private List<String> url_list = new ArrayList<>();
    private RelativeLayout rl_lahei;
    private RelativeLayout rl_yenzhen;
    private Button btSend;
    private LinearLayout ll_msg;
    /**
     * Set from the response's url_list and passed both to the banner and to the full-screen
     * dialog, so a banner position indexes the same list.
     */
    private List<String> imgUrls;
    /**
     * Starts as the intent extra and is replaced by the pro_id the server returns.
     */
    private String pro_id;
    /**
     * The seller's id from the response; follow() sends it as friend_id.
     */
    private String user_id;
    private String user_logo;
    /**
     * The seller's mobile. It keys every saved conversation value and is the userId extra for
     * ChatActivity. A null value means the product info has not arrived.
     */
    private String user_mobile;
    /**
     * Reused for each avatar tap and cleared first, so it always holds exactly one path.
     */
    private ArrayList<String> list_path = new ArrayList<>();
    private ArrayList<String> list_title = new ArrayList<>();
    private String name;

    private FrameLayout fl_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_particulars_page);
        // getStringExtra returns null when the extra is absent. The request is still sent with
        // that null value.
        pro_id = getIntent().getStringExtra("pro_id");
        initView();
        // Runs after initView because its callback writes into the views bound there. The call is
        // asynchronous, so those views fill in later.
        getProductInfo();
        tvTitleName.setText("产品详情");

        beans = new ArrayList<>();
        beans.add(new ParticularsPageBean("张艺兴", "总监", "张艺兴工作室集团",
                "张艺兴工作室", "在售 | 大户型 | 大阳台 ", "285万", "4室2厅2卫",
                "129平方", "12000元/平方", "南北",
                "中层(共7层)", "2018.05.26", "有",
                "普通住宅", "洪山-保利-保利时代", "这是一段房屋简介，这是一段房屋简介，这是一段房屋简介，这是一段房屋简介。这是一段房屋简介。是一段房屋简介这。是一段房屋简介这是一段房屋简介这是一段房屋简介这是一段房屋简介这是一段房屋简介这是一段房屋简介这是一段房屋简介这是一段房屋简介这是一段房屋简介这是一段房屋简介"));
        // The adapter gets the one-element list built above.
        adapter = new ParticularsPageAdapter(this, beans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Vertical is already LinearLayoutManager's default, so setting it after setAdapter
        // changes nothing visible.
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
    }

    private void initView() {
        tvTitleName = (TextView) findViewById(R.id.title_textview);
        mBanner = (Banner) findViewById(R.id.pp_adapter_imageview);
        fl_img = (FrameLayout) findViewById(R.id.fl_img);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        pdh_signature = (TextView) findViewById(R.id.pdh_signature);
        pp_adapter_company = (TextView) findViewById(R.id.pp_adapter_company);
        tv_price = (TextView) findViewById(R.id.tv_price);
        cv_img = (CircleImageView) findViewById(R.id.cv_img);
        pp_adapter_name = (TextView) findViewById(R.id.pp_adapter_name);
        pp_adapter_position = (TextView) findViewById(R.id.pp_adapter_position);
        pp_adapter_bloc = (TextView) findViewById(R.id.pp_adapter_bloc);
        attention = (TextView) findViewById(R.id.attention);
        item_word_type = (TextView) findViewById(R.id.item_word_type);
        recyclerView = (RecyclerView) findViewById(R.id.pp_recyclerview);
        btSend = (Button) findViewById(R.id.bt_send);
        rl_lahei = (RelativeLayout) findViewById(R.id.rl_lahei);
        rl_yenzhen = (RelativeLayout) findViewById(R.id.rl_yenzhen);
        ll_msg = (LinearLayout) findViewById(R.id.ll_msg);
        // Both rows start hidden, and nothing later in this class shows them again.
        rl_lahei.setVisibility(View.GONE);
        rl_yenzhen.setVisibility(View.GONE);

        list_title.add("我爱NBA");
        list_title.add("我爱科比布莱恩特");
        list_title.add("我爱NBA");
        list_title.add("我爱科比布莱恩特");


        //设置banner样式
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        mBanner.setImageLoader(new MyImageLoader());
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        mBanner.setDelayTime(3000);
        //设置是否自动轮播
        mBanner.isAutoPlay(true);
        //设置指示器位置
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        //点击图片监听事件
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Banner images are only set in the response callback, so imgUrls is populated by
                // the time a slide can be tapped.
                new ShowImagesDialog(ParticularsPageActivity.this, imgUrls, position).show();
            }
        });


        cv_img.setOnClickListener(v -> {
            list_path.clear();
            // Before the response arrives, user_logo is null and the dialog gets a list holding
            // null.
            list_path.add(user_logo);
            new ShowImagesDialog(ParticularsPageActivity.this, list_path, 0).show();
        });

        fl_img.setOnClickListener(v -> {
            finish();
        });
        //点击发送, 跳转到聊天页面
        btSend.setOnClickListener(v -> {
            if (user_mobile == null) return;//产品信息还没返回或请求失败
            //保存 对方ID 和 房源id
            SPUtils.saveConversationProId(ParticularsPageActivity.this, user_mobile, pro_id);
            SPUtils.saveConversationUserId(ParticularsPageActivity.this, user_mobile, user_id);
            // Compares the seller against the logged-in user's mobile, which is stored in
            // preferences under "user_mobile".
            if (user_mobile.equals(SPUtils.getString(ParticularsPageActivity.this, "user_mobile"))) {
                UIUtils.showToastSafe("自己不能和自己聊天");
                return;
            }
            Intent intent = new Intent(ParticularsPageActivity.this, ChatActivity.class);
            intent.putExtra("userId", user_mobile);
            startActivity(intent);
        });

        // 点击 "关注"
        attention.setOnClickListener(v -> {
            if (user_mobile == null) return;//产品信息还没返回或请求失败
            if (user_mobile.equals(SPUtils.getString(ParticularsPageActivity.this, "user_mobile"))) {
                UIUtils.showToastSafe("自己不能关注自己");
                return;
            }

            //关注
            follow();
        });
    }
    private void getProductInfo() {
        String url = "https://test-api.cardapp.example/zfj/product/productInfo.json";
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> req_bd = new HashMap<>();
        req_bd.put("pro_id", pro_id);
        // The coordinates are passed on as whatever strings are stored in preferences.
        req_bd.put("loc_x", SPUtils.getString(this, "longitude"));
        req_bd.put("loc_y", SPUtils.getString(this, "latitude"));
        params.put("req_bd", req_bd);

        HttpClient.post(this, url, params, new CallBack<ProInfoBean>() {
            @Override
            public void onSuccess(ProInfoBean bean) {

                // From here on, pro_id holds the server's value, which the send handler saves.
                user_id = bean.getPro_info().getUser_id();
                pro_id = bean.getPro_info().getPro_id();

                pp_adapter_name.setText(bean.getPro_info().getUser_name());
                pp_adapter_position.setText(bean.getPro_info().getUser_duties());
                pp_adapter_bloc.setText(bean.getPro_info().getUser_company());

                item_word_type.setText(bean.getPro_info().getUser_job());
                tvAddress.setText(bean.getPro_info().getPro_address());
                pdh_signature.setText(bean.getPro_info().getPro_desc());

                // A null or empty price hides the label with INVISIBLE, so it keeps its layout
                // space. A price of "285" displays as ￥285元.
                if (TextUtils.isEmpty(bean.getPro_info().getPro_price())) {
                    tv_price.setVisibility(View.INVISIBLE);
                } else {
                    tv_price.setVisibility(View.VISIBLE);
                    tv_price.setText("￥" + bean.getPro_info().getPro_price() + "元");
                }
                pp_adapter_company.setText(bean.getPro_info().getPro_name());

                // "0" means the viewer does not follow the seller. Any other value counts as
                // following.
                if (bean.getPro_info().getIsfriend().equals("0")) {
                    attention.setText("未关注");
                } else {
                    attention.setText("已关注");
                }

                //保存 对方头像
                user_logo = bean.getPro_info().getUser_logo();
                Glide.with(ParticularsPageActivity.this).load(bean.getPro_info().getUser_logo()).into(cv_img);
                imgUrls = bean.getPro_info().getUrl_list();
                // start() has to follow setImages so the carousel runs on the received list.
                mBanner.setImages(imgUrls).start();

                // Assigned after the views are filled. This is the field the click handlers check
                // to know the data is ready.
                user_mobile = bean.getPro_info().user_mobile;
                //保存 对方头像
                SPUtils.saveConversationHeadPhoto(ParticularsPageActivity.this, user_mobile, bean.getPro_info().getUser_logo());
                //保存 对方昵称
                SPUtils.saveConversationNickName(ParticularsPageActivity.this, user_mobile, bean.getPro_info().getUser_name());
                //保存 对方职业
                SPUtils.saveConversationUserJob(ParticularsPageActivity.this, user_mobile, bean.getPro_info().getUser_job());

                // On your own product, the follow button, the message bar and rl_yenzhen are
                // hidden.
                if (user_mobile.equals(SPUtils.getString(ParticularsPageActivity.this, "user_mobile"))) {
                    attention.setVisibility(View.GONE);
                    ll_msg.setVisibility(View.GONE);
                    rl_yenzhen.setVisibility(View.GONE);
                }
            }
        });
    }

    private void follow() {
        String url = "https://test-api.cardapp.example/zfj/oper/follow.json";
        int type;
        // The label is the only follow state. "未关注" sends type 1 (follow) and any other text sends
        // type 2.
        String text = attention.getText().toString().trim();
        if (text.equals("未关注")) type = 1;
        else type = 2;
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> req_bd = new HashMap<>();
        // Null if the product info has not loaded. The attention handler's user_mobile check keeps
        // that from happening here.
        req_bd.put("friend_id", user_id);
        req_bd.put("type", type);
        params.put("req_bd", req_bd);

        HttpClient.post(this, url, params, new CallBack<ProInfoBean>() {
            @Override
            public void onSuccess(ProInfoBean bean) {
                //通知更新关注列表
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setMessageKey("updata_follow_list");
                // Posts a MessageEvent with key "updata_follow_list" on the default EventBus. It
                // is delivered to whatever subscribers are registered.
                EventBus.getDefault().post(messageEvent);

                // The label is flipped locally, without reading the response, so the next tap
                // sends the opposite type. Example: "未关注" sends 1, the label becomes "已关注", and
                // the next tap sends 2.
                if (attention.getText().toString().equals("未关注")) {
                    attention.setText("已关注");
                } else {
                    attention.setText("未关注");
                }
            }
        });
    }
}
