// Stand-in for the AMap map SDK (a renderer whose real jar needs native libraries): plain code of ours, only what the app calls.
package com.amap.api.maps.model;

/**
 * 经纬度
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
