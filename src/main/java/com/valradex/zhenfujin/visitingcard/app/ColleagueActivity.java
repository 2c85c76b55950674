/*
 * Shows a 同事 screen with twenty identical sample ColleagueBean entries listed through
 * ColleagueAdapter. The image in the title bar closes the screen.
 */
package com.valradex.zhenfujin.visitingcard.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.visitingcard.app.adapter.ColleagueAdapter;
import com.valradex.zhenfujin.visitingcard.app.bean.ColleagueBean;

import java.util.ArrayList;
import java.util.List;

public class ColleagueActivity extends AppCompatActivity {

    private TextView tvTitle;
    private ImageView imageView;

    private ListView listView;
    private ColleagueAdapter adapter;
    private List<ColleagueBean>beanList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.activity_colleague);
        tvTitle=(TextView)findViewById(R.id.title_textview);
        tvTitle.setText("同事");
        imageView=(ImageView)findViewById(R.id.title_imageview);

        listView=(ListView)findViewById(R.id.colleague_lv);
        beanList=new ArrayList<>();
        // The list is built in memory with fixed values before the adapter is created. Nothing
        // here loads it from elsewhere.
        for (int i=0;i<20;i++) {
            beanList.add(new ColleagueBean("张艺兴", "运营总监", "科技有限公司", "工作范围", "100米"));
        }
        adapter=new ColleagueAdapter(ColleagueActivity.this,beanList);
        listView.setAdapter(adapter);

        // The title image works as a back button and finishes only this activity.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColleagueActivity.this.finish();
            }
        });
    }
}
