/*
 * Holds a map point's coordinates with a name and address; getLatlng builds a fresh AMap LatLng
 * from the stored latitude and longitude on each call.
 */
package com.daltaro.wenlvronghe.theThird.Map;

import com.amap.api.maps.model.LatLng;

/**
 * @desc: 地图上的一个点（活动或场馆）
 */
public class Pot {
    private double lat;
    private double lon;
    private String name;
    private String address;

    public Pot(double lat, double lon, String name, String address) {
        this.lat = lat;
        this.lon = lon;
        this.name = name;
        this.address = address;
    }

    public LatLng getLatlng() {
        return new LatLng(lat, lon);
    }
}
