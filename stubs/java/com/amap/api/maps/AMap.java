// Stand-in for AMap's 2D map SDK (com.amap.api.maps); the SDK and its map renderer cannot be had here.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图控制器: 记住视角 (中心点, 缩放级别) 和标记.
 * A camera change is reported only when target or zoom really changes, so a listener that moves
 * the camera to where it already is (as LocationActiviy does in onCameraChangeFinish) ends there.
 */
public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private LatLng mTarget = new LatLng(0, 0);
    private float mZoom = 10;
    private final List<Marker> mMarkers = new ArrayList<>();
    private OnCameraChangeListener mListener;

    AMap() {
    }

    // 没有渲染, 定位层画不出来
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : mTarget;
        float zoom = Float.isNaN(update.zoom) ? mZoom : update.zoom;
        if (target.latitude == mTarget.latitude && target.longitude == mTarget.longitude && zoom == mZoom) {
            return;
        }
        mTarget = target;
        mZoom = zoom;
        if (mListener != null) {
            CameraPosition position = new CameraPosition(target, zoom);
            mListener.onCameraChange(position);
            mListener.onCameraChangeFinish(position);
        }
    }

    /** 没有渲染, 动画即一步到位 */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    /** 清掉地图上的所有标记 */
    public void clear() {
        mMarkers.clear();
    }

    CameraPosition getCameraPosition() {
        return new CameraPosition(mTarget, mZoom);
    }
}
