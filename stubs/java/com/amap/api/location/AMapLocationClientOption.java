// Stand-in for AMap's location SDK (com.amap.api.location), which cannot be had here.
package com.amap.api.location;

/**
 * 定位参数.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    boolean needAddress = true;
    boolean onceLocation;
    boolean mockEnable = true;
    long interval = 2000;

    /** 位置取自平台最近一次的定位, 模式不起作用 */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /** 是否需要地址 (城市, 区, 详细地址) */
    public AMapLocationClientOption setNeedAddress(boolean need) {
        needAddress = need;
        return this;
    }

    /** true: 只定位一次; false: 每 interval 毫秒定位一次 */
    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    /** false: 不接受模拟位置 */
    public AMapLocationClientOption setMockEnable(boolean enable) {
        mockEnable = enable;
        return this;
    }

    public AMapLocationClientOption setInterval(long millis) {
        interval = millis;
        return this;
    }
}
