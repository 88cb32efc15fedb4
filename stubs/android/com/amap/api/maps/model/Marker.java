// Stand-in for the AMap map SDK (a renderer whose real jar needs native libraries): plain code of ours, only what the app calls.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/**
 * 地图上的一个标记点
 */
public class Marker {
    private final AMap map;
    private final LatLng position;
    private final float zIndex;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void remove() {
        map.removeMarker(this);
    }
}
