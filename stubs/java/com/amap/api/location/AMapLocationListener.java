// Stand-in for AMap's location SDK (com.amap.api.location), which cannot be had here.
package com.amap.api.location;

/**
 * 定位结果回调, 在主线程调用.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
