// Stand-in for AMap's 2D map SDK (com.amap.api.maps); the SDK and its map renderer cannot be had here.
package com.amap.api.maps.model;

/**
 * 地图视角: 中心点和缩放级别.
 */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
