/*
 * Shows the signed-in user's profile tab and routes its rows to other screens. initView inflates
 * the layout and sends every click to onClick, and initData then starts the first profile request.
 * Each successful response updates the header views, saves the profile fields through SPUtils and
 * keeps the bean for later navigation. An EventBus subscription, registered in onCreate and
 * removed in onDestroy, runs the request again when an "updata_user_product" event arrives. Some
 * rows pass the cached bean to the activity they open, so the bean is null until a response has
 * succeeded.
 */
package com.valradex.zhenfujin.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.base.BaseFragment;
import com.valradex.zhenfujin.bean.MessageEvent;
import com.valradex.zhenfujin.bean.UserBean;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.my.activity.AnswerActivity;
import com.valradex.zhenfujin.my.activity.AttestationActivity;
import com.valradex.zhenfujin.my.activity.GeneralizeActivity;
import com.valradex.zhenfujin.my.activity.ReleaseActivity;
import com.valradex.zhenfujin.my.activity.SettingActivity;
import com.valradex.zhenfujin.my.activity.wallet.LooseChangeActivity;
import com.valradex.zhenfujin.utils.LogUtils;
import com.valradex.zhenfujin.utils.SPUtils;
import com.valradex.zhenfujin.visitingcard.activity.FansActivity;
import com.valradex.zhenfujin.visitingcard.app.PersonalDetailsActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private ImageView ivSetup;
    private TextView tvName;
    private TextView tvCompany;
    private TextView tvPost;
    private RelativeLayout rlWallet;//钱包
    private RelativeLayout rlFans;//新增粉丝
    private RelativeLayout rlAttestation;//认证
    private RelativeLayout rlMy;//进入个人信息
    private RelativeLayout rlRelease;//发布
    private RelativeLayout rlGeneralize;//推广
    private RelativeLayout rlAnswer;//解答
    private ImageView ivMy;
    /**
     * Holds the latest successful getUserInfo result. The wallet, release and rl_my screens
     * receive it as the "userBean" extra, and that extra is null if clicked before the first
     * response.
     */
    private UserBean userBean;
    /**
     * Separate from rlMy: this row opens MyInfoActivity with the bean, while rlMy opens
     * PersonalDetailsActivity without it.
     */
    private RelativeLayout rl_my;
    /**
     * A second click target for settings, next to ivSetup; both take the same branch in onClick.
     */
    private FrameLayout fl_set;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so events arrive for the fragment's whole life. EventBus throws
        // if the same subscriber is registered twice, so this must stay paired with the single
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View initView() {
        LogUtils.d("initView");
        view = View.inflate(mContext, R.layout.fragment_my, null);
        ivSetup = (ImageView) view.findViewById(R.id.my_setup);
        ivMy = (ImageView) view.findViewById(R.id.my_imageview);
        tvName = (TextView) view.findViewById(R.id.my_name);
        tvCompany = (TextView) view.findViewById(R.id.my_company);
        tvPost = (TextView) view.findViewById(R.id.my_post);
        rl_my = (RelativeLayout) view.findViewById(R.id.rl_my);
        fl_set = (FrameLayout) view.findViewById(R.id.fl_set);

        rlWallet = (RelativeLayout) view.findViewById(R.id.my_layout_wallet);
        rlFans = (RelativeLayout) view.findViewById(R.id.my_layout_fans);
        rlAttestation = (RelativeLayout) view.findViewById(R.id.my_layout_attestation);
        rlMy = (RelativeLayout) view.findViewById(R.id.my_layout_my);
        rlRelease = (RelativeLayout) view.findViewById(R.id.my_layout_release);
        rlGeneralize = (RelativeLayout) view.findViewById(R.id.my_layout_generalize);
        rlAnswer = (RelativeLayout) view.findViewById(R.id.my_layout_answer);

        // Every listener is this fragment, so all navigation is decided by the view-id switch in
        // onClick.
        ivSetup.setOnClickListener(this);
        rlWallet.setOnClickListener(this);
        rlAttestation.setOnClickListener(this);
        rlMy.setOnClickListener(this);
        rlGeneralize.setOnClickListener(this);
        rlAnswer.setOnClickListener(this);
        rlRelease.setOnClickListener(this);
        rl_my.setOnClickListener(this);
        rlFans.setOnClickListener(this);
        fl_set.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData() {
        LogUtils.d("initView");
        super.initData();
        // Runs after super.initData(), so the views found in initView already exist when the
        // response fills them.
        getUserInfo();
    }

    /**
     * MAIN delivery keeps the request start and the view updates in the callback on the UI thread,
     * whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Null-safe check against one exact key string; events with any other key, or with no key,
        // are ignored.
        if (messageEvent != null && messageEvent.getMessageKey() != null && messageEvent.getMessageKey().equals("updata_user_product")) {
            getUserInfo();
        }
    }

    /**
     * Posts a body of the form {"req_bd": {"user_id": ...}} and parses the reply as a UserBean.
     * Only onSuccess is overridden, so the views and userBean change only on a successful
     * response.
     */
    private void getUserInfo() {
        String url = "https://test-api.example/app/oper/queryUserInfo.json";
        Map<String, Object> map = new HashMap<>();
        Map<String, String> req_bd = new HashMap<>();
        req_bd.put("user_id", "");
        map.put("req_bd", req_bd);

        HttpClient.post(mContext, url, map, new CallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean result) {
                // Stored first so that a click after this point forwards the newest profile.
                userBean = result;
                // The name field shows the mobile number, and the company field shows user_name.
                tvName.setText(result.user_mobile);
                tvCompany.setText(result.getUser_name());
                Glide.with(mContext).load(result.getUser_logo()).into(ivMy);
                SPUtils.put(mContext, "user_logo", result.getUser_logo());
                // These conversation entries are keyed by the user's own user_id, so a later
                // response for the same id replaces them.
                SPUtils.saveConversationHeadPhoto(mContext, result.user_id, result.getUser_logo());
                SPUtils.saveConversationNickName(mContext, result.user_id, result.getUser_name());
                SPUtils.saveConversationUserDuties(mContext, result.user_id, result.getUser_duties());
                SPUtils.saveConversationUserJob(mContext, result.user_id, result.getUser_job());
                SPUtils.saveConversationUserId(mContext, result.user_id, result.user_id);
                // Saved under plain keys and overwritten on every refresh.
                SPUtils.put(mContext, "type_id", result.type_id);
                SPUtils.put(mContext, "user_mobile", result.user_mobile);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No break here, so fl_set falls through and opens SettingActivity the same way as
            // my_setup.
            case R.id.fl_set:
            case R.id.my_setup://设置
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.my_layout_wallet://钱包
                LogUtils.e("11111111111111111");
                startActivity(new Intent(mContext, LooseChangeActivity.class).putExtra("userBean", userBean));
                LogUtils.e("222222222222");
                break;
            case R.id.my_layout_fans://新增粉丝:
                startActivity(new Intent(mContext, FansActivity.class));
                break;
            case R.id.my_layout_attestation://认证
                startActivity(new Intent(mContext, AttestationActivity.class));
                break;
            case R.id.my_layout_my://进入个人信息
                startActivity(new Intent(mContext, PersonalDetailsActivity.class));
                break;
            case R.id.my_layout_release://发布
                Intent intent = new Intent(mContext, ReleaseActivity.class);
                intent.putExtra("userBean", userBean);
                startActivity(intent);
                break;
            case R.id.my_layout_generalize://推广
                startActivity(new Intent(getActivity(), GeneralizeActivity.class));
                break;
            case R.id.my_layout_answer://解答
                startActivity(new Intent(mContext, AnswerActivity.class));
                break;
            case R.id.rl_my:
                // MyInfoActivity is in this class's own package, which is why it has no import.
                Intent i = new Intent(mContext, MyInfoActivity.class);
                i.putExtra("userBean", userBean);
                startActivity(i);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate. Without it, EventBus keeps a reference to the
        // destroyed fragment and would still run getUserInfo on its views.
        EventBus.getDefault().unregister(this);
    }
}
