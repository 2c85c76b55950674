/*
 * Builds a screen titled by initView whose ListView shows a header of five text labels above
 * twenty identical VisitingCardBean rows from VisitingCardAdapter. The header is inflated before
 * initView so its labels can be found and filled. The title image closes the activity through an
 * anonymous listener. onDestroy blanks the header labels after the superclass teardown.
 */
package com.valradex.zhenfujin.visitingcard.activity.marry;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.visitingcard.adapter.VisitingCardAdapter;
import com.valradex.zhenfujin.visitingcard.bean.VisitingCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 婚品界面
 */
public class ArticlesActivity extends AppCompatActivity {

    private TextView tvTitleName;
    private ImageView imageView;

    private List<VisitingCardBean> beanList;
    private VisitingCardAdapter adapter;

    private View view;

    private ListView listView;
    private TextView textView;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articles);

        // Inflated without a parent so it can be passed to addHeaderView; BlinddateActivity
        // inflates the same layout, and each activity gets its own copy.
        view = View.inflate(this,R.layout.marry_articles_listview_head,null);

        initView();
        initListener();

        beanList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            beanList.add(new VisitingCardBean("张艺兴","总监","100米","张艺兴工作室集团","张艺兴工作室","120万起","住宅 | 洪山 | 洪山其他","光谷广场111号"));
        }

        // Called before setAdapter, as older ListView versions require; the header occupies
        // position 0 and the beans follow it.
        listView.addHeaderView(view);
        adapter = new VisitingCardAdapter(this,beanList);
        listView.setAdapter(adapter);

        listView.setVerticalScrollBarEnabled(false);
    }

    private void initListener() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads the title widgets from the activity layout and the five labels from the header, so
     * view must already be inflated.
     */
    private void initView() {
        tvTitleName = (TextView) findViewById(R.id.title_textview);
        tvTitleName.setText("婚品");

        imageView = (ImageView) findViewById(R.id.title_imageview);
        listView = (ListView) findViewById(R.id.marry_listview);
        textView = (TextView) view.findViewById(R.id.marry_tv);
        tv1 = (TextView) view.findViewById(R.id.marry_tv1);
        tv2 = (TextView) view.findViewById(R.id.marry_tv2);
        tv3 = (TextView) view.findViewById(R.id.marry_tv3);
        tv4 = (TextView) view.findViewById(R.id.marry_tv4);

        textView.setText("全部大牌");
        tv1.setText("礼服");
        tv2.setText("首饰");
        tv3.setText("手表");
        tv4.setText("其他");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the texts that initView set; only this activity's header instance is affected.
        textView.setText("");
        tv1.setText("");
        tv2.setText("");
        tv3.setText("");
        tv4.setText("");
    }
}
