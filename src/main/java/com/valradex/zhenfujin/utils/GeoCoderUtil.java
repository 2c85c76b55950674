/*
 * Reverse-geocodes a coordinate through the platform Geocoder. geoAddress builds the Geocoder and
 * queues one lookup on a static single-thread executor, so lookups run one after another. It then
 * posts the first address line back to the listener. getInstance has to be called first, because
 * it sets the context that the Geocoder is built from.
 */
package com.valradex.zhenfujin.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.valradex.zhenfujin.visitingcard.app.bean.LatLngEntity;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 逆地理编码 (坐标 -> 地址), 用系统的 Geocoder.
 * The lookup may go to the network, so it runs on a worker thread; the result comes back on the
 * main thread, "" when no address is found.
 */
public class GeoCoderUtil {

    public interface GeoCoderAddressListener {
        void onAddressResult(String formatAddress);
    }

    private static GeoCoderUtil mInstance;
    private static final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;

    /**
     * Each call replaces the stored context with the application context, so holding the singleton
     * does not keep an Activity alive.
     */
    public static GeoCoderUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new GeoCoderUtil();
        }
        mInstance.mContext = context.getApplicationContext();
        return mInstance;
    }

    public void geoAddress(LatLngEntity latLng, GeoCoderAddressListener listener) {
        // The Geocoder is built on the calling thread from the stored context and is captured by
        // the queued task.
        Geocoder geocoder = new Geocoder(mContext);
        mExecutor.execute(() -> {
            String address = "";
            try {
                // Asks for at most one result. An IOException, for example when the network is
                // unavailable, is logged and leaves the address empty.
                List<Address> list = geocoder.getFromLocation(latLng.getLatitude(), latLng.getLongitude(), 1);
                if (list != null && !list.isEmpty() && list.get(0).getAddressLine(0) != null) {
                    address = list.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            final String formatAddress = address;
            // The listener is called on the main thread whether or not an address was found, so it
            // can update views directly.
            mHandler.post(() -> listener.onAddressResult(formatAddress));
        });
    }
}
