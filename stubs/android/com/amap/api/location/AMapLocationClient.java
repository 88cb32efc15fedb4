// Stand-in for the AMap location SDK (a device): plain code of ours, only what the app calls. The fix comes from
// Android's LocationManager, the city and district from android.location.Geocoder where it answers.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AMapLocationClient {
    /** 查地址的后台线程只有一个, 定位按到来的顺序报告 */
    private static final ExecutorService geocoding = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "geocoding");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final LocationManager manager;
    private final Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(app, Locale.CHINA);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * 监听所有可用的定位源（被动定位源除外，它只转发其它定位源的结果），先报告最近一次已知位置
     */
    public void startLocation() {
        Location last = null;
        try {
            for (String provider : manager.getProviders(true)) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    continue;
                }
                manager.requestLocationUpdates(provider, 2000, 10, updates, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
        } catch (SecurityException e) {
            // 没有定位权限时没有结果
        }
        // Without location permission this stub reports nothing, whereas the AMap SDK calls the
        // listener with an AMapLocation that carries a non-zero error code.
        if (last != null) {
            report(last);
        }
    }

    /**
     * 在后台线程查城市和区县（Geocoder 可能要联网），再回到主线程回调，先到的定位先报告
     */
    private void report(Location location) {
        // Coordinates pass on as LocationManager gives them, whereas AMap reports positions in
        // mainland China in its offset GCJ-02 system.
        final AMapLocation result = new AMapLocation(location);
        geocoding.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Geocoder.isPresent()) {
                        List<Address> list = geocoder.getFromLocation(result.getLatitude(), result.getLongitude(), 1);
                        if (list != null && !list.isEmpty()) {
                            Address address = list.get(0);
                            result.setAddress(address.getLocality() != null ? address.getLocality() : address.getAdminArea(), address.getSubLocality());
                        }
                    }
                } catch (Exception e) {
                    // 查不到地址时只报告位置
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLocationChanged(result);
                        }
                    }
                });
            }
        });
    }
}
