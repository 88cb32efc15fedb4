// Stand-in for the AMap location SDK (a device): plain code of ours, only what the app calls. The fix comes from
// Android's LocationManager, the city and district from android.location.Geocoder where it answers.
package com.amap.api.location;

/**
 * 定位回调，在主线程调用
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
