/*
 * Shows a titled screen whose ListView has an inflated header of category labels above twenty
 * identical VisitingCardBean rows drawn by VisitingCardAdapter. onCreate inflates the header
 * first, then initView finds widgets in both the activity layout and that header, then
 * initListener wires the clicks, so these steps must stay in this order. Every click goes to
 * onClick, where only the title image acts, by finishing the activity.
 */
package com.valradex.zhenfujin.visitingcard.activity;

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
 * 车界面
 */
public class VehicleActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imageView;
    private TextView tvName;
    private ListView listView;

    private TextView tvNewCar;
    private TextView tvUsedCar;
    private TextView tvMaintenance;
    private TextView tvInsurance;
    private TextView tvSchool;
    private TextView tvCarWash;
    private TextView tvPenalty;


    /**
     * Header inflated without a parent; onCreate attaches it to listView, and initView finds the
     * seven category labels inside it.
     */
    private View view;

    private List<VisitingCardBean> beanList;
    private VisitingCardAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle);

        // Must run before initView, which calls view.findViewById; if it ran later, those lookups
        // would throw on a null view.
        view = View.inflate(this,R.layout.vehicle_listview_head,null);

        initView();
        initListener();

        beanList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            beanList.add(new VisitingCardBean("张艺兴","总监","100米","张艺兴工作室集团","张艺兴工作室","120万起","住宅 | 洪山 | 洪山其他","光谷广场111号"));
        }

        // Added before setAdapter, which older ListView versions require; the header takes
        // position 0, so bean i appears at position i + 1.
        listView.addHeaderView(view);
        adapter = new VisitingCardAdapter(this,beanList);
        listView.setAdapter(adapter);

        listView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Registers this activity for all eight views, so initView must already have filled every
     * field.
     */
    private void initListener() {
        imageView.setOnClickListener(this);

        tvNewCar.setOnClickListener(this);
        tvUsedCar.setOnClickListener(this);
        tvMaintenance.setOnClickListener(this);
        tvInsurance.setOnClickListener(this);
        tvSchool.setOnClickListener(this);
        tvCarWash.setOnClickListener(this);
        tvPenalty.setOnClickListener(this);

    }

    private void initView() {
        tvName = (TextView) findViewById(R.id.title_textview);
        tvName.setText("车");
        imageView = (ImageView) findViewById(R.id.title_imageview);
        listView = (ListView) findViewById(R.id.vehicle_listview);



        tvNewCar = (TextView) view.findViewById(R.id.vehicle_newcar);
        tvUsedCar = (TextView) view.findViewById(R.id.vehicle_usedcar);
        tvMaintenance = (TextView) view.findViewById(R.id.vehicle_maintenance);
        tvInsurance = (TextView) view.findViewById(R.id.vehicle_insurance);
        tvSchool = (TextView) view.findViewById(R.id.vehicle_school);
        tvCarWash = (TextView) view.findViewById(R.id.vehicle_car_wash);
        tvPenalty = (TextView) view.findViewById(R.id.vehicle_penalty);
    }

    @Override
    public void onClick(View v) {
        // Only the title image has a case; clicks on the seven header labels fall through to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.title_imageview:
                finish();
                break;
            default:
                break;
        }
    }
}
