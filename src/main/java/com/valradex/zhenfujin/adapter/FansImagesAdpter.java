/*
 * Feeds an adapter view with one image cell per URL. Count, items and images all come straight
 * from the given list.
 */
package com.valradex.zhenfujin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valradex.zhenfujin.R;

import java.util.List;

/**
 * 动态的图片九宫格: one picture per cell, loaded from its URL.
 */
public class FansImagesAdpter extends BaseAdapter {
    private Context context;
    private List<String> images;

    public FansImagesAdpter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when no recycled one is passed in. A reused cell just starts
        // a new image load.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fans_image, parent, false);
        }
        // The root of the cell layout is cast and used as the ImageView, so that layout's root
        // must be an ImageView.
        Glide.with(context).load(images.get(position)).into((ImageView) convertView);
        return convertView;
    }
}
