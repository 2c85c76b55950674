// Stand-in for AMap's 2D map SDK (com.amap.api.maps); the SDK and its map renderer cannot be had here.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * 一次视角变化: 新中心点 (null = 不变) 和新缩放级别 (NaN = 不变).
 */
public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
