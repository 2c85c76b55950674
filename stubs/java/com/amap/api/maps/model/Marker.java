// Stand-in for AMap's 2D map SDK (com.amap.api.maps); the SDK and its map renderer cannot be had here.
package com.amap.api.maps.model;

/**
 * 地图上的一个标记, 由 AMap.addMarker 生成.
 */
public class Marker {
    private final LatLng mPosition;
    private final boolean mDraggable;

    public Marker(MarkerOptions options) {
        mPosition = options.position;
        mDraggable = options.draggable;
    }
}
