/*
 * Callback pair for an AMap location result: one for a fix, one for an error.
 */
package com.daltaro.wenlvronghe.theThird.Map.map;

import com.amap.api.location.AMapLocation;

/**
 * @desc: 定位结果回调
 */
public interface LocationCallback {
    void onLcationed(AMapLocation aMapLocation);

    void onError(AMapLocation aMapLocation);
}
