// Stand-in for the AMap map SDK (a renderer whose real jar needs native libraries): plain code of ours, only what the app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * 一次镜头移动：新的中心点和/或缩放级别（未设置的为 null）
 */
public class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
