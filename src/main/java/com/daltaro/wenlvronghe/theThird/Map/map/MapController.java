/*
 * Wraps an externally supplied AMap. init centres the camera on MyApplication.locationInfo and
 * puts an untracked marker there; the other calls add tracked markers, move the camera or clear
 * the map. mMap must be assigned before any call, and destroy sets it to null, so later calls
 * throw NullPointerException.
 */
package com.daltaro.wenlvronghe.theThird.Map.map;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.daltaro.wenlvronghe.application.MyApplication;

import java.util.ArrayList;

/**
 * @desc: 地图控制：我的位置、标记点、选中点和镜头
 */
public class MapController {
    /**
     * 使用前由外部赋值
     */
    public AMap mMap;

    /**
     * 活动/场馆的标记点（含选中点）
     */
    private ArrayList<Marker> markers = new ArrayList<>();

    /**
     * 以当前定位为中心，并标出我的位置
     */
    public void init() {
        AMapLocation location = MyApplication.locationInfo;
        // With no stored fix, nothing is added and the camera stays where it is.
        if (location != null) {
            LatLng me = new LatLng(location.getLatitude(), location.getLongitude());
            // This marker is not added to markers, so clearMarkers(false) leaves it on the map.
            mMap.addMarker(new MarkerOptions().position(me));
            moveTo(me);
        }
    }

    public void setOnMarkClickListener(AMap.OnMarkerClickListener listener) {
        mMap.setOnMarkerClickListener(listener);
    }

    /**
     * 清除标记点；isAll 为 true 时连同我的位置一起清空
     */
    public void clearMarkers(boolean isAll) {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        if (isAll) {
            // AMap.clear removes everything on the map, including the marker from init.
            mMap.clear();
        }
    }

    public void addMarkersToMap(LatLng latLng) {
        markers.add(mMap.addMarker(new MarkerOptions().position(latLng)));
    }

    /**
     * 选中的点，画在其它点之上
     */
    public void addFocuseMarkersToMap(LatLng latLng) {
        // zIndex 1 draws this marker above markers added without a zIndex.
        markers.add(mMap.addMarker(new MarkerOptions().position(latLng).zIndex(1)));
    }

    public void moveTo(LatLng latLng) {
        // Jumps without animation and keeps the current zoom.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    public void destroy() {
        clearMarkers(true);
        mMap.setOnMarkerClickListener(null);
        mMap = null;
    }
}
