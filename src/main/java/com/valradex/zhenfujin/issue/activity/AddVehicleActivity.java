/*
 * Shows a fixed product picker of eight AddRoomBean labels built in code, wrapped in AddAdapter
 * and bound to the ListView found by add_room_listview; the title image acts as a back button.
 */
package com.valradex.zhenfujin.issue.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.issue.adapter.AddAdapter;
import com.valradex.zhenfujin.issue.bean.AddRoomBean;

import java.util.ArrayList;
import java.util.List;

public class AddVehicleActivity extends AppCompatActivity {

    private ImageView imageView;
    private TextView tvTitleName;
    private ListView listView;
    private List<AddRoomBean> beans;
    private AddAdapter addAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle);
        // findViewById only works here after setContentView, which supplies the layout holding the
        // title and list views.
        tvTitleName = (TextView) findViewById(R.id.title_textview);
        tvTitleName.setText("选择产品");

        imageView = (ImageView) findViewById(R.id.title_imageview);

        listView = (ListView) findViewById(R.id.add_room_listview);


        // All eight labels are added in a fixed order before AddAdapter is built, and the list is
        // not changed afterwards, so the screen always starts with the same rows.
        beans = new ArrayList<>();

        AddRoomBean bean1 = new AddRoomBean("新车");
        AddRoomBean bean2 = new AddRoomBean("二手车");
        AddRoomBean bean3 = new AddRoomBean("维保");
        AddRoomBean bean4 = new AddRoomBean("车险");
        AddRoomBean bean5 = new AddRoomBean("驾校");
        AddRoomBean bean6 = new AddRoomBean("洗车");
        AddRoomBean bean7 = new AddRoomBean("罚单代缴");
        AddRoomBean bean8 = new AddRoomBean("车品");

        beans.add(bean1);
        beans.add(bean2);
        beans.add(bean3);
        beans.add(bean4);
        beans.add(bean5);
        beans.add(bean6);
        beans.add(bean7);
        beans.add(bean8);

        addAdapter = new AddAdapter(this, beans);
        listView.setAdapter(addAdapter);

        // The listener finishes the activity without setting a result, returning to the screen
        // that launched it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
