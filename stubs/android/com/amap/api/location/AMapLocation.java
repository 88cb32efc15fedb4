// Stand-in for the AMap location SDK (a device): plain code of ours, only what the app calls. The fix comes from
// Android's LocationManager, the city and district from android.location.Geocoder where it answers.
package com.amap.api.location;

import android.location.Location;

/**
 * 一次定位结果：位置，以及能查到时的城市和区县
 */
public class AMapLocation extends Location {
    private String city;
    private String district;

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    void setAddress(String city, String district) {
        this.city = city;
        this.district = district;
    }
}
