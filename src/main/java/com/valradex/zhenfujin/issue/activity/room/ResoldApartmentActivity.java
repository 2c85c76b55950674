/*
 * Builds the second-hand housing publishing form. onCreate inflates activity_resold_apartment.
 * initView binds seven text inputs, a picture view and all eleven shared tag slots and writes
 * their labels, then initListener makes this activity the click handler for each slot. The slots
 * use the product_launch_pl_tv1 to tv11 ids of a layout shared with other forms, so their meaning
 * on this screen comes only from the text set here. No title bar views are bound in this form.
 * initView must precede initListener, which reads the fields initView assigns.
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
 * 二手房发布
 */
public class ResoldApartmentActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tag slots one to eleven of the shared layout, in order from tvMetro to tvGarden; unlike the
     * rental form, none of them are hidden.
     */
    private TextView tvMetro;
    private TextView tvDistrict;
    private TextView tvQuality;
    private TextView tvRipe;
    private TextView tvEnvironment;
    private TextView tvTransparent;
    private TextView tvDaylighting;
    private TextView tvBig;
    private TextView tvSouth;
    private TextView tvScenery;
    private TextView tvGarden;
    //商品名称
    private EditText etName;
    //销售价
    private EditText etSellingPrice;
    //建筑面积
    private EditText etAcreage;
    //户型
    private EditText etHouseType;
    //楼层
    private EditText etFloor;
    //装修
    private EditText etFitment;
    //地段
    private EditText etSite;
    //产品图片
    private ImageView ivProductPicture;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resold_apartment);
        // Fills all fields first, since calling initListener earlier would dereference null
        // fields.
        initView();
        initListener();
    }

    private void initListener() {
        //近地铁
        tvMetro.setOnClickListener(this);
        //繁华地段
        tvDistrict.setOnClickListener(this);
        //品质小区
        tvQuality.setOnClickListener(this);
        //配套成熟
        tvRipe.setOnClickListener(this);
        //环境优美
        tvEnvironment.setOnClickListener(this);
        //南北通透
        tvTransparent.setOnClickListener(this);
        //采光好
        tvDaylighting.setOnClickListener(this);
        //大开间
        tvBig.setOnClickListener(this);
        //两方朝南
        tvSouth.setOnClickListener(this);
        //景观房
        tvScenery.setOnClickListener(this);
        //带花园
        tvGarden.setOnClickListener(this);
    }

    /**
     * Each cast must match the view type in the layout, or a ClassCastException is thrown.
     */
    private void initView() {
        //商品名称
        etName = (EditText)findViewById(R.id.issue_ra_et_name);
        //销售价
        etSellingPrice = (EditText)findViewById(R.id.issue_ra_et_selling_price);
        //建筑面积
        etAcreage = (EditText)findViewById(R.id.issue_ra_et_acreage);
        //户型
        etHouseType = (EditText)findViewById(R.id.issue_ra_et_house_type);
        //楼层
        etFloor = (EditText)findViewById(R.id.issue_ra_et_floorr);
        //装修
        etFitment = (EditText)findViewById(R.id.issue_ra_et_fitment);
        //地段
        etSite = (EditText)findViewById(R.id.issue_ra_et_site);
        //产品图片
        ivProductPicture = (ImageView)findViewById(R.id.issue_ra_iv_product_picture);
        //共用同一个布局所以这里的id相同
        //近地铁
        tvMetro = (TextView)findViewById(R.id.product_launch_pl_tv1);
        //繁华地段
        tvDistrict = (TextView)findViewById(R.id.product_launch_pl_tv2);
        //品质小区
        tvQuality = (TextView)findViewById(R.id.product_launch_pl_tv3);
        //配套成熟
        tvRipe = (TextView)findViewById(R.id.product_launch_pl_tv4);
        //环境优美
        tvEnvironment = (TextView)findViewById(R.id.product_launch_pl_tv5);
        //南北通透
        tvTransparent = (TextView)findViewById(R.id.product_launch_pl_tv6);
        //采光好
        tvDaylighting = (TextView)findViewById(R.id.product_launch_pl_tv7);
        //大开间
        tvBig = (TextView)findViewById(R.id.product_launch_pl_tv8);
        //两方朝南
        tvSouth = (TextView)findViewById(R.id.product_launch_pl_tv9);
        //景观房
        tvScenery = (TextView)findViewById(R.id.product_launch_pl_tv10);
        //带花园
        tvGarden = (TextView)findViewById(R.id.product_launch_pl_tv11);


        // These labels overwrite the shared slots' layout text, mapping slot 1 to the metro tag
        // and slot 11 to the garden tag on this screen.
        tvMetro.setText("近地铁");
        tvDistrict.setText("繁华地段");
        tvQuality.setText("品质小区");
        tvRipe.setText("配套成熟");
        tvEnvironment.setText("环境优美");
        tvTransparent.setText("南北通透");
        tvDaylighting.setText("采光好");
        tvBig.setText("大开间");
        tvSouth.setText("两方朝南");
        tvScenery.setText("景观房");
        tvGarden.setText("带花园");


    }



    /**
     * Receives clicks from all eleven tags. A shared id such as product_launch_pl_tv10 means the
     * scenery tag here, and ids with no case reach the default branch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //近地铁
            case R.id.product_launch_pl_tv1:
            //景观房
            case R.id.product_launch_pl_tv10:

                break;


            default:
                break;
        }
    }
}
