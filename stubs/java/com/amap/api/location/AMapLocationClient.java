// Stand-in for AMap's location SDK (com.amap.api.location), which cannot be had here.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

/**
 * 定位客户端: 取平台 LocationManager 最近一次的位置 (任一 provider, 取最新的),
 * 用平台 Geocoder 补上城市/区/地址, 结果投递到主线程的监听器.
 * The listener may be set after startLocation(): it is read when the result is delivered.
 */
public class AMapLocationClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private boolean mStarted;

    private final Runnable mLocateTask = new Runnable() {
        @Override
        public void run() {
            final AMapLocationClientOption option = mOption;
            // 地址查询可能要联网, 放到子线程
            new Thread(() -> {
                AMapLocation location = locate(option);
                mHandler.post(() -> {
                    if (!mStarted) return;
                    if (mListener != null) mListener.onLocationChanged(location);
                    if (!option.onceLocation) mHandler.postDelayed(mLocateTask, option.interval);
                });
            }).start();
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mStarted = true;
        mHandler.removeCallbacks(mLocateTask);
        mHandler.post(mLocateTask);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mLocateTask);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    /**
     * Takes the newest last known fix among the platform providers and requests no new one, so the
     * result may be old, unlike AMap's SDK, which works out a fresh position itself.
     */
    private AMapLocation locate(AMapLocationClientOption option) {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location l = manager.getLastKnownLocation(provider);
                if (l == null || (!option.mockEnable && l.isFromMockProvider())) continue;
                if (last == null || l.getTime() > last.getTime()) last = l;
            }
        } catch (SecurityException e) {
            return failure("没有定位权限: " + e.getMessage());
        }
        if (last == null) return failure("没有可用的定位结果");

        AMapLocation location = new AMapLocation(last);
        if (option.needAddress) {
            try {
                List<Address> list = new Geocoder(mContext).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    location.city = a.getLocality() == null ? "" : a.getLocality();
                    location.district = a.getSubLocality() == null ? "" : a.getSubLocality();
                    location.address = a.getAddressLine(0) == null ? "" : a.getAddressLine(0);
                }
            } catch (IOException e) {
                // 地址查不到时仍返回位置, 地址为空串
            }
        }
        return location;
    }

    private static AMapLocation failure(String info) {
        AMapLocation location = new AMapLocation(new Location(""));
        // Every failure gets code 1 here, whatever its cause, while AMap's SDK has separate error
        // codes for cases such as a missing permission.
        location.errorCode = 1;
        location.errorInfo = info;
        return location;
    }
}
