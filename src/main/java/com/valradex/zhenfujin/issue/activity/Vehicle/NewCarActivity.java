/*
 * Shows a new-car product form from activity_new_car. onCreate inflates the layout and then calls
 * initView, which looks up each text field and image view of the form, keeps them in fields, sets
 * the title bar text and makes the title bar image close the screen. The shown code does not read
 * or submit any input. The fields only keep view references for later use.
 */
package com.valradex.zhenfujin.issue.activity.Vehicle;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;

public class NewCarActivity extends AppCompatActivity {
    private EditText etName;
    private ImageView ivProduct_picture;
    private EditText etVehicle_brand;
    private EditText etVehicle_color;
    private EditText etPrice;
    private EditText etDisplacement;
    private EditText etGearbox;
    private EditText etEnergy_types;
    private EditText etEngine;
    private EditText etMaximum_power;
    private EditText etMaximum_torque;
    private EditText etBody_structure;
    private EditText etQuality_guarantee;
    private EditText etRank;
    private ImageView ivDetail;
    private TextView tvTitle;
    private ImageView ivTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_car);

        // initView must run after setContentView because findViewById searches the content view
        // set just above. Before that, each lookup returns null and the setText call on the title
        // would throw.
        initView();
    }

    private void initView() {
        etName = (EditText) findViewById(R.id.issue_new_car_et_name);
        ivProduct_picture = (ImageView) findViewById(R.id.issue_new_car_iv_product_picture);
        etVehicle_brand = (EditText) findViewById(R.id.issue_new_car_et_vehicle_brand);
        etVehicle_color = (EditText) findViewById(R.id.issue_new_car_et_vehicle_color);
        etPrice = (EditText) findViewById(R.id.issue_new_car_et_price);
        etDisplacement = (EditText) findViewById(R.id.issue_new_car_et_displacement);
        etGearbox = (EditText) findViewById(R.id.issue_new_car_et_gearbox);
        etEnergy_types = (EditText) findViewById(R.id.issue_new_car_et_energy_types);
        etEngine = (EditText) findViewById(R.id.issue_new_car_et_engine);
        etMaximum_power = (EditText) findViewById(R.id.issue_new_car_et_maximum_power);
        etMaximum_torque = (EditText) findViewById(R.id.issue_new_car_et_maximum_torque);
        etBody_structure = (EditText) findViewById(R.id.issue_new_car_et__body_structure);
        etQuality_guarantee = (EditText) findViewById(R.id.issue_new_car_et_quality_guarantee);
        etRank = (EditText) findViewById(R.id.issue_new_car_et_rank);
        ivDetail = (ImageView) findViewById(R.id.issue_new_car_iv_detail);
        tvTitle = (TextView) findViewById(R.id.title_textview);
        ivTitle = (ImageView) findViewById(R.id.title_imageview);
        // The title bar uses the generic ids title_textview and title_imageview, the same ids the
        // used-car and blind-date screens look up and title with this same text.
        tvTitle.setText("发布产品");
        // Tapping the title image calls finish, which closes this activity without keeping
        // anything typed into the form.
        ivTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
