/*
 * Offers the two certification paths. The personal row opens PersonalActivity, the enterprise row
 * opens CompanyActivity, and the title image closes the screen, all routed through one onClick
 * keyed on the view id.
 */
package com.valradex.zhenfujin.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.my.activity.attestation.PersonalActivity;

public class AttestationActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvName;
    private ImageView imageView;
    private RelativeLayout rlPersonal,rlEnterprise;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_attestation);
        initView();
    }

    private void initView() {
        tvName = findViewById(R.id.title_textview);
        imageView = findViewById( R.id.title_imageview );
        rlPersonal = findViewById(R.id.attestation_personal);
        rlEnterprise = findViewById(R.id.attestation_enterprise);
        tvName.setText("认证");
        imageView.setOnClickListener( this );
        rlPersonal.setOnClickListener( this );
        rlEnterprise.setOnClickListener( this );
    }

    @Override
    public void onClick( View view ) {
        // Opening a certification screen does not finish this menu, so it stays on the back stack
        // and shows again when the user returns from either path.
        switch (view.getId()){
            case R.id.title_imageview:
                finish();
                break;
            case R.id.attestation_personal:
                startActivity(new Intent(this,PersonalActivity.class));
                break;
            case R.id.attestation_enterprise:
                startActivity(new Intent(this,CompanyActivity.class));
                break;
        }
    }
}
