/*
 * Shows four inflated intro pages in a ViewPager. A button on the last page opens
 * AccountPasswordActivity and closes this activity. loadData builds the page views once and keeps
 * them in tabViews, and the adapter uses those same view objects as page keys, adding them to the
 * pager and removing them as pages come and go.
 */
package com.valradex.zhenfujin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {
    private ViewPager viewPager;
    /**
     * Holds the pages in display order. Its size is the page count, and its last index is the page
     * that gets the button.
     */
    List<View> tabViews = new ArrayList<>();

    @Override
//    初始化布局
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        viewPager = findViewById(R.id.view_pager);
        loadData();
    }

    //    初始化数据
    protected void loadData() {
        //引入视图
        LayoutInflater inflater = LayoutInflater.from(this);
        //初始化布局
        View tabView1 = inflater.inflate(R.layout.tab_01, null);
        View tabView2 = inflater.inflate(R.layout.tab_02, null);
        View tabView3 = inflater.inflate(R.layout.tab_03, null);
        View tabView4 = inflater.inflate(R.layout.tab_04, null);
        //添加视图list
        tabViews.add(tabView1);
        tabViews.add(tabView2);
        tabViews.add(tabView3);
        tabViews.add(tabView4);
        // The adapter reads tabViews directly, so the list must be filled before setAdapter, as
        // the four add calls above ensure.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return tabViews.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // The stored view is attached as is; destroyItem removes the same view, so it can
                // be added again when its page returns.
                container.addView(tabViews.get(position));
                // Only the last page, index 3 with four pages, wires bt_into. The listener is set
                // again each time that page is instantiated, replacing the earlier one.
                if (position == tabViews.size() - 1) {
                    //找到按钮实现监听事件跳入登入页
                    Button btInto = tabViews.get(position).findViewById(R.id.bt_into);
                    btInto.setOnClickListener(view -> {
                        startActivity(new Intent(WelcomeActivity.this,AccountPasswordActivity.class));
                        finish();
                    });
                }
                return tabViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // A plain identity test is enough because instantiateItem returns the page view
                // itself as the key.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView(tabViews.get(position));
            }
        });

    }


}
