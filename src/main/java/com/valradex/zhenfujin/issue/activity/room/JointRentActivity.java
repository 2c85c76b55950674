/*
 * Builds the rental publishing form. onCreate inflates activity_joint_rent. initView binds the
 * title bar, eight text inputs, a picture view, the shared tag slots and three occupant tags.
 * initListener then attaches this activity as the click handler for twelve of those tags. The
 * shared slots carry the product_launch_pl_tv ids of a layout reused by the other forms; this form
 * labels nine of them in code and hides the last two. The occupant tags use their own issue_jr
 * ids. initView must finish before initListener, because the listener step reads fields that only
 * initView assigns.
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
 * 租房发布
 */
public class JointRentActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Title bar back button; its own listener finishes this activity.
     */
    private ImageView imageView;
    /**
     * Title bar text, set to the publishing heading.
     */
    private TextView tvTitle;
    //整租
    private TextView tvEntireTenancy;
    //合租
    private TextView tvJointRent;
    //朝南
    private TextView tvFaceSouth;
    //有电梯
    private TextView tvElevator;
    //精装修
    private TextView tvRefinedDecoration;
    //近地铁
    private TextView tvMetro;
    //东南
    private TextView tvSoutheast;
    //朝北
    private TextView tvFaceNorth;
    //南北
    private TextView tvNorthAndSouth;
    //空tv
    private TextView tv10;
    /**
     * Eleventh shared slot. Like tv10, it is hidden in initView and given no text or listener.
     */
    private TextView tv11;

    //男女混合
    private TextView tvMenAndWomen;
    //女生
    private TextView tvGirls;
    //男生
    private TextView tvBoy;


    //商品名称
    private EditText etName;
    //租金
    private EditText etRent;
    //床位数
    private EditText etBedroom;
    //户型
    private EditText etHouseType;
    //建筑面积
    private EditText etAcreage;
    //朝向
    private EditText etOrientation;
    //楼层
    private EditText etFloor;
    //配置
    private EditText etConfiguration;


    //产品图片
    private ImageView ivProductPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joint_rent);
        // Assigns every field, including the three occupant tags looked up at the end of initView.
        // initListener would hit a NullPointerException on any field still null.
        initView();
        initListener();
    }

    /**
     * Registers nine shared tag slots and three occupant tags; tv10 and tv11, which are hidden,
     * get no listener.
     */
    private void initListener() {
        //整租
        tvEntireTenancy.setOnClickListener(this);
        //合租
        tvJointRent.setOnClickListener(this);
        //朝南
        tvFaceSouth.setOnClickListener(this);
        //有电梯
        tvElevator.setOnClickListener(this);
        //精装修
        tvRefinedDecoration.setOnClickListener(this);
        //近地铁
        tvMetro.setOnClickListener(this);
        //东南
        tvSoutheast.setOnClickListener(this);

        //朝北
        tvFaceNorth.setOnClickListener(this);
        //南北
        tvNorthAndSouth.setOnClickListener(this);

        //男女混合
        tvMenAndWomen.setOnClickListener(this);
        //女生
        tvGirls.setOnClickListener(this);
        //男生
        tvBoy.setOnClickListener(this);

    }

    private void initView() {
        tvTitle = (TextView)findViewById(R.id.title_textview);
        tvTitle.setText("发布产品");
        imageView = (ImageView)findViewById(R.id.title_imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JointRentActivity.this.finish();
            }
        });
        //商品名称
        etName = (EditText)findViewById(R.id.issue_jr_et_name);
        //租金
        etRent = (EditText)findViewById(R.id.issue_jr_et_rent);
        //床位数
        etBedroom = (EditText)findViewById(R.id.issue_jr_et_bedroom);
        //户型
        etHouseType = (EditText)findViewById(R.id.issue_jr_et_house_type);
        //建筑面积
        etAcreage = (EditText)findViewById(R.id.issue_jr_et_acreage);
        //朝向
        etOrientation = (EditText)findViewById(R.id.issue_jr_et_orientation);
        //楼层
        etFloor = (EditText)findViewById(R.id.issue_jr_et_floor);
        //配置
        etConfiguration = (EditText)findViewById(R.id.issue_jr_et_configuration);
        //产品图片
        ivProductPicture = (ImageView)findViewById(R.id.issue_jr_iv_product_picture);

        //共用传过来的布局所以id与该布局上的id相同
        //整租
        tvEntireTenancy = (TextView)findViewById(R.id.product_launch_pl_tv1);
        //合租
        tvJointRent = (TextView)findViewById(R.id.product_launch_pl_tv2);
        //朝南
        tvFaceSouth = (TextView)findViewById(R.id.product_launch_pl_tv3);
        //有电梯
        tvElevator = (TextView)findViewById(R.id.product_launch_pl_tv4);
        //精装修
        tvRefinedDecoration = (TextView)findViewById(R.id.product_launch_pl_tv5);
        //近地铁
        tvMetro = (TextView)findViewById(R.id.product_launch_pl_tv6);
        //东南
        tvSoutheast = (TextView)findViewById(R.id.product_launch_pl_tv7);
        //朝北
        tvFaceNorth = (TextView)findViewById(R.id.product_launch_pl_tv8);
        //南北
        tvNorthAndSouth = (TextView)findViewById(R.id.product_launch_pl_tv9);
        //不用的tv
        tv10 = (TextView)findViewById(R.id.product_launch_pl_tv10);
        // INVISIBLE hides the slot but keeps its space in the layout, so the remaining tags do not
        // shift as they would with GONE.
        tv10.setVisibility(View.INVISIBLE);
        tv11 = (TextView)findViewById(R.id.product_launch_pl_tv11);
        tv11.setVisibility(View.INVISIBLE);

        // These labels replace whatever text the shared layout gives slots one to nine, so on this
        // screen the same slot ids stand for rental tags.
        tvEntireTenancy.setText("整租");
        tvJointRent.setText("合租");
        tvFaceSouth.setText("朝南");
        tvElevator.setText("有电梯");
        tvRefinedDecoration.setText("精装修");
        tvMetro.setText("近地铁");
        tvSoutheast.setText("东南");
        tvFaceNorth.setText("朝北");
        tvNorthAndSouth.setText("南北");

        //男女混合
        tvMenAndWomen = (TextView)findViewById(R.id.issue_jr_tv1);
        //女生
        tvGirls = (TextView)findViewById(R.id.issue_jr_tv2);
        //男生
        tvBoy = (TextView)findViewById(R.id.issue_jr_tv3);
    }

    /**
     * Handles clicks from all twelve registered tags. Shared slots arrive with
     * product_launch_pl_tv ids and occupant tags with issue_jr ids; an id matching no case reaches
     * the default branch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //整租
            case R.id.product_launch_pl_tv1:
            //男女混合
            case R.id.issue_jr_tv1:
            //女生
            case R.id.issue_jr_tv2:

                break;


            default:
                break;

        }
    }
}
