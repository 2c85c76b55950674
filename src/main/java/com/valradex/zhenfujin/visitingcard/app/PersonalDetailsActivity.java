/*
 * Shows another user's profile card above a list of their products, and lets the viewer follow or
 * blacklist that user, open a chat, or view their avatar. After the views are bound, one call
 * sends two posts: one fills the product list adapter, the other fills the header and sets
 * user_mobile, which the message and follow clicks need before they act. Blacklist changes go to
 * the server first, and only on success are copied into the chat client's blacklist and the
 * locally stored flag that the switch restores from. When the profile turns out to be the
 * signed-in user's own, the follow, message and blacklist controls are hidden.
 */
package com.valradex.zhenfujin.visitingcard.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.bean.MessageEvent;
import com.valradex.zhenfujin.bean.ProInfoBean;
import com.valradex.zhenfujin.bean.ProListBean;
import com.valradex.zhenfujin.bean.UserBean;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.message.ChatActivity;
import com.valradex.zhenfujin.my.bean.MyBean;
import com.valradex.zhenfujin.utils.SPUtils;
import com.valradex.zhenfujin.utils.UIUtils;
import com.valradex.zhenfujin.view.ShowImagesDialog;
import com.valradex.zhenfujin.visitingcard.app.adapter.PersonalDetailsListviewAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener for the back area, the cooperation and message buttons and the
 * follow label; onClick tells them apart by view id.
 */
public class PersonalDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvTitleName;

    private CircleImageView cv_img;
    private TextView pdh_signature;
    private TextView tv_info;
    private TextView tv_address;
    private TextView attention;
    private TextView pp_adapter_company;
    private TextView tv_price;
    private ImageView iv_per;
    private ImageView iv_qiye;
    /**
     * Read from the intent; every request here uses it as user_id or friend_id, and it keys the
     * locally stored blacklist flag.
     */
    private String user_id;
    private Switch switch_lahei;
    private RelativeLayout rl_lahei;
    private RelativeLayout rl_yenzhen;
    private TextView pp_adapter_name;
    private TextView pp_adapter_position;
    private TextView pp_adapter_bloc;
    private TextView item_word_type;
    /**
     * Inflated with no parent and added as the ListView header, so it takes list position 0 ahead
     * of the products.
     */
    private View headview;
    private Banner banner;
    private List<MyBean> beans;
    private String pro_id;
    /**
     * page and number never change in this class, so the list request always asks for page 0 with
     * 10 items.
     */
    private int page = 0;
    private int number = 10;
    private ListView listView;
    private PersonalDetailsListviewAdapter adapter;
    /**
     * Shared with the adapter by reference; it is refilled in place and then notified, so the
     * adapter sees the new rows without being rebuilt.
     */
    private List<ProListBean.ProListBean2> proList = new ArrayList<>();
    private ArrayList<String> list_path = new ArrayList<>();
    /**
     * Set from the profile response; the avatar dialog shows it as its only image.
     */
    private String user_logo;
    /**
     * Null until the profile response arrives; the message and follow clicks return early while it
     * is null.
     */
    private String user_mobile;
    private Button btColleague;
    private Button btMessage;
    private LinearLayout ll_msg;
    private ProListBean.ProListBean2 proListBean;
    private FrameLayout fl_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        // Must be inflated before initView, which looks up most of its views inside this header.
        headview = LayoutInflater.from(this).inflate(R.layout.personal_details_head, null);
        proListBean = (ProListBean.ProListBean2) getIntent().getSerializableExtra("proListBean");

        initView();
    }

    private void initView() {
        user_id = getIntent().getStringExtra("user_id");
        // Defaults to 0 when the extra is absent; only type 1 shows the blacklist and verification
        // rows.
        int type = getIntent().getIntExtra("type", 0);

        tvTitleName = (TextView) findViewById(R.id.title_textview);
        tvTitleName.setText("TA的详情");

        fl_img = (FrameLayout) findViewById(R.id.fl_img);
        btColleague = (Button) findViewById(R.id.pd_colleague);
        btMessage = (Button) findViewById(R.id.pd_message);
        ll_msg = (LinearLayout) findViewById(R.id.ll_msg);

        banner = (Banner) headview.findViewById(R.id.pp_adapter_imageview);

        pp_adapter_name = (TextView) headview.findViewById(R.id.pp_adapter_name);
        pp_adapter_position = (TextView) headview.findViewById(R.id.pp_adapter_position);
        pp_adapter_bloc = (TextView) headview.findViewById(R.id.pp_adapter_bloc);
        item_word_type = (TextView) headview.findViewById(R.id.item_word_type);

        pp_adapter_company = (TextView) headview.findViewById(R.id.pp_adapter_company);
        tv_price = (TextView) headview.findViewById(R.id.tv_price);
        pdh_signature = (TextView) headview.findViewById(R.id.pdh_signature);

        cv_img = (CircleImageView) headview.findViewById(R.id.cv_img);
        tv_info = (TextView) headview.findViewById(R.id.tv_info);
        attention = (TextView) headview.findViewById(R.id.attention);
        tv_address = (TextView) headview.findViewById(R.id.tv_address);

        switch_lahei = (Switch) headview.findViewById(R.id.switch_lahei);
        rl_lahei = (RelativeLayout) headview.findViewById(R.id.rl_lahei);
        rl_yenzhen = (RelativeLayout) headview.findViewById(R.id.rl_yenzhen);

        iv_per = (ImageView) headview.findViewById(R.id.iv_per);
        iv_qiye = (ImageView) headview.findViewById(R.id.iv_qiye);

        listView = (ListView) findViewById(R.id.personal_details_rv);

        fl_img.setOnClickListener(this);
        btColleague.setOnClickListener(this);
        btMessage.setOnClickListener(this);
        attention.setOnClickListener(this);

        pro_id = getIntent().getStringExtra("pro_id");

        adapter = new PersonalDetailsListviewAdapter(this, proList);

        // The header is added before setAdapter, which older Android releases require. Because it
        // takes position 0, the item click handler below shifts by one: position 3 opens proList
        // index 2, and a tap on the header opens the pro_id from the intent.
        listView.addHeaderView(headview);
        listView.setAdapter(adapter);
        if (type == 1) {
            rl_lahei.setVisibility(View.VISIBLE);
            rl_yenzhen.setVisibility(View.VISIBLE);
        } else {
            rl_lahei.setVisibility(View.GONE);
            rl_yenzhen.setVisibility(View.GONE);
        }

        //图片
        cv_img.setOnClickListener(v -> {
            // Cleared first so the dialog holds only the current logo, opened at index 0.
            list_path.clear();
            list_path.add(user_logo);
            new ShowImagesDialog(this, list_path, 0).show();
        });
        //项目详情
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, ParticularsPageActivity.class).putExtra("pro_id", position > 0 ? proList.get(position - 1).getPro_id() : pro_id)));
        //黑名单
        switch_lahei.setChecked(SPUtils.isBlack(this, user_id));
        // Attached only after the stored blacklist state is set on the switch, so restoring that
        // state does not send an add or remove request.
        switch_lahei.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                addBlack();
            } else {
                //调接口
                removeBlack();
            }
        });
        getProductList();
    }

    //添加黑名单
    private void addBlack() {
        // The server reads its fields from the nested req_bd map. On this endpoint type "1" adds
        // the friend to the blacklist and "2" removes them.
        Map<String, Object> params = new HashMap<>();
        Map<String, String> req_bd = new HashMap<>();
        req_bd.put("friend_id", user_id);
        req_bd.put("type", "1");
        params.put("req_bd", req_bd);
        HttpClient.post(this, "https://test-api.cardapp.example/zfj/oper/black.json", params, new CallBack<ProListBean>() {

            @Override
            public void onSuccess(ProListBean result) throws HyphenateException {
                // If this throws, saveBlack is skipped and the stored flag keeps its old value.
                EMClient.getInstance().contactManager().addUserToBlackList(user_id, true);
                SPUtils.saveBlack(PersonalDetailsActivity.this, user_id, true);
            }
        });
    }

    //移除黑名单
    private void removeBlack() {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> req_bd = new HashMap<>();
        req_bd.put("friend_id", user_id);
        req_bd.put("type", "2");
        params.put("req_bd", req_bd);
        HttpClient.post(this, "https://test-api.cardapp.example/zfj/oper/black.json", params, new CallBack<ProListBean>() {

            @Override
            public void onSuccess(ProListBean result) throws HyphenateException {
                // Same order as when adding: first the chat client's blacklist, then the stored
                // flag that the switch restores from.
                EMClient.getInstance().contactManager().removeUserFromBlackList(user_id);
                SPUtils.saveBlack(PersonalDetailsActivity.this, user_id, false);
            }
        });
    }

    /**
     * Sends two separate requests. Their callbacks touch different views, so the order in which
     * they return does not matter.
     */
    private void getProductList() {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> req_bd = new HashMap<>();
        req_bd.put("user_id", user_id);
        req_bd.put("page", page + "");
        req_bd.put("number", number + "");
        params.put("req_bd", req_bd);
        HttpClient.post(this, "https://test-api.cardapp.example/zfj/product/operProductList.json", params, new CallBack<ProListBean>() {

            @Override
            public void onSuccess(ProListBean result) {
                // Clear-then-add replaces the rows, so calling this again does not duplicate
                // products.
                proList.clear();
                proList.addAll(result.pro_list);
                adapter.notifyDataSetChanged();
            }
        });

        Map<String, Object> params2 = new HashMap<>();
        Map<String, String> req_bd2 = new HashMap<>();
        req_bd2.put("user_id", user_id);
        params2.put("req_bd", req_bd2);
        HttpClient.post(this, "https://test-api.cardapp.example/zfj/oper/queryUserInfo.json", params2, new CallBack<UserBean>() {

            @Override
            public void onSuccess(UserBean userBean) {
                pp_adapter_name.setText(userBean.getUser_name());
                pp_adapter_position.setText(userBean.getUser_duties());
                pp_adapter_bloc.setText(userBean.getUser_company());
                item_word_type.setText(userBean.getUser_job());

                tv_info.setText("个性签名");
                pdh_signature.setText(userBean.getUser_desc());
                tv_address.setText(userBean.getUser_region());
                pp_adapter_company.setText(userBean.getUser_company());
                // The company line, price and banner are hidden, so the header reads as a personal
                // card rather than a product item.
                pp_adapter_company.setVisibility(View.GONE);
                tv_price.setVisibility(View.GONE);
                banner.setVisibility(View.GONE);
                user_logo = userBean.getUser_logo();

                Glide.with(PersonalDetailsActivity.this).load(userBean.getUser_logo()).into(cv_img);
                // "0" shows the unfollowed label and any other value shows the followed one.
                // follow() later reads this label back as the current state.
                if (userBean.isfriend.equals("0")) {
                    attention.setText("未关注");
                } else {
                    attention.setText("已关注");
                }
                // Each verification flag equal to "1" picks the verified icon; any other value
                // picks the unverified one.
                if (userBean.getAuth_com().equals("1")) {
                    iv_qiye.setImageDrawable(getResources().getDrawable(R.mipmap.qiye));
                } else {
                    iv_qiye.setImageDrawable(getResources().getDrawable(R.mipmap.qiye_no));
                }
                if (userBean.getAuth_per().equals("1")) {
                    iv_per.setImageDrawable(getResources().getDrawable(R.mipmap.per));
                } else {
                    iv_per.setImageDrawable(getResources().getDrawable(R.mipmap.per_no));
                }
                // user_mobile is set only when this response arrives. Until then the message and
                // follow handlers do nothing.
                user_mobile = userBean.user_mobile;
                // Cached under the mobile number, which the chat screen receives as its user id,
                // so the conversation can show this user's avatar, nickname and job.
                SPUtils.saveConversationHeadPhoto(PersonalDetailsActivity.this, user_mobile, userBean.getUser_logo());
                SPUtils.saveConversationNickName(PersonalDetailsActivity.this, user_mobile, userBean.getUser_name());
                SPUtils.saveConversationUserJob(PersonalDetailsActivity.this, user_mobile, userBean.getUser_job());
                // Compares against the signed-in user's mobile stored in preferences; a match
                // hides the blacklist row, the follow label and the message bar.
                if (user_mobile.equals(SPUtils.getString(PersonalDetailsActivity.this, "user_mobile"))) {
                    rl_lahei.setVisibility(View.GONE);
                    attention.setVisibility(View.GONE);
                    ll_msg.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches on the id of the clicked view. Only the four views registered in initView
        // reach here.
        switch (v.getId()) {
            case R.id.pd_colleague://合作
                startActivity(new Intent(this, ColleagueActivity.class));
                break;
            case R.id.pd_message://消息
                if (user_mobile == null) return;//资料还没返回或请求失败
                // The project and user ids are stored under the mobile number, which is the key
                // the chat screen uses.
                SPUtils.saveConversationProId(this, user_mobile, pro_id);
                SPUtils.saveConversationUserId(this, user_mobile, user_id);
                if (user_mobile.equals(SPUtils.getString(PersonalDetailsActivity.this, "user_mobile"))) {
                    UIUtils.showToastSafe("自己不能和自己聊天");
                    return;
                }
                intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userId", user_mobile);
                startActivity(intent);
                break;
            case R.id.fl_img:
                // The frame around the title image acts as the back button and closes this screen.
                finish();
                break;
            case R.id.attention://关注
                if (user_mobile == null) return;//资料还没返回或请求失败
                if (user_mobile.equals(SPUtils.getString(PersonalDetailsActivity.this, "user_mobile"))) {
                    UIUtils.showToastSafe("自己不能关注自己");
                    return;
                }
                follow();
                break;
            default:
                break;
        }
    }

    //关注
    private void follow() {
        int type;
        // The label text is the only follow state kept here. For example, "未关注" sends type 1
        // (follow), and anything else sends type 2 (unfollow).
        if (attention.getText().toString().trim().equals("未关注")) {
            type = 1;
        } else {
            type = 2;
        }
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> req_bd = new HashMap<>();
        req_bd.put("friend_id", user_id);
        req_bd.put("type", type);
        params.put("req_bd", req_bd);

        HttpClient.post(this, "https://test-api.cardapp.example/zfj/oper/follow.json", params, new CallBack<ProInfoBean>() {
            @Override
            public void onSuccess(ProInfoBean proInfoBean) {

                // Other screens subscribed on the default bus can react to this key by refreshing
                // their follow lists.
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setMessageKey("updata_follow_list");
                EventBus.getDefault().post(messageEvent);
                // The label flips only after a successful response. If the request fails it stays
                // as it was, so the next tap sends the same type again.
                if (attention.getText().toString().equals("未关注")) {
                    attention.setText("已关注");
                } else {
                    attention.setText("未关注");
                }
            }
        });
    }
}
