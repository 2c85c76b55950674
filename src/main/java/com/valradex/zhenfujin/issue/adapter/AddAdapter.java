/*
 * This list adapter shows one TextView row per AddRoomBean. Each row opens the form for its label.
 * formOf maps a label to an activity class by exact string match, and AddOtherActivity is the
 * fallback.
 */
package com.valradex.zhenfujin.issue.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.issue.activity.AddOtherActivity;
import com.valradex.zhenfujin.issue.activity.Vehicle.NewCarActivity;
import com.valradex.zhenfujin.issue.activity.Vehicle.UsedCarActivity;
import com.valradex.zhenfujin.issue.activity.marriage.BlindDateActivity;
import com.valradex.zhenfujin.issue.activity.room.BuildingMaterialsActivity;
import com.valradex.zhenfujin.issue.activity.room.IssueNewHHousActivity;
import com.valradex.zhenfujin.issue.activity.room.JointRentActivity;
import com.valradex.zhenfujin.issue.activity.room.RenovationActivity;
import com.valradex.zhenfujin.issue.activity.room.ResoldApartmentActivity;
import com.valradex.zhenfujin.issue.bean.AddRoomBean;

import java.util.List;

/**
 * 选择产品: each row shows its label and opens the form of that label; labels without a form of
 * their own open AddOtherActivity.
 */
public class AddAdapter extends BaseAdapter {
    private Context context;
    private List<AddRoomBean> beans;

    public AddAdapter(Context context, List<AddRoomBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, and only a new row inflates item_add.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add, parent, false);
        }
        // The cast below requires the root of item_add to be a TextView.
        String name = beans.get(position).getName();
        ((TextView) convertView).setText(name);
        // The listener is set again on every bind because convertView may be reused. It must
        // capture the name of the row now shown, not of the row it was first built for.
        convertView.setOnClickListener(v -> context.startActivity(new Intent(context, formOf(name))));
        return convertView;
    }

    /**
     * Labels must match exactly, so any other text, including a label with extra spaces, opens
     * AddOtherActivity. A null name throws NullPointerException, because that is what a switch on
     * a String does.
     */
    private Class<?> formOf(String name) {
        switch (name) {
            case "新房":
                return IssueNewHHousActivity.class;
            case "二手房":
                return ResoldApartmentActivity.class;
            case "合租":
                return JointRentActivity.class;
            case "装修":
                return RenovationActivity.class;
            case "建材":
                return BuildingMaterialsActivity.class;
            case "新车":
                return NewCarActivity.class;
            case "二手车":
                return UsedCarActivity.class;
            case "相亲":
                return BlindDateActivity.class;
            default:
                return AddOtherActivity.class;
        }
    }
}
