/*
 * Venues for map display: each entry carries id, name, address, latitude, longitude and distance,
 * all as strings. Callers must parse the coordinates before plotting, so a null or non-numeric
 * value fails there, not here.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.ArrayList;

/** 地图上的场馆 */
public class SpaceMapListBean {
    private String status;
    private ArrayList<DataInfo> data;

    public String getStatus() { return status; }
    public ArrayList<DataInfo> getData() { return data; }

    public static class DataInfo {
        private String venueId;
        private String venueName;
        private String venueAddress;
        private String venueLat;
        private String venueLon;
        private String distance;

        public String getVenueId() { return venueId; }
        public String getVenueName() { return venueName; }
        public String getVenueAddress() { return venueAddress; }
        public String getVenueLat() { return venueLat; }
        public String getVenueLon() { return venueLon; }
        public String getDistance() { return distance; }
    }
}
