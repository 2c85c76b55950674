/*
 * Shows the building-materials publishing screen; onCreate only inflates
 * activity_building_materials, with no views looked up and no listeners attached.
 */
package com.valradex.zhenfujin.issue.activity.room;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valradex.zhenfujin.R;

/**
 * 建材发布
 */
public class BuildingMaterialsActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_materials);
    }
}
