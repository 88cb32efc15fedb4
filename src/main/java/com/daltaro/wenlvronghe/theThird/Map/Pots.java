/*
 * Searches a list of Pot for the first one at a given coordinate.
 */
package com.daltaro.wenlvronghe.theThird.Map;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

/**
 * @desc: 点列表的工具方法
 */
public class Pots {

    /**
     * 找到与经纬度重合的点的下标，没有时返回 -1
     */
    public static int findPotIndex(ArrayList<Pot> list, LatLng latLng) {
        if (list == null || latLng == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            LatLng p = list.get(i).getLatlng();
            // Both axes must differ by less than 1e-6 degrees; the first match wins, so duplicate
            // points return the lower index.
            if (Math.abs(p.latitude - latLng.latitude) < 1e-6 && Math.abs(p.longitude - latLng.longitude) < 1e-6) {
                return i;
            }
        }
        return -1;
    }
}
