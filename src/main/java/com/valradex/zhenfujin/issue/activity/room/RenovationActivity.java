package com.valradex.zhenfujin.issue.activity.room;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageView;

import com.valradex.zhenfujin.R;

/**
 * 室内装修
 */
public class RenovationActivity extends AppCompatActivity {

    //商品名称
    private EditText etName;
    //价格
    private EditText etPrice;
    //户型
    private EditText etHouseType;
    //建筑面积
    private EditText etAcreage;
    //服务
    private EditText etServe;
    //服务范围
    private EditText etScope;
    //公司简介
    private EditText etCompanyProfile;
    //营业时间
    private EditText etTime;
    //地点
    private EditText etSite;
    //产品图片
    private ImageView ivProductPicture;
    //设计师图片
    private ImageView ivDesign;
    //营业执照
    private ImageView ivBusiness;
    //荣誉资质
    private ImageView ivHonor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renovation);
        // Binds views only. This form sets up no click handling.
        initView();
    }

    /**
     * Every view here has its own issue_renovation id, unlike the shared tag slots in the other
     * forms. etScope is cast to EditText. Each cast must match the view type in the layout, or a
     * ClassCastException is thrown.
     */
    private void initView() {
        //商品名称
        etName = (EditText)findViewById(R.id.issue_renovation_et_name);
        //价格
        etPrice = (EditText)findViewById(R.id.issue_renovation_et_price);
        //户型
        etHouseType = (EditText)findViewById(R.id.issue_renovation_et_house_type);
        //建筑面积
        etAcreage = (EditText)findViewById(R.id.issue_renovation_et_acreage);
        //服务
        etServe = (EditText)findViewById(R.id.issue_renovation_et_serve);
        //服务范围
        etScope = (EditText)findViewById(R.id.issue_renovation_et_scope);
        //公司简介
        etCompanyProfile = (EditText)findViewById(R.id.issue_renovation_et_company_profile);
        //营业时间
        etTime = (EditText)findViewById(R.id.issue_renovation_et_time);
        //地点
        etSite = (EditText)findViewById(R.id.issue_renovation_et_site);
        //产品图片
        ivProductPicture = (ImageView)findViewById(R.id.issue_renovation_iv_product_picture);
        //设计师图片
        ivDesign = (ImageView)findViewById(R.id.issue_renovation_iv_design);
        //营业执照
        ivBusiness = (ImageView)findViewById(R.id.issue_renovation_iv_business_license);
        //荣誉资质
        ivHonor = (ImageView)findViewById(R.id.issue_renovation_iv_honor);
    }
}
