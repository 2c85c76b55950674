/*
 * Shows a publish screen with two entries that each open a different next screen, gated on whether
 * the signed-in user has a job recorded. initData reads the stored "user_mobile" value into
 * userId, and onClick uses it to look up the cached job through SPUtils.getConversationUserJob. An
 * empty or missing job sends the user to ReleaseActivity with a toast asking them to complete
 * their card first; otherwise the entry's screen is opened with an int "type" extra.
 */
package com.valradex.zhenfujin.issue;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.base.BaseFragment;
import com.valradex.zhenfujin.bean.UserBean;
import com.valradex.zhenfujin.http.CallBack;
import com.valradex.zhenfujin.http.HttpClient;
import com.valradex.zhenfujin.issue.activity.AlumIssueActivity2;
import com.valradex.zhenfujin.my.activity.AlumTypeActivity;
import com.valradex.zhenfujin.my.activity.ReleaseActivity;
import com.valradex.zhenfujin.utils.SPUtils;
import com.valradex.zhenfujin.utils.UIUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class IssueFragment2 extends BaseFragment implements View.OnClickListener {

    private View view;
    private ImageView imageView;
    private ImageView ivReturn;
    private TextView tvTitleName;
    private TextView issue_major;
    /**
     * Key for the cached job lookup; set once in initData and not refreshed afterwards, so a later
     * change to the stored mobile is not seen by onClick.
     */
    private String userId;
    private TextView issue_by_work;

    @Override
    public View initView() {

        view = View.inflate(mContext, R.layout.fragment_issue, null);
        issue_major = (TextView) view.findViewById(R.id.issue_major);
        issue_by_work = (TextView) view.findViewById(R.id.issue_by_work);
        imageView = (ImageView) view.findViewById(R.id.title_imageview);
        tvTitleName = (TextView) view.findViewById(R.id.title_textview);
        return view;
    }

    @Override
    public void initData() {
        super.initData();

        userId = SPUtils.getString(mContext, "user_mobile");

        tvTitleName.setText("发布");
        imageView.setVisibility(View.GONE);
        // Only the two entries get this listener; the title image is hidden instead, so onClick
        // needs no case for it.
        issue_major.setOnClickListener(this);
        issue_by_work.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d("EditCreateGroup-----onHiddenChanged");
        SPUtils.getBoolean(mContext, "getUserInfo");
    }

    private void getUserInfo() {

        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> req_bd = new HashMap<String, String>();
        req_bd.put("user_id", "");
        params.put("req_bd", req_bd);

        HttpClient.post(mContext, "https://test-api.example/zfj/oper/queryUserInfo.json", params, new CallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean result) {
                String user_job = result.getUser_job();

                if (TextUtils.isEmpty(user_job)) {
                    startActivity(new Intent(mContext, ReleaseActivity.class));
                    UIUtils.showToastSafe("请先完善名片信息");
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.issue_by_work:
                // TextUtils.isEmpty is true for both null and "", so a user with no cached job
                // entry is redirected the same way as one with a blank job.
                if (TextUtils.isEmpty(SPUtils.getConversationUserJob(mContext, userId))) {
                    startActivity(new Intent(mContext, ReleaseActivity.class));
                    UIUtils.showToastSafe("请先完善名片信息");
                } else {

                    Intent intent = new Intent(mContext, AlumTypeActivity.class);
                    // type 2 is sent with AlumTypeActivity; the major entry below instead sends
                    // type 3 to AlumIssueActivity2.
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }

                break;
            case R.id.issue_major:
                if (TextUtils.isEmpty(SPUtils.getConversationUserJob(mContext, userId))) {
                    startActivity(new Intent(mContext, ReleaseActivity.class));
                    UIUtils.showToastSafe("请先完善名片信息");
                } else {
                    Intent intent2 = new Intent(mContext, AlumIssueActivity2.class);
                    intent2.putExtra("type", 3);
                    startActivity(intent2);
                }

                break;
        }
    }
}
