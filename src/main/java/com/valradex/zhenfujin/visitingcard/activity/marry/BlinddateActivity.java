/*
 * Shows a titled screen whose ListView has a header above twenty identical VisitingCardBean rows
 * rendered by VisitingCardAdapter. It reuses the header layout of ArticlesActivity, fills three of
 * its labels and hides the last two. The header must be inflated before initView looks up its
 * labels. The title image finishes the activity, and onDestroy reverses the label changes made in
 * initView.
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
 * 相亲界面
 */
public class BlinddateActivity extends AppCompatActivity {


    private TextView tvTitleName;
    private ImageView imageView;
    private View view;

    private List<VisitingCardBean> beanList;
    private VisitingCardAdapter adapter;

    private ListView listView;

    private TextView textView;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blinddate);

        // Same header layout as ArticlesActivity; initView relabels this copy and hides two of its
        // labels.
        view = View.inflate(this,R.layout.marry_articles_listview_head,null);

        initView();
        initListener();

        beanList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            beanList.add(new VisitingCardBean("张艺兴","总监","100米","张艺兴工作室集团","张艺兴工作室","120万起","住宅 | 洪山 | 洪山其他","光谷广场111号"));
        }

        // Must come before setAdapter on older ListView versions; the header sits at position 0
        // ahead of the beans.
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

    private void initView() {
        tvTitleName = (TextView) findViewById(R.id.title_textview);
        tvTitleName.setText("相亲");

        imageView = (ImageView) findViewById(R.id.title_imageview);
        listView = (ListView) findViewById(R.id.marry_listview);

        textView = (TextView) view.findViewById(R.id.marry_tv);
        tv1 = (TextView) view.findViewById(R.id.marry_tv1);
        tv2 = (TextView) view.findViewById(R.id.marry_tv2);
        tv3 = (TextView) view.findViewById(R.id.marry_tv3);
        tv4 = (TextView) view.findViewById(R.id.marry_tv4);

        textView.setText("全部资源");
        tv1.setText("男士");
        tv2.setText("女士");
        // INVISIBLE keeps the two labels' space in the header, unlike GONE, so the labels still
        // shown keep their place in the layout.
        tv3.setVisibility(View.INVISIBLE);
        tv4.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes initView: blanks the three texts and makes tv3 and tv4 visible again.
        textView.setText("");
        tv1.setText("");
        tv2.setText("");
        tv3.setVisibility(View.VISIBLE);
        tv4.setVisibility(View.VISIBLE);
    }
}
