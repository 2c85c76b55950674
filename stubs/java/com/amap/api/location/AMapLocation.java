// Stand-in for AMap's location SDK (com.amap.api.location), which cannot be had here.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

/**
 * 一次定位结果: 平台的 Location 加上地址文字和错误码 (0 = 成功).
 * City, district and address are never null (the caller logs them before checking the error code).
 */
public class AMapLocation extends Location {
    String city = "";
    String district = "";
    String address = "";
    int errorCode;
    String errorInfo = "";

    AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * 定位来源: 1 = GPS, 2 = 其它 provider
     */
    public int getLocationType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 2;
    }
}
