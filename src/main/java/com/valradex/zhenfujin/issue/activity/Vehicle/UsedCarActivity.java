/*
 * Presents a used-car product form plus sixteen tag labels. onCreate inflates activity_used_car.
 * initView then binds every view to a field and sets the title, and initListener registers this
 * activity as the click listener on the title image and on all sixteen labels. initListener has to
 * follow initView because it attaches listeners to the fields that initView fills. A single
 * onClick dispatches on the clicked view's id: the title image finishes the activity, and each
 * label gets its own fixed phrase written into it. onDestroy blanks the labels and the title as
 * the activity goes away.
 */
package com.valradex.zhenfujin.issue.activity.Vehicle;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;

/**
 * Implementing View.OnClickListener lets one onClick method handle clicks from seventeen views,
 * instead of one anonymous listener per view as the other form screens use.
 */
public class UsedCarActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etName;
    private ImageView ivProductPicture;
    private EditText etPrice;
    private EditText etTime;
    private EditText etMileage;
    private EditText etExpire;
    private EditText etStrongRisk;
    private EditText etEmissionStandard;
    private EditText etVehicleColor;
    private EditText etCity;
    private EditText etNature;
    private EditText etDisplacement;
    private EditText etHistory;
    /**
     * tvNumber and tvDescribeNumber are cast to TextView although their ids carry an et_ prefix.
     * Each cast must match the widget class in the layout, or it throws ClassCastException during
     * initView.
     */
    private TextView tvNumber;
    private EditText etDescribe;
    private TextView tvDescribeNumber;
    /**
     * tv1 through tv16 are the tag labels. Each one is matched by exactly one case in onClick,
     * which fills it with one fixed phrase.
     */
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private TextView tv7;
    private TextView tv8;
    private TextView tv9;
    private TextView tv10;
    private TextView tv11;
    private TextView tv12;
    private TextView tv13;
    private TextView tv14;
    private TextView tv15;
    private TextView tv16;
    private TextView tvTitle;
    private ImageView ivTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_used_car);
        initView();
        // initListener calls setOnClickListener on fields that stay null until initView assigns
        // them. Swapping these two calls would throw a NullPointerException at startup.
        initListener();
    }

    private void initListener() {
        // The title image shares this activity's onClick, where its id's case calls finish.
        ivTitle.setOnClickListener(this);

        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv8.setOnClickListener(this);
        tv9.setOnClickListener(this);
        tv10.setOnClickListener(this);
        tv11.setOnClickListener(this);
        tv12.setOnClickListener(this);
        tv13.setOnClickListener(this);
        tv14.setOnClickListener(this);
        tv15.setOnClickListener(this);
        tv16.setOnClickListener(this);
    }

    private void initView() {
        // The title text is set right after its lookup. The title_textview and title_imageview ids
        // are the same title bar ids the other form screens use.
        tvTitle = (TextView) findViewById(R.id.title_textview);
        tvTitle.setText("发布产品");
        ivTitle = (ImageView) findViewById(R.id.title_imageview);
        etName = (EditText) findViewById(R.id.issue_used_car_et_name);
        ivProductPicture = (ImageView) findViewById(R.id.issue_used_car_iv_product_picture);
        etPrice = (EditText) findViewById(R.id.issue_used_car_et_price);
        etTime = (EditText) findViewById(R.id.issue_used_car_et_time);
        etMileage = (EditText) findViewById(R.id.issue_used_car_et_mileage);
        etExpire = (EditText) findViewById(R.id.issue_used_car_et_expire);
        etStrongRisk = (EditText) findViewById(R.id.issue_used_car_et_strong_risk);
        etEmissionStandard = (EditText) findViewById(R.id.issue_used_car_et_emission_standard);
        etVehicleColor = (EditText) findViewById(R.id.issue_used_car_et_vehicle_color);
        etCity = (EditText) findViewById(R.id.issue_used_car_et_city);
        etNature = (EditText) findViewById(R.id.issue_used_car_et_nature);
        etDisplacement = (EditText) findViewById(R.id.issue_used_car_et__displacement);
        etHistory = (EditText) findViewById(R.id.issue_used_car_et_history);
        tvNumber = (TextView) findViewById(R.id.issue_used_car_et_number);
        etDescribe = (EditText) findViewById(R.id.issue_used_car_et_describe);
        tvDescribeNumber = (TextView) findViewById(R.id.issue_used_car_et_describe_number);
        // The tag labels use ids prefixed product_launch_pl_, and onClick matches those same ids
        // one by one to decide which label to fill.
        tv1 = (TextView) findViewById(R.id.product_launch_pl_tv1);
        tv2 = (TextView) findViewById(R.id.product_launch_pl_tv2);
        tv3 = (TextView) findViewById(R.id.product_launch_pl_tv3);
        tv4 = (TextView) findViewById(R.id.product_launch_pl_tv4);
        tv5 = (TextView) findViewById(R.id.product_launch_pl_tv5);
        tv6 = (TextView) findViewById(R.id.product_launch_pl_tv6);
        tv7 = (TextView) findViewById(R.id.product_launch_pl_tv7);
        tv8 = (TextView) findViewById(R.id.product_launch_pl_tv8);
        tv9 = (TextView) findViewById(R.id.product_launch_pl_tv9);
        tv10 = (TextView) findViewById(R.id.product_launch_pl_tv10);
        tv11 = (TextView) findViewById(R.id.product_launch_pl_tv11);
        tv12 = (TextView) findViewById(R.id.product_launch_pl_tv12);
        tv13 = (TextView) findViewById(R.id.product_launch_pl_tv13);
        tv14 = (TextView) findViewById(R.id.product_launch_pl_tv14);
        tv15 = (TextView) findViewById(R.id.product_launch_pl_tv15);
        tv16 = (TextView) findViewById(R.id.product_launch_pl_tv16);

    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so each registered view needs its own case. An id that reached
        // this listener without a matching case would fall to default and do nothing.
        switch (v.getId()) {
            case R.id.title_imageview:
                finish();
                break;
            // A tap sets the label's text, and a repeat tap writes the same text again, so nothing
            // here clears a label once it is set. For example, a first tap on tv8 shows its phrase
            // and a second tap leaves it unchanged.
            case R.id.product_launch_pl_tv1:
                tv1.setText("价格可议");
                break;
            case R.id.product_launch_pl_tv2:
                tv2.setText("4s店保养");
                break;
            case R.id.product_launch_pl_tv3:
                tv3.setText("随时看车");
                break;
            case R.id.product_launch_pl_tv4:
                tv4.setText("一手车");
                break;
            case R.id.product_launch_pl_tv5:
                tv5.setText("有加装");
                break;
            case R.id.product_launch_pl_tv6:
                tv6.setText("公里数低");
                break;
            case R.id.product_launch_pl_tv7:
                tv7.setText("油耗低");
                break;
            case R.id.product_launch_pl_tv8:
                tv8.setText("9成新");
                break;
            case R.id.product_launch_pl_tv9:
                tv9.setText("原车原版");
                break;
            case R.id.product_launch_pl_tv10:
                tv10.setText("原车漆");
                break;
            case R.id.product_launch_pl_tv11:
                tv11.setText("发变无敌");
                break;
            case R.id.product_launch_pl_tv12:
                tv12.setText("实表");
                break;
            case R.id.product_launch_pl_tv13:
                tv13.setText("车况优秀");
                break;
            case R.id.product_launch_pl_tv14:
                tv14.setText("缺钱贱卖");
                break;
            case R.id.product_launch_pl_tv15:
                tv15.setText("过磨合期");
                break;
            case R.id.product_launch_pl_tv16:
                tv16.setText("新欢轮胎");
                break;
            // Any view id not matched above is ignored.
            default:
                break;

        }
    }
    /**
     * After super.onDestroy, each of the sixteen labels and the title is reset to empty text. The
     * fields still hold their view references at this point, so these setText calls reach the same
     * views initView bound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        tv1.setText("");
        tv2.setText("");
        tv3.setText("");
        tv4.setText("");
        tv5.setText("");
        tv6.setText("");
        tv7.setText("");
        tv8.setText("");
        tv9.setText("");
        tv10.setText("");
        tv11.setText("");
        tv12.setText("");
        tv13.setText("");
        tv14.setText("");
        tv15.setText("");
        tv16.setText("");
        tvTitle.setText("");
        finish();
    }
}
