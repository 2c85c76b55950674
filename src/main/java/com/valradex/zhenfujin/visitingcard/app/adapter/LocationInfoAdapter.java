/*
 * Shows a list of LocationInfo entries in a ListView, one text row per entry holding its address.
 * getView recycles rows through a ViewHolder kept in each view's tag, so the single TextView is
 * looked up only when a row is first inflated. The list is the caller's own, read on every
 * getCount and getView call.
 */
package com.valradex.zhenfujin.visitingcard.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.visitingcard.app.bean.LocationInfo;

import java.util.List;

public class LocationInfoAdapter extends BaseAdapter {

    private Context context;
    private List<LocationInfo> locationInfos;
    private LayoutInflater inflater;

    public LocationInfoAdapter(Context context, List<LocationInfo> locationInfos) {
        this.context = context;
        this.locationInfos = locationInfos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return locationInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads row data straight from locationInfos
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if(convertView == null) {
            convertView = inflater.inflate(R.layout.locationinfo_lsitview, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.locationinfo_lsitview_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The address is set on every call so that a reused row drops the address of the entry it
        // showed before.
        LocationInfo locationInfo = locationInfos.get(position);

        holder.tvName.setText(locationInfo.getAddress());

        return convertView;
    }

    class ViewHolder {
        private TextView tvName;
    }

}
