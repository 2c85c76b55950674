/*
 * Runs the same publish choices as a standalone activity on the fragment_issue layout, adding a
 * history entry and a back button in the title image. onCreate sets the layout, then initView
 * looks up the views and initData reads the stored "user_mobile" into userId and wires every
 * clickable view to onClick. The work and major entries check the cached job for userId and either
 * redirect to ReleaseActivity with a toast or open their screen with a "type" extra.
 */
package com.valradex.zhenfujin.issue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.my.activity.AlumTypeActivity;
import com.valradex.zhenfujin.my.activity.ReleaseActivity;
import com.valradex.zhenfujin.utils.SPUtils;
import com.valradex.zhenfujin.utils.UIUtils;
import com.valradex.zhenfujin.visitingcard.app.PersonalDetailsActivity;

public class AlumCardActivity extends AppCompatActivity implements View.OnClickListener {


    private View view;
    private ImageView imageView;
    private ImageView ivReturn;
    private TextView tvTitleName;
    private TextView issue_major;
    private String userId;
    private TextView issue_by_work;
    private TextView issue_history;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_issue);

        // initView must come before initData, which sets text and listeners on the views initView
        // finds; reversed, those fields would still be null.
        initView();
        initData();
    }

    private void initView() {
        issue_major = (TextView) findViewById(R.id.issue_major);
        issue_by_work = (TextView) findViewById(R.id.issue_by_work);
        issue_history = (TextView) findViewById(R.id.issue_history);
        imageView = (ImageView) findViewById(R.id.title_imageview);
        tvTitleName = (TextView) findViewById(R.id.title_textview);
    }

    private void initData() {

        // Read once here, so the job checks in onClick use the value stored when the activity was
        // created.
        userId = SPUtils.getString(this, "user_mobile");

        tvTitleName.setText("发布产品和服务");


        imageView.setOnClickListener(this);
        issue_major.setOnClickListener(this);
        issue_by_work.setOnClickListener(this);
        issue_history.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.issue_by_work:
                // An empty or missing cached job sends the user to ReleaseActivity with a toast
                // instead of the publishing screen; the major entry repeats this check.
                if (TextUtils.isEmpty(SPUtils.getConversationUserJob(this, userId))) {
                    startActivity(new Intent(this, ReleaseActivity.class));
                    UIUtils.showToastSafe("请先完善名片信息");
                } else {

                    Intent intent = new Intent(this, AlumTypeActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }

                break;
            // History opens the user's own card (PersonalDetailsActivity) with no job check.
            case R.id.issue_history:
                startActivity(new Intent(this, PersonalDetailsActivity.class));
                break;
            case R.id.issue_major:
                if (TextUtils.isEmpty(SPUtils.getConversationUserJob(this, userId))) {
                    startActivity(new Intent(this, ReleaseActivity.class));
                    UIUtils.showToastSafe("请先完善名片信息");
                } else {
                    Intent intent2 = new Intent(this, AlumIssueActivity2.class);
                    intent2.putExtra("type", 3);
                    startActivity(intent2);
                }

                break;
            // The title image is the only back control; it closes the activity.
            case R.id.title_imageview:
                finish();

                break;
        }

    }
}
