/*
 * Shows a titled screen whose ListView has a header of eight buttons above twenty identical
 * VisitingCardBean rows rendered by VisitingCardAdapter. onCreate inflates the header, then
 * initView finds the title widgets and the buttons, then initListener routes every one of them to
 * this activity's onClick. Only the title image acts on a click, by finishing the activity. The
 * other eight clicks reach the switch's default branch.
 */
package com.valradex.zhenfujin.visitingcard.activity.marry;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.visitingcard.adapter.VisitingCardAdapter;
import com.valradex.zhenfujin.visitingcard.bean.VisitingCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 婚礼界面
 */
public class WeddingActivity extends AppCompatActivity implements View.OnClickListener{


    private TextView tvTitleName;
    private ImageView imageView;
    private ListView listView;

    /**
     * Header inflated with no parent; it supplies the eight button fields and is attached to
     * listView in onCreate.
     */
    private View view;

    private Button btAll;
    private Button btScheme;
    private Button btWeddingCar;
    private Button btWassail;
    private Button btPhotography;
    private Button btBridalVeil;
    private Button btEmcee;
    private Button btElse;

    private List<VisitingCardBean> beanList;
    private VisitingCardAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wedding);

        // Must run before initView, whose view.findViewById calls would otherwise hit a null view.
        view = View.inflate(this,R.layout.wedding_listview_head,null);

        initView();
        initListener();

        beanList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            beanList.add(new VisitingCardBean("张艺兴","总监","100米","张艺兴工作室集团","张艺兴工作室","120万起","住宅 | 洪山 | 洪山其他","光谷广场111号"));
        }

        // Header is added before setAdapter, which older ListView versions require, and takes
        // position 0 ahead of the twenty beans.
        listView.addHeaderView(view);
        adapter = new VisitingCardAdapter(this,beanList);
        listView.setAdapter(adapter);

        listView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Every registration relies on initView having assigned the field; a missing id in the header
     * layout would make that field null here.
     */
    private void initListener() {
        imageView.setOnClickListener(this);
        btAll.setOnClickListener(this);
        btScheme.setOnClickListener(this);
        btWeddingCar.setOnClickListener(this);
        btWassail.setOnClickListener(this);
        btPhotography.setOnClickListener(this);
        btBridalVeil.setOnClickListener(this);
        btEmcee.setOnClickListener(this);
        btElse.setOnClickListener(this);
    }

    /**
     * The title widgets come from the activity layout and the eight buttons from the inflated
     * header, so view must exist first.
     */
    private void initView() {
        tvTitleName = (TextView) findViewById(R.id.title_textview);
        tvTitleName.setText("婚礼");
        imageView = (ImageView) findViewById(R.id.title_imageview);

        listView = (ListView) findViewById(R.id.wedding_listview);

        btAll = (Button) view.findViewById(R.id.wedding_all);
        btScheme = (Button) view.findViewById(R.id.wedding_scheme);
        btWeddingCar = (Button) view.findViewById(R.id.wedding_wedding_car);
        btWassail = (Button) view.findViewById(R.id.wedding_wassail);
        btPhotography = (Button) view.findViewById(R.id.wedding_photography);
        btBridalVeil = (Button) view.findViewById(R.id.wedding_bridal_veil);
        btEmcee = (Button) view.findViewById(R.id.wedding_emcee);
        btElse = (Button) view.findViewById(R.id.wedding_else);
    }

    @Override
    public void onClick(View v) {
        // Only the title image has a case; clicks on the eight header buttons fall into default
        // and change nothing.
        switch (v.getId()) {
            case R.id.title_imageview:
                finish();
                break;
            default:
                break;
        }
    }
}
