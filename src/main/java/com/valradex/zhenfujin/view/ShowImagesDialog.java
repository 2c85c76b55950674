/*
 * Full-screen image viewer dialog. onCreate builds a ViewPager in code whose adapter creates one
 * ImageView per URL on demand, loads it with Glide and removes it when the pager discards the
 * page. The URL list and the start index are stored by the constructor and read only when the
 * dialog is first created.
 */
package com.valradex.zhenfujin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 查看大图：full-screen pager over the image URLs, opened at the given index; a tap closes it.
 */
public class ShowImagesDialog extends Dialog {
    private List<String> mImgUrls;
    private int mPosition;

    public ShowImagesDialog(Context context, List<String> imgUrls, int position) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mImgUrls = imgUrls;
        mPosition = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager viewPager = new ViewPager(getContext());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The list must be non-null; its size is the page count.
                return mImgUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, so a page is matched to its view
                // by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setOnClickListener(v -> dismiss());
                Glide.with(getContext()).load(mImgUrls.get(position)).into(imageView);
                // The view has to be added to the container here, because ViewPager only keeps
                // track of the returned object.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Runs after setAdapter, because the pager needs its pages before it can move to the start
        // index.
        viewPager.setCurrentItem(mPosition);
        setContentView(viewPager);
    }
}
