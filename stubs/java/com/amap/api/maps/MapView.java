// Stand-in for AMap's 2D map SDK (com.amap.api.maps); the SDK and its map renderer cannot be had here.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * 地图控件: 一个普通的 View, 持有一个 AMap. There is no renderer, so nothing is drawn; the
 * camera is kept across a saved instance state.
 */
public class MapView extends View {

    private final AMap mMap = new AMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap_zoom")) {
            LatLng target = new LatLng(savedInstanceState.getDouble("amap_lat"), savedInstanceState.getDouble("amap_lon"));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, savedInstanceState.getFloat("amap_zoom")));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition position = mMap.getCameraPosition();
        outState.putDouble("amap_lat", position.target.latitude);
        outState.putDouble("amap_lon", position.target.longitude);
        outState.putFloat("amap_zoom", position.zoom);
    }

    // 没有地图渲染, 暂停/恢复无事可做
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.setOnCameraChangeListener(null);
        mMap.clear();
    }
}
