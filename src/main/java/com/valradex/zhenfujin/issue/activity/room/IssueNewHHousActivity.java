/*
 * Builds the form for publishing a new-house listing. onCreate inflates activity_issue_new_hhous.
 * initView binds the title bar, seven text inputs, a picture view and eleven tag slots.
 * initListener then routes clicks on all eleven tags to this activity's onClick. The tag slots
 * reuse the product_launch_pl_tv1 to tv11 ids of a layout shared with other publishing forms, so
 * the labels shown here are set in code rather than in XML. initView must run before initListener,
 * since the listener step reads the fields that initView fills.
 */
package com.valradex.zhenfujin.issue.activity.room;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;

/**
 * Acts as the single click handler for every tag slot, which is why it implements
 * View.OnClickListener instead of using one anonymous listener per view.
 */
public class IssueNewHHousActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Title bar text, set to the publishing heading in initView.
     */
    private TextView tvTitle;
    /**
     * Back button in the title bar; clicking it finishes this activity.
     */
    private ImageView imageView;
    //商品名称
    private EditText etName;
    //产品价格
    private EditText etProductPrice;
    //建筑面积
    private EditText etAcreage;
    //户型
    private EditText etHouseType;
    //交房时间
    private EditText etTime;
    //电梯
    private EditText etElevator;
    //地段
    private EditText etSite;
    //产品图片
    private ImageView ivProductPicture;

    //住宅
    private TextView tvResidence;
    //别墅
    private TextView tvVilla;
    //人气楼盘
    private TextView tvHouses;
    //湖景地产
    private TextView tvLakeView;
    //项目在建
    private TextView tvItems;
    //装修交付
    private TextView tvDelivery;
    //新开盘
    private TextView tvNew;
    //大型社区
    private TextView tvCommunity;
    //医院
    private TextView tvHospital;
    //轨交房
    private TextView tvRail;
    //学校
    private TextView tvSchool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_new_hhous);
        // Looks up every view and stores it in a field. initListener below dereferences those
        // fields, so swapping these two calls would throw a NullPointerException.
        initView();
        initListener();
    }

    private void initListener() {
        //住宅
        tvResidence.setOnClickListener(this);
        //别墅
        tvVilla.setOnClickListener(this);
        //人气楼盘
        tvHouses.setOnClickListener(this);
        //湖景地产
        tvLakeView.setOnClickListener(this);
        //项目在建
        tvItems.setOnClickListener(this);
        //装修交付
        tvDelivery.setOnClickListener(this);
        //新开盘
        tvNew.setOnClickListener(this);
        //大型社区
        tvCommunity.setOnClickListener(this);
        //医院
        tvHospital.setOnClickListener(this);
        //轨交房
        tvRail.setOnClickListener(this);
        //学校
        tvSchool.setOnClickListener(this);
    }

    /**
     * Binds fields to views in the inflated layout. Each cast must match the view type in the
     * layout, or a ClassCastException is thrown. findViewById returns null if an id is absent,
     * which would then fail on the first setText or setOnClickListener.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.title_textview);
        tvTitle.setText("发布产品");
        imageView = (ImageView) findViewById(R.id.title_imageview);
        // An anonymous listener lets the back button close the screen without going through the
        // shared onClick switch.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IssueNewHHousActivity.this.finish();
            }
        });
        //商品名称
        etName = (EditText)findViewById(R.id.issue_new_et_product_name);
        //产品价格
        etProductPrice = (EditText)findViewById(R.id.issue_new_et_product_price);
        //建筑面积
        etAcreage = (EditText)findViewById(R.id.issue_new_et_acreage);
        //户型
        etHouseType = (EditText)findViewById(R.id.issue_new_et_house_type);
        //交房时间
        etTime = (EditText)findViewById(R.id.issue_new_et_time);
        //电梯
        etElevator = (EditText)findViewById(R.id.issue_new_et_elevator);
        //地段
        etSite = (EditText)findViewById(R.id.issue_new_et_site);
        //产品图片
        ivProductPicture = (ImageView)findViewById(R.id.issue_new_iv_product_picture);
        //共用同一个布局所以这里的id相同
        //住宅
        tvResidence = (TextView)findViewById(R.id.product_launch_pl_tv1);
        //别墅
        tvVilla = (TextView)findViewById(R.id.product_launch_pl_tv2);
        //人气楼盘
        tvHouses = (TextView)findViewById(R.id.product_launch_pl_tv3);
        //湖景地产
        tvLakeView = (TextView)findViewById(R.id.product_launch_pl_tv4);
        //项目在建
        tvItems = (TextView)findViewById(R.id.product_launch_pl_tv5);
        //装修交付
        tvDelivery = (TextView)findViewById(R.id.product_launch_pl_tv6);
        //新开盘
        tvNew = (TextView)findViewById(R.id.product_launch_pl_tv7);
        //大型社区
        tvCommunity = (TextView)findViewById(R.id.product_launch_pl_tv8);
        //医院
        tvHospital = (TextView)findViewById(R.id.product_launch_pl_tv9);
        //轨交房
        tvRail = (TextView)findViewById(R.id.product_launch_pl_tv10);
        //学校
        tvSchool = (TextView)findViewById(R.id.product_launch_pl_tv11);


        //住宅
        tvResidence.setText("住宅");
        //别墅
        tvVilla.setText("别墅");
        //人气楼盘
        tvHouses.setText("人气楼盘");
        //湖景地产
        tvLakeView.setText("湖景地产");
        //项目在建
        tvItems.setText("项目在建");
        //装修交付
        tvDelivery.setText("装修交付");
        //新开盘
        tvNew.setText("新开盘");
        //大型社区
        tvCommunity.setText("大型社区");
        //医院
        tvHospital.setText("医院");
        //轨交房
        tvRail.setText("轨交房");
        //学校
        tvSchool.setText("学校");
    }

    /**
     * Receives clicks from the eleven tags registered in initListener. The switch works on the
     * shared layout ids, so on this screen slot 1 is the residence tag and slot 10 is the rail
     * tag.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //住宅
            case R.id.product_launch_pl_tv1:
            //轨交房
            case R.id.product_launch_pl_tv10:


                break;


            default:
                break;
        }
    }
}
