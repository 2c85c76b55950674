/*
 * Shows the shared-rent screen. It uses the same title bar and VisitingCardAdapter list as the
 * new-house screen, with its own layout and title text. onCreate fills the list with twenty
 * identical sample cards built in memory, and tapping the title image closes the screen. All views
 * are looked up after setContentView, and the close listener is attached last.
 */
package com.valradex.zhenfujin.visitingcard.activity.room;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.visitingcard.adapter.VisitingCardAdapter;
import com.valradex.zhenfujin.visitingcard.bean.VisitingCardBean;

import java.util.ArrayList;
import java.util.List;

public class RentsharingActivtiy extends AppCompatActivity {
    private TextView tvTitleName;
    private ImageView imageView;
    private ListView listView;
    private List<VisitingCardBean> beanList;
    private VisitingCardAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rentsharing_activtiy);
        imageView=findViewById(R.id.title_imageview);
        tvTitleName=findViewById(R.id.title_textview);
        // The title text comes from code, so the same title bar views can carry a different label
        // on each screen.
        tvTitleName.setText("合租");
        listView=findViewById(R.id.rentsharing_listview);
        beanList=new ArrayList<>();
        // Adds 20 copies of the same card data, so every row of the list shows the same values.
        for (int i=0;i<20;i++){
            beanList.add(new VisitingCardBean("张艺兴","总监","100米","张艺兴工作室集团","张艺兴工作室","120万起","住宅 | 洪山 | 洪山其他","光谷广场111号"));
        }
        // The adapter holds a reference to beanList, so later changes to that list need a
        // notifyDataSetChanged call before they show.
        adapter=new VisitingCardAdapter(this,beanList);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
