/*
 * Shows the new-house screen: a title bar and a list of twenty identical sample cards built in
 * memory. VisitingCardAdapter draws the cards, and tapping the title bar's image closes the
 * screen. Every view lookup runs after setContentView, because findViewById can only find views in
 * the layout that is already set.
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

public class NewHouseActivtiy extends AppCompatActivity{
    private TextView tvTitleName;
    private ImageView imageView;
    private ListView listView;
    private List<VisitingCardBean> beanList;
    private VisitingCardAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_activtiy);
        tvTitleName=findViewById(R.id.title_textview);
        imageView=findViewById(R.id.title_imageview);
        // The title text is set in code, so activities that share the title bar views can each
        // show their own label.
        tvTitleName.setText("新房");
        listView=findViewById(R.id.newhouse_listview);
        // finish() pops this activity, so the user goes back to whichever screen started it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        beanList=new ArrayList<>();
        // Every entry is a new bean with the same eight strings, so all twenty rows look the same.
        // Changing the bound of 20 changes the number of rows.
        for (int i=0;i<20;i++){
            beanList.add(new VisitingCardBean("张艺兴","总监","100米","张艺兴工作室集团","张艺兴工作室","120万起","住宅 | 洪山 | 洪山其他","光谷广场111号"));
        }
        // The adapter keeps this list, so rows added to beanList later would show only after a
        // notifyDataSetChanged call.
        adapter=new VisitingCardAdapter(this,beanList);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
    }
}
