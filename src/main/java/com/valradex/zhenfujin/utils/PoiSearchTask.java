/*
 * Place search for a picker list. Both public searches wrap their Geocoder request in a Query
 * lambda and pass it to search. search runs the query on a static single-thread executor, keeps
 * only addresses that have coordinates, turns them into LocationBean rows and posts them to an
 * adapter on the main thread. setAdapter has to be called before a search, and getInstance has to
 * have set the context.
 */
package com.valradex.zhenfujin.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valradex.zhenfujin.visitingcard.adapter.PoiAdapter;
import com.valradex.zhenfujin.visitingcard.app.bean.LocationBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 地点搜索 (附近地点 / 关键字), 用系统的 Geocoder, 结果填进 PoiAdapter.
 * Searches run one after another on a worker thread, so the latest search's result is shown last;
 * each result goes to the adapter that was set when the search started.
 */
public class PoiSearchTask {

    private static final int MAX_RESULTS = 20;
    // 带关键字的附近搜索: 中心点上下左右各约 5 公里
    private static final double RANGE = 0.05;

    /**
     * Lets search share the threading and conversion code, while each caller supplies only the
     * Geocoder request.
     */
    private interface Query {
        List<Address> run(Geocoder geocoder) throws IOException;
    }

    private static PoiSearchTask mInstance;
    private static final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private PoiAdapter mAdapter;

    /**
     * Each call replaces the stored context with the application context, which every later
     * Geocoder is built from.
     */
    public static PoiSearchTask getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PoiSearchTask();
        }
        mInstance.mContext = context.getApplicationContext();
        return mInstance;
    }

    /**
     * Returns this, so the adapter can be set and a search started in one chained call.
     */
    public PoiSearchTask setAdapter(PoiAdapter adapter) {
        mAdapter = adapter;
        return this;
    }

    /**
     * 附近地点: 没有关键字时列出坐标附近的地址, 有关键字时在附近按名称找
     */
    public void onSearch(String keyword, String city, double lat, double lon) {
        // A null or empty keyword lists up to MAX_RESULTS addresses at the coordinate itself.
        // Otherwise the city is put in front of the keyword: city 杭州 with keyword 西湖 searches for
        // 杭州西湖, limited to the RANGE box around lat and lon.
        search(geocoder -> TextUtils.isEmpty(keyword)
                ? geocoder.getFromLocation(lat, lon, MAX_RESULTS)
                : geocoder.getFromLocationName(city + keyword, MAX_RESULTS, lat - RANGE, lon - RANGE, lat + RANGE, lon + RANGE));
    }

    /**
     * 按名称搜索地点 (城市为空时不限城市)
     */
    public void onSearchText(String keyword, String city) {
        // No bounding box is given here, so matches are limited only by the text and by
        // MAX_RESULTS.
        search(geocoder -> geocoder.getFromLocationName(city + keyword, MAX_RESULTS));
    }

    private void search(Query query) {
        // The adapter is read before the task is queued, so a later setAdapter call cannot
        // redirect this search's results.
        final PoiAdapter adapter = mAdapter;
        final Geocoder geocoder = new Geocoder(mContext);
        mExecutor.execute(() -> {
            List<LocationBean> beans = new ArrayList<>();
            try {
                List<Address> list = query.run(geocoder);
                if (list != null) {
                    for (Address a : list) {
                        // 没有坐标的地点无法在地图上选
                        if (!a.hasLatitude() || !a.hasLongitude()) continue;
                        // A missing address line becomes the empty string and the feature name
                        // falls back to that line, so every row gets a non-null title and
                        // subtitle.
                        String line = a.getAddressLine(0) == null ? "" : a.getAddressLine(0);
                        String title = a.getFeatureName() == null ? line : a.getFeatureName();
                        beans.add(new LocationBean(a.getLatitude(), a.getLongitude(), title, line));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Adapter updates have to happen on the main thread, so they are posted. If the query
            // threw IOException, beans is still delivered, as an empty list.
            mHandler.post(() -> {
                adapter.setData(beans);
                adapter.notifyDataSetChanged();
            });
        });
    }
}
