/*
 * Shows the activity_add_other layout and nothing else: no views are looked up, no data is bound
 * and no listeners are attached.
 */
package com.valradex.zhenfujin.issue.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valradex.zhenfujin.R;

public class AddOtherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_other);
    }
}
