/*
 * Shows the answer-to-earn screen. initView binds the title, the back image and the answer
 * buttons, and initListener then registers the activity as their click listener, so initView must
 * run first or the fields are still null.
 */
package com.valradex.zhenfujin.my.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;

/**
 * 答题赚钱
 */
public class AnswerActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tvTitle;
    private ImageView imageView;
    private Button btA, btB, btC, btD, btNotarize, btCancel;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_answer );
        initView();
        initListener();
    }

    private void initListener() {
        imageView.setOnClickListener( this );
        btA.setOnClickListener( this );
        btB.setOnClickListener( this );
        btC.setOnClickListener( this );
        btD.setOnClickListener( this );
        btNotarize.setOnClickListener( this );
        btCancel.setOnClickListener( this );
    }

    private void initView() {
        tvTitle = findViewById( R.id.title_textview );
        tvTitle.setText( "答题赚钱" );
        imageView = findViewById( R.id.title_imageview );
        btA = findViewById( R.id.answer_a );
        btB = findViewById( R.id.answer_b );
        btC = findViewById( R.id.answer_c );
        btD = findViewById( R.id.answer_d );
        btNotarize = findViewById( R.id.answer_d );
        btCancel = findViewById( R.id.answer_d );
    }

    @Override
    public void onClick( View v ) {
        // Only the back image has a case, and it closes the screen. Clicks from the answer buttons
        // land in default and change nothing.
        switch (v.getId()) {
            case R.id.title_imageview:
                finish();
                break;
            default:
                break;
        }
    }
}
